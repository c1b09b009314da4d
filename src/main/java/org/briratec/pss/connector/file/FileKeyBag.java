package org.briratec.pss.connector.file;

import org.omg.CORBA.portable.InputStream;

/**
 * One stored object met by a sequential access: its short pid and its stored state.
 */
public class FileKeyBag
{


    public byte[] short_pid;
    public InputStream input;


    public
    FileKeyBag (byte[] short_pid, InputStream input)
    {
        // The array and the stream are kept as given.
        this.short_pid = short_pid;
        this.input = input;
    } // FileKeyBag


} // FileKeyBag


// end of file
