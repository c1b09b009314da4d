/*
 * Provides static helpers that put CarHome values into and take them out of CORBA Any values, and
 * check object types. extract compares the Any's type code with type(), then narrows the extracted
 * object, turning a BAD_PARAM from narrow into MARSHAL. Stream read and write always throw
 * MARSHAL, so a CarHome cannot be put on a stream.
 */
package org.briratec.pss.examples.database.transactional.second;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Java Helper Implementation for PSDL:org/briratec/pss/examples/database/transactional/second/CarHome:1.0
 * 
 */
public class CarHomeHelper
{
    public static void insert( Any a, CarHome t )
    {
        a.insert_Object( t, CarHomeHelper.type() );
    }

    public static CarHome extract( Any a )
    {
        if( !a.type().equivalent( CarHomeHelper.type() ) )
        {
            throw new MARSHAL();
        }

        try
        {
            return CarHomeHelper.narrow( a.extract_Object() );
        }
        catch( BAD_PARAM e )
        {
            throw new MARSHAL( e.getMessage() );
        }
    }
    
    private static TypeCode _tc = null;
    
    private static final String _id = "PSDL:org/briratec/pss/examples/database/transactional/second/CarHome:1.0";

    /**
     * ORB.init() with no arguments returns the singleton ORB, used here only to build the
     * interface type code. Once _tc is set, later calls reuse it.
     */
    public static TypeCode type()
    {
        if( _tc == null )
        {
            ORB orb = ORB.init();
            _tc = orb.create_interface_tc( CarHomeHelper.id(), "CarHome" );
        }
        return _tc;
    }

    public static String id()
    {
        return _id;
    }

    public static CarHome read( InputStream istream )
    {
        throw new MARSHAL();
    }

    public static void write( OutputStream ostream, CarHome value )
    {
        throw new MARSHAL();
    }
    
    /**
     * A null argument passes through as null. Any object that is not a CarHome Java instance gives
     * BAD_PARAM, and no remote type check is made.
     */
    public static CarHome narrow( org.omg.CORBA.Object obj )
    {
        if( obj == null )
        {
            return null;
        }
        else if( obj instanceof CarHome )
        {
            return (CarHome)obj;
        }
        else
        {
            throw new BAD_PARAM();
        }
    }

    /**
     * Behaves exactly like narrow, including the BAD_PARAM on a wrong type.
     */
    public static CarHome unchecked_narrow( org.omg.CORBA.Object obj )
    {
        if( obj == null )
        {
            return null;
        }
        else if( obj instanceof CarHome )
        {
            return (CarHome)obj;
        }
        else
        {
            throw new BAD_PARAM();
        }
    }
}
