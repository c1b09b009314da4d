// Stand-in for the OMG Persistent State Service API (no registry serves it): only the members
// that this project calls.
package org.omg.CosPersistentState;

/**
 * A reference to a storage object, which deref turns into its incarnation.
 */
public interface StorageObjectRef
{
    StorageObject deref();

    void destroy_object();

    boolean object_exists();

    byte[] get_pid();

    byte[] get_short_pid();

    StorageHomeBase get_storage_home();
}
