/*
 * Suspending use case that returns the general settings by delegating straight to the settings
 * repository, with the dispatcher handed to the UseCase base class.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.repository.SettingsRepository

open class GetGeneralSettingsCase(
    private val settingsRepository: SettingsRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, GeneralSettings>(dispatcher) {
    override suspend fun execute(param: Unit): GeneralSettings {
        return settingsRepository.getGeneralSettings()
    }
}
