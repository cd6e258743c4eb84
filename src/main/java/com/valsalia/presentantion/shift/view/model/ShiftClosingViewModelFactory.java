/*
 * Creates ShiftClosingViewModel instances for Dagger from five providers kept in final fields.
 * create wraps the providers. get takes one value from each, in the order the constructor expects,
 * and hands them to newInstance, which constructs the view model. Each get returns a new view
 * model; whether the dependencies are fresh or shared depends on the providers.
 */
package com.valsalia.presentantion.shift.view.model;

import com.valsalia.domain.interactor.shift.CloseShiftCase;
import com.valsalia.domain.interactor.shift.ObserveCurrentShiftCase;
import com.valsalia.domain.interactor.shift.SwitchAutoPrintShiftCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.ShiftRouter;

import kotlinx.coroutines.CoroutineScope;

/**
 * Unchecked warnings from create's raw Provider parameters are silenced. A wrongly typed provider
 * shows up only as a ClassCastException during get.
 */
@SuppressWarnings("unchecked") public final class ShiftClosingViewModelFactory implements Factory<ShiftClosingViewModel> {
    private final Provider<ObserveCurrentShiftCase> observeCurrentShiftCaseProvider;

    private final Provider<CloseShiftCase> closeShiftCaseProvider;

    /**
     * Supplies the SwitchAutoPrintShiftCase, which is the third constructor argument.
     */
    private final Provider<SwitchAutoPrintShiftCase> switchAutoPrintShiftCaseProvider;

    /**
     * Named sessionProvider, but it yields the ShiftRouter.
     */
    private final Provider<ShiftRouter> sessionProvider;

    private final Provider<CoroutineScope> coroutineScopeProvider;

    private ShiftClosingViewModelFactory(Provider<ObserveCurrentShiftCase> observeCurrentShiftCaseProvider,
                                         Provider<CloseShiftCase> closeShiftCaseProvider,
                                         Provider<SwitchAutoPrintShiftCase> switchAutoPrintShiftCaseProvider,
                                         Provider<ShiftRouter> sessionProvider,
                                         Provider<CoroutineScope> coroutineScopeProvider) {
        this.observeCurrentShiftCaseProvider = observeCurrentShiftCaseProvider;
        this.closeShiftCaseProvider = closeShiftCaseProvider;
        this.switchAutoPrintShiftCaseProvider = switchAutoPrintShiftCaseProvider;
        this.sessionProvider = sessionProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }
    public static ShiftClosingViewModelFactory create(Provider observeCurrentShiftCaseProvider, Provider closeShiftCaseProvider, Provider switchAutoPrintShiftCaseProvider, Provider sessionProvider, Provider coroutineScopeProvider){
        return new ShiftClosingViewModelFactory(observeCurrentShiftCaseProvider, closeShiftCaseProvider, switchAutoPrintShiftCaseProvider, sessionProvider, coroutineScopeProvider);
    }

    /**
     * Builds the view model from already obtained values, skipping the providers. The argument
     * order follows the constructor.
     */
    public static ShiftClosingViewModel newInstance(ObserveCurrentShiftCase observeCurrentShiftCaseObj, CloseShiftCase closeShiftCaseObj, SwitchAutoPrintShiftCase switchAutoPrintShiftCaseObj, ShiftRouter sessionObj, CoroutineScope coroutineScopeObj) {return new ShiftClosingViewModel(observeCurrentShiftCaseObj,
                closeShiftCaseObj,
                switchAutoPrintShiftCaseObj,
                sessionObj,
                coroutineScopeObj);}

    @Override
    public ShiftClosingViewModel get() {
        // Calls each provider exactly once per invocation, in field order. If one provider throws,
        // no view model is built.
        return ShiftClosingViewModelFactory.newInstance(this.observeCurrentShiftCaseProvider.get(), this.closeShiftCaseProvider.get(), this.switchAutoPrintShiftCaseProvider.get(), this.sessionProvider.get(), this.coroutineScopeProvider.get());
    }
}
