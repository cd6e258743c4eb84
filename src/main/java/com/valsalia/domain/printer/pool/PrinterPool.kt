package com.valsalia.domain.printer.pool

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.Driver
import com.valsalia.domain.PrinterSettings.ModelConfiguration
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.printers.periphery.PrintingPaymentType
import com.valsalia.printers.periphery.PrintingReceiptType
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import logging2.Logger2
import app.printer.queue.PrinterQueue
import app.printer.receipt.BasePrinterTask
import app.printer.receipt.EmptyPrinterTask
import app.printer.receipt.KitchenReceiptPrinter
import app.printer.receipt.ReceiptPrinter
import app.printer.receipt.TeyaPrinterTask
import threading2.TaskExecutor

/**
 * Holds the list of printers as [PrinterQueue]s
 *
 * The updatePrinters method attempts to reuse [PrinterQueue] objects from the previous list, only new PrinterQueue objects are created for new printers and stale objects get [PrinterQueue.resetPrinter] called.
 *
 * All methods that work with printers (i.e. send print jobs) are executed on [threadExecutor] as synchronized actions with this instance as a lock.
 */
class PrinterPool(private val printerFactory: PrinterFactory, private val threadExecutor: TaskExecutor) {

    /**
     * New subscribers get the latest map at once, starting with an empty map. The PublishSubjects
     * replay nothing to late subscribers.
     */
    private val printersSubject = BehaviorSubject.createDefault<Map<String, PrinterQueue>>(emptyMap())
    val eventsSubject = PublishSubject.create<Any>()

    /**
     * Observable emits when the whole printers list is reset
     */
    val printersReadySubject = PublishSubject.create<Unit>()

    private val printersUpdatedSubject = PublishSubject.create<Unit>()
    /**
     * [PrinterQueue]s referenced by their [PrinterSettings.id]
     */
    var printersById: Map<String, PrinterQueue> = emptyMap()
        private set

    /**
     * List Of [PrinterQueue]s set up to print kitchen printers categorized by kitchen category ([KitchenCategory.id])
     */
    var kitchenPrintersByCategory = emptyMap<Long, List<PrinterQueue>>()
        private set
    var receiptPrinters: List<PrinterQueue> = emptyList()
        private set
    var graphicsReceiptPrinters = emptyList<PrinterQueue>()
        private set
    private var autoPrinters: List<PrinterQueue> = emptyList()
    private var receiptPrintersExcludingAuto: List<PrinterQueue> = emptyList()
    private var receiptPrinterNames: String = ""
    private var graphicsPrinterNames: String = ""
    private var autoPrinterNames: String = ""

    private var defaultConfigPrinters = emptyList<PrinterQueue>()

    //public read-only observables that wrap the actual subjects:

    /**
     * Observable that emits a new Map<String, PrinterQueue> whenever [updatePrinters] is called
     */
    val printersObservable: Observable<Map<String, PrinterQueue>> by lazy { printersSubject.hide() }
    val eventsObservable: Observable<Any> by lazy { eventsSubject.hide() }

    /**
     * Reads the current list without taking the lock.
     */
    val hasAutoPrinters: Boolean
        get() = autoPrinters.any()

    /**
     * Should be called in a synchronized block
     */
    private fun resetReceiptPrinters() {
        // Every queue is enqueued before any prints, so all receipt queues get the
        // EmptyPrinterTask even if a print call blocks.
        receiptPrinters.forEach { it.enqueue(EmptyPrinterTask) }
        receiptPrinters.forEach { it.printNext(force = false, removeIfSuccessful = true) }
    }

