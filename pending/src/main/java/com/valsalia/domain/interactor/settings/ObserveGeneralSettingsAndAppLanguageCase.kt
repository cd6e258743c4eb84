package com.valsalia.domain.interactor.settings

import com.valsalia.domain.AppLanguage
import com.valsalia.domain.Settings2
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.PrinterSettingsRepository
import com.valsalia.domain.service.AppLanguageStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ObserveGeneralSettingsAndAppLanguageCase(
    private val settingsRepository: PrinterSettingsRepository,
    private val appLanguageRepository: AppLanguageStore,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, ObserveGeneralSettingsAndAppLanguageCase.Result>(dispatcher) {

    data class Result(
        val generalSettings: Settings2,
        val language: AppLanguage,
    )

    /**
     * Emits nothing until both flows have emitted once. After that, a change in either one
     * re-emits with the latest value of the other.
     */
    override fun createFlow(param: Unit): Flow<Result> = combine(
        settingsRepository.observeGeneralSettings(),
        appLanguageRepository.observeLanguage()
    ) { generalSettings, language ->
        Result(generalSettings, language)
    }
}
