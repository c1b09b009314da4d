package org.briratec.pss.connector.file;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;

/**
 * A storage object of the file connector: its state goes to and from one stream.
 */
public interface PersistentObject
{


    PID
    getPID ();


    void
    setPersistentLinks (PID pid, StorageHomeBase home_base);


    /**
     * The whole state goes on one stream. read must take the members in the order write put them.
     */
    void
    write (OutputStream output);


    void
    read (InputStream input);


    void
    refreshIncarnation ();


    void
    flushIncarnation ();


} // PersistentObject


// end of file
