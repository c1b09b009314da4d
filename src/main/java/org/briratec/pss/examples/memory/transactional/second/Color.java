/*
 * Keeps a single immutable instance for each of five colours, tied to an int code from 0 to 4.
 * from_int maps a code to its instance and toString maps it to a lower-case label. With one
 * instance per code, colours can be compared by identity.
 */
package org.briratec.pss.examples.memory.transactional.second;

/**
 * Java Enum Implementation for IDL:org/briratec/pss/examples/memory/transactional/second/Color:1.0
 * 
 */
public final class Color implements org.omg.CORBA.portable.IDLEntity
{
    public static final int _red = 0;
    public static final Color red = new Color(_red);
    public static final int _green = 1;
    public static final Color green = new Color(_green);
    public static final int _blue = 2;
    public static final Color blue = new Color(_blue);
    public static final int _black = 3;
    public static final Color black = new Color(_black);
    public static final int _white = 4;
    public static final Color white = new Color(_white);

    /**
     * Looked up by code, so the order must follow the constants: code 4 gives "white".
     */
    private static final String[] _labels = { "red", "green", "blue", "black", "white" };

    private final int _value;

    /**
     * Private, so only the five constants exist and every code is a valid index into the labels.
     */
    private Color(int value)
    {
        _value = value;
    }

    public int value()
    {
        return _value;
    }

    /**
     * Throws BAD_PARAM for a value that names no colour.
     */
    public static Color from_int(int value)
    {
        switch(value)
        {
            case _red: return red;
            case _green: return green;
            case _blue: return blue;
            case _black: return black;
            case _white: return white;
            default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString()
    {
        return _labels[_value];
    }
}
