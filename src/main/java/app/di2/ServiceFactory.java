/*
 * Returns one lazily created factory instance, but get builds a new SignalFlow on every call, so
 * each injection receives its own SignalFlow.
 */
package app.di2;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory {
    public static ServiceFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private abstract static class SingletonHolder {
        static final ServiceFactory INSTANCE = new ServiceFactory();
    }

    public static SignalFlow newInstance() {
        return new SignalFlow();
    }

    @Override
    public SignalFlow get() {
        return newInstance();
    }
}
