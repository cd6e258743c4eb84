package com.valsalia.domain.interactor.sale

import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.OwnerRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.SettingsRepository
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import app.printer.receipt.KitchenReceiptPrinter
import threading2.PermissionSource
import threading2.TaskExecutor

open class ReprintStateInteractor(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val observeIsOpenReceiptsEnabled: OwnerRepository,
    private val settingsRepository: SettingsRepository,
    private val printerPool: PrinterPool,
    private val timeRepository: ClockSource,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : ObservableUseCase<Unit, ReprintStateInteractor.Response>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Observable<Response> {
        return buildReprintStateStream(param)
    }

    /**
     * Open so that subclasses can override how the reprint state stream is built.
     */
    open fun buildReprintStateStream(param: Unit): Observable<Response> {
        val processingReceipt = processingReceiptStateRepository.observe()
            .asObservable()

        val kitchenCategories = settingsRepository.observeKitchenCategories()
            .asObservable()
            .n0(::sortKitchenCategories)

        val printerSettings = settingsRepository.observePrinterSettings()
            .asObservable()
            .n0(::sortPrinterSettings)

        val isOpenReceiptEnabled = observeIsOpenReceiptsEnabled
            .observeEmailConfirmed()
            .asObservable()

        return Observable.m(
            processingReceipt,
            kitchenCategories,
            printerSettings,
            isOpenReceiptEnabled,
            ::buildReprintState,
        )
    }

    private fun buildReprintState(
        processingReceiptState: ProcessingReceiptState,
        kitchenPrinters: List<KitchenCategory>,
        printerSettings: List<PrinterSettings>,
        isOpenReceiptEnabled: Boolean,
    ): Response {
        // Reprinting needs open receipts, kitchen categories and at least one kitchen printer
        val reprintFeatureAvailable = isOpenReceiptEnabled &&
                kitchenPrinters.isNotEmpty() &&
                printerSettings.any { printerSetting -> printerSetting.isKitchenPrinter }

        // Reprinting the current receipt is only considered while an item can be processed;
        // otherwise it is false without checking printers.
        val canReprintCurrentReceipt = if (processingReceiptState.canStartProcessingItem()) {
            // Ticket ids come from grouping the receipt as it would be if opened now, so the
            // printer pool is checked for exactly those tickets.
            val ticketPrintJobs = KitchenReceiptPrinter.groupByKitchenCategory(
                receiptState = processingReceiptState.makeOpen(
                    currentTime = timeRepository.currentTimeMillis(),
                ).toReceipt(),
                kitchenPrinters = kitchenPrinters,
                forPrepared = false,
                browsePrepared = true,
            ).map { (_, ticketReceipt) -> ticketReceipt.id }

            // All conditions must hold. Evaluation stops at the first false one, so the item and
            // printer checks are skipped then, but the ticket ids above are always computed first.
            // Each makeOpen call reads the clock separately.
            reprintFeatureAvailable &&
                    processingReceiptState.receipt.items.isNotEmpty() &&
                    processingReceiptState.isOpenReceipt &&
                    KitchenReceiptPrinter.hasItemsToPrint(
                        makeReceipt = processingReceiptState.makeOpen(
                            currentTime = timeRepository.currentTimeMillis(),
                        ),
                        kitchenCategories = kitchenPrinters,
                        system = false,
                        new = true,
                        changes = null,
                    ) &&
                    printerPool.hasPrinterForCategories(ticketPrintJobs)
        } else {
            false
        }

        return Response(reprintFeatureAvailable, canReprintCurrentReceipt)
    }

    /**
     * Case-insensitive by name, so "bar", "Kitchen", "grill" becomes "bar", "grill", "Kitchen".
     * The sort is stable, so equal names keep their incoming order.
     */
    private fun sortKitchenCategories(kitchenCategory: List<KitchenCategory>): List<KitchenCategory> {
        return kitchenCategory.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { category ->
            category.name
        })
    }

    /**
     * Same case-insensitive, stable name order as kitchen categories.
     */
    private fun sortPrinterSettings(printerSetting: List<PrinterSettings>): List<PrinterSettings> {
        return printerSetting.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { setting ->
            setting.name
        })
    }

    /**
     * isReprintFeatureAvailable can be true while canReprintCurrentReceipt is false. The reverse
     * never happens.
     */
    data class Response(
        val isReprintFeatureAvailable: Boolean,
        val canReprintCurrentReceipt: Boolean,
    )
}
