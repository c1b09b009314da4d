/*
 * Declares the persistent car object: read and write access to its trademark, name and color, plus
 * a color read that takes a ForUpdate argument.
 */
package org.briratec.pss.examples.database.transactional.second;

/**
 * Interface Definition for PSDL:org/briratec/pss/examples/database/transactional/second/Car:1.0
 * 
 */
public interface Car
    extends org.omg.CosPersistentState.StorageObject
{
    String trademark();
    void trademark( String value );
    String name();
    void name( String value );
    Color color();

    Color color( org.omg.CosPersistentState.ForUpdate lock_upgrade );
    void color( Color value );
}
