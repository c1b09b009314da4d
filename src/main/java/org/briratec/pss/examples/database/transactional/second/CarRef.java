package org.briratec.pss.examples.database.transactional.second;

/**
 * Interface Definition for PSDL:org/briratec/pss/examples/database/transactional/second/CarRef:1.0
 * 
 */
public interface CarRef
    extends org.omg.CosPersistentState.StorageObjectRef
{
}
