/*
 * Produces ShiftCashManagementViewModel objects for Dagger from four providers. create wraps the
 * providers in a factory. get reads one value from each provider and passes them to newInstance,
 * which calls the view model constructor. Each get therefore returns a separate view model, while
 * sharing of the dependencies is left to the providers.
 */
package com.valsalia.presentantion.shift.view.model;

import com.valsalia.domain.interactor.shift.ChangeShiftCashCase;
import com.valsalia.domain.interactor.shift.ObserveShiftPaymentsCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.ShiftRouter;

import kotlinx.coroutines.CoroutineScope;

public final class ShiftCashManagementViewModelFactory implements Factory<ShiftCashManagementViewModel> {
    private final Provider<ChangeShiftCashCase> changeShiftCashCaseProvider;

    private final Provider<ObserveShiftPaymentsCase> observeShiftPaymentsCaseProvider;

    /**
     * Despite its name, supplies the ShiftRouter, which is the third constructor argument.
     */
    private final Provider<ShiftRouter> sessionProvider;

    private final Provider<CoroutineScope> coroutineScopeProvider;

    private ShiftCashManagementViewModelFactory(Provider<ChangeShiftCashCase> changeShiftCashCaseProvider,
                                                Provider<ObserveShiftPaymentsCase> observeShiftPaymentsCaseProvider,
                                                Provider<ShiftRouter> sessionProvider,
                                                Provider<CoroutineScope> coroutineScopeProvider) {
        this.changeShiftCashCaseProvider = changeShiftCashCaseProvider;
        this.observeShiftPaymentsCaseProvider = observeShiftPaymentsCaseProvider;
        this.sessionProvider = sessionProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }
    /**
     * Raw Provider parameters flow into typed fields by unchecked conversion. A provider of the
     * wrong type is not caught here but when get uses its value.
     */
    public static ShiftCashManagementViewModelFactory create(Provider changeShiftCashCaseProvider, Provider observeShiftPaymentsCaseProvider, Provider sessionProvider, Provider coroutineScopeProvider){
        return new ShiftCashManagementViewModelFactory(changeShiftCashCaseProvider, observeShiftPaymentsCaseProvider, sessionProvider, coroutineScopeProvider);
    }

    /**
     * Direct construction path that takes already resolved values in the same order as the
     * constructor.
     */
    public static ShiftCashManagementViewModel newInstance(ChangeShiftCashCase changeShiftCashCaseObj, ObserveShiftPaymentsCase observeShiftPaymentsCaseObj, ShiftRouter sessionObj, CoroutineScope coroutineScopeObj) {return new ShiftCashManagementViewModel(changeShiftCashCaseObj,
                observeShiftPaymentsCaseObj,
                sessionObj,
                coroutineScopeObj);}

    @Override
    public ShiftCashManagementViewModel get() {
        // Providers are read in field order, one call each, before the view model is built.
        return ShiftCashManagementViewModelFactory.newInstance(this.changeShiftCashCaseProvider.get(), this.observeShiftPaymentsCaseProvider.get(), this.sessionProvider.get(), this.coroutineScopeProvider.get());
    }
}
