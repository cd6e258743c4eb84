/*
 * Dagger factory for SystemServicesController, built from an ISystemServices and a
 * SystemLifecycle. create captures the two providers, and each get resolves both and hands them to
 * newInstance, so every call yields a new controller.
 */
package com.valsalia.domain.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceFactory implements Factory<SystemServicesController> {
    private final Provider<ISystemServices> services;
    private final Provider<SystemLifecycle> systemLifecycle;

    private ServiceFactory(Provider<ISystemServices> services, Provider<SystemLifecycle> systemLifecycle) {
        this.services = services;
        this.systemLifecycle = systemLifecycle;
    }

    @Override
    public SystemServicesController get() {
        return newInstance(services.get(), systemLifecycle.get());
    }

    public static ServiceFactory create(Provider<ISystemServices> services, Provider<SystemLifecycle> systemLifecycle) {
        return new ServiceFactory(services, systemLifecycle);
    }

    /**
     * Argument order matches the controller constructor: services first, then the lifecycle.
     */
    public static SystemServicesController newInstance(ISystemServices services, SystemLifecycle systemLifecycle) {
        return new SystemServicesController(services, systemLifecycle);
    }
}
