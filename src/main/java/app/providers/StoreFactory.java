/*
 * Dagger factory with no inputs that returns a new SearchQueryStream from each get call. The
 * factory itself is a single instance.
 */
package app.providers;

import dagger.internal.Factory;

public final class StoreFactory implements Factory {
    public static StoreFactory getInstance() {
        return StoreFactory.Holder.instance;
    }

    public static SearchQueryStream provide() {
        return new SearchQueryStream();
    }

    @Override
    public SearchQueryStream get() {
        return provide();
    }

    /**
     * Initialized on the first getInstance call, and JVM class initialization makes it
     * thread-safe.
     */
    private abstract static class Holder {
        private static final StoreFactory instance = new StoreFactory();
    }
}
