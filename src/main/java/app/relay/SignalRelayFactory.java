/*
 * Dagger factory that builds a new SignalRelay on each get or newInstance call, while create
 * always returns one shared factory held by a lazily initialized class.
 */
package app.relay;

import dagger.internal.Factory;

public final class SignalRelayFactory implements Factory<SignalRelay> {

    public static SignalRelayFactory create() {
        return FactoryHolder.INSTANCE;
    }

    @Override public SignalRelay get() {
        return newInstance();
    }

    public static SignalRelay newInstance() {
        return new SignalRelay();
    }

    private abstract static class FactoryHolder {
        static final SignalRelayFactory INSTANCE = new SignalRelayFactory();
    }
}
