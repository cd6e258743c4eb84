package com.valsalia.domain.interactor.sale

import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Placement
import com.valsalia.domain.Settings2
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.PrinterSettingsRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import app.state.TabsState
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

/**
 * Emits the current tab together with the main tab displaying mode.
 */
class MainTabModeInteractor(
    private val settingsRepository: PrinterSettingsRepository,
    private val tabStateRepository: ReceiptTemplateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<MainTabModeInteractor.Result, Unit>(threadExecutor, postExecutionThread) {
    override fun execute(data: Unit): Observable<Result> {
        return observeMainTabMode(data)
    }

    /**
     * Pairs the displaying mode from settings with the current tab from tab state. The settings
     * source comes first, matching the parameter order of combineTabAndMode.
     */
    fun observeMainTabMode(data: Unit): Observable<Result> {
        return Observable.m(
            settingsRepository.observeSettings()
                .asObservable()
                .l0(::extractDisplayingMode),
            tabStateRepository.observeTabState()
                .asObservable()
                .l0(::extractCurrentTab),
            ::combineTabAndMode
        ).F()
    }

    /**
     * currentTab is taken from tab state, and mainTabMode from settings.
     */
    data class Result(
        val currentTab: Placement,
        val mainTabMode: MainTabDisplayingMode
    )

    companion object {
        private fun extractDisplayingMode(
            settings: Settings2
        ): MainTabDisplayingMode {
            return settings.mainTabDisplayingMode
        }

        private fun extractCurrentTab(state: TabsState): Placement {
            return state.currentTab
        }

        /**
         * Parameters follow the source order: mode first, then tab. Result lists them the other
         * way round.
         */
        private fun combineTabAndMode(
            mainTabDisplayingMode: MainTabDisplayingMode,
            currentTab: Placement
        ): Result {
            return Result(
                currentTab = currentTab,
                mainTabMode = mainTabDisplayingMode
            )
        }
    }
}
