package org.briratec.pss.connector;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Persistent identifier. A full pid is the pid of the storage home followed by the short pid of
 * the object inside that home; a short pid is SHORT_LENGTH random bytes, so it stays valid across
 * runs without a counter to keep.
 */
public class PID
{
    /**
     * Every object pid ends in exactly this many bytes; PID(byte[]) relies on that to split a full
     * pid.
     */
    private static final int SHORT_LENGTH = 16;

    private static final SecureRandom _random = new SecureRandom();

    private final byte[] _home_pid;

    private final byte[] _short_pid;

    /**
     * A home pid (with an empty short pid) or an object's pid inside the home of that pid.
     */
    public PID( byte[] home_pid, byte[] short_pid )
    {
        // The arrays are cloned here and in the getters, so neither a caller's array nor a
        // returned one can change this pid.
        _home_pid = home_pid.clone();
        _short_pid = short_pid.clone();
    }

    /**
     * An object's full pid, as value() gives it.
     */
    public PID( byte[] pid )
    {
        // Only for object pids. The last SHORT_LENGTH bytes become the short pid, so a home pid
        // would be split wrongly, and a pid shorter than SHORT_LENGTH bytes throws.
        this( Arrays.copyOf( pid, pid.length - SHORT_LENGTH ),
              Arrays.copyOfRange( pid, pid.length - SHORT_LENGTH, pid.length ) );
    }

    /**
     * A new object's pid inside the given home.
     */
    public static PID fresh( PID home )
    {
        byte[] short_pid = new byte[SHORT_LENGTH];
        // 16 random bytes keep clashes inside one home unlikely without any stored counter.
        _random.nextBytes( short_pid );
        return new PID( home.value(), short_pid );
    }

    public byte[] value()
    {
        // Home bytes come first and the short pid follows. For a home pid the short part is empty,
        // so this is just the home bytes.
        byte[] pid = Arrays.copyOf( _home_pid, _home_pid.length + _short_pid.length );
        System.arraycopy( _short_pid, 0, pid, _home_pid.length, _short_pid.length );
        return pid;
    }

    public byte[] short_value()
    {
        return _short_pid.clone();
    }

    public byte[] home_value()
    {
        return _home_pid.clone();
    }

    public boolean is_same_short( byte[] short_pid )
    {
        return Arrays.equals( _short_pid, short_pid );
    }

    public boolean is_same( PID pid )
    {
        // Compares the whole pid, so equal short pids in different homes are not the same.
        return Arrays.equals( value(), pid.value() );
    }
}
