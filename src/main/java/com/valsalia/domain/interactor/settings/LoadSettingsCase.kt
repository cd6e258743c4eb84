/*
 * Coroutine use case that returns the repository's general settings, taking no input and passing a
 * null result straight through to the caller.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class LoadSettingsCase(
        private val settingsRepository: SettingsRepository,
        coroutineDispatcher: CoroutineDispatcher
) : UseCase<Unit, GeneralSettings?>(coroutineDispatcher) {

    override suspend fun execute(param: Unit): GeneralSettings? {
        // The use case keeps no copy of the settings, so each execution calls the repository
        // again.
        return settingsRepository.getGeneralSettings()
    }
}
