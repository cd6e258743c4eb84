/*
 * Static entry point that returns a new ServiceProviderImpl for the given flag, typed as
 * ServiceProvider.
 */
package app.service;

import org.jetbrains.annotations.NotNull;

public abstract class ServiceProviders {

    @NotNull
    public static final ServiceProvider create(boolean useCardReader) {
        return new ServiceProviderImpl(useCardReader);
    }
}
