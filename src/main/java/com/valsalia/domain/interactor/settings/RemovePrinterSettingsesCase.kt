/*
 * Deletes printer settings by id, reloads every printer setting from the repository and passes
 * them to the printer pool, then registers a KitchenPrinterUpdated notification.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.NotificationRegistrar
import kotlinx.coroutines.CoroutineDispatcher

open class RemovePrinterSettingsesCase(
    private val settingsRepository: SettingsRepository,
    private val jobScheduler: NotificationRegistrar,
    private val printerPool: PrinterPool,
    dispatcher: CoroutineDispatcher
) : UseCase<Set<String>, Unit>(dispatcher) {

    override suspend fun execute(
        param: Set<String>
    ) {
        settingsRepository.removePrinterSettingsesByIds(param)
        // Reloading after the delete means the list passed to the pool already reflects the
        // removal; swapping these two steps would hand the pool the deleted printers.
        val settings = settingsRepository.getAllPrinterSettings(true)
        printerPool.updatePrinters(settings, null)
        jobScheduler.register(NotificationType.KitchenPrinterUpdated)
    }
}
