/*
 * Dagger factory with no inputs that returns a new ScreenStateRelay from each get call. The
 * factory itself is one lazily created instance.
 */
package app.providers;

import dagger.internal.Factory;

public final class DependencyFactory implements Factory {
    public static DependencyFactory getInstance() {
        return DependencyFactory.Holder.instance;
    }

    public static ScreenStateRelay provide() {
        return new ScreenStateRelay();
    }

    @Override
    public ScreenStateRelay get() {
        return provide();
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation thread-safe.
     */
    private abstract static class Holder {
        private static final DependencyFactory instance = new DependencyFactory();
    }
}
