package org.briratec.pss.connector;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

/**
 * The PERSIST_STORE that a connector raises; the minor code tells what failed. PERSIST_STORE
 * itself is final in the OMG mapping, so this is a system exception of its own.
 */
public class PersistenceException extends SystemException
{
    public PersistenceException( int minor, CompletionStatus completed )
    {
        // No message; only the minor code and completion status are given.
        this( null, minor, completed );
    }

    public PersistenceException( String message, int minor, CompletionStatus completed )
    {
        super( message, minor, completed );
    }
}
