/*
 * Dagger factory with no inputs that returns a new DiscountAndProductEvents from each get call.
 * The factory itself is a single instance.
 */
package app.providers;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory {
    public static ServiceFactory getInstance() {
        return ServiceFactory.Holder.instance;
    }

    public static DiscountAndProductEvents provide() {
        return new DiscountAndProductEvents();
    }

    @Override
    public DiscountAndProductEvents get() {
        return provide();
    }

    /**
     * Initialized on the first getInstance call, and JVM class initialization makes it
     * thread-safe.
     */
    private abstract static class Holder {
        private static final ServiceFactory instance = new ServiceFactory();
    }
}
