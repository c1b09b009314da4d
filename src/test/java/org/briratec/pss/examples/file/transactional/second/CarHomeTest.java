/*
 * Tests the file-backed CarHome: home opens a new FileCatalogBase on the per-test temporary folder
 * at each call, so what one catalog writes is checked through another.
 */
package org.briratec.pss.examples.file.transactional.second;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CosPersistentState.ForUpdate;
import org.omg.CosPersistentState.NotFound;
import org.briratec.pss.connector.PersistenceException;
import org.briratec.pss.connector.file.FileCatalogBase;

class CarHomeTest
{


    @TempDir
    Path folder;


    /**
     * The CarHome of a new catalog on the folder, as the Example opens it.
     */
    private CarHome
    home (int access_mode)
        throws NotFound
    {
        // Mode 0 is read-only and 1 read-write; the PSDL id names CarHomeBase, which the cast
        // expects to implement CarHome.
        return (CarHome)new FileCatalogBase ((short)access_mode, folder.toString ())
            .find_storage_home ("PSDL:org/briratec/pss/examples/file/transactional/second/CarHomeBase:1.0");
    }


    @Test
    void
    carsAreCreatedFoundRecolouredAndRemovedAcrossCatalogs ()
        throws Exception
    {
        CarHome home = home (1);
        home.create ("Renault", "clio", Color.blue);
        home.create ("Fiat", "panda", Color.red);
        // The new colour is set on the incarnation with no explicit save, yet the next catalog
        // must read green.
        home.find_by_carName ("clio").color (Color.green);

        Car clio = home (1).find_by_carName ("clio");
        assertEquals ("Renault", clio.trademark ());
        assertSame (Color.green, clio.color (new ForUpdate ()));

        // Destroying through the reference removes clio only; panda must survive.
        home (1).find_ref_by_carName ("clio").destroy_object ();
        assertThrows (NotFound.class, () -> home (1).find_by_carName ("clio"));
        assertEquals ("Fiat", home (1).find_by_carName ("panda").trademark ());
    }


    @Test
    void
    unknownNameIsNotFound ()
        throws Exception
    {
        CarHome home = home (1);
        home.create ("Renault", "clio", Color.blue);
        assertThrows (NotFound.class, () -> home.find_by_carName ("panda"));
        // Where find_by_carName throws, the ref finder answers null.
        assertNull (home.find_ref_by_carName ("panda"));
    }


    @Test
    void
    readOnlyCatalogRefusesToWrite ()
        throws Exception
    {
        CarHome home = home (0);
        PersistenceException ex =
            assertThrows (PersistenceException.class, () -> home.create ("Renault", "clio", Color.blue));
        assertEquals (6, ex.minor);
        // Nothing may be stored by the refused write.
        assertThrows (NotFound.class, () -> home (1).find_by_carName ("clio"));
    }


    @Test
    void
    refreshingRemovedCarFails ()
        throws Exception
    {
        Car car = home (1).create ("Renault", "clio", Color.blue);
        car.destroy_object ();
        assertFalse (car.object_exists ());
        // Once destroyed, the incarnation refuses a read for update with minor 1 instead of giving
        // back a colour.
        PersistenceException ex =
            assertThrows (PersistenceException.class, () -> car.color (new ForUpdate ()));
        assertEquals (1, ex.minor);
    }


    @Test
    void
    referenceFromPidDerefsToStoredCar ()
        throws Exception
    {
        Car car = home (1).create ("Renault", "clio", Color.blue);

        // A reference rebuilt from the pid alone on a second catalog must deref to the stored car.
        CarBaseRef ref = new CarBaseRef (car.get_pid (), new FileCatalogBase ((short)1, folder.toString ()));
        assertEquals ("clio", ((Car)ref.deref ()).name ());
        assertTrue (ref.object_exists ());

        ref.destroy_object ();
        assertFalse (ref.object_exists ());
        // The destroy is seen by the first incarnation too, though that one came from another
        // catalog.
        assertFalse (car.object_exists ());
        assertNull (ref.deref ());
    }


} // CarHomeTest


// end of file
