package org.briratec.pss.connector.database;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosPersistentState.StorageHomeBase;
import org.briratec.pss.connector.PID;

/**
 * A storage object of the database connector: each of its state members goes to and from a
 * stream of its own.
 */
public interface PersistentObject
{
    PID getPID();

    void setPersistentLinks( PID pid, StorageHomeBase home_base );

    /**
     * Element i belongs to member i of getHomeMembers. read gets one stream per member, in the
     * same order.
     */
    void write( OutputStream[] output );

    void read( InputStream[] input );

    void refreshIncarnation();

    void flushIncarnation();
}
