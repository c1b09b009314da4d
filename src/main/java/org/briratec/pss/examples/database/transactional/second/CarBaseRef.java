/*
 * Refers to a stored car by holding only its pid and the home that owns it. deref asks that home
 * for the live object, either cached or newly incarnated. Destroy, existence and pid queries go to
 * the home or the pid directly, without loading any state.
 */
package org.briratec.pss.examples.database.transactional.second;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.DatabaseCatalog;
import org.briratec.pss.connector.database.NotFoundException;
import org.briratec.pss.connector.database.PIDFactory;
import org.briratec.pss.connector.database.PersistentObjectHome;

public class CarBaseRef implements CarRef,
                                   org.briratec.pss.connector.database.PersistentRef
{
    private PID _pid;

    private StorageHomeBase _home_base;

    public CarBaseRef()
    {
        // Do nothing
    }

    /**
     * This is the full-pid form: the catalog works out which home owns the pid.
     */
    public CarBaseRef( byte[] pid, CatalogBase catalog )
    {
        _pid = PIDFactory.pid_byte_to_pid( pid );
        _home_base = ((DatabaseCatalog) catalog).find_home_base( _pid );
    }

    /**
     * This is the short-pid form: the full pid is rebuilt from the short one plus the home's own
     * pid, so the home must already hold its pid.
     */
    public CarBaseRef( byte[] short_pid, StorageHomeBase home_base )
    {
        _home_base = home_base;
        _pid = PIDFactory.short_pid_to_pid( short_pid,
                    ((PersistentObjectHome) _home_base).getPID() );
    }

    /**
     * Returns null when the home cannot find the object.
     */
    public org.omg.CosPersistentState.StorageObject deref()
    {
        return ((PersistentObjectHome) _home_base).deref( _pid );
    }

    public void destroy_object()
    {
        try
        {
            ((PersistentObjectHome) _home_base).remove_storage_type( _pid );
        }
        catch( NotFoundException ex )
        {
            // no pre-condition exception specified
        }
    }

    public boolean object_exists()
    {
        return ((PersistentObjectHome) _home_base).is_stored( _pid );
    }

    public byte[] get_pid()
    {
        return _pid.value();
    }

    public byte[] get_short_pid()
    {
        return _pid.short_value();
    }

    public StorageHomeBase get_storage_home()
    {
        return _home_base;
    }

    public void setPersistentLinks( StorageHomeBase home_base, PID pid )
    {
        _home_base = home_base;
        _pid = pid;
    }

    /**
     * Only the pid is replaced; the reference keeps the same home.
     */
    public void update( byte[] pid )
    {
        _pid = PIDFactory.pid_byte_to_pid( pid );
    }
}
