/*
 * Builds CurrentShiftViewModel instances for Dagger from six providers held as fields. create
 * wraps the providers. get pulls one value from each provider in constructor order and hands them
 * to newInstance, which calls the view model constructor. Every get call therefore yields a new
 * view model, while whether its dependencies are new or shared is up to each provider.
 */
package com.valsalia.presentantion.shift.view.model;

import com.valsalia.domain.interactor.shift.ObserveCurrentShiftCase;
import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase;
import com.valsalia.domain.interactor.shift.ShiftReportPrintingCase;
import com.valsalia.domain.printer.pool.PrinterPool;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.ShiftRouter;

import kotlinx.coroutines.CoroutineScope;

/**
 * The unchecked suppression covers create, whose raw Provider parameters are passed to typed
 * constructor parameters. A provider of the wrong type surfaces only as a ClassCastException when
 * get runs.
 */
@SuppressWarnings("unchecked") public final class CurrentShiftViewModelFactory implements Factory<CurrentShiftViewModel> {
    private final Provider<ObserveCurrentShiftCase> observeCurrentShiftCaseProvider;

    /**
     * Named sessionProvider, but it supplies the ShiftRouter, which is passed as the second
     * constructor argument.
     */
    private final Provider<ShiftRouter> sessionProvider;

    private final Provider<ShiftReportPrintingCase> shiftReportPrintingCaseProvider;

    /**
     * Supplies the ResetPrinterPoolCase, which is passed as the fourth constructor argument.
     */
    private final Provider<ResetPrinterPoolCase> shiftCaseProvider;

    private final Provider<PrinterPool> printerPoolProvider;

    private final Provider<CoroutineScope> coroutineScopeProvider;

    /**
     * Private, so instances come only from create.
     */
    private CurrentShiftViewModelFactory(Provider<ObserveCurrentShiftCase> observeCurrentShiftCaseProvider,
                                         Provider<ShiftRouter> sessionProvider,
                                         Provider<ShiftReportPrintingCase> shiftReportPrintingCaseProvider,
                                         Provider<ResetPrinterPoolCase> shiftCaseProvider,
                                         Provider<PrinterPool> printerPoolProvider,
                                         Provider<CoroutineScope> coroutineScopeProvider) {
        this.observeCurrentShiftCaseProvider = observeCurrentShiftCaseProvider;
        this.sessionProvider = sessionProvider;
        this.shiftReportPrintingCaseProvider = shiftReportPrintingCaseProvider;
        this.shiftCaseProvider = shiftCaseProvider;
        this.printerPoolProvider = printerPoolProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }
    public static CurrentShiftViewModelFactory create(Provider observeCurrentShiftCaseProvider, Provider sessionProvider, Provider shiftReportPrintingCaseProvider, Provider shiftCaseProvider, Provider printerPoolProvider, Provider coroutineScopeProvider){
        return new CurrentShiftViewModelFactory(observeCurrentShiftCaseProvider, sessionProvider, shiftReportPrintingCaseProvider, shiftCaseProvider, printerPoolProvider, coroutineScopeProvider);
    }

    /**
     * Lets callers build the view model from ready values without going through providers. The
     * argument order mirrors the constructor.
     */
    public static CurrentShiftViewModel newInstance(ObserveCurrentShiftCase observeCurrentShiftCaseObj, ShiftRouter sessionObj, ShiftReportPrintingCase shiftReportPrintingCaseObj, ResetPrinterPoolCase shiftCaseObj, PrinterPool printerPoolObj, CoroutineScope coroutineScopeObj) {return new CurrentShiftViewModel(observeCurrentShiftCaseObj,
                sessionObj,
                shiftReportPrintingCaseObj,
                shiftCaseObj,
                printerPoolObj,
                coroutineScopeObj);}

    @Override
    public CurrentShiftViewModel get() {
        // Each provider is queried once per call, in the order the fields are declared, before the
        // constructor runs. An exception from any provider stops construction.
        return CurrentShiftViewModelFactory.newInstance(this.observeCurrentShiftCaseProvider.get(), this.sessionProvider.get(), this.shiftReportPrintingCaseProvider.get(), this.shiftCaseProvider.get(), this.printerPoolProvider.get(), this.coroutineScopeProvider.get());
    }
}
