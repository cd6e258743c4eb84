/*
 * Dagger factory that builds a SystemInitializer from a raw Set, a CoroutineDispatcher and a
 * CoroutineScope. It resolves all three providers only when get() runs, and in that order. No
 * instance is cached, so each get() yields a new initializer.
 */
package com.valsalia.domain.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class SystemInitializerFactory implements Factory<SystemInitializer> {
    private final Provider<Set> setProvider;

    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<CoroutineScope> scopeProvider;

    private SystemInitializerFactory(Provider<Set> setProvider,
            Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineScope> scopeProvider) {
        this.setProvider = setProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.scopeProvider = scopeProvider;
    }

    public static SystemInitializerFactory create(Provider<Set> setProvider,
            Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineScope> scopeProvider) {
        return new SystemInitializerFactory(setProvider, dispatcherProvider, scopeProvider);
    }

    /**
     * The dispatcher sits between the set and the scope; keep that order in line with the
     * SystemInitializer constructor.
     */
    public static SystemInitializer newInstance(Set set, CoroutineDispatcher dispatcher, CoroutineScope scope) {
        return new SystemInitializer(set, dispatcher, scope);
    }

    @Override
    public SystemInitializer get() {
        return newInstance(setProvider.get(), dispatcherProvider.get(), scopeProvider.get());
    }
}
