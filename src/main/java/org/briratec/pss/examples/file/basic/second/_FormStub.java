/*
 * Forwards six Form operations from a client to the object that implements them, either through
 * the ORB or in-process. Each method runs the same retry loop. If the reference is not local, it
 * marshals the arguments into a request, invokes it and releases the reply. If it is local, it
 * asks the ORB for the servant, calls it through FormOperations and then releases it. No operation
 * returns a value, and any user exception in a reply becomes a CORBA UNKNOWN system exception.
 */
package org.briratec.pss.examples.file.basic.second;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client stub for Form. Each operation loops until it returns, sending a request through the ORB
 * when the target is remote and calling the servant directly through FormOperations when it is
 * co-located.
 */
public class _FormStub
  extends ObjectImpl
  implements Form
{

    /*
     * Repository ids.
     */
    static final String[] _ids_list =
        new String[]{
            "IDL:org/briratec/pss/examples/file/basic/second/Form:1.0"
        };
    /** <code>FormOperations</code> class used for local invocations. */
    private static final Class _opsClass = FormOperations.class;

    public String[] _ids()
    {
        // Returns the shared static array itself, so a caller that edits it changes the ids
        // reported by every instance of this stub.
        return _ids_list;
    }

    public void createCar (java.lang.String trademark, java.lang.String name, Color color)
    {
        // The loop only exists to retry. Every path out either returns or throws, and each
        // continue restarts the whole call, checking again whether the target is local.
        while(true)  {
            if(!this._is_local())  {
                // Declared outside the try so the finally block can release whatever reply
                // arrived. It stays null if the request fails before _invoke returns.
                InputStream _input = null;
                try  {
                    // The true argument asks for a reply, so _invoke waits for the operation to
                    // finish even though nothing is read from the reply.
                    OutputStream _output = this._request("createCar", true);
                    // Arguments go out in the order trademark, name, color, and the receiving side
                    // reads them in that order. Reordering these writes would give the receiver
                    // mismatched values.
                    _output.write_string(trademark);
                    _output.write_string(name);
                    ColorHelper.write(_output, color);
                    _input = this._invoke(_output);
                    return;
                }
                catch(RemarshalException _exception)  {
                    // The ORB throws RemarshalException when the request must be sent again, for
                    // example after a forward to another location. The loop then rebuilds the
                    // request from scratch.
                    continue;
                }
                catch(ApplicationException _exception)  {
                    String _exception_id = _exception.getId();
                    // createCar declares no user exceptions, so any exception id that comes back
                    // is unexpected. It is reported as an UNKNOWN system exception whose message
                    // carries that id.
                    throw new UNKNOWN( "Unexpected User Exception: " + _exception_id );
                }
                finally  {
                    // Runs on return, retry and throw alike, handing the reply stream back to the
                    // ORB. It is given null when no reply was obtained.
                    this._releaseReply(_input);
                }
            }  else  {
                // Asks the ORB for the servant, expecting a FormOperations. A null result means
                // the servant cannot be called in-process right now, so the loop starts over and
                // may take the remote path instead.
                ServantObject _so = this._servant_preinvoke("createCar", _opsClass);
                if(_so == null)
                    continue;
                FormOperations _self = (FormOperations) _so.servant;
                try  {
                    _self.createCar(trademark, name, color);
                    return;
                }
                finally  {
                    // Every preinvoke that yielded a servant is paired with this postinvoke, even
                    // if the servant throws, so the ORB can undo what it set up for the call.
                    this._servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Follows the same loop as createCar with two arguments, written name first and then
     * new_color.
     */
    public void changeCarColor (java.lang.String name, Color new_color)
    {
        while(true)  {
            if(!this._is_local())  {
                InputStream _input = null;
                try  {
                    OutputStream _output = this._request("changeCarColor", true);
                    _output.write_string(name);
                    // ColorHelper writes the Color value in its wire form, which the receiver
                    // reads back with the matching helper.
                    ColorHelper.write(_output, new_color);
                    _input = this._invoke(_output);
                    return;
                }
                catch(RemarshalException _exception)  {
                    continue;
                }
                catch(ApplicationException _exception)  {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN( "Unexpected User Exception: " + _exception_id );
                }
                finally  {
                    this._releaseReply(_input);
                }
            }  else  {
                ServantObject _so = this._servant_preinvoke("changeCarColor", _opsClass);
                if(_so == null)
                    continue;
                FormOperations _self = (FormOperations) _so.servant;
                try  {
                    // A runtime exception from the servant passes straight to the caller after
                    // postinvoke runs. Unlike the remote path, it is not wrapped in UNKNOWN.
                    _self.changeCarColor(name, new_color);
                    return;
                }
                finally  {
                    this._servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends only the car name. The remote and local paths mirror those of createCar.
     */
    public void removeCar (java.lang.String name)
    {
        while(true)  {
            if(!this._is_local())  {
                InputStream _input = null;
                try  {
                    OutputStream _output = this._request("removeCar", true);
                    _output.write_string(name);
                    _input = this._invoke(_output);
                    return;
                }
                catch(RemarshalException _exception)  {
                    // A retry rebuilds the request completely, so the name is written again into a
                    // fresh stream.
                    continue;
                }
                catch(ApplicationException _exception)  {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN( "Unexpected User Exception: " + _exception_id );
                }
                finally  {
                    this._releaseReply(_input);
                }
            }  else  {
                ServantObject _so = this._servant_preinvoke("removeCar", _opsClass);
                if(_so == null)
                    continue;
                FormOperations _self = (FormOperations) _so.servant;
                try  {
                    _self.removeCar(name);
                    return;
                }
                finally  {
                    this._servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Both parameters are strings, written name first and then car_name. Swapping them would still
     * marshal without error but would pass the values in the wrong roles.
     */
    public void createPerson (java.lang.String name, java.lang.String car_name)
    {
        while(true)  {
            if(!this._is_local())  {
                InputStream _input = null;
                try  {
                    OutputStream _output = this._request("createPerson", true);
                    _output.write_string(name);
                    _output.write_string(car_name);
                    _input = this._invoke(_output);
                    return;
                }
                catch(RemarshalException _exception)  {
                    continue;
                }
                catch(ApplicationException _exception)  {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN( "Unexpected User Exception: " + _exception_id );
                }
                finally  {
                    this._releaseReply(_input);
                }
            }  else  {
                ServantObject _so = this._servant_preinvoke("createPerson", _opsClass);
                if(_so == null)
                    continue;
                FormOperations _self = (FormOperations) _so.servant;
                try  {
                    _self.createPerson(name, car_name);
                    return;
                }
                finally  {
                    this._servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Mirrors removeCar, sending a single name string under the operation name removePerson.
     */
    public void removePerson (java.lang.String name)
    {
        while(true)  {
            if(!this._is_local())  {
                InputStream _input = null;
                try  {
                    OutputStream _output = this._request("removePerson", true);
                    _output.write_string(name);
                    _input = this._invoke(_output);
                    return;
                }
                catch(RemarshalException _exception)  {
                    continue;
                }
                catch(ApplicationException _exception)  {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN( "Unexpected User Exception: " + _exception_id );
                }
                finally  {
                    this._releaseReply(_input);
                }
            }  else  {
                // The operation name passed here must match the method called on the servant below
                // so the ORB's bookkeeping refers to the right call.
                ServantObject _so = this._servant_preinvoke("removePerson", _opsClass);
                if(_so == null)
                    continue;
                FormOperations _self = (FormOperations) _so.servant;
                try  {
                    _self.removePerson(name);
                    return;
                }
                finally  {
                    this._servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Returns nothing to the caller. On the remote path the reply is only awaited and then
     * released.
     */
    public void showPerson (java.lang.String name)
    {
        while(true)  {
            if(!this._is_local())  {
                InputStream _input = null;
                try  {
                    OutputStream _output = this._request("showPerson", true);
                    _output.write_string(name);
                    _input = this._invoke(_output);
                    return;
                }
                catch(RemarshalException _exception)  {
                    continue;
                }
                catch(ApplicationException _exception)  {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN( "Unexpected User Exception: " + _exception_id );
                }
                finally  {
                    this._releaseReply(_input);
                }
            }  else  {
                ServantObject _so = this._servant_preinvoke("showPerson", _opsClass);
                if(_so == null)
                    continue;
                FormOperations _self = (FormOperations) _so.servant;
                try  {
                    // The servant runs on the caller's thread here, so any effects of the call
                    // happen before this stub returns.
                    _self.showPerson(name);
                    return;
                }
                finally  {
                    this._servant_postinvoke(_so);
                }
            }
        }
    }

}
