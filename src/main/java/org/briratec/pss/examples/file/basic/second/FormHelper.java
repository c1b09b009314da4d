package org.briratec.pss.examples.file.basic.second;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * The Form helper.
 */
public class FormHelper
{


    /**
     * Null passes through; a reference whose type is Form gets a _FormStub, any other one throws
     * BAD_PARAM.
     */
    public static Form
    narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
        {
            return null;
        }
        // An object that already implements Form, such as an existing stub, is returned unchanged.
        if (obj instanceof Form)
        {
            return (Form)obj;
        }
        // Asks the object, possibly with a remote call, whether it supports the first repository
        // id.
        if (!obj._is_a (_FormStub._ids_list[0]))
        {
            throw new BAD_PARAM ("Narrow failed");
        }
        _FormStub stub = new _FormStub ();
        // The new stub shares the delegate, so its calls reach the same target object.
        stub._set_delegate (((ObjectImpl)obj)._get_delegate ());
        return stub;
    } // FormHelper.narrow


} // FormHelper


// end of file
