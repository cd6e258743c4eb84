/*
 * Dagger factory with no inputs that returns a new SearchQueryHolder from each get call. The
 * factory itself is a single instance.
 */
package app.providers;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory {
    public static ViewModelFactory getInstance() {
        return ViewModelFactory.Holder.instance;
    }

    public static SearchQueryHolder provide() {
        return new SearchQueryHolder();
    }

    @Override
    public SearchQueryHolder get() {
        return provide();
    }

    /**
     * Initialized on the first getInstance call, and JVM class initialization makes it
     * thread-safe.
     */
    private abstract static class Holder {
        private static final ViewModelFactory instance = new ViewModelFactory();
    }
}
