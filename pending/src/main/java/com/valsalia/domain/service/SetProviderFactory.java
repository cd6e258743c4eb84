/*
 * Dagger factory that builds a ServiceLifecycleController from a Set supplied by one provider; get
 * fetches the set on each call and constructs a new controller from it.
 */
package com.valsalia.domain.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

public final class SetProviderFactory implements Factory<ServiceLifecycleController> {
    /**
     * Raw Set type, so no element type is checked here.
     */
    private final Provider<Set> services;

    private SetProviderFactory(Provider<Set> services) {
        this.services = services;
    }

    @Override
    public ServiceLifecycleController get() {
        return newInstance(services.get());
    }

    public static SetProviderFactory create(Provider<Set> services) {
        return new SetProviderFactory(services);
    }

    public static ServiceLifecycleController newInstance(Set services) {
        return new ServiceLifecycleController(services);
    }
}
