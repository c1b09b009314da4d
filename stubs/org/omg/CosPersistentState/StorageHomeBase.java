// Stand-in for the OMG Persistent State Service API (no registry serves it): only the members
// that this project calls.
package org.omg.CosPersistentState;

/**
 * A storage home, the local object that manages the storage objects of one type.
 */
public interface StorageHomeBase
    extends StorageHomeBaseOperations,
            org.omg.CORBA.Object
{
}
