/*
 * Builds ShiftReportsHistoryDetailViewModel instances for Dagger from five providers. create wraps
 * them in a factory. get asks each provider for one value and forwards the values through
 * newInstance to the view model constructor. Every get therefore yields a separate view model,
 * while sharing of the dependencies is decided by the providers.
 */
package com.valsalia.presentantion.shift.view.model;

import com.valsalia.domain.interactor.shift.GetShiftReportCase;
import com.valsalia.domain.interactor.shift.ShiftReportsHistoryPrinterCase;
import com.valsalia.domain.printer.pool.PrinterPool;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.ShiftRouter;

import kotlinx.coroutines.CoroutineScope;

/**
 * The suppression covers create, which passes raw Provider values into typed parameters. A
 * mismatched provider is caught only by a ClassCastException in get.
 */
@SuppressWarnings("unchecked") public final class ShiftReportsHistoryDetailViewModelFactory implements Factory<ShiftReportsHistoryDetailViewModel> {
    private final Provider<GetShiftReportCase> getShiftReportCaseProvider;

    /**
     * Despite its name, provides the ShiftRouter, which is the second constructor argument.
     */
    private final Provider<ShiftRouter> sessionProvider;

    /**
     * Supplies the PrinterPool, which is passed third, ahead of the history printer case.
     */
    private final Provider<PrinterPool> printerPoolProvider;

    private final Provider<ShiftReportsHistoryPrinterCase> shiftReportsHistoryPrinterCaseProvider;

    private final Provider<CoroutineScope> coroutineScopeProvider;

    private ShiftReportsHistoryDetailViewModelFactory(Provider<GetShiftReportCase> getShiftReportCaseProvider,
                                                      Provider<ShiftRouter> sessionProvider,
                                                      Provider<PrinterPool> printerPoolProvider,
                                                      Provider<ShiftReportsHistoryPrinterCase> shiftReportsHistoryPrinterCaseProvider,
                                                      Provider<CoroutineScope> coroutineScopeProvider) {
        this.getShiftReportCaseProvider = getShiftReportCaseProvider;
        this.sessionProvider = sessionProvider;
        this.printerPoolProvider = printerPoolProvider;
        this.shiftReportsHistoryPrinterCaseProvider = shiftReportsHistoryPrinterCaseProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }
    public static ShiftReportsHistoryDetailViewModelFactory create(Provider getShiftReportCaseProvider, Provider sessionProvider, Provider printerPoolProvider, Provider shiftReportsHistoryPrinterCaseProvider, Provider coroutineScopeProvider){
        return new ShiftReportsHistoryDetailViewModelFactory(getShiftReportCaseProvider, sessionProvider, printerPoolProvider, shiftReportsHistoryPrinterCaseProvider, coroutineScopeProvider);
    }

    /**
     * Constructs the view model from ready values. The parameters keep the constructor's order, so
     * any change to that constructor must be mirrored here and in get.
     */
    public static ShiftReportsHistoryDetailViewModel newInstance(GetShiftReportCase getShiftReportCaseObj, ShiftRouter sessionObj, PrinterPool printerPoolObj, ShiftReportsHistoryPrinterCase shiftReportsHistoryPrinterCaseObj, CoroutineScope coroutineScopeObj) {return new ShiftReportsHistoryDetailViewModel(getShiftReportCaseObj,
                sessionObj,
                printerPoolObj,
                shiftReportsHistoryPrinterCaseObj,
                coroutineScopeObj);}

    @Override
    public ShiftReportsHistoryDetailViewModel get() {
        // Makes one call per provider per invocation, in field order. Any provider exception
        // aborts construction.
        return ShiftReportsHistoryDetailViewModelFactory.newInstance(this.getShiftReportCaseProvider.get(), this.sessionProvider.get(), this.printerPoolProvider.get(), this.shiftReportsHistoryPrinterCaseProvider.get(), this.coroutineScopeProvider.get());
    }
}
