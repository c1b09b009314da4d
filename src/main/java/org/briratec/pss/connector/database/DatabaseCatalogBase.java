/*
 * Maps storage homes and objects onto tables and rows over one JDBC connection. find_storage_home
 * builds a home by reflection from its PSDL id, gives it the id's bytes as its pid and creates its
 * table; the other methods address rows by short pid in that table. Objects move as bytes: write
 * stores each member's CDR buffer in its column, and read turns the columns back into streams in
 * the same member order.
 */
package org.briratec.pss.connector.database;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.NotFound;
import org.omg.CosPersistentState.StorageHomeBase;
import org.omg.CosPersistentState.StorageObject;
import org.jacorb.orb.CDRInputStream;
import org.jacorb.orb.CDROutputStream;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.PersistenceException;

/**
 * The catalog of the database connector, over JDBC. Each storage home has a table named by its
 * PSDL id, which is also the home's pid, with the short pid of each object and one column per
 * home member; each column holds the bytes that the object's write put on that member's stream.
 */
public class DatabaseCatalogBase extends LocalObject
    implements DatabaseCatalog
{
    /**
     * Homes already built, keyed by PSDL id; used only inside the synchronized block, so each id
     * yields one home per catalog.
     */
    private final java.util.HashMap _homes = new java.util.HashMap();

    private final short _access_mode;

    private final Connection _connection;

    public DatabaseCatalogBase( short access_mode, String url )
        throws SQLException
    {
        _access_mode = access_mode;
        _connection = DriverManager.getConnection( url );
    }

    public short access_mode()
    {
        return _access_mode;
    }

    /**
     * The home named by a PSDL id such as PSDL:org/briratec/pss/examples/database/transactional/second/CarHomeBase:1.0,
     * created and linked on first use, with its table created when it is missing.
     */
    public StorageHomeBase find_storage_home( String storage_home_id )
        throws NotFound
    {
        synchronized( _homes )
        {
            PersistentObjectHome home = (PersistentObjectHome) _homes.get( storage_home_id );
            if( home == null )
            {
                try
                {
                    // For PSDL:a/b/CarHomeBase:1.0 this instantiates a.b.CarHomeBase; a missing
                    // class and one that is no PersistentObjectHome both become NotFound.
                    home = (PersistentObjectHome) create( storage_home_id );
                }
                catch( ReflectiveOperationException | ClassCastException ex )
                {
                    throw new NotFound();
                }
                // The home pid is the id's UTF-8 bytes with an empty short pid, so value() is the
                // id itself and find_home_base can decode it back.
                home.setPersistentLinks( this, new PID( storage_home_id.getBytes( StandardCharsets.UTF_8 ), new byte[0] ) );

                // Columns are pid first, then the members in getHomeMembers order; read's index i
                // + 2 and write's positional VALUES depend on this.
                StringBuilder sql = new StringBuilder( "CREATE TABLE IF NOT EXISTS " )
                        .append( table( home.getPID() ) ).append( " (\"pid\" VARBINARY PRIMARY KEY" );
                for( String member : home.getHomeMembers() )
                {
                    sql.append( ", \"" ).append( member ).append( "\" VARBINARY" );
                }
                execute( sql.append( ")" ).toString() );
                // Cached only after the CREATE succeeds, so a failure leaves no entry and the next
                // call retries.
                _homes.put( storage_home_id, home );
            }
            return (StorageHomeBase) home;
        }
    }

    public StorageHomeBase find_home_base( PID pid )
    {
        try
        {
            return find_storage_home( new String( pid.home_value(), StandardCharsets.UTF_8 ) );
        }
        catch( NotFound ex )
        {
            throw new PersistenceException( "Unknown storage home.", 0, CompletionStatus.COMPLETED_NO );
        }
    }

    /**
     * Rebuilds the stored object of the given short pid in the given home.
     */
    public Object incarnate( PersistentObjectHome home, byte[] short_pid, String type_id )
        throws NotFoundException
    {
        PID pid = PIDFactory.short_pid_to_pid( short_pid, home.getPID() );
        // One stream per home member; a missing row throws NotFoundException before any object is
        // made.
        InputStream[] datas = read( home.getPID(), pid, home.getHomeMembers().length );
        PersistentObject type = new_object( home, type_id, pid );
        type.read( datas );
        return type;
    }

    /**
     * A new storage object of the type the id names, with a fresh pid; it is stored once its
     * state is complete.
     */
    public Object create_object( PersistentObjectHome home, String type_id )
    {
        // Nothing is written here; the row appears when write is called for this pid.
        return new_object( home, type_id, PID.fresh( home.getPID() ) );
    }

    public StorageObject create_empty_object( PersistentObjectHome home, String type_id )
    {
        return (StorageObject) create_object( home, type_id );
    }

    /**
     * The pid of the first row whose key columns hold the values of the keys.
     */
    public PID find( PID home_pid, KeyBag[] keys )
        throws NotFoundException
    {
        StringBuilder sql = new StringBuilder( "SELECT \"pid\" FROM " ).append( table( home_pid ) );
        byte[][] values = new byte[keys.length][];
        for( int i = 0; i < keys.length; i++ )
        {
            // For keys a and b this gives WHERE "a" = ? AND "b" = ?; each name must be a column of
            // the home.
            sql.append( i == 0 ? " WHERE \"" : " AND \"" ).append( keys[i].name ).append( "\" = ?" );
            // A key matches only when these bytes equal the stored column bytes exactly.
            values[i] = ((CDROutputStream) keys[i].value).getBufferCopy();
        }
        // With no keys there is no WHERE, so the first row of the table is returned.
        try( PreparedStatement statement = prepare( sql.append( " LIMIT 1" ).toString(), values );
             ResultSet result = statement.executeQuery() )
        {
            if( !result.next() )
            {
                throw new NotFoundException();
            }
            // Rows hold only short pids, so the home pid is put in front.
            return PIDFactory.short_pid_to_pid( result.getBytes( 1 ), home_pid );
        }
        catch( SQLException ex )
        {
            throw failure( ex );
        }
    }

    public void remove( PID home_pid, PID pid )
        throws NotFoundException
    {
        // An update count of zero means no row had that short pid.
        if( execute( "DELETE FROM " + table( home_pid ) + " WHERE \"pid\" = ?", pid.short_value() ) == 0 )
        {
            throw new NotFoundException();
        }
    }

    public boolean stored( PID home_pid, PID pid )
    {
        try
        {
            // A count of zero reads no columns, so this only tests that the row exists.
            read( home_pid, pid, 0 );
            return true;
        }
        catch( NotFoundException ex )
        {
            return false;
        }
    }

    /**
     * The stored values of the first count home members of the object.
     */
    public InputStream[] read( PID home_pid, PID pid, int count )
        throws NotFoundException
    {
        try( PreparedStatement statement = prepare( "SELECT * FROM " + table( home_pid ) + " WHERE \"pid\" = ?",
                                                    pid.short_value() );
             ResultSet result = statement.executeQuery() )
        {
            if( !result.next() )
            {
                throw new NotFoundException();
            }
            InputStream[] datas = new InputStream[count];
            for( int i = 0; i < count; i++ )
            {
                // Column 1 is the pid, so member i is column i + 2; count must not exceed the
                // number of members.
                datas[i] = new CDRInputStream( result.getBytes( i + 2 ) );
            }
            return datas;
        }
        catch( SQLException ex )
        {
            throw failure( ex );
        }
    }

    /**
     * Stores the object's row, one stream per home member in the order of getHomeMembers.
     */
    public void write( PID home_pid, PID pid, OutputStream[] datas )
    {
        byte[][] values = new byte[datas.length + 1][];
        // MERGE with KEY("pid") inserts the row or replaces the one with the same short pid.
        // VALUES is positional, so datas needs one stream per member in getHomeMembers order:
        // three members give VALUES (?, ?, ?, ?).
        StringBuilder sql = new StringBuilder( "MERGE INTO " ).append( table( home_pid ) ).append( " KEY(\"pid\") VALUES (?" );
        values[0] = pid.short_value();
        for( int i = 0; i < datas.length; i++ )
        {
            // Each stream must be a CDROutputStream, as DatabaseUtil.outputArray makes.
            values[i + 1] = ((CDROutputStream) datas[i]).getBufferCopy();
            sql.append( ", ?" );
        }
        execute( sql.append( ")" ).toString(), values );
    }

    private PersistentObject new_object( PersistentObjectHome home, String type_id, PID pid )
    {
        try
        {
            PersistentObject type = (PersistentObject) create( type_id );
            type.setPersistentLinks( pid, (StorageHomeBase) home );
            return type;
        }
        catch( ReflectiveOperationException ex )
        {
            throw new PersistenceException( "Unknown storage type " + type_id, 0, CompletionStatus.COMPLETED_NO );
        }
    }

    /**
     * An instance of the class a PSDL id names.
     */
    private static Object create( String id )
        throws ReflectiveOperationException
    {
        // PSDL:a/b/Car:1.0 gives a.b.Car: the text between the first and last colon, with slashes
        // turned into dots.
        String name = id.substring( id.indexOf( ':' ) + 1, id.lastIndexOf( ':' ) ).replace( '/', '.' );
        return Class.forName( name ).getDeclaredConstructor().newInstance();
    }

    private static String table( PID home_pid )
    {
        // The table name is the PSDL id in double quotes, since the id holds colons and slashes.
        return "\"" + new String( home_pid.value(), StandardCharsets.UTF_8 ) + "\"";
    }

    private PreparedStatement prepare( String sql, byte[]... values )
        throws SQLException
    {
        // Parameters are bound 1, 2, ... in the order of values; the caller closes the statement.
        PreparedStatement statement = _connection.prepareStatement( sql );
        for( int i = 0; i < values.length; i++ )
        {
            statement.setBytes( i + 1, values[i] );
        }
        return statement;
    }

    private int execute( String sql, byte[]... values )
    {
        try( PreparedStatement statement = prepare( sql, values ) )
        {
            return statement.executeUpdate();
        }
        catch( SQLException ex )
        {
            throw failure( ex );
        }
    }

    private static PersistenceException failure( SQLException ex )
    {
        // Every SQL failure becomes minor code 0 and COMPLETED_NO, with the driver's message.
        return new PersistenceException( ex.getMessage(), 0, CompletionStatus.COMPLETED_NO );
    }
}
