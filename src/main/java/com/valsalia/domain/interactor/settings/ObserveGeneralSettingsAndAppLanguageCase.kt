/*
 * Merges the general settings stream with the app language stream so callers observe both as one
 * paired value; the parameter is Unit, so no input is needed.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.AppLanguage
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.LanguageStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ObserveGeneralSettingsAndAppLanguageCase(
    private val settingsRepository: SettingsRepository,
    private val appLanguageRepository: LanguageStore,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, ObserveGeneralSettingsAndAppLanguageCase.Result>(dispatcher) {

    data class Result(
        val generalSettings: GeneralSettings,
        val language: AppLanguage,
    )

    /**
     * combine waits until both sources have emitted once, then emits a new Result holding the
     * latest of each whenever either side changes.
     */
    override fun createFlow(param: Unit): Flow<Result> = combine(
        settingsRepository.observeGeneralSettings(),
        appLanguageRepository.observeLanguage()
    ) { generalSettings, language ->
        Result(generalSettings, language)
    }
}
