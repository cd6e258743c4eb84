/*
 * Dagger factory for TimeMismatchDialogResetService. Each get() resolves a CoroutineDispatcher, an
 * AppStatusProvider and a SetIsDateTimeDialogShowedCase, in that order, and passes them to the
 * service constructor through newInstance. AppStatusProvider is the interface in this package
 * offering getStatus and observeStatus, so any binding of it satisfies this dependency.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TimeMismatchDialogResetServiceFactory implements Factory<TimeMismatchDialogResetService> {
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<AppStatusProvider> serviceProvider;

    /**
     * Resolved last, after the dispatcher and the AppStatusProvider.
     */
    private final Provider<SetIsDateTimeDialogShowedCase> useCaseProvider;

    private TimeMismatchDialogResetServiceFactory(Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<AppStatusProvider> serviceProvider,
            Provider<SetIsDateTimeDialogShowedCase> useCaseProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.serviceProvider = serviceProvider;
        this.useCaseProvider = useCaseProvider;
    }

    public static TimeMismatchDialogResetServiceFactory create(Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<AppStatusProvider> serviceProvider,
            Provider<SetIsDateTimeDialogShowedCase> useCaseProvider) {
        return new TimeMismatchDialogResetServiceFactory(dispatcherProvider, serviceProvider, useCaseProvider);
    }

    /**
     * Direct path for callers holding all three values; forwards them unchanged.
     */
    public static TimeMismatchDialogResetService newInstance(CoroutineDispatcher dispatcher,
            AppStatusProvider service, SetIsDateTimeDialogShowedCase useCase) {
        return new TimeMismatchDialogResetService(dispatcher, service, useCase);
    }

    @Override
    public TimeMismatchDialogResetService get() {
        return newInstance(dispatcherProvider.get(), serviceProvider.get(), useCaseProvider.get());
    }
}
