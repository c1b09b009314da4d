/*
 * Holds a CarRef in a public value field for out or inout use; _read, _write and _type all throw
 * NO_IMPLEMENT, so the reference cannot be streamed through this holder.
 */
package org.briratec.pss.examples.file.transactional.second;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * The CarRef holder.
 */
public class CarRefHolder
    implements Streamable
{

    public CarRef value;


    public
    CarRefHolder ()
    {
    }


    public
    CarRefHolder (CarRef initial)
    {
        value = initial;
    }


    public void
    _read (InputStream istream)
    {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }


    public void
    _write (OutputStream ostream)
    {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }


    public TypeCode
    _type ()
    {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }


}

// end of file
