package org.briratec.pss.examples.database.transactional.second;

/**
 * Interface Definition for PSDL:org/briratec/pss/examples/database/transactional/second/CarHome:1.0
 * 
 */
public interface CarHome
    extends CarHomeOperations,
            org.omg.CosPersistentState.StorageHomeBase,
            org.omg.CORBA.Object,
            org.omg.CORBA.portable.IDLEntity
{
}
