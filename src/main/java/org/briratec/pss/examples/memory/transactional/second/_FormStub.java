/*
 * Client stub that carries six Form operations on cars and persons either through the ORB as
 * remote requests or straight to a servant in the same process. Each method loops: when the
 * reference is not local it opens a request that expects a reply, writes the arguments, invokes,
 * and releases the reply stream in finally. A RemarshalException sends control back to the top of
 * the loop, and an ApplicationException is rethrown as CORBA UNKNOWN carrying its repository id.
 * When local, it fetches the servant with _servant_preinvoke, retries on null, calls the
 * FormOperations method directly and pairs it with _servant_postinvoke.
 */
package org.briratec.pss.examples.memory.transactional.second;

/**
 * Client stub for the Form interface.
 */
@SuppressWarnings("rawtypes")
public class _FormStub extends org.omg.CORBA.portable.ObjectImpl
    implements org.briratec.pss.examples.memory.transactional.second.Form
{
    /**
     * The one repository id this stub reports as its type, which the ORB compares against when
     * checking what interface the reference supports.
     */
    static final java.lang.String[] _ids_list =
    {
        "IDL:org/briratec/pss/examples/memory/transactional/second/Form:1.0"
    };

    /**
     * Hands back the static array itself rather than a copy, so every _FormStub instance shares
     * the same array.
     */
    public java.lang.String[] _ids()
    {
        return _ids_list;
    }

    // Type-specific CORBA::Object operations
    private static final Class _opsClass = org.briratec.pss.examples.memory.transactional.second.FormOperations.class;

    /**
     * Sends trade_mark, name and color as one call; there is no return value, so success is simply
     * returning without an exception.
     */
    public void createCar(java.lang.String trade_mark, java.lang.String name, org.briratec.pss.examples.memory.transactional.second.Color color)
    {
        // The loop exists only for retries: each successful path returns, and the remarshal and
        // null-servant cases fall through to run the whole dispatch again.
        while(true)
        {
            // Re-checked on every pass, so a retry can switch between the remote path and the
            // local path.
            if(!this._is_local())
            {
                // Starts as null so that the finally block can still call _releaseReply when
                // _request or a write throws before _invoke returns.
                org.omg.CORBA.portable.InputStream _is = null;
                try
                {
                    // The true flag asks for a reply, so _invoke below waits for the server's
                    // answer instead of sending one-way.
                    org.omg.CORBA.portable.OutputStream _os = _request("createCar", true);
                    // Arguments go out in the same order the servant side reads them: two strings,
                    // then the Color via its helper; swapping them would mismatch the data on the
                    // receiving end.
                    _os.write_string(trade_mark);
                    _os.write_string(name);
                    org.briratec.pss.examples.memory.transactional.second.ColorHelper.write(_os, color);
                    // Nothing is read from the reply for a void operation; it is kept only so
                    // finally can release it.
                    _is = _invoke(_os);
                    // Returning inside try still runs the finally block, so the reply is released
                    // before the caller resumes.
                    return;
                }
                catch(org.omg.CORBA.portable.RemarshalException _rx)
                {
                }
                catch(org.omg.CORBA.portable.ApplicationException _ax)
                {
                    java.lang.String _id = _ax.getId();
                    // The caller sees a system exception whose message ends with the repository id
                    // of the exception the server raised.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                }
                finally
                {
                    // Runs on success, on remarshal and on the UNKNOWN path alike, so no reply
                    // stream is left open.
                    _releaseReply(_is);
                }
            }
            else
            {
                // The operation name and FormOperations class let the ORB hand back a servant able
                // to run this call in-process.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("createCar",_opsClass);
                // A null result means the servant cannot be used locally right now; the loop
                // starts over and checks _is_local again.
                if(_so == null)
                {
                   continue;
                }
                // The servant field is cast to the operations interface so the call below skips
                // marshalling entirely.
                org.briratec.pss.examples.memory.transactional.second.FormOperations _self = (org.briratec.pss.examples.memory.transactional.second.FormOperations) _so.servant;
                try
                {
                    _self.createCar(trade_mark, name, color);
                }
                finally
                {
                    // Paired with the preinvoke above in finally, so it runs even when the
                    // servant's createCar throws.
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

    /**
     * Same dispatch pattern as createCar, with the car name and the replacement Color as the only
     * arguments.
     */
    public void changeCarColor(java.lang.String name, org.briratec.pss.examples.memory.transactional.second.Color new_color)
    {
        while(true)
        {
            if(!this._is_local())
            {
                org.omg.CORBA.portable.InputStream _is = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream _os = _request("changeCarColor", true);
                    _os.write_string(name);
                    // The new color is written after the name, matching the order of the method's
                    // parameters.
                    org.briratec.pss.examples.memory.transactional.second.ColorHelper.write(_os, new_color);
                    _is = _invoke(_os);
                    return;
                }
                catch(org.omg.CORBA.portable.RemarshalException _rx)
                {
                }
                catch(org.omg.CORBA.portable.ApplicationException _ax)
                {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                }
                finally
                {
                    _releaseReply(_is);
                }
            }
            else
            {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("changeCarColor",_opsClass);
                if(_so == null)
                {
                   continue;
                }
                org.briratec.pss.examples.memory.transactional.second.FormOperations _self = (org.briratec.pss.examples.memory.transactional.second.FormOperations) _so.servant;
                try
                {
                    _self.changeCarColor(name, new_color);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

    /**
     * Sends just the car name; both paths look identical to the caller, differing only in whether
     * arguments are marshalled.
     */
    public void removeCar(java.lang.String name)
    {
        while(true)
        {
            if(!this._is_local())
            {
                org.omg.CORBA.portable.InputStream _is = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream _os = _request("removeCar", true);
                    // A single string is the whole request body.
                    _os.write_string(name);
                    _is = _invoke(_os);
                    return;
                }
                catch(org.omg.CORBA.portable.RemarshalException _rx)
                {
                }
                catch(org.omg.CORBA.portable.ApplicationException _ax)
                {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                }
                finally
                {
                    _releaseReply(_is);
                }
            }
            else
            {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("removeCar",_opsClass);
                if(_so == null)
                {
                   continue;
                }
                org.briratec.pss.examples.memory.transactional.second.FormOperations _self = (org.briratec.pss.examples.memory.transactional.second.FormOperations) _so.servant;
                try
                {
                    _self.removeCar(name);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

    /**
     * Sends the person's name followed by car_name, both as strings, in that order.
     */
    public void createPerson(java.lang.String name, java.lang.String car_name)
    {
        while(true)
        {
            if(!this._is_local())
            {
                org.omg.CORBA.portable.InputStream _is = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream _os = _request("createPerson", true);
                    _os.write_string(name);
                    _os.write_string(car_name);
                    // Exceptions other than remarshal and application exceptions thrown by _invoke
                    // pass straight out of the loop to the caller.
                    _is = _invoke(_os);
                    return;
                }
                catch(org.omg.CORBA.portable.RemarshalException _rx)
                {
                }
                catch(org.omg.CORBA.portable.ApplicationException _ax)
                {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                }
                finally
                {
                    _releaseReply(_is);
                }
            }
            else
            {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("createPerson",_opsClass);
                if(_so == null)
                {
                   // A null servant here restarts the loop, exactly as in the other operations.
                   continue;
                }
                org.briratec.pss.examples.memory.transactional.second.FormOperations _self = (org.briratec.pss.examples.memory.transactional.second.FormOperations) _so.servant;
                try
                {
                    _self.createPerson(name, car_name);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

    /**
     * Sends only the person's name, using the same remote-or-local dispatch as the others.
     */
    public void removePerson(java.lang.String name)
    {
        while(true)
        {
            if(!this._is_local())
            {
                org.omg.CORBA.portable.InputStream _is = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream _os = _request("removePerson", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    return;
                }
                catch(org.omg.CORBA.portable.RemarshalException _rx)
                {
                }
                catch(org.omg.CORBA.portable.ApplicationException _ax)
                {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                }
                finally
                {
                    _releaseReply(_is);
                }
            }
            else
            {
                // The operation name given to preinvoke must match this method, since the ORB uses
                // it when handing back the servant.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("removePerson",_opsClass);
                if(_so == null)
                {
                   continue;
                }
                org.briratec.pss.examples.memory.transactional.second.FormOperations _self = (org.briratec.pss.examples.memory.transactional.second.FormOperations) _so.servant;
                try
                {
                    _self.removePerson(name);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

    /**
     * Like the other operations it returns void, so nothing comes back to the client even on the
     * remote path; the servant does the work.
     */
    public void showPerson(java.lang.String name)
    {
        while(true)
        {
            if(!this._is_local())
            {
                org.omg.CORBA.portable.InputStream _is = null;
                try
                {
                    org.omg.CORBA.portable.OutputStream _os = _request("showPerson", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    return;
                }
                catch(org.omg.CORBA.portable.RemarshalException _rx)
                {
                }
                catch(org.omg.CORBA.portable.ApplicationException _ax)
                {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                }
                finally
                {
                    _releaseReply(_is);
                }
            }
            else
            {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("showPerson",_opsClass);
                if(_so == null)
                {
                   continue;
                }
                org.briratec.pss.examples.memory.transactional.second.FormOperations _self = (org.briratec.pss.examples.memory.transactional.second.FormOperations) _so.servant;
                try
                {
                    // On the local path the servant runs on the caller's thread inside the
                    // preinvoke/postinvoke bracket.
                    _self.showPerson(name);
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
                // Leaves the loop after postinvoke has run, ending the only pass that found a
                // usable servant.
                return;
            }
        }
    }
}
