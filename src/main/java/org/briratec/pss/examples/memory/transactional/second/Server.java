package org.briratec.pss.examples.memory.transactional.second;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Serves a Form and writes its reference to the file named by the first argument.
 */
public class Server
{
    public static void main(String[] args)
        throws Exception
    {
        ORB orb = ORB.init(args, null);
        POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        // Requests are only dispatched once the POA manager is active.
        poa.the_POAManager().activate();
        org.omg.CORBA.Object form = poa.servant_to_reference(new FormImpl());
        // args[0] is required; the file holds the stringified reference.
        Files.write(Paths.get(args[0]), orb.object_to_string(form).getBytes());
        System.out.println("Form served; its reference is in " + args[0]);
        // Blocks, serving requests until the ORB shuts down.
        orb.run();
    }
}
