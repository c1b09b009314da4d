/*
 * Declares what the file connector's catalog needs from a storage home: linking it to the catalog
 * and its pid, and removing, checking, refreshing, flushing and dereferencing objects by pid.
 */
package org.briratec.pss.connector.file;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.StorageObject;
import org.briratec.pss.connector.PID;

/**
 * A storage home of the file connector.
 */
public interface PersistentObjectHome
{


    void
    setPersistentLinks (CatalogBase catalog, PID pid);


    PID
    getPID ();


    void
    remove_storage_type (PID pid)
        throws NotFoundException;


    boolean
    is_stored (PID pid);


    void
    refresh (PersistentObject storage_type);


    void
    flush (PersistentObject storage_type);


    StorageObject
    deref (PID pid);


} // PersistentObjectHome


// end of file