    private fun runOnExecutor(action: () -> Unit) {
        // Only exceptions thrown by threadExecutor.execute itself are caught here. They are logged
        // and the action is dropped.
        try {
            threadExecutor.execute {
                runSynchronized(action)
            }
        } catch (e: Exception) {
            Logger2.error(exception = e)
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun runSynchronized(action: () -> Unit) = synchronized(this, action)

    private fun printAutoTeyaReceipt(printerTask: ReceiptPrinter) = when {
        printerTask.isPaymentTerminalLinked -> {
            // Throws when a pending payment has no cardLastDigits. This happens inside the
            // executor action, after runOnExecutor's catch has already returned.
            val sdkPaymentId = printerTask.cardLastDigits ?: throw IllegalArgumentException("you can't print on TeyaPrinter without sdkPaymentId")

            val printingPaymentType = if (printerTask.receipt is ReceiptPrinter.Receipt.Refund) PrintingPaymentType.REFUND else PrintingPaymentType.SALE
            // dispatchPrinterTask posts a separate executor action, so the Teya task is enqueued
            // only after the current synchronized action ends.
            dispatchPrinterTask(TeyaPrinterTask(sdkPaymentId, PrintingReceiptType.MERCHANT, printingPaymentType, printerTask.receipt.receiptNumber))
        }
        else -> Logger2.debug(message = "Not printable by auto teya printer!")
    }

    private fun dispatchToDefaultPrinters(printerTask: TeyaPrinterTask) {
        defaultConfigPrinters.forEach {
            it.enqueue(printerTask)
            it.printNext(false, false)
        }
    }

    private fun dispatchKitchenOrders(ordersForPrinter: Map<PrinterQueue, List<KitchenReceiptPrinter>>) {
        for ((printerQueue, kitchenOrders) in ordersForPrinter) {
            val printerSettings = printerQueue.printerSettings
            // Validation happens while enqueuing. A bad printer or category throws after earlier
            // queues have already been given their orders, and printNext below is then never
            // reached for any queue.
            if (!printerSettings.printKitchenReceipts) {
                throw IllegalArgumentException("The printer is not set up as a kitchen printer.")
            }
            for (printerTask in kitchenOrders) {
                if (!printerSettings.kitchenCategories.contains(printerTask.kitchenCategory.id)) {
                    throw IllegalArgumentException("The printer is not set up to print this kitchen category")
                }
                printerQueue.enqueue(printerTask)
            }
        }
        ordersForPrinter.keys.forEach { c ->
            c.printNext(force = false, removeIfSuccessful = true)
        }
    }



    private fun dispatchReceiptTask(decision: ReceiptPrintMode, printerTask: ReceiptPrinter) {
        when (decision) {
            PrinterPool.ReceiptPrintMode.ONLY_EXTERNAL_SYSTEM_AUTO_PRINTERS -> printAutoTeyaReceipt(printerTask)
            PrinterPool.ReceiptPrintMode.ALL_RECEIPT_PRINTERS -> receiptPrinters.forEach { it.enqueue(printerTask) }
            PrinterPool.ReceiptPrintMode.ONLY_AUTO_PRINTERS -> {
                printAutoTeyaReceipt(printerTask)

                autoPrinters.forEach {
                    it.enqueue(printerTask)
                }
                // For a non-refundable receipt, each receipt queue that did not get the receipt
                // gets an EmptyPrinterTask instead.
                if (printerTask.receipt !is ReceiptPrinter.Receipt.Refund) {
                    receiptPrintersExcludingAuto.forEach {
                        it.enqueue(EmptyPrinterTask)
                    }
                }
            }
            PrinterPool.ReceiptPrintMode.ONLY_RECEIPT_PRINTERS_EXCLUDING_AUTO -> {
                receiptPrintersExcludingAuto.forEach {
                    it.enqueue(printerTask)
                }
                if (printerTask.receipt !is ReceiptPrinter.Receipt.Refund) {
                    autoPrinters.forEach {
                        it.enqueue(EmptyPrinterTask)
                    }
                }
            }
        }
        // printNext runs on every receipt queue whatever the mode. This also covers queues that
        // got only an EmptyPrinterTask, or nothing at all, as in
        // ONLY_EXTERNAL_SYSTEM_AUTO_PRINTERS.
        receiptPrinters.forEach { it.printNext(force = false, removeIfSuccessful = true) }
    }

    private fun dispatchSalePrintTask(printerTask: BasePrinterTask) {
        receiptPrinters.forEach { it.enqueue(printerTask) }
        receiptPrinters.forEach { it.printNext(force = false, removeIfSuccessful = true) }
    }

    private fun dispatchSaleUpdateTask(printerTask: BasePrinterTask) {
        receiptPrinters.forEach { it.enqueue(printerTask) }
        receiptPrinters.forEach { it.printNext(force = false, removeIfSuccessful = true) }
    }

    private fun dispatchToGraphicsPrinters(printerTask: BasePrinterTask) {
        graphicsReceiptPrinters.forEach { it.enqueue(printerTask) }
        graphicsReceiptPrinters.forEach { it.printNext(force = false, removeIfSuccessful = true) }
    }

    fun hasPrinterForCategories(categories: Collection<Number>): Boolean {
        if (categories.isEmpty()) return false
        // Categories are compared as Long, so an Int 3 matches key 3L and a Double 3.7 truncates
        // to 3. An empty collection returns false.
        return categories.any { kitchenPrintersByCategory.containsKey(it.toLong()) }
    }

    /**
     * Sends an [EmptyPrinterTask] to all receipt [PrinterQueue]s and prints it
     */
    fun resetPrinters() = runOnExecutor(this::resetReceiptPrinters)

    /**
     * Replaces internal [PrinterQueue]s with new [PrinterQueue] instances. Reuses [PrinterQueue] objects that are both: in the old collection and in the new list, except the one named [newDefaultPrinterName].
     *
     * Calls [PrinterQueue.resetPrinter] on old [PrinterQueue] objects that are not reused.
     */
    fun updatePrinters(listPrinterSettingses: List<PrinterSettings>, newDefaultPrinterName: String?) = runSynchronized {
        // Queues are matched to the new settings by name, not by id. If two old queues share a
        // name, mapKeys keeps the last one, and the other is neither reused nor reset.
        val oldPrintersByName = this.printersById.mapKeys { it.value.printerSettings.name }
                .toMutableMap()

        val newPrinters = listPrinterSettingses
                .map { printerSettings ->
                    val printerQueue = (if (printerSettings.name != newDefaultPrinterName) oldPrintersByName.remove(printerSettings.name) else null)
                    printerQueue ?: PrinterQueue(this, printerSettings, printerFactory)
                }

        // If two settings share an id, toMap keeps the later queue. The earlier one is then
        // missing from printersById and every list derived from it.
        printersById = newPrinters.map { it.printerSettings.id to it }.toMap()
        // This runs after printersById is replaced. Whatever is left here was not reused, so each
        // leftover gets resetPrinter.
        oldPrintersByName.forEach { it.value.resetPrinter() }

        val tempKitchenPrintersByCategory = mutableMapOf<Long, MutableList<PrinterQueue>>()
        for (printerQueue in printersById.values) {
            with(printerQueue.printerSettings) {
                if (printKitchenReceipts) {
                    for (category in kitchenCategories) {
                        tempKitchenPrintersByCategory.getOrPut(category, { mutableListOf() })
                                .add(printerQueue)
                    }
                }
            }
        }
        // Freezes each category's list as a read-only List for callers.
        kitchenPrintersByCategory = tempKitchenPrintersByCategory.mapValues { it.value.toList() }

        receiptPrinters = printersById.values.filter { it.printerSettings.printReceipts }
        // Configurations without a print mode yield null, so such printers never count as
        // graphics printers.
        graphicsReceiptPrinters = receiptPrinters.filter {
            when (val configuration = it.printerSettings.modelConfiguration) {
                is ModelConfiguration.ModeReceipt -> configuration.mode.value
                is ModelConfiguration.CustomReceipt -> configuration.mode.value
                else -> null
            } == Driver.Receipt.Mode.GRAPHICS
        }
        autoPrinters = receiptPrinters.filter { it.printerSettings.printAutomatically }
        receiptPrintersExcludingAuto = receiptPrinters.filter { !it.printerSettings.printAutomatically }
        defaultConfigPrinters = printersById.values.filter { it.printerSettings.modelConfiguration == ModelConfiguration.TeyaSdk }

        // Uses PrinterQueue.toString joined with ", ". An empty list gives "".
        receiptPrinterNames = receiptPrinters.joinToString()
        graphicsPrinterNames = graphicsReceiptPrinters.joinToString()
        autoPrinterNames = autoPrinters.joinToString()

        // Emits only after every derived list is assigned, so subscribers read a consistent state.
        // The map is emitted first, then the update signal, then the ready signal.
        printersSubject.onNext(printersById)
        printersUpdatedSubject.onNext(Unit)
        printersReadySubject.onNext(Unit)
    }


    /**
     * Dispatch the given print job to all [PrinterQueue]s that use the default model configuration.
     */
    fun dispatchPrinterTask(printerTask: TeyaPrinterTask) = runOnExecutor { dispatchToDefaultPrinters(printerTask) }

    /**
     * @param ordersForPrinter describes which KitchenReceiptPrinters should be printed on which [PrinterQueue]
     */
    fun printKitchenOrders(ordersForPrinter: Map<PrinterQueue, List<KitchenReceiptPrinter>>) = runOnExecutor { dispatchKitchenOrders(ordersForPrinter) }


    /**
     * Send a receipt to the individual [PrinterQueue]s which are set up to print receipts to paper.
     *
     * @param mode Which printers receive the receipt.
     */
    fun printReceipt(receiptPrinterTask: ReceiptPrinter, mode: ReceiptPrintMode) = runOnExecutor { dispatchReceiptTask(mode, receiptPrinterTask) }


    /**
     * Send a [ShiftReceiptPrintTask] to the individual [PrinterQueue]s for printing.
     */
    fun sendSaleUpdate(printerTask: BasePrinterTask) = runOnExecutor { dispatchSaleUpdateTask(printerTask) }

    /**
     * Send a [ReceiptPrintInteractor] to the individual [PrinterQueue]s for printing.
     */
    fun sendSalePrint(printerTask: BasePrinterTask) = runOnExecutor { dispatchSalePrintTask(printerTask) }


    /**
     * Send a task to the receipt [PrinterQueue]s that print in graphics mode.
     */
    fun sendGraphicsTask(printerTask: BasePrinterTask) = runOnExecutor { dispatchToGraphicsPrinters(printerTask) }


    enum class ReceiptPrintMode {
        /**
         * All [PrinterQueue]s that print normal receipts to paper.
         */
        ALL_RECEIPT_PRINTERS,
        /**
         * Only the [PrinterQueue]s considered receipt printers, that are also auto printers, plus the auto Teya printer.
         * In case the receipt is non-refundable, the receipt [PrinterQueue]s that are not auto printers get an [EmptyPrinterTask].
         */
        ONLY_AUTO_PRINTERS,
        /**
         * Send the receipt only to printers that print non-auto receipts.
         * In case the receipt is non-refundable, the auto printers get an [EmptyPrinterTask].
         */
        ONLY_RECEIPT_PRINTERS_EXCLUDING_AUTO,

        /**
         * Only the auto Teya printer.
         */
        ONLY_EXTERNAL_SYSTEM_AUTO_PRINTERS
    }
}
