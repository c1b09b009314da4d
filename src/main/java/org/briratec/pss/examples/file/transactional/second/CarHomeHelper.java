/*
 * Supports CarHome in CORBA Any values. It inserts and extracts Anys, builds the interface type
 * code under a fixed repository id, and narrows generic objects. The type code is created on first
 * use from the ORB returned by ORB.init() and then kept in a static field. Stream read and write
 * always throw MARSHAL, so a CarHome cannot be marshalled through this helper.
 */
package org.briratec.pss.examples.file.transactional.second;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * The CarHome helper.
 */
public class CarHomeHelper
{


    private static TypeCode _tc = null;
    private static final String _id = 
        "PSDL:org/briratec/pss/examples/file/transactional/second/CarHome:1.0";


    public static void insert (Any any, CarHome value)
    {
        any.insert_Object(value, type());
    }


    public static CarHome extract (Any any)
    {
        // An Any whose type code is not equivalent to CarHome's is rejected before extraction is
        // tried.
        if (!any.type().equivalent(type()))
        {
            throw new MARSHAL();
        }

        try
        {
            return narrow(any.extract_Object());
        }
        catch (BAD_PARAM e)
        {
            // A narrowing failure is reported as MARSHAL, so callers of extract see one exception
            // type.
            throw new MARSHAL(e.getMessage());
        }
    }

    public static TypeCode type ()
    {
        if (_tc == null) 
        {
            ORB orb = ORB.init();
            _tc = orb.create_interface_tc(id(), "CarHome");
        }
        return _tc;
    }


    public static String id ()
    {
        return _id;
    }


    public static CarHome read (InputStream istream)
    {
        throw new MARSHAL();
    }


    public static void write (OutputStream ostream, CarHome value)
    {
        throw new MARSHAL();
    }


    /**
     * Null passes through as null, and any object that does not implement CarHome raises
     * BAD_PARAM.
     */
    public static CarHome narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
        {
            return null;
        }
        else if (obj instanceof CarHome)
        {
            return (CarHome)obj;
        }
        else
        {
            throw new BAD_PARAM();
        }
    }


    /**
     * Behaves exactly like narrow: null in gives null out, a CarHome is cast, and anything else
     * raises BAD_PARAM.
     */
    public static CarHome unchecked_narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
        {
            return null;
        }
        else if (obj instanceof CarHome)
        {
            return ((CarHome)obj);
        }
        else
        {
            throw new BAD_PARAM();
        }
    }


}

// end of file
