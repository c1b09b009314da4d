package org.briratec.pss.examples.file.basic.second;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Form interface.
 */
public interface Form
  extends FormOperations
    , org.omg.CORBA.Object
    , IDLEntity
{
} // Form


// end of file
