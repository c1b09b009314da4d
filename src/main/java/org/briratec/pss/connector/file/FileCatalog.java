package org.briratec.pss.connector.file;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;

/**
 * A catalog whose storage objects are kept in files.
 */
public interface FileCatalog
    extends CatalogBase
{


    /**
     * Returns the storage home that holds the object of the given full pid.
     */
    StorageHomeBase
    find_home_base (PID pid);


} // FileCatalog


// end of file
