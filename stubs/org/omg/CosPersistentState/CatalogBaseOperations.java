// Stand-in for the OMG Persistent State Service API (no registry serves it): only the members
// that this project calls.
package org.omg.CosPersistentState;

/**
 * The operations of a catalog: its access mode (0 read-only, 1 read-write) and its storage homes.
 */
public interface CatalogBaseOperations
{
    short access_mode();

    StorageHomeBase find_storage_home( String storage_home_id )
        throws NotFound;
}
