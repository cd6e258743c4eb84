/*
 * Produces ObserveSaleOperationsAllowedCase objects for Dagger. It holds providers for a
 * ShiftPaymentRepository, a UseShiftHolder and a CoroutineDispatcher, which are captured once by
 * create. Each get call then resolves all three in that order and hands them to newInstance, so a
 * fresh use case is constructed per request.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.UseShiftHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveSaleOperationsAllowedCaseFactory implements Factory<ObserveSaleOperationsAllowedCase> {
    private final Provider<ShiftPaymentRepository> operationsRepositoryProvider;

    private final Provider<UseShiftHolder> shiftHolderProvider;

    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private ObserveSaleOperationsAllowedCaseFactory(
            Provider<ShiftPaymentRepository> operationsRepositoryProvider,
            Provider<UseShiftHolder> shiftHolderProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        this.operationsRepositoryProvider = operationsRepositoryProvider;
        this.shiftHolderProvider = shiftHolderProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public ObserveSaleOperationsAllowedCase get() {
        // No instance is cached here, so repeated get calls return distinct use case objects. Any
        // sharing of the repository, shift holder or dispatcher comes only from how their
        // providers are scoped.
        return newInstance(operationsRepositoryProvider.get(), shiftHolderProvider.get(), dispatcherProvider.get());
    }

    public static ObserveSaleOperationsAllowedCaseFactory create(
            Provider<ShiftPaymentRepository> operationsRepositoryProvider,
            Provider<UseShiftHolder> shiftHolderProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        return new ObserveSaleOperationsAllowedCaseFactory(operationsRepositoryProvider, shiftHolderProvider, dispatcherProvider);
    }

    /**
     * This is a direct construction path that is usable without providers. Callers must supply the
     * repository, shift holder and dispatcher in this order to match the use case constructor.
     */
    public static ObserveSaleOperationsAllowedCase newInstance(
            ShiftPaymentRepository operationsRepository, UseShiftHolder shiftHolder,
            CoroutineDispatcher dispatcher) {
        return new ObserveSaleOperationsAllowedCase(operationsRepository, shiftHolder, dispatcher);
    }
}
