/*
 * Supplies NewShiftViewModel instances to Dagger. create stores three providers, and get asks each
 * one for a value and passes the values through newInstance to the view model constructor. A new
 * view model is made on every get call.
 */
package com.valsalia.presentantion.shift.view.model;

import com.valsalia.domain.interactor.shift.OpenShiftAndCashDrawerCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.ShiftRouter;

import kotlinx.coroutines.CoroutineScope;

public final class NewShiftViewModelFactory implements Factory<NewShiftViewModel> {
    private final Provider<OpenShiftAndCashDrawerCase> openShiftCaseProvider;

    private final Provider<ShiftRouter> sessionProvider;

    private final Provider<CoroutineScope> coroutineScopeProvider;

    /**
     * Private, so create is the only way to obtain a factory.
     */
    private NewShiftViewModelFactory(Provider<OpenShiftAndCashDrawerCase> openShiftCaseProvider,
                                     Provider<ShiftRouter> sessionProvider,
                                     Provider<CoroutineScope> coroutineScopeProvider) {
        this.openShiftCaseProvider = openShiftCaseProvider;
        this.sessionProvider = sessionProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }
    /**
     * Raw Provider parameters are accepted and converted unchecked. A mismatched provider only
     * fails once get casts its value.
     */
    public static NewShiftViewModelFactory create(Provider openShiftCaseProvider, Provider sessionProvider, Provider coroutineScopeProvider){
        return new NewShiftViewModelFactory(openShiftCaseProvider, sessionProvider, coroutineScopeProvider);
    }

    public static NewShiftViewModel newInstance(OpenShiftAndCashDrawerCase openShiftCaseObj, ShiftRouter sessionObj, CoroutineScope coroutineScopeObj) {return new NewShiftViewModel(openShiftCaseObj,
                sessionObj,
                coroutineScopeObj);}

    @Override
    public NewShiftViewModel get() {
        // Pulls the open-shift case, the router and the scope fresh on each call, in constructor
        // order.
        return NewShiftViewModelFactory.newInstance(this.openShiftCaseProvider.get(), this.sessionProvider.get(), this.coroutineScopeProvider.get());
    }
}
