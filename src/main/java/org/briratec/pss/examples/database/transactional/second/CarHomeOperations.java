/*
 * Lists the car-specific home operations: lookup by name, either as a loaded Car (which throws
 * NotFound) or as a CarRef, and creation from all three fields.
 */
package org.briratec.pss.examples.database.transactional.second;

/**
 * Java Operations for PSDL:org/briratec/pss/examples/database/transactional/second/CarHome:1.0
 * 
 */
public interface CarHomeOperations
    extends org.omg.CosPersistentState.StorageHomeBaseOperations
{
    Car find_by_carName( String name )
            throws org.omg.CosPersistentState.NotFound;
    CarRef find_ref_by_carName( String name );
    Car create( String trademark, String name, Color color );
}
