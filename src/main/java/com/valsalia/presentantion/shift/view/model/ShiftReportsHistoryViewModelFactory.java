/*
 * Supplies ShiftReportsHistoryViewModel instances to Dagger. create stores providers for the
 * paginator, the set-shift-report case, the router and the coroutine scope. get resolves each one
 * once and passes the values through newInstance into the view model constructor, giving a new
 * view model per call.
 */
package com.valsalia.presentantion.shift.view.model;

import com.valsalia.domain.interactor.shift.SetShiftReportCase;
import com.valsalia.domain.paginator.Paginator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import navigation.ShiftRouter;

import kotlinx.coroutines.CoroutineScope;

public final class ShiftReportsHistoryViewModelFactory implements Factory<ShiftReportsHistoryViewModel> {
    private final Provider<Paginator> paginatorProvider;

    private final Provider<SetShiftReportCase> setShiftReportCaseProvider;

    /**
     * Named sessionProvider, but it delivers the ShiftRouter.
     */
    private final Provider<ShiftRouter> sessionProvider;

    private final Provider<CoroutineScope> coroutineScopeProvider;

    private ShiftReportsHistoryViewModelFactory(Provider<Paginator> paginatorProvider,
                                                Provider<SetShiftReportCase> setShiftReportCaseProvider,
                                                Provider<ShiftRouter> sessionProvider,
                                                Provider<CoroutineScope> coroutineScopeProvider) {
        this.paginatorProvider = paginatorProvider;
        this.setShiftReportCaseProvider = setShiftReportCaseProvider;
        this.sessionProvider = sessionProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }
    /**
     * Raw Provider arguments are accepted through unchecked conversion. A provider of the wrong
     * type fails only when get uses its result.
     */
    public static ShiftReportsHistoryViewModelFactory create(Provider paginatorProvider, Provider setShiftReportCaseProvider, Provider sessionProvider, Provider coroutineScopeProvider){
        return new ShiftReportsHistoryViewModelFactory(paginatorProvider, setShiftReportCaseProvider, sessionProvider, coroutineScopeProvider);
    }

    /**
     * Builds the view model from already resolved values in constructor order, for use without
     * providers.
     */
    public static ShiftReportsHistoryViewModel newInstance(Paginator paginatorObj, SetShiftReportCase setShiftReportCaseObj, ShiftRouter sessionObj, CoroutineScope coroutineScopeObj) {return new ShiftReportsHistoryViewModel(paginatorObj,
                setShiftReportCaseObj,
                sessionObj,
                coroutineScopeObj);}

    @Override
    public ShiftReportsHistoryViewModel get() {
        // The paginator is fetched first and the scope last, matching the order of the constructor
        // parameters.
        return ShiftReportsHistoryViewModelFactory.newInstance(this.paginatorProvider.get(), this.setShiftReportCaseProvider.get(), this.sessionProvider.get(), this.coroutineScopeProvider.get());
    }
}
