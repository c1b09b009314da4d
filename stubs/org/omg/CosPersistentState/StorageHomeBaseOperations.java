// Stand-in for the OMG Persistent State Service API (no registry serves it): only the members
// that this project calls.
package org.omg.CosPersistentState;

/**
 * The operations of a storage home.
 */
public interface StorageHomeBaseOperations
{
    java.lang.Object find_by_short_pid( byte[] short_pid )
        throws NotFound;

    CatalogBase get_catalog();
}
