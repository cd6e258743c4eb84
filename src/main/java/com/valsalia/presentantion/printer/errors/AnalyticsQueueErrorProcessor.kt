/*
 * Turns printer-queue activity into analytics events: printer-error events for newly listed
 * queues, a cash-drawer event when the last qualifying task id in a queue update changes, and
 * print-order events when kitchen receipt tasks complete. rebuild subscribes to the merged queue
 * streams, and each kitchen task it sees gets its own completion subscription, keyed by task id.
 * Results arrive on the scheduler from postExecutionThread. dispose tears all of this down, and
 * rebuild can start it again.
 */
package com.valsalia.presentantion.printer.errors

import analytics.AnalyticsHub
import analytics.MixpanelHub
import app.printer.queue.PrinterQueue
import app.printer.receipt.BasePrinterTask
import app.printer.receipt.EmptyPrinterTask
import app.printer.receipt.KitchenReceiptPrinter
import app.printer.receipt.ReceiptPrinter
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import threading2.PermissionSource
import timber.log.Timber
import schedulers.ThreadSchedulers
import java.util.UUID

class AnalyticsQueueErrorProcessor(
    private val postExecutionThread: PermissionSource,
) {
    /**
     * One completion subscription per kitchen task id; an entry is removed when its task
     * completes, errors or is unsubscribed.
     */
    private val disposables = mutableMapOf<UUID, Disposable>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Queue ids from the previous processErrorAnalytics call, used to skip queues already
     * reported.
     */
    private var errorQueueIds: Set<UUID> = emptySet()

    fun dispose() {
        // clear rather than dispose, so rebuild can add to the same CompositeDisposable later.
        compositeDisposable.clear()
        disposables.forEach { it.value.dispose() }
        disposables.clear()
    }

    private fun observeTaskErrors(printer: KitchenReceiptPrinter) {
        // The task stream re-emits the same kitchen tasks, so this guard stops duplicate
        // subscriptions and duplicate print-order events.
        if (disposables.containsKey(printer.taskId)) return
        disposables[printer.taskId] = printer.completion
            .subscribeOn(ThreadSchedulers.background())
            .observeOn(postExecutionThread.observePermission())
            .subscribeBy(
                onError = {
                    disposables.remove(printer.taskId)
                    Timber.e(it)
                },
                onComplete = {
                    AnalyticsHub.emit(AnalyticsEvent.PRINT_ORDER)
                    MixpanelHub.emit(
                        event = MixpanelEvent.PRINT_ACTIVITY,
                        params = mapOf(MixpanelEventParam.EVENT_TYPE to "Print order")
                    )
                    disposables.remove(printer.taskId)
                })
    }

    /**
     * Merges every queue's stream, so each emission is one queue's task list and emissions from
     * different queues interleave.
     */
    private fun queueStates(queues: List<PrinterQueue>) = Observable.fromIterable(queues.map { it.queueObservable }).flatMap { it }

    fun processErrorAnalytics(printerQueues: List<PrinterQueue>) {
        // Example: a call with [A, B] reports both; a next call with [B, C] reports only C, then
        // the set becomes {B, C}.
        printerQueues
            .asSequence()
            .filterNot { it.id in errorQueueIds }
            .toList()
            .forEach {
                AnalyticsHub.emit(
                    event = AnalyticsEvent.PRINTER_ERROR,
                    params = mapOf(AnalyticsEventParam.ERROR_MESSAGE to PrinterErrorsKt.getErrorCode(it.state))
                )
                MixpanelHub.emit(
                    event = MixpanelEvent.SCREEN_VIEW_POS,
                    params = mapOf(
                        MixpanelEventParam.SCREEN to MixpanelEvent.PRINTER_ERROR_MESSAGE.value,
                        MixpanelEventParam.ERROR_MESSAGE to PrinterErrorsKt.getErrorMessage(it.state)
                    )
                )
            }
        errorQueueIds = printerQueues
            .asSequence()
            .map(PrinterQueue::id)
            .toSet()
    }

    fun rebuild(listQueues: List<PrinterQueue>) {
        // Drops earlier queue subscriptions, but already tracked kitchen-task subscriptions in
        // disposables stay alive.
        compositeDisposable.clear()
        // Keeps only drawer-relevant tasks and takes the last one's id; empty results are dropped
        // before that, so last() cannot fail.
        val tasksWithUuid = queueStates(listQueues)
            .map { queues -> queues.filter { it is EmptyPrinterTask || (it is ReceiptPrinter && it.shouldPrintCardSlip) } }
            .filter { it.isNotEmpty() }
            .map { it.map { printer -> printer.taskId }.last() }
        tasksWithUuid.distinctUntilChanged()
            .observeOn(postExecutionThread.observePermission())
            .subscribeBy(onError = { error -> Timber.e(error) }, onNext = {
                AnalyticsHub.emit(
                    event = AnalyticsEvent.OPEN_CASH_DRAWER_COMMAND
                )
            }).addTo(compositeDisposable)
        val tasks = queueStates(listQueues).map { queues -> queues.filterIsInstance<KitchenReceiptPrinter>() }
        tasks
            .observeOn(postExecutionThread.observePermission())
            .subscribeBy(onError = { error -> Timber.e(error) }, onNext = { queues -> queues.forEach { observeTaskErrors(it) } })
            .addTo(compositeDisposable)
    }

    /**
     * Stops the completion listener, so no print-order event fires for that task; an unknown id
     * does nothing.
     */
    fun unsubscribe(task: BasePrinterTask.PrinterTaskError) {
        disposables.remove(task.printerTask.taskId)?.dispose()
    }

}
