package org.briratec.pss.examples.file.transactional.second;

import org.omg.CosPersistentState.ForUpdate;
import org.omg.CosPersistentState.StorageObject;

/**
 * <code>Car</code> is the generic interface for <i>Cars</i>.
 * <p>
 *
 */
public interface Car extends StorageObject
{


    /**
     *  Returns the car's <i>trademark</i> attribute.
     */
    String
    trademark ();


    /**
     *  Sets the car's <i>trademark</i> attribute.
     */
    void
    trademark (String value);


    /**
     *  Returns the car's <i>name</i> attribute.
     */
    String
    name ();


    /**
     *  Sets the car's <i>name</i> attribute.
     */
    void
    name (String value);


    /**
     *  Returns the car's <i>color</i> attribute.
     */
    Color
    color ();


    /**
     *  Returns the car's <i>color</i> attribute <b>for update</b> within 
     *  a transacted <i>write</i> mode.
     */
    Color
    color (ForUpdate lock);


    /**
     *  Sets the car's <i>color</i> attribute.
     */
    void
    color (Color value);


}

// end of file
