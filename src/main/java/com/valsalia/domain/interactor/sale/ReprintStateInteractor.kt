/*
 * Decides whether kitchen-ticket reprinting is offered at all, and whether it applies to the
 * receipt now being processed. Four streams are joined with combineLatest: the processing receipt,
 * kitchen categories and printer settings (each sorted by name), and the owner's open-receipt
 * flag. Each combination is reduced to a Response of two flags. The printer pool is queried on
 * each combination that reaches its check.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.SettingsRepository
import io.reactivex.Observable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import com.valsalia.domain.interactor.processor.takes
import io.reactivex.functions.Function4
import receipt.OpenReceipt
import threading2.PermissionSource
import threading2.TaskExecutor

open class ReprintStateInteractor(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val observeIsOpenReceiptsEnabled: OwnerProfileRepository,
    private val settingsRepository: SettingsRepository,
    private val printerPool: PrinterPool,
    private val timeRepository: ClockSource,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : ObservableUseCase<ReprintStateInteractor.Response, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit): Observable<Response> {
        return buildReprintStateStream(params)
    }

    open fun buildReprintStateStream(param: Unit): Observable<Response> {
        val processingReceipt = processingReceiptStateRepository.observe()
            .asObservable()

        val kitchenCategories = settingsRepository.observeKitchenCategories()
            .asObservable()
            .map(::sortKitchenCategories)

        val printerSettings = settingsRepository.observePrinterSettings()
            .asObservable()
            .map(::sortPrinterSettings)

        // A missing owner profile and an unset flag both count as disabled.
        val isOpenReceiptEnabled = observeIsOpenReceiptsEnabled
            .observeOwnerProfile()
            .map { it?.useOpenReceipts == true }
            .asObservable()

        // combineLatest emits nothing until all four sources have emitted once. After that, it
        // recomputes on a change to any of them, using each one's latest value.
        return Observable.combineLatest(
            processingReceipt,
            kitchenCategories,
            printerSettings,
            isOpenReceiptEnabled,
            Function4(::buildReprintState),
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
                printerSettings.any { printerSetting -> printerSetting.printKitchenReceipts }

        // While an item is still being edited, the current receipt is never reprintable, whatever
        // the feature state.
        val canReprintCurrentReceipt = if (processingReceiptState.processingItem == null) {
            val items = processingReceiptState.receipt.items
            // Kitchen categories with lines of the receipt, sent already or not.
            val ticketPrintJobs = kitchenPrinters
                .filter { category -> items.any { category.takes(it) } }
                .map { it.id }

            // Example: an open receipt whose items are matched only by category 7 gives
            // ticketPrintJobs [7]. The result then rests on the printer pool having a printer for
            // that category.
            reprintFeatureAvailable &&
                    items.isNotEmpty() &&
                    processingReceiptState.receipt is OpenReceipt &&
                    ticketPrintJobs.isNotEmpty() &&
                    printerPool.hasPrinterForCategories(ticketPrintJobs)
        } else {
            false
        }

        return Response(reprintFeatureAvailable, canReprintCurrentReceipt)
    }

    private fun sortKitchenCategories(kitchenCategory: List<KitchenCategory>): List<KitchenCategory> {
        // This is a case-insensitive sort by name, for example "bar", "Cafe", "deli". sortedWith
        // is stable, so equal names keep their incoming order.
        return kitchenCategory.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { category ->
            category.name
        })
    }

    private fun sortPrinterSettings(printerSetting: List<PrinterSettings>): List<PrinterSettings> {
        // Printer settings are ordered the same way, and the order does not change the any check
        // in buildReprintState.
        return printerSetting.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { setting ->
            setting.name
        })
    }

    /**
     * isReprintFeatureAvailable can be true while canReprintCurrentReceipt is false, but not the
     * reverse, because the second flag requires the first.
     */
    data class Response(
        val isReprintFeatureAvailable: Boolean,
        val canReprintCurrentReceipt: Boolean,
    )
}
