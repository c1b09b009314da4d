package org.briratec.pss.examples.memory.transactional.second;

import java.util.HashMap;
import java.util.Map;

/**
 * The Form servant. It keeps its cars and persons in memory; a name that matches no car or no
 * person is printed as such and changes nothing.
 */
public class FormImpl extends FormPOA
{
    /**
     * Keyed by car name; a car exists when its name is a key of _colors.
     */
    private final Map<String, String> _trademarks = new HashMap<>();

    private final Map<String, Color> _colors = new HashMap<>();

    /**
     * The name of each person's car.
     */
    private final Map<String, String> _persons = new HashMap<>();

    /**
     * A name already in use is overwritten, trade mark and colour, with no message.
     */
    public synchronized void createCar(String trade_mark, String name, Color color)
    {
        _trademarks.put(name, trade_mark);
        _colors.put(name, color);
    }

    public synchronized void changeCarColor(String name, Color new_color)
    {
        if(exists(_colors, "Car", name))
        {
            _colors.put(name, new_color);
        }
    }

    public synchronized void removeCar(String name)
    {
        // Persons who own this car keep it in _persons; showPerson then prints that the car does
        // not exist.
        if(exists(_colors, "Car", name))
        {
            _colors.remove(name);
            _trademarks.remove(name);
        }
    }

    public synchronized void createPerson(String name, String car_name)
    {
        if(exists(_colors, "Car", car_name))
        {
            _persons.put(name, car_name);
        }
    }

    public synchronized void removePerson(String name)
    {
        if(exists(_persons, "Person", name))
        {
            _persons.remove(name);
        }
    }

    /**
     * Prints the person with the car that the person owns, as the car is now.
     */
    public synchronized void showPerson(String name)
    {
        // The car check runs only when the person exists, so at most one message is printed.
        if(exists(_persons, "Person", name) && exists(_colors, "Car", _persons.get(name)))
        {
            String car_name = _persons.get(name);
            System.out.println(name + ": " + _trademarks.get(car_name) + " " + car_name + ", " + _colors.get(car_name));
        }
    }

    /**
     * Prints "<kind> <name> does not exist." to standard output; the tests compare that text
     * exactly.
     */
    private static boolean exists(Map<String, ?> map, String kind, String name)
    {
        if(map.containsKey(name))
        {
            return true;
        }
        System.out.println(kind + " " + name + " does not exist.");
        return false;
    }
}
