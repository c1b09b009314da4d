// Stand-in for the OMG Persistent State Service API (no registry serves it): only the members
// that this project calls.
package org.omg.CosPersistentState;

/**
 * A storage object: the incarnation of a stored state.
 */
public interface StorageObject
{
    void destroy_object();

    boolean object_exists();

    byte[] get_pid();

    byte[] get_short_pid();

    StorageHomeBase get_storage_home();
}
