package org.briratec.pss.examples.file.basic.second;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.PERSIST_STORE;

/**
 * The Form servant. It keeps its cars and persons in a file, read when it starts and rewritten
 * after each change; a name that matches no car or no person is printed as such and changes
 * nothing.
 */
public class FormImpl
  extends FormPOA
{


    /**
     * Car name to trademark, keyed like _colors; the two are written and removed together.
     */
    private final HashMap<String, String> _trademarks = new HashMap<> ();
    /**
     * Car name to colour; a car exists only if its name is a key here.
     */
    private final HashMap<String, Color> _colors = new HashMap<> ();
    /** The name of each person's car. */
    private final HashMap<String, String> _persons = new HashMap<> ();
    private final Path _file;


    public
    FormImpl (String file)
        throws IOException, ClassNotFoundException
    {
        _file = Paths.get (file);
        // With no file the form starts empty, and the first change creates the file.
        if (Files.exists (_file))
        {
            // The maps are read in the same order that save writes them: trademarks, colours,
            // persons.
            try (ObjectInputStream input = new ObjectInputStream (Files.newInputStream (_file)))
            {
                // The casts are unchecked, so a file holding other objects fails here or later, on
                // first use.
                _trademarks.putAll ((Map<String, String>)input.readObject ());
                _colors.putAll ((Map<String, Color>)input.readObject ());
                _persons.putAll ((Map<String, String>)input.readObject ());
            }
        }
    } // FormImpl


    public synchronized void
    createCar (String trademark, String name, Color color)
    {
        // An existing car of that name is overwritten, trademark and colour both.
        _trademarks.put (name, trademark);
        _colors.put (name, color);
        save ();
    } // FormOperations.createCar


    public synchronized void
    changeCarColor (String name, Color new_color)
    {
        if (exists (_colors, "Car", name))
        {
            _colors.put (name, new_color);
            save ();
        }
    } // FormOperations.changeCarColor


    public synchronized void
    removeCar (String name)
    {
        if (exists (_colors, "Car", name))
        {
            _colors.remove (name);
            // Persons still naming this car keep the name; showPerson checks for that case.
            _trademarks.remove (name);
            save ();
        }
    } // FormOperations.removeCar


    public synchronized void
    createPerson (String name, String car_name)
    {
        if (exists (_colors, "Car", car_name))
        {
            // A person who already exists is moved to the new car.
            _persons.put (name, car_name);
            save ();
        }
    } // FormOperations.createPerson


    public synchronized void
    removePerson (String name)
    {
        if (exists (_persons, "Person", name))
        {
            _persons.remove (name);
            save ();
        }
    } // FormOperations.removePerson


    /**
     * Prints the person with the car that the person owns, as the car is now.
     */
    public synchronized void
    showPerson (String name)
    {
        // The second check catches a person whose car was removed after the person was created.
        if (exists (_persons, "Person", name) && exists (_colors, "Car", _persons.get (name)))
        {
            String car_name = _persons.get (name);
            System.out.println (name + ": " + _trademarks.get (car_name) + " " + car_name + ", " + _colors.get (car_name));
        }
    } // FormOperations.showPerson


    /**
     * Prints a message and returns false for a missing name; callers then change nothing.
     */
    private static boolean
    exists (Map<String, ?> map, String kind, String name)
    {
        if (map.containsKey (name))
        {
            return true;
        }
        System.out.println (kind + " " + name + " does not exist.");
        return false;
    } // FormImpl.exists


    private void
    save ()
    {
        // newOutputStream truncates the file, so each save rewrites all three maps in full.
        try (ObjectOutputStream output = new ObjectOutputStream (Files.newOutputStream (_file)))
        {
            output.writeObject (_trademarks);
            output.writeObject (_colors);
            output.writeObject (_persons);
        }
        catch (IOException ex)
        {
            // The maps have already changed in memory by now; only the file is out of date when
            // this is thrown.
            throw new PERSIST_STORE (ex.toString ());
        }
    } // FormImpl.save


} // FormImpl


// end of file
