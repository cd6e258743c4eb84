/*
 * Builds the data for the printer edit screen by combining three sources: a one-shot load of
 * printer settings with owner and device flags, the kitchen categories stream, and a Teya printer
 * availability check. combine emits nothing until every source has emitted, then emits a new
 * Result whenever any source changes. The onStart(false) lets the first Result appear before the
 * availability check finishes, and a later Result carries the real answer.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.await
import app.printing2.ItemLoader

class ObserveEditPrinterScreenDataCase (
        private val settingsRepository: SettingsRepository,
        private val ownerProfileRepository: OwnerProfileRepository,
        private val deviceInfoService: DeviceInfo,
        private val systemServices: ISystemServices,
        private val teyaPrinterCommunicator: ItemLoader,
        private val observeKitchenCategoriesCase: ObserveKitchenCategoriesCase,
        dispatcher: CoroutineDispatcher
): FlowUseCase<String?, ObserveEditPrinterScreenDataCase.Result>(dispatcher) {

    /**
     * A null printerId skips the settings lookup, so Result.printerSettings stays null.
     */
    override fun createFlow(printerId: String?): Flow<Result> =
            combine(
                    flow { emit(loadPrinterAndEncoding(printerId)) },
                    observeKitchenCategoriesCase.observe(Unit),
                    // Teya printer availability is reported as false until the check completes
                    flow { emit(teyaPrinterCommunicator.fetchAll().await()) }.onStart { emit(false) }
            ) {
                // Receives the latest value of each source, in the order the flows are listed
                // above.
                printerAndEncoding, kitchenCategories, hasTeyaPrinter ->
                Result(
                        printerSettings = printerAndEncoding.printerSettings,
                        defaultEncoding = printerAndEncoding.defaultEncoding,
                        hasPrintLogoUrl = printerAndEncoding.hasPrintLogoUrl,
                        hasPax = printerAndEncoding.hasPax,
                        hasTeyaPrinter = hasTeyaPrinter,
                        kitchenCategories = kitchenCategories.listKitchenCategories,
                        isKitchenPrintersEnabled = kitchenCategories.isKitchenPrintersEnabled
                )
            }

    /**
     * If the settings lookup fails, the require below throws IllegalArgumentException, and that
     * exception ends the combined flow.
     */
    private suspend fun loadPrinterAndEncoding(printerId: String?): PrinterAndEncoding {
        val printerSettings = printerId?.let { settingsRepository.getPrinterSettingsById(it) }
        val owner = ownerProfileRepository.loadOwnerProfile()

        // For example, an id with no stored settings throws here, while a null id passes with null
        // settings.
        require(printerSettings != null || printerId == null) { "no existing printer settings with id $printerId" }

        // The default encoding is a fixed constant and is not read from any repository.
        val defaultEncoding = PrinterSettings.Driver.Receipt.PrintEncoding.DEFAULT
        // Suspends until the Rx result arrives, and that value becomes hasPax.
        val hasPax = systemServices.fetchConfig().await()
        // hasPrintLogoUrl is true only when the owner has a print logo address.
        return PrinterAndEncoding(
                printerSettings = printerSettings,
                defaultEncoding = defaultEncoding,
                hasPrintLogoUrl = !owner?.printLogoUrl.isNullOrEmpty(),
                hasPax = hasPax
        )
    }

    /**
     * Lets the single-emission flow carry all four loaded values as one item into combine.
     */
    private data class PrinterAndEncoding(
            val printerSettings: PrinterSettings?,
            val defaultEncoding: PrinterSettings.Driver.Receipt.PrintEncoding,
            val hasPrintLogoUrl: Boolean,
            val hasPax: Boolean
    )

    /**
     * Merges the loaded flags, the kitchen category list with its enabled switch, and the Teya
     * printer flag.
     */
    data class Result(
            val printerSettings: PrinterSettings?,
            val defaultEncoding: PrinterSettings.Driver.Receipt.PrintEncoding,
            val hasPrintLogoUrl: Boolean,
            val hasPax: Boolean,
            val hasTeyaPrinter: Boolean,
            val kitchenCategories: List<KitchenCategory>,
            val isKitchenPrintersEnabled: Boolean
    )

}
