/*
 * Final holder for a CarHome in a public value field; _read, _write and _type each throw
 * NO_IMPLEMENT, so it passes a home within the process but cannot stream or describe it.
 */
package org.briratec.pss.examples.file.transactional.second;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 *   <code>CarHomeHolder</code>.
 * <p>
 *
 */
public final class CarHomeHolder
  implements Streamable
{


    public CarHome value;


    public
    CarHomeHolder ()
    {
    }


    public
    CarHomeHolder (final CarHome arg)
    {
        value = arg;
    }


    public void
    _read (final InputStream arg)
    {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }


    public void
    _write (final OutputStream arg)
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
