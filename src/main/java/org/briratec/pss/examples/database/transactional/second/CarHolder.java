/*
 * Wraps a Car in a mutable value field so it can be passed as an out or inout parameter. _read,
 * _write and _type all throw NO_IMPLEMENT, so the holder cannot be put on a stream.
 */
package org.briratec.pss.examples.database.transactional.second;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Java Implementation for PSDL:org/briratec/pss/examples/database/transactional/second/Car:1.0
 * 
 */
public class CarHolder implements Streamable
{
    public Car value;

    public CarHolder(){}

    public CarHolder( Car initial )
    {
        value = initial;
    }

    public void _read( InputStream istream )
    {
        throw new NO_IMPLEMENT();
    }

    public void _write( OutputStream ostream )
    {
        throw new NO_IMPLEMENT();
    }

    public TypeCode _type()
    {
         throw new NO_IMPLEMENT();
    }
}
