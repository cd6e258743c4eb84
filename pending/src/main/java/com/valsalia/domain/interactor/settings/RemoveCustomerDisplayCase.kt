package com.valsalia.domain.interactor.settings

import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.cds.CustomerDisplayService
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.SystemLifecycle
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

open class RemoveCustomerDisplayCase(
    private val settingsRepository: SettingsRepository,
    private val customerDisplayService: CustomerDisplayService,
    private val jobScheduler: SystemLifecycle,
    dispatcher: CoroutineDispatcher
) : UseCase<Collection<Long>, Unit>(dispatcher) {

    override suspend fun execute(
        param: Collection<Long>
    ) {
        // Paired displays are updated while their stored states can still be read, before removal
        // deletes them. An IOException from one display does not stop the others. Any other
        // exception aborts the loop before anything is removed.
        settingsRepository
            .getCustomerDisplayStates(param)
            .forEach { state ->
                if (state is CdsPairingState.PairedState) {
                    try {
                        customerDisplayService.updateDisplaySettings(state).await()
                    } catch (e: IOException) {
                        // Unreachable displays are still removed locally
                    }
                }
            }
        settingsRepository.removeCustomerDisplays(param)
        jobScheduler.registerListener(NotificationType.CustomerDisplayUpdated)
    }
}
