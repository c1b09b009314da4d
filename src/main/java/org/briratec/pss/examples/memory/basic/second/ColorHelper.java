package org.briratec.pss.examples.memory.basic.second;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Java Helper Implementation for IDL:org/briratec/pss/examples/memory/basic/second/Color:1.0
 * 
 */
public class ColorHelper
{
    /**
     * A colour travels as its value, an unsigned long.
     */
    public static Color read( InputStream istream )
    {
        // A number outside 0 to 4 makes from_int throw BAD_PARAM.
        return Color.from_int( istream.read_long() );
    }

    public static void write( OutputStream ostream, Color value )
    {
        // Writes the same number that read turns back into a Color.
        ostream.write_long( value.value() );
    }
}
