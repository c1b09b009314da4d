/*
 * Skeleton that serves Form requests: _invoke matches the operation name, unmarshals that
 * operation's arguments from the request stream, calls the matching FormOperations method that a
 * subclass such as FormImpl supplies, and answers with an empty reply.
 */
package org.briratec.pss.examples.memory.transactional.second;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Skeleton for the IDL interface "Form".
 */
public abstract class FormPOA
        extends Servant
        implements InvokeHandler, FormOperations
{
    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return _FormStub._ids_list;
    }

    /**
     * Arguments are read in the order _FormStub writes them, which is the IDL declaration order.
     */
    public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler)
    {
        // A name that matches no case raises BAD_OPERATION marked COMPLETED_NO, since no operation
        // ran.
        switch(method)
        {
            case "createCar":
                // Java evaluates arguments left to right, so the reads happen in the written
                // order: trade mark, then name, then colour.
                createCar(_input.read_string(), _input.read_string(), ColorHelper.read(_input));
                break;
            case "changeCarColor":
                changeCarColor(_input.read_string(), ColorHelper.read(_input));
                break;
            case "removeCar":
                removeCar(_input.read_string());
                break;
            case "createPerson":
                createPerson(_input.read_string(), _input.read_string());
                break;
            case "removePerson":
                removePerson(_input.read_string());
                break;
            case "showPerson":
                showPerson(_input.read_string());
                break;
            default:
                throw new BAD_OPERATION(method, 0, CompletionStatus.COMPLETED_NO);
        }
        // The reply stays empty because every operation returns void.
        return handler.createReply();
    }
}
