package org.briratec.pss.connector.database;

import org.briratec.pss.connector.PID;

/**
 * Builds pids from their bytes.
 */
public class PIDFactory
{
    public static PID pid_byte_to_pid( byte[] pid )
    {
        // Takes an object's full pid. Its last SHORT_LENGTH bytes are the short pid.
        return new PID( pid );
    }

    /**
     * The full pid of the object of the given short pid in the home of the given pid.
     */
    public static PID short_pid_to_pid( byte[] short_pid, PID home_pid )
    {
        // Gives the home bytes followed by the short pid.
        return new PID( home_pid.value(), short_pid );
    }
}
