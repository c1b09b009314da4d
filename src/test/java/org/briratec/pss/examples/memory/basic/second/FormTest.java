/*
 * Tests the in-memory Form: serve activates a new FormImpl under the root POA before each test and
 * writes its reference to form.ior; calls go through Client.main with standard output captured,
 * and through a colocated stub.
 */
package org.briratec.pss.examples.memory.basic.second;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

class FormTest
{
    @TempDir
    Path folder;

    /**
     * Servant and client run in this JVM, so both print into this buffer while a test runs.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private final PrintStream out = System.out;

    private ORB orb;

    private Path reference;

    /**
     * A FormImpl served as the Server does it, its reference in a file.
     */
    @BeforeEach
    void serve()
        throws Exception
    {
        orb = ORB.init( new String[0], null );
        POA poa = POAHelper.narrow( orb.resolve_initial_references( "RootPOA" ) );
        poa.the_POAManager().activate();
        reference = folder.resolve( "form.ior" );
        Files.write( reference, orb.object_to_string( poa.servant_to_reference( new FormImpl() ) ).getBytes() );
        // Redirection comes last and autoflushes, so setup prints nothing here and every println
        // is seen at once.
        System.setOut( new PrintStream( printed, true ) );
    }

    @AfterEach
    void stop()
    {
        // The real stream is restored before shutdown, so it is back in place even if shutdown
        // throws.
        System.setOut( out );
        orb.shutdown( true );
    }

    private String client( String... args )
        throws Exception
    {
        // Builds the Client command line: the reference path, then the words, e.g. {path,
        // "showPerson", "alice"}; the reset keeps only this call's output.
        String[] line = new String[args.length + 1];
        line[0] = reference.toString();
        System.arraycopy( args, 0, line, 1, args.length );
        printed.reset();
        Client.main( line );
        return printed.toString().trim();
    }

    @Test
    void carsAndPersonsThroughRemoteAndColocatedCalls()
        throws Exception
    {
        client( "createCar", "Renault", "clio", "blue" );
        client( "createCar", "Fiat", "panda", "red" );
        client( "createPerson", "alice", "clio" );
        assertEquals( "alice: Renault clio, blue", client( "showPerson", "alice" ) );

        Form local = FormHelper.narrow( orb.string_to_object( Files.readString( reference ) ) );
        // Read back in the same ORB, the reference narrows to a local stub.
        assertTrue( ((ObjectImpl) local)._is_local() );
        local.changeCarColor( "clio", Color.green );
        // The colocated change reaches the very servant the client talks to.
        assertEquals( "alice: Renault clio, green", client( "showPerson", "alice" ) );

        local.createPerson( "bob", "panda" );
        client( "removeCar", "clio" );
        // alice is still stored but her car is gone, so the car is what gets named.
        assertEquals( "Car clio does not exist.", client( "showPerson", "alice" ) );
        client( "removePerson", "bob" );
        assertEquals( "Person bob does not exist.", client( "showPerson", "bob" ) );
    }

    @Test
    void unknownNamesChangeNothing()
        throws Exception
    {
        assertEquals( "Car clio does not exist.", client( "createPerson", "alice", "clio" ) );
        // Both calls fail on the missing car and store nothing.
        assertEquals( "Car clio does not exist.", client( "changeCarColor", "clio", "red" ) );
        client( "createCar", "Renault", "clio", "blue" );
        assertEquals( "Person alice does not exist.", client( "showPerson", "alice" ) );
    }

    @Test
    void clientPrintsUsageForBadArguments()
        throws Exception
    {
        // pink is no colour the client accepts.
        assertTrue( client( "createCar", "Renault", "clio", "pink" ).startsWith( "usage:" ) );
        assertTrue( client( "showPerson" ).startsWith( "usage:" ) );
        assertTrue( client( "fly", "alice" ).startsWith( "usage:" ) );
    }
}
