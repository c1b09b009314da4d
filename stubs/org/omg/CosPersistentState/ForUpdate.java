// Stand-in for the OMG Persistent State Service API (no registry serves it): only the members
// that this project calls.
package org.omg.CosPersistentState;

/**
 * Selects the accessor that reads a state member for update.
 */
public final class ForUpdate
{
}
