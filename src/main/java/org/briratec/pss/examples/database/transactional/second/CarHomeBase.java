/*
 * Acts as the storage home for cars: it creates, finds, loads, writes and removes car objects
 * through the catalog set by setPersistentLinks. Every incarnation it hands out is kept in
 * _incarnations, so repeated short-pid lookups of one object return the same instance. Car objects
 * call back into refresh and flush, which move their three fields through stream arrays sized from
 * _home_members. The catalog and home pid must be set before other calls, since nearly every
 * method casts and uses them.
 */
package org.briratec.pss.examples.database.transactional.second;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.CatalogBase;
import org.omg.CosPersistentState.NotFound;
import org.omg.CosPersistentState.StorageObject;
import org.omg.CosPersistentState.YieldRef;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.DatabaseCatalogBase;
import org.briratec.pss.connector.database.DatabaseUtil;
import org.briratec.pss.connector.database.KeyBag;
import org.briratec.pss.connector.database.NotFoundException;
import org.briratec.pss.connector.database.PersistentObject;
import org.briratec.pss.connector.database.PersistentObjectHome;

/**
 * Implementation for PSDL:org/briratec/pss/examples/database/transactional/second/CarHome:1.0
 * 
 */
public class CarHomeBase extends org.omg.CORBA.LocalObject
    implements CarHome, PersistentObjectHome
{
    /**
     * Every access is guarded by this list's own monitor. Entries are PersistentObject instances,
     * matched by pid.
     */
    private final java.util.ArrayList _incarnations = new java.util.ArrayList();

    private CatalogBase _catalog;

    private PID _pid;

    public Object find_by_short_pid( byte[] short_pid )
        throws NotFound
    {
        synchronized( _incarnations )
        {
            java.util.Iterator i = _incarnations.iterator();
            while( i.hasNext() )
            {
                PersistentObject po = (PersistentObject) i.next();
                // The comparison uses the short form, because callers pass only the short pid.
                if( po.getPID().is_same_short( short_pid ) )
                {
                    return po;
                }
            }

            Object type = null;
            try
            {
                type = ((DatabaseCatalogBase) _catalog).incarnate(
                        this, short_pid,
                        "PSDL:org/briratec/pss/examples/database/transactional/second/CarBase:1.0" );
            }
            catch( NotFoundException ex )
            {
                // The catalog's NotFoundException is mapped to the persistence service's NotFound.
                throw new NotFound();
            }

            // Registered under the same lock as the lookup, so two threads missing the cache at once
            // give one incarnation.
            register_type_incarnation( type );
            return type;
        }
    }

    public org.omg.CosPersistentState.CatalogBase get_catalog()
    {
        return _catalog;
    }

    /**
     * The object is registered before the setters run, and each setter flushes. checkForFlush lets
     * a write through only once all three fields are non-null, so if any argument is null nothing
     * reaches the store here.
     */
    public CarBase _create( String trademark, String name, Color color )
    {
        CarBase type = (CarBase) ((DatabaseCatalogBase) _catalog).create_object( this, "PSDL:org/briratec/pss/examples/database/transactional/second/CarBase:1.0" );

        register_type_incarnation( type );

        type.trademark( trademark );
        type.name( name );
        type.color( color );
        return type;
    }

    /**
     * No setter runs here, so this method itself triggers no flush.
     */
    public CarBase _create()
    {
        CarBase type = (CarBase) ((DatabaseCatalogBase) _catalog).create_object( this, "PSDL:org/briratec/pss/examples/database/transactional/second/CarBase:1.0" );
        register_type_incarnation( type );
        return type;
    }

    /**
     * Creates the object as above and returns a reference built from its full pid, which makes the
     * catalog resolve the owning home again.
     */
    public CarBaseRef _create( String trademark, String name, Color color, YieldRef _yield )
    {
        CarBase type = _create( trademark, name, color );
        return new CarBaseRef( type.get_pid(), _catalog );
    }

    public CarBaseRef _create( YieldRef _yield )
    {
        CarBase type = _create();
        return new CarBaseRef( type.get_pid(), _catalog );
    }

    /**
     * Follows the same steps as the three-argument _create, but returns the Car type declared in
     * the operations interface.
     */
    public Car create( String trademark, String name, Color color )
    {
        CarBase type = (CarBase) ((DatabaseCatalogBase) _catalog).create_object( this, "PSDL:org/briratec/pss/examples/database/transactional/second/CarBase:1.0" );

        register_type_incarnation( type );

        type.trademark( trademark );
        type.name( name );
        type.color( color );
        return type;
    }

    /**
     * The lookup key is the name field alone. The catalog returns a pid, which then goes through
     * the short-pid cache so that an already loaded car is reused.
     */
    public Car find_by_carName( String name )
        throws NotFound
    {
        KeyBag key[] = DatabaseUtil.keys( 1 );
        key[0].name = "name";
        key[0].value.write_string( name );

        try
        {
            PID pid = ((DatabaseCatalogBase) _catalog).find( _pid, key );

            return (Car) find_by_short_pid( pid.short_value() );
        }
        catch( NotFoundException ex )
        {
            throw new NotFound();
        }
    }

    /**
     * Returns null instead of throwing when no car has that name, and never loads the object
     * itself.
     */
    public CarRef find_ref_by_carName( String name )
    {
        KeyBag key[] = DatabaseUtil.keys( 1 );
        key[0].name = "name";
        key[0].value.write_string( name );

        try
        {
            PID pid = ((DatabaseCatalogBase) _catalog).find( _pid, key );

            return new CarBaseRef( pid.short_value(), this );
        }
        catch( NotFoundException ex )
        {
            return null;
        }
    }

  
    public void setPersistentLinks( CatalogBase catalog, PID pid )
    {
        _catalog = catalog;
        _pid = pid;
    }

    public org.omg.CosPersistentState.StorageObject create_object()
    {
        return ((DatabaseCatalogBase) _catalog).create_empty_object(
            this, "PSDL:org/briratec/pss/examples/database/transactional/second/CarBase:1.0" );
    }

    public org.omg.CosPersistentState.StorageObjectRef create_reference( byte[] pid )
    {
        return new CarBaseRef( pid, _catalog );
    }

    public PID getPID()
    {
        return _pid;
    }

    /**
     * The order matches the stream slots in CarBase.write and read, and the length (3) sizes every
     * stream array.
     */
    private static final String[] _home_members =
    {
        "trademark",
        "name",
        "color",
    };

    public String[] getHomeMembers()
    {
        return _home_members;
    }

    /**
     * The cache entry is dropped before the catalog delete, so it is already gone even if the
     * delete throws NotFoundException.
     */
    public void remove_storage_type( PID pid )
        throws NotFoundException
    {
        unregister_type_incarnation( pid );
        ((DatabaseCatalogBase) _catalog).remove( _pid, pid );
    }

    public boolean is_stored( PID pid )
    {
        return ((DatabaseCatalogBase) _catalog).stored( _pid, pid );
    }

    /**
     * Reads one stream per member for the object's pid under this home's pid and loads them into
     * the object. A missing row becomes PERSIST_STORE minor code 1.
     */
    public void refresh( PersistentObject storage_type )
    {
        try
        {
            InputStream[] datas = ((DatabaseCatalogBase) _catalog).read(
                    _pid, storage_type.getPID(), _home_members.length );
            storage_type.read( datas );
        }
        catch( NotFoundException ex )
        {
            throw new PERSIST_STORE( 1, CompletionStatus.COMPLETED_NO );
        }
    }

    /**
     * Reloads every cached incarnation while holding the list lock. The first missing row throws
     * and stops the loop, leaving later entries unrefreshed.
     */
    public void refreshAll()
    {
        synchronized( _incarnations )
        {
            java.util.Iterator i = _incarnations.iterator();
            while( i.hasNext() )
            {
                refresh( (PersistentObject) i.next() );
            }
        }
    }

    public void flush( PersistentObject storage_type )
    {
        // Writing is allowed only when the catalog's access mode is 1. Any other mode throws
        // PERSIST_STORE minor code 6 before anything is serialised.
        if( _catalog.access_mode() != 1 )
        {
            throw new PERSIST_STORE( 6, CompletionStatus.COMPLETED_NO );
        }

        OutputStream[] datas =
                DatabaseUtil.outputArray( _home_members.length );
        storage_type.write( datas );
        ((DatabaseCatalogBase) _catalog).write( _pid, storage_type.getPID(), datas );
    }

    /**
     * A NotFound is swallowed, so a missing object yields null rather than an exception.
     */
    public org.omg.CosPersistentState.StorageObject deref( PID pid )
    {
        try
        {
            return (StorageObject) find_by_short_pid( pid.short_value() );
        }
        catch( NotFound e )
        {
        }

        return null;
    }

    private void register_type_incarnation( Object type )
    {
        synchronized( _incarnations )
        {
            // register with the storage home
            _incarnations.add( type );
        }
    }

    private void unregister_type_incarnation( PID pid )
    {
        synchronized( _incarnations )
        {
            // unregister from the storage home
            java.util.Iterator i = _incarnations.iterator();
            while( i.hasNext() )
            {
                PersistentObject po = (PersistentObject) i.next();
                // This uses the full-pid comparison and removes every matching entry, not only the
                // first.
                if( po.getPID().is_same( pid ) )
                {
                    i.remove();
                }
            }
            _incarnations.trimToSize();
        }
    }
}
