/*
 * Wraps a CarHome in a mutable value field so it can be passed as an out or inout parameter. This
 * final class cannot be streamed, because _read, _write and _type each throw NO_IMPLEMENT.
 */
package org.briratec.pss.examples.database.transactional.second;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Java Implementation for PSDL:org/briratec/pss/examples/database/transactional/second/CarHome:1.0
 * 
 */
public final class CarHomeHolder implements Streamable
{
    public CarHome value;

    public CarHomeHolder(){}

    public CarHomeHolder( CarHome initial )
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
