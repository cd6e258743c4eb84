package di;

import app.customer.di.CustomerFragmentsInjector;

/**
 * Implemented by the application: the customer screens (customer info, bonus redeem, the customer's
 * receipts) cast the application context to it to reach their injector. Waits in pending with
 * CustomerFragmentsInjector, which names those screens.
 */
public interface CustomerComponentProvider {
    CustomerFragmentsInjector customerComponent();
}
