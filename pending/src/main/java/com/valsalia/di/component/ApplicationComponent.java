package com.valsalia.di.component;

import messaging.FirebaseServiceInjector;

/**
 * Adds no methods of its own. Its inject method comes from FirebaseServiceInjector.
 */
public interface ApplicationComponent extends FirebaseServiceInjector {
}
