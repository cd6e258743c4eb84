/*
 * Gives access to the customer fragments injector and a way to release it.
 */
package app.customer.di;

public interface CustomerComponentHolder {
    CustomerFragmentsInjector getComponent();
    void release();
}
