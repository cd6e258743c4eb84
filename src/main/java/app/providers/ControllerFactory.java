/*
 * Dagger factory that builds a new ScreenStateDispatcher on each get call, using the
 * ScreenStateRelay its provider supplies.
 */
package app.providers;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ControllerFactory implements Factory {
    private final Provider sourceProvider;

    public static ScreenStateDispatcher provide(ScreenStateRelay source) {
        return new ScreenStateDispatcher(source);
    }

    private ControllerFactory(Provider source) {
        sourceProvider = source;
    }

    @Override
    public ScreenStateDispatcher get() {
        // The provider is queried on every call, so whether dispatchers share a relay depends on
        // how that provider is bound.
        return provide((ScreenStateRelay) sourceProvider.get());
    }

    public static ControllerFactory create(Provider source) {
        return new ControllerFactory(source);
    }
}
