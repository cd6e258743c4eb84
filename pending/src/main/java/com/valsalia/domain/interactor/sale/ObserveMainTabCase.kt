/*
 * Emits the current main tab together with the main-tab display mode from general settings. Each
 * repository flow is turned into an Rx observable and reduced to the one field it needs.
 * combineLatest then pairs the newest values of both, and distinctUntilChanged drops repeats, so
 * subscribers get a new Result only when the pair actually changes.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.CashRegisterRepository
import com.valsalia.domain.repository.SettingsRepository
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.rx2.asObservable
import state.CashRegisterState

class ObserveMainTabCase(
    private val settingsRepository: SettingsRepository,
    private val tabStateRepository: CashRegisterRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<ObserveMainTabCase.Result, Unit>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseObservable(params: Unit): Observable<Result> {
        val mainTabMode = settingsRepository.observeGeneralSettings().asObservable().map(GeneralSettings::mainTabMode)
        val currentTab = tabStateRepository.observeState().asObservable().map(CashRegisterState::currentTab)

        // Nothing is emitted until both sources have produced a value. After that, an emission
        // from either side builds a new Result from the latest value of each.
        return Observable.combineLatest(
            mainTabMode,
            currentTab,
            BiFunction(Companion::createResult)
        ).distinctUntilChanged()
    }

    companion object {
        private fun createResult(mode: MainTabDisplayingMode, currentTab: Placement): Result {
            return Result(currentTab, mode)
        }
    }

    /**
     * As a data class it compares by both fields, which distinctUntilChanged relies on to suppress
     * identical pairs.
     */
    data class Result(val currentTab: Placement, val mainTabMode: MainTabDisplayingMode)
}
