/*
 * Follows two sources, the general settings and the active template state, and reduces each to the
 * one value it needs: the main tab displaying mode and the current tab. combineLatest joins the
 * latest of each through combineTabAndMode into a Result. distinctUntilChanged then drops any
 * Result equal to the previous one, so settings or template changes that touch neither value
 * produce no new emission.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Placement
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.SettingsRepository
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
    private val settingsRepository: SettingsRepository,
    private val tabStateRepository: ReceiptTemplateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<MainTabModeInteractor.Result, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(data: Unit): Observable<Result> {
        return observeMainTabMode(data)
    }

    fun observeMainTabMode(data: Unit): Observable<Result> {
        // combineLatest waits until both sources have emitted at least once, then emits again
        // whenever either one does.
        return Observable.combineLatest(
            settingsRepository.observeGeneralSettings()
                .asObservable()
                .map(::extractDisplayingMode),
            tabStateRepository.observeActiveTemplate()
                .asObservable()
                .map(::extractCurrentTab),
            ::combineTabAndMode
        ).distinctUntilChanged()
    }

    data class Result(
        val currentTab: Placement,
        val mainTabMode: MainTabDisplayingMode
    )

    companion object {
        private fun extractDisplayingMode(
            settings: GeneralSettings
        ): MainTabDisplayingMode {
            return settings.mainTabDisplayingMode
        }

        private fun extractCurrentTab(state: TabsState): Placement {
            return state.currentTab
        }

        /**
         * Parameters follow the source order given to combineLatest, mode first and tab second,
         * while Result lists them the other way round.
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
