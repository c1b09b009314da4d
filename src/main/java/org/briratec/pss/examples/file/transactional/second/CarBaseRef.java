/*
 * Refers to a stored car by its PID and storage home without loading it, sending existence,
 * destroy and deref requests to that home. It can be built empty and then linked with
 * setPersistentLinks. It can also be built from full PID bytes, in which case the catalog finds
 * the home, or from a short PID plus a home, in which case the full PID is rebuilt from the home's
 * own PID.
 */
package org.briratec.pss.examples.file.transactional.second;

import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.StorageHomeBase;
import org.omg.CosPersistentState.StorageObject;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.file.FileCatalog;
import org.briratec.pss.connector.file.NotFoundException;
import org.briratec.pss.connector.file.PIDFactory;
import org.briratec.pss.connector.file.PersistentObjectHome;
import org.briratec.pss.connector.file.PersistentRef;

/**
 * Class CarBaseRef implements CarRef.
 * <p>
 *
 */
public class CarBaseRef
  implements CarRef
    , PersistentRef
{


    /**
     * Both fields stay null after the no-argument constructor until setPersistentLinks is called.
     */
    private PID _pid;
    private StorageHomeBase _home_base;


    public
    CarBaseRef ()
    {
    }


    /**
     * The catalog must be a FileCatalog, or the cast throws ClassCastException.
     */
    public
    CarBaseRef (byte[] pid, CatalogBase catalog)
    {
        _pid = PIDFactory.pid_byte_to_pid(pid);
        _home_base = ((FileCatalog)catalog).find_home_base(_pid);
    } // CarBaseRef


    public
    CarBaseRef (byte[] short_pid, StorageHomeBase home)
    {
        // The home is set first because converting the short PID needs the home's PID.
        _home_base = home;
        _pid = PIDFactory.short_pid_to_pid(short_pid,
                                           ((PersistentObjectHome)_home_base)
                                               .getPID());
    } // CarBaseRef


    public StorageObject
    deref ()
    {
       // CarHomeBase.deref returns the cached instance if present, loads it otherwise, and returns
       // null when no record exists.
       return ((PersistentObjectHome)_home_base).deref(_pid);
    }


    public void
    destroy_object ()
    {
        // A missing record is ignored, so destroying an already deleted car returns normally.
        try
        {
            ((PersistentObjectHome)_home_base).remove_storage_type(_pid);
        }
        catch (NotFoundException ex){}
    } // StorageObjectRef.destroy_object


    public boolean
    object_exists ()
    {
        return ((PersistentObjectHome)_home_base).is_stored(_pid);
    } // StorageObjectRef.object_exists


    public byte[]
    get_pid ()
    {
        return _pid.value();
    } // StorageObjectRef.get_pid


    public byte[]
    get_short_pid ()
    {
        return _pid.short_value();
    } // StorageObjectRef.get_short_pid


    public StorageHomeBase
    get_storage_home ()
    {
        return _home_base;
    } // StorageObjectRef.get_storage_home


    public void setPersistentLinks (StorageHomeBase home_base, PID pid)
    {
        _home_base = home_base;
        _pid = pid;
    } // PersistentRef.setPersistentLinks


    /**
     * Only the PID is replaced; the home stays the same.
     */
    public void update (byte[] pid)
    {
        _pid = PIDFactory.pid_byte_to_pid(pid);
    } // PersistentRef.update


} // CarBaseRef


// end of file
