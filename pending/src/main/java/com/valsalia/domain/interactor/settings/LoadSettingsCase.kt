package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.PrinterSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class LoadSettingsCase(
        private val settingsRepository: PrinterSettingsRepository,
        coroutineDispatcher: CoroutineDispatcher
) : UseCase<Unit, BaseSettings?>(coroutineDispatcher) {

    /**
     * Passes the repository result through unchanged, so a null result reaches callers as is.
     */
    override suspend fun execute(param: Unit): BaseSettings? {
        return settingsRepository.loadSettings()
    }
}
