/*
 * Checks the command line, opens the database catalog, gets the car home and runs one command on a
 * car found by name. The command is matched as its word plus its argument count, so create BMW Z4
 * red gives create 3 and show Z4 gives show 1.
 */
package org.briratec.pss.examples.database.transactional.second;

import org.omg.CosPersistentState.ForUpdate;
import org.omg.CosPersistentState.NotFound;
import org.briratec.pss.connector.database.DatabaseCatalogBase;

/**
 * Runs one command on the cars stored in the database of the JDBC URL given as first argument.
 */
public class Example
{
    private static final String USAGE =
        "usage: Example <jdbc url> create <trademark> <name> <color> | show <name> | color <name> <color> | remove <name>"
        + "\n       <color>: red, green, blue, black or white";

    public static void main( String[] args )
        throws Exception
    {
        // The colour is always the last argument and is looked up only when there are at least
        // four arguments; show and remove never need it.
        Color color = args.length < 4 ? null : color( args[args.length - 1] );
        String command = args.length < 2 ? "" : args[1] + " " + (args.length - 2);
        // Prints usage unless the command is show or remove with one argument, or create or color
        // with their counts and a known colour.
        if( !command.equals( "show 1" ) && !command.equals( "remove 1" )
            && (color == null || !command.equals( "create 3" ) && !command.equals( "color 2" )) )
        {
            System.out.println( USAGE );
            return;
        }

        // read-write access
        DatabaseCatalogBase catalog = new DatabaseCatalogBase( (short) 1, args[0] );
        CarHome home = (CarHome) catalog.find_storage_home(
            "PSDL:org/briratec/pss/examples/database/transactional/second/CarHomeBase:1.0" );
        try
        {
            switch( command )
            {
                case "create 3":
                    home.create( args[2], args[3], color );
                    break;
                case "show 1":
                    Car car = home.find_by_carName( args[2] );
                    System.out.println( car.trademark() + " " + car.name() + ", " + car.color( new ForUpdate() ) );
                    break;
                case "color 2":
                    home.find_by_carName( args[2] ).color( color );
                    break;
                // Only remove 1 gets here, as the guard above admits four commands.
                default:
                    CarRef ref = home.find_ref_by_carName( args[2] );
                    if( ref == null )
                    {
                        throw new NotFound();
                    }
                    ref.destroy_object();
            }
        }
        catch( NotFound ex )
        {
            // Reached for any NotFound from the try block, including the one thrown for a null
            // ref.
            System.out.println( "No car is named " + args[2] + "." );
        }
    }

    /**
     * The colour of that name, or null.
     */
    static Color color( String name )
    {
        for( int i = 0; i <= Color._white; i++ )
        {
            if( Color.from_int( i ).toString().equals( name ) )
            {
                return Color.from_int( i );
            }
        }
        return null;
    }
}
