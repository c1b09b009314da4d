/*
 * Represents each of five colours as one shared, immutable instance tied to an int code from 0 to
 * 4. from_int turns a code back into its instance, value gives the code, and toString gives the
 * lower-case label. Because each code has exactly one instance, colours can be compared by
 * identity.
 */
package org.briratec.pss.examples.file.basic.second;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

/**
 * The Color enum of IDL:org/briratec/pss/examples/file/basic/second/Color:1.0.
 */
public final class Color
  implements IDLEntity
{


    public static final int _red = 0;
    public static final Color red = new Color (_red);
    public static final int _green = 1;
    public static final Color green = new Color (_green);
    public static final int _blue = 2;
    public static final Color blue = new Color (_blue);
    public static final int _black = 3;
    public static final Color black = new Color (_black);
    public static final int _white = 4;
    public static final Color white = new Color (_white);

    /**
     * Indexed by code, so the labels must stay in the same order as the code constants: code 2
     * gives "blue".
     */
    private static final String[] _labels = {"red", "green", "blue", "black", "white"};

    private final int _value;


    /**
     * Private, so the five constants are the only instances and every code stays between 0 and 4,
     * which keeps the label lookup in range.
     */
    private
    Color (int value)
    {
        _value = value;
    } // Color


    public int
    value ()
    {
        return _value;
    } // Color.value


    /**
     * Throws BAD_PARAM for a value that names no colour.
     */
    public static Color
    from_int (int value)
    {
        switch (value)
        {
            case _red: return red;
            case _green: return green;
            case _blue: return blue;
            case _black: return black;
            case _white: return white;
            default: throw new BAD_PARAM ();
        }
    } // Color.from_int


    public String
    toString ()
    {
        return _labels[_value];
    } // Color.toString


} // Color


// end of file
