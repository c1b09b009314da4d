/*
 * Wraps a Car in a public value field; _read, _write and _type all throw NO_IMPLEMENT, so the
 * holder carries a value in memory but cannot marshal it.
 */
package org.briratec.pss.examples.file.transactional.second;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * The Car holder.
 */
public class CarHolder
    implements Streamable
{

    public Car value;


    public
    CarHolder ()
    {
    }


    public
    CarHolder (Car initial)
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
