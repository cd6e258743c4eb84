/*
 * Removes customer displays by id. Each stored display that is in the paired state first gets
 * updateDisplaySettings from the display service, and the code waits for the Rx result. After
 * that, all requested ids are deleted from the settings repository and a CustomerDisplayUpdated
 * notification is registered.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.cds.CustomerDisplayService
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.NotificationRegistrar
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

open class RemoveCustomerDisplayCase(
    private val settingsRepository: SettingsRepository,
    private val customerDisplayService: CustomerDisplayService,
    private val jobScheduler: NotificationRegistrar,
    dispatcher: CoroutineDispatcher
) : UseCase<Collection<UUID>, Unit>(dispatcher) {

    override suspend fun execute(
        param: Collection<UUID>
    ) {
        settingsRepository
            .getCustomerDisplayByIds(param)
            .forEach { state ->
                if (state is CdsPairingState.PairedState) {
                    // An IOException only skips the update for this display, but any other
                    // exception ends execute before anything is removed locally.
                    try {
                        customerDisplayService.updateDisplaySettings(state).await()
                    } catch (e: IOException) {
                        // Unreachable displays are still removed locally
                    }
                }
            }
        // Gets the whole param collection, so ids that were not paired or not found are still
        // passed for removal.
        settingsRepository.removeCustomerDisplayByIds(param)
        jobScheduler.register(NotificationType.CustomerDisplayUpdated)
    }
}
