// Stand-in for the OMG Persistent State Service API (no registry serves it): only the members
// that this project calls.
package org.omg.CosPersistentState;

/**
 * Raised when a storage object or a storage home can't be found.
 */
public final class NotFound extends org.omg.CORBA.UserException
{
}
