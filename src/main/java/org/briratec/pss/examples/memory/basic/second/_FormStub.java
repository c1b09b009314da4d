/*
 * Client-side proxy for a remote "Form" object that creates and removes cars and persons, changes
 * a car's color and shows a person. Each of the six void operations either marshals its arguments
 * into a CORBA request and waits for the reply, or, when the target servant is colocated, calls
 * the servant's FormOperations implementation directly. Every operation runs in an endless retry
 * loop: a RemarshalException, or a null ServantObject from preinvoke, sends control back to the
 * top to re-check locality and try again. Any user exception arriving in a reply is rethrown as
 * CORBA UNKNOWN, and reply streams and servant bindings are released in finally blocks.
 */
package org.briratec.pss.examples.memory.basic.second;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client stub for the IDL interface "Form".
 * Remote calls are marshalled through the ORB; colocated calls go
 * straight to the servant.
 */
public class _FormStub
        extends ObjectImpl
        implements Form
{
    /**
     * Identifier string for the interface.
     */
    static final String[] _ids_list =
    {
        "IDL:org/briratec/pss/examples/memory/basic/second/Form:1.0"
    };

    /**
     * Gives ObjectImpl the repository id this stub stands for, used in type checks against the
     * remote object; the shared static array itself is returned, not a copy.
     */
    public String[] _ids()
    {
        return _ids_list;
    }

    /**
     * Passed to _servant_preinvoke so the ORB can hand back a servant of the expected operations
     * type; the cast to FormOperations in each colocated branch relies on it.
     */
    private final static Class _opsClass =
    org.briratec.pss.examples.memory.basic.second.FormOperations.class;

    public void createCar( String trademark, String name, Color color )
    {
        // The loop only ends by return or by an exception; each retry starts again with the
        // locality test, since a remarshal or a failed preinvoke may mean the object's location
        // changed.
        while( true )
        {
            // Remote path when the ORB reports that the object is not served in this process;
            // otherwise control falls through to the direct servant call below.
            if( !_is_local() )
            {
                // Starts as null so the finally block still has a value to release if _request or
                // a write throws before _invoke returns a reply.
                InputStream _input = null;
                try
                {
                    // The true flag marks a two-way call, so _invoke below blocks until the server
                    // answers even though nothing is returned.
                    OutputStream _output = _request( "createCar", true );
                    // Arguments are written in declaration order (trademark, name, then color via
                    // ColorHelper); the receiving side must read them in that same order or every
                    // later field is misread.
                    _output.write_string( trademark );
                    _output.write_string( name );
                    ColorHelper.write( _output, color );
                    // The reply stream is kept only so it can be released; no result is read from
                    // it because the operation is void.
                    _input = _invoke( _output );
                    return;
                }
                catch ( RemarshalException _exception )
                {
                    // The ORB asks for the request to be built and sent again, for example after a
                    // location forward; the loop re-runs the whole locality check rather than only
                    // resending.
                    continue;
                }
                catch ( ApplicationException _exception )
                {
                    String _exception_id = _exception.getId();
                    // The stub knows of no user exceptions for this operation, so any one the
                    // server raises is reported as a system exception carrying its repository id.
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    // Runs on success, on retry and on failure, so the reply buffer is handed back
                    // to the ORB in every case.
                    _releaseReply( _input );
                }
            }
            // Colocated path: the ORB lends the servant for this one call under the operation
            // name; it must be matched by _servant_postinvoke.
            ServantObject _so = _servant_preinvoke( "createCar", _opsClass );
            if( _so == null )
            {
                // A null result means the servant could not be used locally right now, so the loop
                // starts over and may take the remote path instead.
                continue;
            }
            org.briratec.pss.examples.memory.basic.second.FormOperations _self =
            (org.briratec.pss.examples.memory.basic.second.FormOperations) _so.servant;
            try
            {
                _self.createCar( trademark, name, color );
                return;
            }
            finally
            {
                // Always ends the local invocation, even when the servant throws, so the ORB can
                // release whatever preinvoke set up.
                _servant_postinvoke( _so );
            }
        }
    }

    /**
     * Same remote-or-local retry scheme as createCar, with the car name written before the new
     * color.
     */
    public void changeCarColor( String name, Color new_color )
    {
        while( true )
        {
            if( !_is_local() )
            {
                InputStream _input = null;
                try
                {
                    OutputStream _output = _request( "changeCarColor", true );
                    _output.write_string( name );
                    // The color is encoded by ColorHelper, so its wire format is whatever that
                    // helper defines for the Color type.
                    ColorHelper.write( _output, new_color );
                    _input = _invoke( _output );
                    return;
                }
                catch ( RemarshalException _exception )
                {
                    continue;
                }
                catch ( ApplicationException _exception )
                {
                    String _exception_id = _exception.getId();
                    // As in createCar, an unexpected user exception becomes UNKNOWN carrying only
                    // the exception id.
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply( _input );
                }
            }
            // Locally the servant receives the same Color reference the caller passed, since no
            // marshalling takes place on this path.
            ServantObject _so = _servant_preinvoke( "changeCarColor", _opsClass );
            if( _so == null )
            {
                continue;
            }
            org.briratec.pss.examples.memory.basic.second.FormOperations _self =
            (org.briratec.pss.examples.memory.basic.second.FormOperations) _so.servant;
            try
            {
                _self.changeCarColor( name, new_color );
                return;
            }
            finally
            {
                _servant_postinvoke( _so );
            }
        }
    }

    /**
     * Sends a single string argument, the name of the car to remove, through the same retry loop.
     */
    public void removeCar( String name )
    {
        while( true )
        {
            if( !_is_local() )
            {
                InputStream _input = null;
                try
                {
                    OutputStream _output = _request( "removeCar", true );
                    _output.write_string( name );
                    _input = _invoke( _output );
                    return;
                }
                catch ( RemarshalException _exception )
                {
                    // Retry after the ORB demands remarshalling; the name is written again on the
                    // next pass.
                    continue;
                }
                catch ( ApplicationException _exception )
                {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply( _input );
                }
            }
            // The operation name given to preinvoke must match the one used in _request so both
            // paths refer to the same operation.
            ServantObject _so = _servant_preinvoke( "removeCar", _opsClass );
            if( _so == null )
            {
                continue;
            }
            org.briratec.pss.examples.memory.basic.second.FormOperations _self =
            (org.briratec.pss.examples.memory.basic.second.FormOperations) _so.servant;
            try
            {
                _self.removeCar( name );
                return;
            }
            finally
            {
                _servant_postinvoke( _so );
            }
        }
    }

    /**
     * Links a new person by name to a car given by its name; both strings are written in that
     * order.
     */
    public void createPerson( String name, String car_name )
    {
        while( true )
        {
            if( !_is_local() )
            {
                InputStream _input = null;
                try
                {
                    OutputStream _output = _request( "createPerson", true );
                    _output.write_string( name );
                    _output.write_string( car_name );
                    _input = _invoke( _output );
                    return;
                }
                catch ( RemarshalException _exception )
                {
                    continue;
                }
                catch ( ApplicationException _exception )
                {
                    String _exception_id = _exception.getId();
                    // Any user exception, such as one the server might raise for an unknown car,
                    // reaches the caller only as UNKNOWN.
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply( _input );
                }
            }
            ServantObject _so = _servant_preinvoke( "createPerson", _opsClass );
            if( _so == null )
            {
                continue;
            }
            org.briratec.pss.examples.memory.basic.second.FormOperations _self =
            (org.briratec.pss.examples.memory.basic.second.FormOperations) _so.servant;
            try
            {
                // The colocated call passes both names straight through; any runtime exception
                // from the servant propagates after postinvoke runs.
                _self.createPerson( name, car_name );
                return;
            }
            finally
            {
                _servant_postinvoke( _so );
            }
        }
    }

    /**
     * Removes a person identified by name, using the same request, retry and release pattern as
     * the other operations.
     */
    public void removePerson( String name )
    {
        while( true )
        {
            if( !_is_local() )
            {
                InputStream _input = null;
                try
                {
                    OutputStream _output = _request( "removePerson", true );
                    _output.write_string( name );
                    _input = _invoke( _output );
                    return;
                }
                catch ( RemarshalException _exception )
                {
                    continue;
                }
                catch ( ApplicationException _exception )
                {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply( _input );
                }
            }
            ServantObject _so = _servant_preinvoke( "removePerson", _opsClass );
            if( _so == null )
            {
                continue;
            }
            org.briratec.pss.examples.memory.basic.second.FormOperations _self =
            (org.briratec.pss.examples.memory.basic.second.FormOperations) _so.servant;
            try
            {
                _self.removePerson( name );
                return;
            }
            finally
            {
                _servant_postinvoke( _so );
            }
        }
    }

    /**
     * Asks the object to show a person by name; the result is not sent back to the caller, since
     * the reply carries no value.
     */
    public void showPerson( String name )
    {
        while( true )
        {
            if( !_is_local() )
            {
                InputStream _input = null;
                try
                {
                    OutputStream _output = _request( "showPerson", true );
                    _output.write_string( name );
                    // The call still waits for the reply, so the caller only continues after the
                    // server has finished the operation.
                    _input = _invoke( _output );
                    return;
                }
                catch ( RemarshalException _exception )
                {
                    continue;
                }
                catch ( ApplicationException _exception )
                {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply( _input );
                }
            }
            ServantObject _so = _servant_preinvoke( "showPerson", _opsClass );
            if( _so == null )
            {
                continue;
            }
            org.briratec.pss.examples.memory.basic.second.FormOperations _self =
            (org.briratec.pss.examples.memory.basic.second.FormOperations) _so.servant;
            try
            {
                // In the colocated case the servant runs in the caller's thread, so the
                // operation's effects happen before this method returns.
                _self.showPerson( name );
                return;
            }
            finally
            {
                _servant_postinvoke( _so );
            }
        }
    }

}
