/*
 * Dagger factory for ShiftInitViewModel. create stores a provider for the observe-current-shift
 * case and one for the router. get resolves both and passes them via newInstance to the
 * constructor, producing a new view model on every call.
 */
package com.valsalia.presentantion.shift.view.model;

import com.valsalia.domain.interactor.shift.ObserveCurrentShiftCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.ShiftRouter;

public final class ShiftInitViewModelFactory implements Factory<ShiftInitViewModel> {
    private final Provider<ObserveCurrentShiftCase> observeCurrentShiftCaseProvider;

    /**
     * Holds the ShiftRouter provider, despite the session name.
     */
    private final Provider<ShiftRouter> sessionProvider;

    private ShiftInitViewModelFactory(Provider<ObserveCurrentShiftCase> observeCurrentShiftCaseProvider,
                                      Provider<ShiftRouter> sessionProvider) {
        this.observeCurrentShiftCaseProvider = observeCurrentShiftCaseProvider;
        this.sessionProvider = sessionProvider;
    }
    /**
     * Raw provider parameters are converted unchecked. A wrong provider fails only when get runs.
     */
    public static ShiftInitViewModelFactory create(Provider observeCurrentShiftCaseProvider, Provider sessionProvider){
        return new ShiftInitViewModelFactory(observeCurrentShiftCaseProvider, sessionProvider);
    }

    public static ShiftInitViewModel newInstance(ObserveCurrentShiftCase observeCurrentShiftCaseObj, ShiftRouter sessionObj) {return new ShiftInitViewModel(observeCurrentShiftCaseObj,
                sessionObj);}

    @Override
    public ShiftInitViewModel get() {
        return ShiftInitViewModelFactory.newInstance(this.observeCurrentShiftCaseProvider.get(), this.sessionProvider.get());
    }
}
