package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import repository.SettingsRepository

open class GetGeneralSettingsCase(
    private val settingsRepository: SettingsRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, GeneralSettings>(dispatcher) {
    override suspend fun execute(param: Unit): GeneralSettings {
        // Suspends until the repository's Rx source emits; an error from that source is rethrown
        // to the caller.
        return settingsRepository.general().await()
    }
}
