// Stand-in for the OMG Persistent State Service API (no registry serves it): only the members
// that this project calls.
package org.omg.CosPersistentState;

/**
 * A catalog, the local object that gives access to storage homes.
 */
public interface CatalogBase
    extends CatalogBaseOperations,
            org.omg.CORBA.Object
{
}
