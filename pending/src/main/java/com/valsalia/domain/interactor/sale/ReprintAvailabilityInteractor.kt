/*
 * Decides whether kitchen reprinting is offered at all, and whether the receipt being processed
 * can be reprinted now. observeReprintState gathers four streams: the processing receipt state,
 * the kitchen categories and printer settings (each sorted by name without regard to case), and
 * the open-receipts flag from OwnerProfileRepository. These are handed to Observable.k together
 * with computeReprintState, which turns one value from each into a Response. That computation also
 * reads the current time to build the receipt, and asks PrinterPool whether the routed kitchens
 * have printers.
 */
package com.valsalia.domain.interactor.sale

import app.receipt.calc.KitchenReceiptPrinter
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

open class ReprintAvailabilityInteractor(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val observeIsOpenReceiptsEnabled: OwnerProfileRepository,
    private val settingsRepository: SettingsRepository,
    private val printerPool: PrinterPool,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<ReprintAvailabilityInteractor.Response, Unit>(threadExecutor, postExecutionThread) {

    override fun execute(data: Unit): Observable<Response> {
        return observeReprintState(data)
    }

    open fun observeReprintState(data: Unit): Observable<Response> {
        val receiptStateObservable = processingReceiptStateRepository.observe().asObservable()
        val kitchenCategoriesObservable = settingsRepository.observeKitchenCategories().asObservable()
            .l0(::sortKitchenCategories)
        val printerSettingsObservable = settingsRepository.observePrinterSettings().asObservable()
            .l0(::sortPrinterSettings)
        val openReceiptFeatureEnabledObservable = observeIsOpenReceiptsEnabled.observeIsOpenReceiptsEnabled()
            .asObservable()
        return Observable.k(
            receiptStateObservable,
            kitchenCategoriesObservable,
            printerSettingsObservable,
            openReceiptFeatureEnabledObservable,
            ::computeReprintState
        )
    }

    private fun computeReprintState(
        processingReceiptState: ProcessingReceiptState,
        kitchenPrinters: List<com.valsalia.domain.KitchenCategory>,
        printerSettings: List<com.valsalia.domain.PrinterSettings>,
        isOpenReceiptEnabled: Boolean
    ): Response {
        // The feature exists only when open receipts are enabled, at least one kitchen category is
        // set up, and at least one printer is marked as a kitchen printer. For example, open
        // receipts on and two categories but no kitchen printer gives false.
        val isReprintFeatureAvailable =
            isOpenReceiptEnabled &&
                kitchenPrinters.isNotEmpty() &&
                printerSettings.any { it.isKitchenPrinter }

        // The receipt must be opened first; if it is not, the && stops here and no routing is
        // computed. Otherwise the items of a receipt built at the current time are routed to
        // kitchens, with serving printing on and hall kitchen printing off, and each routed
        // category id is collected. Inside the let the checks run left to right: feature
        // available, items present, receipt saved, canPrint with the same routing flags, and last
        // the printer pool, which is asked only when everything before it holds.
        val canReprintCurrentReceipt =
            processingReceiptState.isReceiptOpened &&
                KitchenReceiptPrinter.KitchenRouting
                    .mapItemsToKitchens(
                        receiptItems = processingReceiptState
                            .toReceipt(timeRepository.now())
                            .items,
                        kitchenCategory = kitchenPrinters,
                        isServingPrintingDisabled = false,
                        isHallKitchenPrintingDisabled = true
                    ).map { (_, category) -> category.id }
                    .let { kitchenCategoryIds ->
                        isReprintFeatureAvailable &&
                            processingReceiptState.receipt.items.isNotEmpty() &&
                            processingReceiptState.isSaved &&
                            KitchenReceiptPrinter.KitchenRouting.canPrint(
                                processingReceiptState.toReceipt(timeRepository.now()),
                                kitchenPrinters,
                                isServingPrintingDisabled = false,
                                isHallKitchenPrintingDisabled = true,
                                null
                            ) &&
                            printerPool.isAvailableFor(kitchenCategoryIds)
                    }

        return Response(
            isReprintFeatureAvailable = isReprintFeatureAvailable,
            canReprintCurrentReceipt = canReprintCurrentReceipt
        )
    }

    /**
     * Orders kitchen categories by name alone through the delegated string comparator, so two
     * categories whose names that comparator treats as equal compare as 0.
     */
    private class KitchenCategoryComparator(private val comparator: Comparator<String>) :
        Comparator<KitchenCategory> {
        override fun compare(first: KitchenCategory, second: KitchenCategory): Int {
            return comparator.compare(first.name, second.name)
        }
    }

    /**
     * Orders printer settings by name alone, the same way KitchenCategoryComparator orders
     * categories.
     */
    private class PrinterSettingsNameComparator(private val comparator: Comparator<String>) :
        Comparator<PrinterSettings> {
        override fun compare(first: PrinterSettings, second: PrinterSettings): Int {
            return comparator.compare(first.name, second.name)
        }
    }

    /**
     * canReprintCurrentReceipt can be true only when isReprintFeatureAvailable is, because the
     * receipt check includes the feature check.
     */
    data class Response(
        val isReprintFeatureAvailable: Boolean,
        val canReprintCurrentReceipt: Boolean
    )

    companion object {
        // Sorted by name, ignoring case.
        private fun sortKitchenCategories(
            kitchenCategory: List<KitchenCategory>
        ): List<KitchenCategory> {
            // sortedWith returns a new list and is stable. ["Grill", "bar"] becomes ["bar",
            // "Grill"], which plain String order would not give because uppercase letters sort
            // before lowercase. Names equal apart from case keep their incoming order.
            return kitchenCategory.sortedWith(
                KitchenCategoryComparator(String.CASE_INSENSITIVE_ORDER)
            )
        }

        // Sorted by name, ignoring case.
        private fun sortPrinterSettings(
            printerSetting: List<PrinterSettings>
        ): List<PrinterSettings> {
            // Same ordering as for kitchen categories, applied to printer names.
            return printerSetting.sortedWith(
                PrinterSettingsNameComparator(String.CASE_INSENSITIVE_ORDER)
            )
        }
    }
}
