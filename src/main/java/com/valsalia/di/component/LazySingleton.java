package com.valsalia.di.component;

/** Creates its value on first request and keeps it until {@link #reset()} is called. */
public abstract class LazySingleton {
    protected abstract Object create();

    private Object cachedValue;

    protected void onCreated(Object instance) {
    }

    protected void onReset() {
    }

    public final void reset() {
        // onReset runs before the cache is cleared, so getCached() still returns the old instance
        // inside it.
        onReset();
        cachedValue = null;
    }

    public final Object getInstance() {
        Object instance = cachedValue;
        if (instance == null) {
            // A null from create() is not cached, so create() runs again on the next call.
            instance = create();
            cachedValue = instance;
            onCreated(instance);
        }
        return instance;
    }

    protected final Object getCached() {
        return cachedValue;
    }
}
