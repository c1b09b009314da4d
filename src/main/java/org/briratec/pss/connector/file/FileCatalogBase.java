package org.briratec.pss.connector.file;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Vector;
import java.util.stream.Stream;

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
 * The catalog of the file connector. Each stored object is one file, folder/home/object, that
 * holds the bytes its write put on the stream; home and object are the hex digits of the home's
 * pid and of the object's short pid. A home's pid is its PSDL id, so both stay the same across
 * runs.
 */
public class FileCatalogBase
  extends LocalObject
    implements FileCatalog
{


    /**
     * Keyed by PSDL id. Reads and writes happen only under its own lock.
     */
    private final HashMap _homes = new HashMap();
    private final short _access_mode;
    private final Path _folder;


    public
    FileCatalogBase (short access_mode, String folder)
    {
        _access_mode = access_mode;
        // Nothing is created here. Each home's folder is made on its first stored object.
        _folder = Paths.get (folder);
    } // FileCatalogBase


    public short
    access_mode ()
    {
        return _access_mode;
    } // CatalogBase.access_mode


    /**
     * The home named by a PSDL id such as PSDL:org/briratec/pss/examples/file/transactional/second/CarHomeBase:1.0,
     * created and linked on first use.
     */
    public StorageHomeBase
    find_storage_home (String storage_home_id)
        throws NotFound
    {
        synchronized (_homes)
        {
            StorageHomeBase home = (StorageHomeBase)_homes.get (storage_home_id);
            if (home == null)
            {
                try
                {
                    // A class that exists but is not a StorageHomeBase is reported as NotFound,
                    // like a missing class.
                    home = (StorageHomeBase)create (storage_home_id);
                }
                catch (ReflectiveOperationException | ClassCastException ex)
                {
                    throw new NotFound ();
                }
                ((PersistentObjectHome)home)
                    .setPersistentLinks (this,
                                         new PID (storage_home_id.getBytes (StandardCharsets.UTF_8),
                                                  new byte[0]));
                // The home's pid is the UTF-8 bytes of its PSDL id with an empty short pid.
                // find_home_base decodes those bytes back into the id.
                _homes.put (storage_home_id, home);
            }
            return home;
        }
    } // CatalogBase.find_storage_home


    public StorageHomeBase
    find_home_base (PID pid)
    {
        try
        {
            return find_storage_home (new String (pid.home_value (), StandardCharsets.UTF_8));
        }
        catch (NotFound ex)
        {
            throw new PersistenceException ("Unknown storage home.",
                                            0,
                                            CompletionStatus.COMPLETED_NO);
        }
    } // FileCatalog.find_home_base


    /**
     * Rebuilds the stored object of the given short pid in the given home.
     */
    public Object
    incarnate (PersistentObjectHome home, byte[] short_pid, String type_id)
        throws NotFoundException
    {
        PID pid = PIDFactory.short_pid_to_pid (short_pid, home.getPID ());
        // The file is read before any instance is made, so a missing entry throws before
        // new_object runs.
        InputStream input = entry (home.getPID (), pid);
        PersistentObject obj = new_object (home, type_id, pid);
        obj.read (input);
        return obj;
    } // FileCatalogBase.incarnate


    /**
     * A new storage object of the type the id names, with a fresh pid; it is stored once its
     * state is complete.
     */
    public Object
    create_object (PersistentObjectHome home, String type_id)
    {
        return new_object (home, type_id, PID.fresh (home.getPID ()));
    } // FileCatalogBase.create_object


    public StorageObject
    create_empty_object (PersistentObjectHome home, String type_id)
    {
        return (StorageObject)create_object (home, type_id);
    } // FileCatalogBase.create_empty_object


    /**
     * One FileKeyBag per stored object of the home.
     */
    public Enumeration
    getSequentialAccess (PID home_pid)
    {
        Vector bags = new Vector ();
        Path folder = folder (home_pid);
        if (!Files.isDirectory (folder))
        {
            return bags.elements ();
        }
        // Sorting by file name gives the same order on every run.
        try (Stream<Path> files = Files.list (folder).sorted ())
        {
            for (Path file : (Iterable<Path>)files::iterator)
            {
                // Every file in the folder must have a hex name of even length, or parseHex throws
                // IllegalArgumentException.
                byte[] short_pid = HexFormat.of ().parseHex (file.getFileName ().toString ());
                // Each state is read fully into memory now, not as the enumeration is walked.
                bags.add (new FileKeyBag (short_pid, new CDRInputStream (Files.readAllBytes (file))));
            }
        }
        catch (IOException ex)
        {
            throw failure (ex);
        }
        return bags.elements ();
    } // FileCatalogBase.getSequentialAccess


    public void
    delete (PID home_pid, PID pid)
        throws NotFoundException
    {
        try
        {
            // A false result means there was no file, and that is reported as not found.
            if (!Files.deleteIfExists (file (home_pid, pid)))
            {
                throw new NotFoundException ();
            }
        }
        catch (IOException ex)
        {
            throw failure (ex);
        }
    } // FileCatalogBase.delete


    public boolean
    stored (PID home_pid, PID pid)
    {
        return Files.exists (file (home_pid, pid));
    } // FileCatalogBase.stored


    /**
     * The stored state of the object.
     */
    public InputStream
    entry (PID home_pid, PID pid)
        throws NotFoundException
    {
        try
        {
            return new CDRInputStream (Files.readAllBytes (file (home_pid, pid)));
        }
        catch (NoSuchFileException ex)
        {
            // This also covers a home whose folder does not exist yet.
            throw new NotFoundException ();
        }
        catch (IOException ex)
        {
            throw failure (ex);
        }
    } // FileCatalogBase.entry


    /**
     * A stream for the new state of the object, which entry(home, pid, stream) then stores.
     */
    public OutputStream
    create_new_entry (PID home_pid, PID pid)
    {
        // The pids are not used here. The state goes to disk only when entry(home, pid, stream) is
        // called.
        return new CDROutputStream ();
    } // FileCatalogBase.create_new_entry


    public void
    entry (PID home_pid, PID pid, OutputStream stream)
    {
        try
        {
            // The home's folder may not exist before its first object. Files.write replaces an
            // existing file.
            Files.createDirectories (folder (home_pid));
            Files.write (file (home_pid, pid), ((CDROutputStream)stream).getBufferCopy ());
        }
        catch (IOException ex)
        {
            throw failure (ex);
        }
    } // FileCatalogBase.entry


    private PersistentObject
    new_object (PersistentObjectHome home, String type_id, PID pid)
    {
        try
        {
            PersistentObject obj = (PersistentObject)create (type_id);
            obj.setPersistentLinks (pid, (StorageHomeBase)home);
            return obj;
        }
        catch (ReflectiveOperationException ex)
        {
            throw new PersistenceException ("Unknown storage type " + type_id,
                                            0,
                                            CompletionStatus.COMPLETED_NO);
        }
    } // FileCatalogBase.new_object


    /**
     * An instance of the class a PSDL id names.
     */
    private static Object
    create (String id)
        throws ReflectiveOperationException
    {
        String name = id.substring (id.indexOf (':') + 1, id.lastIndexOf (':')).replace ('/', '.');
        // The class name lies between the first and the last ':'. The class needs a no-argument
        // constructor.
        return Class.forName (name).getDeclaredConstructor ().newInstance ();
    } // FileCatalogBase.create


    private Path
    folder (PID home_pid)
    {
        // Hex keeps the ':' and '/' of the id out of the path. For example, an id starting "PSDL"
        // gives a folder starting 5053444c.
        return _folder.resolve (HexFormat.of ().formatHex (home_pid.value ()));
    } // FileCatalogBase.folder


    private Path
    file (PID home_pid, PID pid)
    {
        // A 16-byte short pid gives a 32-digit file name.
        return folder (home_pid).resolve (HexFormat.of ().formatHex (pid.short_value ()));
    } // FileCatalogBase.file


    private static PersistenceException
    failure (IOException ex)
    {
        // toString keeps the exception's class name, which some I/O exceptions do not put in their
        // message.
        return new PersistenceException (ex.toString (),
                                         0,
                                         CompletionStatus.COMPLETED_NO);
    } // FileCatalogBase.failure


} // FileCatalogBase


// end of file
