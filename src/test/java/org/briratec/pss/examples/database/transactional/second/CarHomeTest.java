/*
 * Tests the H2-backed CarHome; every helper call opens a fresh catalog on one database file in a
 * per-test temporary folder, so what one catalog writes is checked through another.
 */
package org.briratec.pss.examples.database.transactional.second;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CosPersistentState.ForUpdate;
import org.omg.CosPersistentState.NotFound;
import org.briratec.pss.connector.database.DatabaseCatalogBase;

class CarHomeTest
{
    @TempDir
    Path folder;

    private DatabaseCatalogBase catalog( int access_mode )
        throws Exception
    {
        // The mode is cast to short, 0 read-only and 1 read-write; all catalogs of a test share
        // this JDBC URL and so one database.
        return new DatabaseCatalogBase( (short) access_mode, "jdbc:h2:" + folder.resolve( "cars" ) );
    }

    /**
     * The CarHome of a new catalog on the database, as the Example opens it.
     */
    private CarHome home( int access_mode )
        throws Exception
    {
        // The PSDL id names CarHomeBase; the cast throws ClassCastException if the home found does
        // not implement CarHome.
        return (CarHome) catalog( access_mode ).find_storage_home(
            "PSDL:org/briratec/pss/examples/database/transactional/second/CarHomeBase:1.0" );
    }

    @Test
    void carsAreCreatedFoundRecolouredAndRemovedAcrossCatalogs()
        throws Exception
    {
        CarHome home = home( 1 );
        home.create( "Renault", "clio", Color.blue );
        home.create( "Fiat", "panda", Color.red );
        // Recolouring goes through the found incarnation with no explicit save, yet the later
        // lookup through a new catalog must read green.
        home.find_by_carName( "clio" ).color( Color.green );

        Car clio = home( 1 ).find_by_carName( "clio" );
        assertEquals( "Renault", clio.trademark() );
        assertSame( Color.green, clio.color( new ForUpdate() ) );

        // Destroying through a reference, not an incarnation, must remove clio for later catalogs
        // while panda stays.
        home( 1 ).find_ref_by_carName( "clio" ).destroy_object();
        assertThrows( NotFound.class, () -> home( 1 ).find_by_carName( "clio" ) );
        assertEquals( "Fiat", home( 1 ).find_by_carName( "panda" ).trademark() );
    }

    @Test
    void unknownNameIsNotFound()
        throws Exception
    {
        CarHome home = home( 1 );
        home.create( "Renault", "clio", Color.blue );
        assertThrows( NotFound.class, () -> home.find_by_carName( "panda" ) );
        // For the same unknown name the ref finder yields null instead of throwing.
        assertNull( home.find_ref_by_carName( "panda" ) );
    }

    @Test
    void readOnlyCatalogRefusesToWrite()
        throws Exception
    {
        CarHome home = home( 0 );
        PERSIST_STORE ex = assertThrows( PERSIST_STORE.class, () -> home.create( "Renault", "clio", Color.blue ) );
        assertEquals( 6, ex.minor );
        // The refused create must store nothing, which a read-write catalog then confirms.
        assertThrows( NotFound.class, () -> home( 1 ).find_by_carName( "clio" ) );
    }

    @Test
    void carIsStoredOnceEveryFieldIsSet()
        throws Exception
    {
        CarHome home = home( 1 );
        // _create yields an empty CarBase filled field by field; the car is stored only once
        // color, the last field, is set, as the asserts around it check.
        CarBase car = ((CarHomeBase) home)._create();
        car.trademark( "Renault" );
        car.name( "clio" );
        assertFalse( car.object_exists() );
        assertThrows( NotFound.class, () -> home.find_by_carName( "clio" ) );

        car.color( Color.blue );
        assertTrue( car.object_exists() );
        assertSame( Color.blue, home( 1 ).find_by_carName( "clio" ).color() );
    }

    @Test
    void referenceFromPidDerefsToStoredCar()
        throws Exception
    {
        Car car = home( 1 ).create( "Renault", "clio", Color.blue );

        CarBaseRef ref = new CarBaseRef( car.get_pid(), catalog( 1 ) );
        assertEquals( "clio", ((Car) ref.deref()).name() );

        ref.destroy_object();
        assertFalse( ref.object_exists() );
        // After the destroy the reference stays usable: deref yields null rather than throwing.
        assertNull( ref.deref() );
    }
}
