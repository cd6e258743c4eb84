package di;

import app.customer.di.CustomerFragmentsInjector;

/**
 * Implemented by the application: the customer screens cast the application context to it to
 * reach their injector.
 */
public interface CustomerComponentProvider {
    CustomerFragmentsInjector customerComponent();
}
