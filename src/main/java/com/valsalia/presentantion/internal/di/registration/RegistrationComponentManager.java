package com.valsalia.presentantion.internal.di.registration;

import app.registration.RegistrationComponent;

/**
 * Implemented by the application: the registration screens cast the application context to it to
 * reach their component.
 */
public interface RegistrationComponentManager {
    RegistrationComponent registrationComponent();

    /**
     * Drops the registration component, so the next registration starts with a new one.
     */
    void resetRegistration();
}
