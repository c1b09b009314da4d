/*
 * Declares the six Form operations that FormPOA dispatches requests to and FormImpl carries out;
 * none returns a value.
 */
package org.briratec.pss.examples.memory.transactional.second;

/**
 * Operations of the IDL interface "Form".
 */
public interface FormOperations
{
    void createCar(String trade_mark, String name, Color color);

    void changeCarColor(String name, Color new_color);

    void removeCar(String name);

    void createPerson(String name, String car_name);

    void removePerson(String name);

    void showPerson(String name);
}
