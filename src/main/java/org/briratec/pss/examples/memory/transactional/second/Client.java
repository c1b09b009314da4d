/*
 * Validates the command and its operand count and captures the remote call as a Consumer of Form.
 * If nothing matches, it prints the usage before any ORB starts. Otherwise it reads the
 * stringified reference from the file, narrows it to Form and runs the call. The ORB is shut down
 * in the finally block even if narrowing or the call throws.
 */
package org.briratec.pss.examples.memory.transactional.second;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

import org.omg.CORBA.ORB;

/**
 * Makes one call on the Form whose reference is in the file named by the first argument.
 */
public class Client
{
    private static final String USAGE =
        "usage: Client <reference file> createCar <trademark> <name> <color> | changeCarColor <name> <color>"
        + " | removeCar <name> | createPerson <name> <car_name> | removePerson <name> | showPerson <name>"
        + "\n       <color>: red, green, blue, black or white";

    public static void main(String[] args)
        throws Exception
    {
        // Takes the last argument as the colour; only createCar and changeCarColor use it.
        Color color = args.length < 4 ? null : color(args[args.length - 1]);
        Consumer<Form> call = null;
        // The key is the verb plus the operand count: "ref changeCarColor T1 red" gives
        // "changeCarColor 2". Any other verb or count leaves call null.
        switch(args.length < 2 ? "" : args[1] + " " + (args.length - 2))
        {
            case "createCar 3":
                // A colour name outside the five labels leaves call null, so the usage is printed.
                call = color == null ? null : form -> form.createCar(args[2], args[3], color);
                break;
            case "changeCarColor 2":
                call = color == null ? null : form -> form.changeCarColor(args[2], color);
                break;
            case "removeCar 1":
                call = form -> form.removeCar(args[2]);
                break;
            case "createPerson 2":
                call = form -> form.createPerson(args[2], args[3]);
                break;
            case "removePerson 1":
                call = form -> form.removePerson(args[2]);
                break;
            case "showPerson 1":
                call = form -> form.showPerson(args[2]);
                break;
        }
        if(call == null)
        {
            System.out.println(USAGE);
            return;
        }

        ORB orb = ORB.init(args, null);
        try
        {
            // trim strips whitespace such as a trailing newline, so the reference parses.
            String reference = new String(Files.readAllBytes(Paths.get(args[0]))).trim();
            call.accept(FormHelper.narrow(orb.string_to_object(reference)));
        }
        finally
        {
            orb.shutdown(true);
        }
    }

    /**
     * The colour of that name, or null.
     */
    static Color color(String name)
    {
        // Stops at _white, the highest code, because from_int throws past it.
        for(int i = 0; i <= Color._white; i++)
        {
            if(Color.from_int(i).toString().equals(name))
            {
                return Color.from_int(i);
            }
        }
        return null;
    }
}
