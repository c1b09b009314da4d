/*
 * Makes arrays of fresh CDR output streams: keys for find, whose names the caller still fills in,
 * and one stream per home member for write, both of which cast them to CDROutputStream.
 */
package org.briratec.pss.connector.database;

import org.omg.CORBA.portable.OutputStream;
import org.jacorb.orb.CDROutputStream;

/**
 * Empty keys and streams for the values of a storage object.
 */
public class DatabaseUtil
{
    public static KeyBag[] keys( int count )
    {
        KeyBag[] keys = new KeyBag[count];
        for( int i = 0; i < count; i++ )
        {
            keys[i] = new KeyBag();
            keys[i].value = new CDROutputStream();
        }
        return keys;
    }

    public static OutputStream[] outputArray( int count )
    {
        OutputStream[] streams = new OutputStream[count];
        for( int i = 0; i < count; i++ )
        {
            streams[i] = new CDROutputStream();
        }
        return streams;
    }
}
