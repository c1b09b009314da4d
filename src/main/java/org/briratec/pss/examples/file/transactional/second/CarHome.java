package org.briratec.pss.examples.file.transactional.second;

import org.omg.CORBA.portable.IDLEntity;
import org.omg.CosPersistentState.StorageHomeBase;

/**
 * CarHome interface.
 * <p>
 *
 */
public interface CarHome
    extends CarHomeOperations
      , StorageHomeBase
      , org.omg.CORBA.Object
      , IDLEntity
{

}
