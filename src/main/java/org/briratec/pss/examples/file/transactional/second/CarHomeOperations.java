/*
 * Declares the car home's own operations: find a car by name, which throws NotFound on a miss;
 * find a reference by name, which CarHomeBase answers with null on a miss; and create a car.
 */
package org.briratec.pss.examples.file.transactional.second;

import org.omg.CosPersistentState.NotFound;
import org.omg.CosPersistentState.StorageHomeBaseOperations;

/**
 * CarHome home operations interface.
 * <p>
 *
 */
public interface CarHomeOperations
    extends StorageHomeBaseOperations
{

    Car
    find_by_carName (String name)
        throws NotFound;

    
    CarRef
    find_ref_by_carName (String name);
    

    Car
    create (String trademark, 
            String name, 
            Color color);

}
