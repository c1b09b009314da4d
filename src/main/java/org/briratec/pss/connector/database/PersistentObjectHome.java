package org.briratec.pss.connector.database;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.StorageObject;
import org.briratec.pss.connector.PID;

/**
 * A storage home of the database connector.
 */
public interface PersistentObjectHome
{
    void setPersistentLinks( CatalogBase catalog, PID pid );

    PID getPID();

    /**
     * The names of the state members, which name the columns of the home's table.
     */
    String[] getHomeMembers();

    void remove_storage_type( PID pid )
        throws NotFoundException;

    boolean is_stored( PID pid );

    void refresh( PersistentObject storage_type );

    void flush( PersistentObject storage_type );

    StorageObject deref( PID pid );
}
