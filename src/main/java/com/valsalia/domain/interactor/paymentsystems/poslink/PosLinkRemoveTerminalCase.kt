package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.PosLinkRepository
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher

class PosLinkRemoveTerminalCase constructor(
    private val posLinkConfigurationRepository: PosLinkRepository,
    private val settingsRepository: SettingsRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(params: Unit) {
        // The config is cleared first. If clearConfig throws, setPoslinkAutoPrint is never reached and
        // the terminal stays marked as used.
        posLinkConfigurationRepository.clearConfig()
        settingsRepository.setPoslinkAutoPrint(false)
    }

}
