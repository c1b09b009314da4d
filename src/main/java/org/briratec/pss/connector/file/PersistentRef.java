package org.briratec.pss.connector.file;

/**
 * A storage object reference of the file connector.
 */
public interface PersistentRef
{
} // PersistentRef


// end of file
