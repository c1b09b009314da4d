/*
 * Keeps one car's trademark, name and color in memory and ties them to a stored record through a
 * PID and a storage home, which setPersistentLinks must supply before any storage call. Each
 * setter stores the value and then calls flushIncarnation. That call goes to the container if the
 * object is embedded. Otherwise it asks the home to rewrite the record, but only once all three
 * fields are non-null. color(ForUpdate) reloads every field from storage before answering. write
 * and read encode the fields in one fixed order, trademark, name, color, which the home's name
 * search also relies on.
 */
package org.briratec.pss.examples.file.transactional.second;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.ForUpdate;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;
import org.briratec.pss.connector.PersistenceException;
import org.briratec.pss.connector.file.NotFoundException;
import org.briratec.pss.connector.file.PersistentObject;
import org.briratec.pss.connector.file.PersistentObjectHome;

/**
 * Class CarBase implements Car.
 * <p>
 */
public class CarBase
    implements Car
      , PersistentObject
{


    /**
     * Set only by markAsEmbedded; while non-null, destroy, exists, refresh and flush requests are
     * answered locally or passed to the container instead of the home.
     */
    private PersistentObject _container = null;
    /**
     * Null until setPersistentLinks runs, so the pid getters and every home call fail with a
     * NullPointerException before linking.
     */
    private PID              _pid;
    private StorageHomeBase  _home_base;
    /**
     * Null means unset; any null state field makes checkForFlush refuse a write.
     */
    protected String   _trademark_state;
    protected String   _name_state;
    protected Color   _color_state;


    /**
     *   <code>embeddedBuilder.</code>
     */
    public void
    embeddedBuilder ()
    {
        // empty section!
    }


    /**
     * An embedded object is left alone; otherwise the home drops its cached incarnation and
     * deletes the record, and a missing record is ignored so the call still returns normally.
     */
    public void
    destroy_object ()
    {
        if (_container != null)
        {
            // can't destroy embedded storage object
            return;
        }

        try
        {
            ((PersistentObjectHome)_home_base).remove_storage_type(_pid);
        }
        catch (NotFoundException ex){}
    } // StorageObject.destroy_object


    /**
     * Embedded objects always report true without consulting storage.
     */
    public boolean
    object_exists ()
    {
        if (_container != null)
        {
            // can't test for existence of an embedded storage object
            return true;
        }

        return ((PersistentObjectHome)_home_base).is_stored(_pid);
    } // StorageObject.object_exists


    /**
     * Embedded objects throw PersistenceException here; standalone ones return the full PID bytes.
     */
    public byte[]
    get_pid ()
    {
        if (_container != null)
        {
            // can't get the pid of an embedded storage object
            throw new PersistenceException(
                        "Null container.",
                        10, 
                        CompletionStatus.COMPLETED_NO);
        }
        return _pid.value();
    } // StorageObject.get_pid


    public byte[]
    get_short_pid ()
    {
        if (_container != null)
        {
            // can't get the pid of an embedded storage object
            throw new PersistenceException(
                        "Null container.",
                        10,
                        CompletionStatus.COMPLETED_NO);
        }
        return _pid.short_value();
    } // StorageObject.get_short_pid


    public StorageHomeBase
    get_storage_home ()
    {
        return _home_base;
    } // StorageObject.get_storage_home


    /**
     * Getters return the in-memory value without reading storage; only color(ForUpdate) reloads
     * first.
     */
    public final String trademark ()
   {
       return _trademark_state;
   } // trademark


   /**
    * For a fresh object filled by trademark, name, color in that order, the first two setter calls
    * flush nothing because color is still null, and only the third writes the record.
    */
   public final void trademark (String trademark)
   {
       _trademark_state = trademark;
       flushIncarnation();
   } // trademark


   public final String name ()
   {
       return _name_state;
   } // name


   public final void name (String name)
   {
       _name_state = name;
       flushIncarnation();
   } // name


    public final Color color ()
   {
      return _color_state;
   } // color


    /**
     * The refresh replaces all three fields with the stored values, so unflushed in-memory changes
     * to trademark or name are lost too.
     */
    public final Color color (ForUpdate fu)
   {
      refreshIncarnation();
      return _color_state;
   } // color


    public final void color (Color color)
   {
      _color_state = color;
      flushIncarnation();
   } // color


    public PID getPID ()
    {
        return _pid;
    } // PersistentObject.getPID


    public void setPersistentLinks (PID pid,
                                    StorageHomeBase home_base)
    {
        _pid = pid;
        _home_base = home_base;
    } // PersistentObject.setPersistentLinks


    /**
     * The field order here must match read and the skip order in CarHomeBase's name search.
     */
    public void write (OutputStream output)
    {
        output.write_string(trademark());
        output.write_string(name());
        org.briratec.pss.examples.file.transactional.second
            .ColorHelper.write(output, color());
    } // PersistentObject.write


    public void read (InputStream input)
    {
        _trademark_state = input.read_string();
        _name_state = input.read_string();
        _color_state = org.briratec.pss.examples.file.transactional.second
            .ColorHelper.read(input);
    } // PersistentObject.read


    public void markAsEmbedded (PersistentObject container)
    {
        _container = container;
    } // PersistentObject.markAsEmbedded


    /**
     * Standalone objects are reread by the home, which fetches the entry for this PID and calls
     * read on this object.
     */
    public void refreshIncarnation()
    {
        if (_container != null)
        {
            _container.refreshIncarnation();
        }
        else
        {
            ((PersistentObjectHome)_home_base).refresh(this);
        }
    } // PersistentObject.refreshIncarnation


    /**
     * Returns true only once every state member has been set.
     */
    public boolean checkForFlush ()
    {
        if (_trademark_state == null)
        {
            return false;
        }
        if (_name_state == null)
        {
            return false;
        }
        if (_color_state == null)
        {
            return false;
        }
        return true;
    } // PersistentObject.checkForFlush


    /**
     * Embedded objects forward the flush whether or not their own fields are complete; standalone
     * ones silently skip it until checkForFlush passes.
     */
    public void flushIncarnation ()
    {
        if (_container != null)
        {
            _container.flushIncarnation();
            return;
        }

        if (!checkForFlush())
        {
            return;
        }

        // then do the flush.
        ((PersistentObjectHome)_home_base).flush(this);
    } // PersistentObject.flushIncarnation


} // CarBase


// end of file
