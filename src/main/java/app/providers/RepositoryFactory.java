/*
 * Dagger factory with no inputs that returns a new CategoryEventBus from each get call. The
 * factory itself is a single instance.
 */
package app.providers;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory {
    public static RepositoryFactory getInstance() {
        return RepositoryFactory.Holder.instance;
    }

    public static CategoryEventBus provide() {
        return new CategoryEventBus();
    }

    @Override
    public CategoryEventBus get() {
        return provide();
    }

    /**
     * Initialized on the first getInstance call, and JVM class initialization makes it
     * thread-safe.
     */
    private abstract static class Holder {
        private static final RepositoryFactory instance = new RepositoryFactory();
    }
}
