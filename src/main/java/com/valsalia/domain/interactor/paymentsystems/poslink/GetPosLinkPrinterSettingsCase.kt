/*
 * Builds the PosLink printer settings from two sources: the auto-printing flag stored in the
 * PosLink SDK settings, and a separate use case that checks whether the device is a Teya device
 * with a printer.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetPosLinkPrinterSettingsCase(
    private val settingsRepository: SettingsRepository,
    private val isTeyaDeviceWithPrinterCase: IsTeyaDeviceWithPrinterCase,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, PosLinkPrinterSettings>(dispatcher) {

    override suspend fun execute(param: Unit): PosLinkPrinterSettings {
        val isAutoPrinting = settingsRepository.getPoslinkSdkSettings().isPosLinkAutoPrinting
        // Both lookups are sequential suspend calls, so the settings read finishes before the
        // device check starts.
        val isTeyaDeviceWithPrinter = isTeyaDeviceWithPrinterCase.execute()
        return PosLinkPrinterSettings(isAutoPrinting, isTeyaDeviceWithPrinter)
    }
}
