package org.briratec.pss.examples.file.transactional.second;

import org.omg.CosPersistentState.StorageObjectRef;

/**
 * CarRef is the storage object reference for the Car type.
 * <p>
 * 
 */
public interface CarRef
    extends StorageObjectRef
{

}
