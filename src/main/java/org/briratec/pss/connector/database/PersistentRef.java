package org.briratec.pss.connector.database;

/**
 * A storage object reference of the database connector.
 */
public interface PersistentRef
{
}
