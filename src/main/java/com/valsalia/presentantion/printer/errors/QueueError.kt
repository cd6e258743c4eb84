/*
 * Sorts a printer queue's tasks into error, warning and info lists by task type and keeps those
 * lists current. The init block classifies the current tasks, so the lists are filled before
 * observe is called. observe collects the queue's RxJava state and task streams as flows. A state
 * change only calls onChanged, while a task-list change reclassifies the tasks first and then
 * calls it.
 */
package com.valsalia.presentantion.printer.errors

import app.printer.queue.PrinterQueue
import app.printer.receipt.BasePrinterTask
import app.printer.receipt.EmptyPrinterTask
import app.printer.receipt.KitchenReceiptPrinter
import app.printer.receipt.ReceiptPrinter
import app.printer.receipt.TeyaPrinterTask
import com.valsalia.printers.periphery.Printer
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber

class QueueError(val printerQueue: PrinterQueue, private val onChanged: () -> Unit) {

    var errors: List<BasePrinterTask> = emptyList()
        private set
    var warnings: List<BasePrinterTask> = emptyList()
        private set
    var infos: List<BasePrinterTask> = emptyList()
        private set

    init {
        classifyTasks(printerQueue.tasks)
    }

    /**
     * Each list is built fresh and replaced whole. Preview receipts are skipped, and task types
     * not matched here go into no list.
     */
    private fun classifyTasks(tasks: List<BasePrinterTask>) {
        val errTasks = mutableListOf<BasePrinterTask>()
        val warnTasks = mutableListOf<BasePrinterTask>()
        val infoTasks = mutableListOf<BasePrinterTask>()
        tasks.forEach { task ->
            when (task) {
                is ReceiptPrinter -> if (!task.isPreview) errTasks += task
                is KitchenReceiptPrinter -> warnTasks += task
                is TeyaPrinterTask -> infoTasks += task
            }
        }
        errors = errTasks.toList()
        warnings = warnTasks.toList()
        infos = infoTasks.toList()
    }

    val queueName: String get() = printerQueue.printerSettings.name

    /**
     * Suspends until both collectors finish. A stream error is logged and ends only that stream's
     * collection, so the other collector keeps running.
     */
    suspend fun observe() {
        coroutineScope {
            launch {
                printerQueue.stateObservable
                    .asFlow()
                    .catch { Timber.e(it) }
                    .collect { onChanged() }
            }
            launch {
                printerQueue.queueObservable
                    .asFlow()
                    .catch { Timber.e(it) }
                    .collect { onTasksChanged(it) }
            }
        }
    }

    private fun onTasksChanged(tasks: List<BasePrinterTask>) {
        classifyTasks(tasks)
        onChanged()
    }

    /**
     * Only these four error kinds count as errors; any other state yields false.
     */
    private fun Printer.PrinterError.isErrorEvent(): Boolean = when (this) {
        is Printer.PrinterError.Unavailable,
        is Printer.PrinterError.Failed,
        is Printer.PrinterError.NotConfigured,
        is Printer.PrinterError.PrinterMissing -> true
        else -> false
    }

    // True when the queue holds at least one real task while the printer is in an error state.
    fun hasBlockingError(): Boolean {
        // A queue holding only EmptyPrinterTask entries returns false even in the Failed state.
        return printerQueue.tasks.any { task -> task !is EmptyPrinterTask } &&
            printerQueue.state.isErrorEvent()
    }
}
