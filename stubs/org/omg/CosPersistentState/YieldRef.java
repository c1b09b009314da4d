// Stand-in for the OMG Persistent State Service API (no registry serves it): only the members
// that this project calls.
package org.omg.CosPersistentState;

/**
 * Selects the create operation that yields a reference instead of an incarnation.
 */
public final class YieldRef
{
}
