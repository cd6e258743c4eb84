/*
 * Dagger factory that wraps the raw Set from its provider in a new ServiceGroup on every get();
 * the set's element type is unchecked here.
 */
package com.valsalia.domain.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

public final class ServiceSetFactory implements Factory<ServiceGroup> {
    private final Provider<Set> setProvider;

    private ServiceSetFactory(Provider<Set> setProvider) {
        this.setProvider = setProvider;
    }

    public static ServiceSetFactory create(Provider<Set> setProvider) {
        return new ServiceSetFactory(setProvider);
    }

    /**
     * Usable without Dagger when the set is already built.
     */
    public static ServiceGroup newInstance(Set set) {
        return new ServiceGroup(set);
    }

    @Override
    public ServiceGroup get() {
        return newInstance(setProvider.get());
    }
}
