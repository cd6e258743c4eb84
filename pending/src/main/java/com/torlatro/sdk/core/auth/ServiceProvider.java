/*
 * Looks up services by name; a singleton factory builds the implementation from a reader host and
 * a use-case function.
 */
package com.torlatro.sdk.core.auth;

import host.ReaderHost;

import kotlin.jvm.functions.Function1;

public interface ServiceProvider {
    final class ServiceProviderFactory {
        static final ServiceProviderFactory INSTANCE = new ServiceProviderFactory();

        private ServiceProviderFactory() {}

        public final ServiceProvider createServiceProvider(ReaderHost host, Function1 getManagedAppsFeaturesUseCase) {
            return new ServiceProviderImpl(host, getManagedAppsFeaturesUseCase);
        }
    }

    ServiceProviderFactory FACTORY = ServiceProviderFactory.INSTANCE;

    /**
     * The result is untyped, so callers cast it to the service they asked for.
     */
    Object getService(String service);
}
