package org.briratec.pss.connector.database;

import org.omg.CORBA.portable.OutputStream;

/**
 * A key to look for: the name of a home member and the value it must hold, written on a stream.
 */
public class KeyBag
{
    public String name;

    /**
     * find casts this to CDROutputStream.
     */
    public OutputStream value;
}
