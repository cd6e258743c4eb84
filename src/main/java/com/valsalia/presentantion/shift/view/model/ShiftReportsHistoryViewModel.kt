/*
 * Turns a paginator's stream of pages of shift reports into one observable screen state, which
 * also holds the list's first visible position. The init block copies each paginator state into
 * that state and logs it when its status is an error. Paging actions are sent to the paginator as
 * dispatched actions. Choosing a report first stores it through the set case and only then
 * navigates to the detail screen.
 */
package com.valsalia.presentantion.shift.view.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.interactor.shift.SetShiftReportCase
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.paginator.isError
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.flow2.navigateTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.NavigationTarget
import navigation.ShiftRouter
import timber.log.Timber

/**
 * The paginator is also passed to the androidx ViewModel base, which closes it when this ViewModel
 * is cleared.
 */
class ShiftReportsHistoryViewModel(
    private val paginator: Paginator,
    private val setShiftReportCase: SetShiftReportCase,
    private val router: ShiftRouter,
    private val scope: CoroutineScope,
) : ViewModel(paginator) {

    private val stateFlow = MutableStateFlow(State())

    val state: StateFlow<State>
        get() = stateFlow.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest would cancel unfinished work for an older state when a newer one
            // arrives, but the block here runs straight through with no suspension.
            paginator.state.collectLatest { value ->
                @Suppress("UNCHECKED_CAST")
                val state = value as PaginationState<ShiftReport, Unit>
                stateFlow.update { it.copy(paginationState = state) }
                if (state.status.isError()) {
                    Timber.e(state.exception)
                }
            }
        }
    }

    fun onBackClick() {
        router.back()
    }

    fun setFirstVisiblePosition(position: Int) {
        stateFlow.update { it.copy(firstVisiblePosition = position) }
    }

    fun onItemClick(report: ShiftReport) {
        // Runs in the injected scope, not viewModelScope. Navigation waits for the report to be
        // stored, and if storing throws, the exception handler receives it and no navigation
        // happens.
        scope.launch(viewModelExceptionHandler) {
            setShiftReportCase(report)
            router.navigateTo(NavigationTarget.ReportDetail())
        }
    }

    fun loadNextPage() {
        paginator.dispatch(Paginator.PaginatorAction.LoadNextPage)
    }

    /** The error view's retry: the list is loaded again from its first page. */
    fun retry() {
        paginator.dispatch(Paginator.PaginatorAction.Reload(Unit))
    }

  data class State(
    val paginationState: PaginationState<ShiftReport, Unit> = PaginationState.initialState(Unit),
    val firstVisiblePosition: Int = 0,
  ) {

    /**
     * Computed once for each State instance, so each copy made by update gets fresh flags.
     */
    val isInitLoading =
      paginationState.status == PaginationState.Status.INIT_LOADING
    val isEmptyData =
      paginationState.status == PaginationState.Status.EMPTY_DATA
  }
}
