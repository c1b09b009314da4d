/*
 * Acts as the file-backed storage home for cars. It creates, finds, loads, reloads, writes and
 * deletes their records in the catalog under this home's PID. A list of incarnations is shared by
 * lookup, creation and removal, so a car already loaded is handed back as the same instance. Every
 * access to that list holds its lock. setPersistentLinks must be called first, because every
 * catalog call casts _catalog and passes _pid. Writes replace the whole record and require the
 * catalog's access mode to equal 1. Name searches scan the records in sequence and decode each one
 * as trademark, name, color.
 */
package org.briratec.pss.examples.file.transactional.second;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.NotFound;
import org.omg.CosPersistentState.StorageObject;
import org.omg.CosPersistentState.StorageObjectRef;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.PersistenceException;
import org.briratec.pss.connector.file.FileCatalogBase;
import org.briratec.pss.connector.file.FileKeyBag;
import org.briratec.pss.connector.file.NotFoundException;
import org.briratec.pss.connector.file.PersistentObject;
import org.briratec.pss.connector.file.PersistentObjectHome;

/**
 *   <code>CarHomeBase</code>.
 *
 */
public
class CarHomeBase
  extends LocalObject
    implements CarHome
      , PersistentObjectHome
{


    /**
     * Searched linearly by PID; the create methods add without checking for an existing entry,
     * while find_by_short_pid adds only after a cache miss.
     */
    private final ArrayList _incarnations = new ArrayList();
    private CatalogBase _catalog;
    private PID _pid;


    /**
     * The lock is held across the catalog load, so two threads asking for the same uncached short
     * PID cannot both incarnate it; the second finds the first's cached object.
     */
    public Object
    find_by_short_pid (byte[] short_pid)
        throws NotFound
    {
        Object obj = null;

        synchronized (_incarnations)
        {
            Iterator it = _incarnations.iterator();
            while (it.hasNext())
            {
                PersistentObject cached = (PersistentObject)it.next();
                if (cached.getPID().is_same_short(short_pid))
                {
                    return cached;
                }
            }

            try
            {
                obj = ((FileCatalogBase)_catalog)
                        .incarnate(this,
                                   short_pid,
                                   "PSDL:org/briratec/pss/examples/file/transactional/second/CarBase:1.0");
            }
            catch (NotFoundException ex)
            {
                // The connector's NotFoundException is turned into the PSS NotFound exception
                // callers of this home expect.
                throw new NotFound();
            }
            // Newly incarnated objects are cached, under the lookup's lock, so later lookups return
            // the same instance.
            register_type_incarnation(obj);
            return(obj);
        }
    } // CarHomeBase.find_by_short_pid


    public CatalogBase
    get_catalog ()
    {
        return _catalog;
    } // CarHomeBase.get_catalog


    /**
     * The record is written only when the last setter leaves all three fields non-null, which here
     * happens at the color call; if any argument is null, nothing is written.
     */
    public CarBase
    _create (java.lang.String trademark,
                 java.lang.String name,
                 org.briratec.pss.examples.file.transactional.second.Color color)
    {
        CarBase obj = (CarBase)((FileCatalogBase)_catalog)
                            .create_object(this,
                                           "PSDL:org/briratec/pss/examples/file/transactional/second/CarBase:1.0");
        register_type_incarnation(obj);
        obj.trademark(trademark);
        obj.name(name);
        obj.color(color);
        return obj;
    } // CarHomeBase._create


    /**
     * No state is set, so no record is written until all three fields are later filled through the
     * setters.
     */
    public CarBase
    _create ()
    {
        CarBase obj = (CarBase)((FileCatalogBase)_catalog)
                         .create_object(this,
                                        "PSDL:org/briratec/pss/examples/file/transactional/second/CarBase:1.0");
        register_type_incarnation(obj);
        return obj;
    } // CarHomeBase._create


    /**
     * The YieldRef argument is not used; the reference is built from the full PID bytes, so the
     * catalog resolves the home again.
     */
    public CarBaseRef
    _create (java.lang.String trademark,
                 java.lang.String name,
                 org.briratec.pss.examples.file.transactional.second.Color color,
                 org.omg.CosPersistentState.YieldRef yr)
    {
        CarBase obj = _create(trademark,
                                  name,
                                  color);
        return new CarBaseRef(obj.get_pid(), _catalog);
    } // CarHomeBase._create


    public CarBaseRef
    _create (org.omg.CosPersistentState.YieldRef yr)
    {
        CarBase obj = _create();
        return new CarBaseRef(obj.get_pid(), _catalog);
    } // CarHomeBase._create


    /**
     * Same steps as the three-argument _create, but typed as Car for the CarHomeOperations
     * interface.
     */
    public Car
    create (java.lang.String trademark,
                 java.lang.String name,
                 org.briratec.pss.examples.file.transactional.second.Color color)
    {
        CarBase obj = (CarBase)((FileCatalogBase)_catalog)
                            .create_object(this,
                                           "PSDL:org/briratec/pss/examples/file/transactional/second/CarBase:1.0");
        register_type_incarnation(obj);
        obj.trademark(trademark);
        obj.name(name);
        obj.color(color);
        return obj;
    } // CarHomeBase.create


    /**
     * Finds the car with the given name.
     */
    public Car
    find_by_carName (String name)
        throws NotFound
    {
        // start the sequential access on this home
        Enumeration _enum =
            ((FileCatalogBase)_catalog).getSequentialAccess(_pid);
        // Each bag's input must be read in stored field order, trademark then name then color, or
        // the name read would pick up the wrong bytes.
        FileKeyBag _bag = null;

        while (_enum.hasMoreElements())
        {
            _bag = (FileKeyBag) _enum.nextElement();
            // A null element ends the scan early, so it ends in NotFound just as an exhausted
            // enumeration does.
            if (_bag == null)
            {
                break;
            }

            // skip the trademark
            _bag.input.read_string();

            // read the car name
            String _tmp_name = _bag.input.read_string();

            // skip the color
            org.briratec.pss.examples.file.transactional.second
                .ColorHelper.read(_bag.input);

            // The first matching record wins; it is loaded through find_by_short_pid, so an
            // already cached instance is returned.
            if (name.equals(_tmp_name))
            {
               return (Car)find_by_short_pid(_bag.short_pid);
            }
        }
        throw new NotFound();
    } // CarHomeBase.find_by_carName


    /**
     * Finds a reference to the car with the given name.
     */
    public CarRef
    find_ref_by_carName (String name)
    {
        // start the sequential access on this home
        Enumeration _enum =
            ((FileCatalogBase)_catalog).getSequentialAccess(_pid);
        // Same scan as find_by_carName, but a match yields a CarBaseRef built from the short PID
        // and this home without loading the car.
        FileKeyBag _bag = null;

        while (_enum.hasMoreElements())
        {
            _bag = (FileKeyBag) _enum.nextElement();
            if (_bag == null)
            {
                break;
            }

            // skip the trademark
            _bag.input.read_string();

            // read the car name
            String _tmp_name = _bag.input.read_string();

            // skip the color
            org.briratec.pss.examples.file.transactional.second
                .ColorHelper.read(_bag.input);

            if (name.equals(_tmp_name))
            {
                return new CarBaseRef(_bag.short_pid, this);
            }
        }

        // A missing name returns null here rather than throwing NotFound.
        return null;
    } // CarHomeBase.find_ref_by_carName


    public void setPersistentLinks (CatalogBase catalog, PID pid)
    {
        _catalog = catalog;
        _pid = pid;
    } // CarHomeBase.setPersistentLinks


    public StorageObjectRef create_reference (byte[] pid)
    {
        return new CarBaseRef(pid, _catalog);
    } // CarHomeBase.create_reference


    /**
     * Unlike _create, the empty object is not added to the incarnation cache.
     */
    public StorageObject create_object ()
    {
        return
            ((FileCatalogBase)_catalog)
                .create_empty_object(this,
                                     "PSDL:org/briratec/pss/examples/file/transactional/second/CarBase:1.0");
    } // CarHomeBase.create_object


    public PID getPID ()
    {
        return _pid;
    } // PersistentObjectHome.getPID


    public void remove_storage_type (PID pid)
        throws NotFoundException
    {
        // The cache entry is removed before the delete, so it is gone even if the delete then
        // throws NotFoundException.
        unregister_type_incarnation(pid);
        ((FileCatalogBase)_catalog).delete(_pid, pid);
    } // PersistentObjectHome.remove_storage_type


    public boolean is_stored (PID pid)
    {
        return ((FileCatalogBase)_catalog).stored(_pid, pid);
    }


    /**
     * Every field of the object is overwritten from the stored entry; a missing entry becomes a
     * PersistenceException with code 1.
     */
    public void refresh (PersistentObject storage_type)
    {
        try
        {
            InputStream input =
                ((FileCatalogBase)_catalog).entry(_pid,
                                                  storage_type.getPID());
            storage_type.read(input);
        }
        catch (NotFoundException ex)
        {
            throw new PersistenceException(
                            1,
                            CompletionStatus.COMPLETED_NO);
        }
    } // PersistentObjectHome.refresh


    /**
     * Holds the cache lock across all rereads, so registration and lookups wait until every cached
     * object is refreshed.
     */
    public void refreshAll ()
    {
        synchronized (_incarnations)
        {
            Iterator it = _incarnations.iterator();
            while (it.hasNext())
            {
                refresh((PersistentObject)it.next());
            }
        }
    } // PersistentObjectHome.refreshAll


    public void flush (PersistentObject storage_type)
    {
        // Any access mode other than 1 makes the flush throw before anything is written.
        if (_catalog.access_mode() != 1)
        {
            throw new PersistenceException("Bad access mode.",
                       6,
                       CompletionStatus.COMPLETED_NO);
        }

        // A new entry stream is created, filled with the object's full state, then handed back to
        // the catalog under this home's PID and the object's PID.
        OutputStream output =
            ((FileCatalogBase)_catalog).create_new_entry(_pid,
                                                         storage_type.getPID());
        storage_type.write(output);
        ((FileCatalogBase)_catalog).entry(_pid,
                                          storage_type.getPID(),
                                          output);
    } // PersistentObjectHome.flush


    public StorageObject deref (org.briratec.pss.connector.PID pid)
    {
        try
        {
            // A missing record yields null instead of NotFound.
            return (StorageObject)find_by_short_pid(pid.short_value());
        }
        catch (NotFound ex)
        {
        }
        return null;
    } // PersistentObjectHome.deref


    private void
    register_type_incarnation (Object type)
    {
        synchronized (_incarnations)
        {
            _incarnations.add(type);
        }
    } // CarHomeBase.register_type_incarnation


    /**
     * Every cached object with a matching PID is removed, not just the first, and the list's
     * capacity is then trimmed.
     */
    private void
    unregister_type_incarnation (PID pid)
    {
        synchronized (_incarnations)
        {
            Iterator it = _incarnations.iterator();
            while (it.hasNext())
            {
                PersistentObject obj = (PersistentObject)it.next();
                if (obj.getPID().is_same(pid))
                {
                    it.remove();
                }
            }
            _incarnations.trimToSize();
        }
    } // CarHomeBase.unregister_type_incarnation


} // CarHomeBase


// end of file
