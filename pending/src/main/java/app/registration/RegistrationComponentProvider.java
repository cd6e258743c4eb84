/*
 * Supplies a RegistrationComponent through getComponent and takes release calls to give it up.
 */
package app.registration;

public interface RegistrationComponentProvider {

    RegistrationComponent getComponent();

    void release();
}
