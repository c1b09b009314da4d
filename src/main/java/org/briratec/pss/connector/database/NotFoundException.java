package org.briratec.pss.connector.database;

/**
 * Raised when no row holds the storage object looked for.
 */
public class NotFoundException extends Exception
{
}
