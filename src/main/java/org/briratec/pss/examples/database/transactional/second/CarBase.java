/*
 * Holds one car's three state fields in memory and keeps them in step with the store through its
 * home. Each setter stores the field and then calls flushIncarnation, which hands the whole object
 * to the home's flush once all three fields are non-null. color(ForUpdate) first calls
 * refreshIncarnation, which reloads every field from the store. Once markAsEmbedded has set a
 * container, flush and refresh go to that container instead, destroy_object does nothing,
 * object_exists reports true and both pid getters throw PERSIST_STORE. setPersistentLinks must run
 * before any store-backed call, because the pid and home start out null.
 */
package org.briratec.pss.examples.database.transactional.second;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.database.NotFoundException;
import org.briratec.pss.connector.database.PersistentObject;
import org.briratec.pss.connector.database.PersistentObjectHome;

/**
 * Class Definition for PSDL:org/briratec/pss/examples/database/transactional/second/CarBase:1.0
 * 
 */
public class CarBase implements Car,
                                org.briratec.pss.connector.database.PersistentObject
{
    /**
     * These fields are null until they are set or read, and their order (trademark, name, color)
     * matches the stream slots used by write and read.
     */
    protected String _trademark_state;
    protected String _name_state;
    protected Color _color_state;

    private PID _pid;

    private StorageHomeBase _home_base;

    /**
     * A non-null value marks this object as embedded, and the container then handles all flush and
     * refresh work.
     */
    private PersistentObject _container = null;

    public CarBase()
    {
        // Do nothing
    }


    // Helper method to let this class initialize transient members
    // when used embedded (otherwise this would be done in the constructor)
    public void embeddedBuilder()
    {
    }

    public void destroy_object()
    {
        if( _container != null )
        {
            return;
        }

        // The home drops its cached incarnation before the catalog delete, and a NotFoundException
        // is ignored, so destroying a missing object returns normally.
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
        if( _container != null )
        {
            return true;
        }

        return ((PersistentObjectHome) _home_base).is_stored( _pid );
    }

    public byte[] get_pid()
    {
        if( _container == null )
        {
            return _pid.value();
        }
        else
        {
            throw new org.omg.CORBA.PERSIST_STORE( 10, CompletionStatus.COMPLETED_NO );
        }
    }

    public byte[] get_short_pid()
    {
        if( _container == null )
        {
            return _pid.short_value();
        }
        else
        {
            throw new org.omg.CORBA.PERSIST_STORE( 10, CompletionStatus.COMPLETED_NO );
        }
    }

    public StorageHomeBase get_storage_home()
    {
        return _home_base;
    }

    public final String trademark()
    {
        return _trademark_state;
    }

    public final void trademark( String _arg )
    {
        // The field is set before the flush so that the flush writes the new value. While another
        // field is still null the flush is skipped and the value lives only in memory; for
        // example, setting only trademark on an object with null name writes nothing.
        _trademark_state = _arg;
        flushIncarnation();
    }

    public final String name()
    {
        return _name_state;
    }

    public final void name( String _arg )
    {
        _name_state = _arg;
        flushIncarnation();
    }

    public final Color color()
    {
        return _color_state;
    }

    /**
     * Unlike color(), this reloads all three fields from the store (or from the container) before
     * returning. Any in-memory value that has not been flushed is replaced by the stored one.
     */
    public final Color color( org.omg.CosPersistentState.ForUpdate fu )
    {
        refreshIncarnation();
        return _color_state;
    }

    public final void color( Color _arg )
    {
        _color_state = _arg;
        flushIncarnation();
    }

    public PID getPID()
    {
        return _pid;
    }

    public void setPersistentLinks( PID pid, StorageHomeBase home_base )
    {
        _pid = pid;
        _home_base = home_base;
    }

    /**
     * Slots 0, 1 and 2 carry trademark, name and color, so the array needs at least three streams;
     * the home sizes it from its three member names.
     */
    public void write( OutputStream[] output )
    {
        output[0].write_string( trademark() );
        output[1].write_string( name() );
        ColorHelper.write( output[2], color() );
    }

    /**
     * Reads the slots in the same order as write, overwriting all three fields without triggering
     * a flush.
     */
    public void read( InputStream[] input )
    {
        _trademark_state = input[0].read_string();
        _name_state = input[1].read_string();
        _color_state = ColorHelper.read( input[2] );
    }

    public void markAsEmbedded( PersistentObject container )
    {
        _container = container;
    }

    public void refreshIncarnation()
    {
        if( _container != null )
        {
            _container.refreshIncarnation();
            return;
        }

        ((PersistentObjectHome) _home_base).refresh( this );
    }

    public boolean checkForFlush()
    {
        if( _trademark_state == null )
        {
            // mandatory state field without any value -> no flush
            return false;
        }
        if( _name_state == null )
        {
            // mandatory state field without any value -> no flush
            return false;
        }
        if( _color_state == null )
        {
            // mandatory state field without any value -> no flush
            return false;
        }
        return true;
    }

    /**
     * An embedded object always delegates, even with null fields. The mandatory-field check only
     * guards direct writes through the home.
     */
    public void flushIncarnation()
    {
        if( _container != null )
        {
            _container.flushIncarnation();
            return;
        }
        if( checkForFlush() == false )
        {
            return;
        }

        ((PersistentObjectHome) _home_base).flush( this );
    }
}
