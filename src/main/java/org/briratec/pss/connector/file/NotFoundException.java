package org.briratec.pss.connector.file;

/**
 * Raised when a stored entry does not exist.
 */
public class NotFoundException
    extends Exception
{
} // NotFoundException


// end of file
