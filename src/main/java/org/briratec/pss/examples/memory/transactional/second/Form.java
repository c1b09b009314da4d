package org.briratec.pss.examples.memory.transactional.second;

/**
 * The IDL interface "Form".
 */
public interface Form
    extends FormOperations,
            org.omg.CORBA.Object,
            org.omg.CORBA.portable.IDLEntity
{
}
