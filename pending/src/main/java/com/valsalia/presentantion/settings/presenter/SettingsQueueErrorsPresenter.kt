/*
 * Shows which printer queues are in a blocking error state and reports those errors and finished
 * print tasks to analytics. Binding subscribes to the pool's queues; each emission replaces the
 * QueueError wrappers, and each wrapper listens to its own queue and calls updateView. updateView
 * filters the wrappers into errorQueues, picks a title, drives the dialog and hands off to
 * PrintTaskTracker for analytics. Unbinding disposes every subscription. All view work runs on the
 * post-execution scheduler.
 */
package com.valsalia.presentantion.settings.presenter

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.permission.PermissionManager
import com.valsalia.presentantion.settings.view.ISettingsQueueErrorsView
import com.valsalia.presentantion.settings.view.ISettingsQueueErrorsView.TitleType
import com.valsalia.printers.periphery.Printer
import executor.PostExecutionThread
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import mvp.BasePresenter
import app.printer.queue.PrinterQueue
import queueitems.CompletedItem
import queueitems.ErrorItem
import queueitems.OtherItem
import queueitems.PrintTask
import queueitems.QueueItem
import threading.BackgroundSchedulers
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import java.util.UUID

class SettingsQueueErrorsPresenter(
    private val printerPool: PrinterPool,
    private val postExecutionThread: PostExecutionThread
) : BasePresenter<ISettingsQueueErrorsView>() {

    /**
     * Holds the two pool subscriptions between bind and unbind; null while unbound.
     */
    private var subscriptions: CompositeDisposable? = null
    private var hasShownDialog: Boolean = false
    private var queueErrors = listOf<QueueError>()
    /**
     * The subset of queueErrors that last passed hasVisibleErrors, recomputed by each updateView
     * and also used by resetErrors and the analytics tracker.
     */
    private var errorQueues = listOf<QueueError>()
    private val taskTracker = PrintTaskTracker()

    private fun isBlockingError(state: Printer.State): Boolean =
        state is Printer.State.Failed ||
                state is Printer.State.Stopped ||
                state is Printer.State.Paused ||
                state is Printer.State.Offline ||
                state is Printer.State.Busy

    override fun onBindView() {
        val disposables = CompositeDisposable()
        // Old wrappers are disposed before new ones are built, so stale queue listeners stop
        // calling updateView. The tracker resubscribes after the view refresh because it reads the
        // new queueErrors.
        printerPool.queues
            .observeOn(postExecutionThread.scheduler)
            .subscribeBy(
                onError = Logger::e,
                onNext = {
                    queueErrors.forEach(QueueError::dispose)
                    queueErrors = it.values.map { queue -> QueueError(queue) }
                    updateView()
                    taskTracker.subscribeToTasks()
                }
            )
            .addTo(disposables)

        // Each task event stops the tracker's update subscription for that item before the view
        // refreshes.
        printerPool.taskEvents
            .subscribeOn(postExecutionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .doOnNext { taskTracker.removeTask(it) }
            .subscribeBy(
                onError = Logger::e,
                onNext = { updateView() }
            )
            .addTo(disposables)

        subscriptions = disposables
    }

    /**
     * True only for Failed or Stopped states whose error is a PermissionDeniedException; any other
     * state, or any other error, gives false.
     */
    private fun isPermissionError(state: Printer.State) =
        (state as? Printer.State.Failed)?.error as? PermissionManager.PermissionDeniedException != null ||
        (state as? Printer.State.Stopped)?.error as? PermissionManager.PermissionDeniedException != null

    /**
     * The tracker's activeErrorIds survive unbinding, so a queue that was already reported is not
     * reported again on rebind while it stays in error.
     */
    override fun onUnbindView() {
        subscriptions?.dispose()
        subscriptions = null

        queueErrors.forEach(QueueError::dispose)
        queueErrors = listOf()
        errorQueues = listOf()
        taskTracker.clearTasks()
    }

    private fun updateView() {
        errorQueues = queueErrors.filter {
            it.hasVisibleErrors()
        }

        // A queue with no model configuration has a null model type, so it counts as another
        // printer. For example, one KDS queue plus one unconfigured queue gives GENERAL, only KDS
        // queues give KDS, and an empty list also falls to GENERAL.
        val hasKds = errorQueues.any { it.printerQueue.printerSettings.modelConfiguration
            ?.modelType == PrinterSettings.ModelConfiguration.ModelType.KDS }
        val hasOtherPrinters = errorQueues.any { it.printerQueue.printerSettings.modelConfiguration
            ?.modelType != PrinterSettings.ModelConfiguration.ModelType.KDS }

        val eventManage = when {
            hasKds && !hasOtherPrinters -> TitleType.KDS
            hasOtherPrinters && !hasKds -> TitleType.PRINTERS
            else -> TitleType.GENERAL
        }

        view?.showQueueErrors(errorQueues, eventManage)

        view?.setDialogVisibility(errorQueues.isNotEmpty())

        // The permission dialog is shown once until the errors are reset or dismissed
        val needShowPermissionsErrorDialog =
            errorQueues.any { isPermissionError(it.printerQueue.status) } && !hasShownDialog
        if (needShowPermissionsErrorDialog) {
            // The flag is set only in the dialog callback, so until that callback runs, each
            // refresh may show the dialog again.
            view?.showDialog {
                this@SettingsQueueErrorsPresenter.hasShownDialog = true
            }
        }

        taskTracker.reportErrorsViewed()
    }

    /**
     * Re-arms the permission dialog and clears errors on the currently visible error queues. This
     * method does not call updateView itself.
     */
    fun resetErrors() {
        hasShownDialog = false
        errorQueues.forEach { it.printerQueue.clearErrors() }
        view?.hideDialog()
    }

    /**
     * Only a permission error re-arms the dialog; other dismissals leave the flag as it is.
     */
    fun dismissError(queueError: QueueError) {
        if (isPermissionError(queueError.printerQueue.status)) {
            hasShownDialog = false
        }
        queueError.printerQueue.resolveErrors(true, false)
        updateView()
    }

    /**
     * Caches a queue's items sorted by kind and refreshes the presenter whenever the queue's state
     * or tasks change. It is a Disposable so the presenter can drop its listeners when the queue
     * list is replaced.
     */
    inner class QueueError(
        val printerQueue: PrinterQueue
    ) : Disposable {
        private var items: List<QueueItem> = emptyList()
        var errorItems: List<QueueItem> = emptyList()
            private set
        var printTasks: List<QueueItem> = emptyList()
            private set
        var otherItems: List<QueueItem> = emptyList()
            private set
        private var subscriptions: CompositeDisposable? = CompositeDisposable()
        // Suppresses view refreshes while the constructor is still running
        private var initializing = true

        init {
            // The first classification runs before any subscription exists, and the initializing
            // flag keeps it from refreshing the view.
            update(printerQueue.tasks)
            subscriptions?.let { disposables ->
                printerQueue.stateChanges
                    .observeOn(postExecutionThread.scheduler)
                    .subscribeBy(
                        onError = Logger::e,
                        onNext = {
                            if (!initializing) {
                                updateView()
                            }
                        }
                    )
                    .addTo(disposables)
                printerQueue.tasksChanges
                    .observeOn(postExecutionThread.scheduler)
                    .subscribeBy(
                        onError = Logger::e,
                        onNext = ::update
                    )
                    .addTo(disposables)
            }
            initializing = false
        }

        /**
         * The when takes the first matching branch, so an unhandled ErrorItem goes only to
         * errorItems. Items matching no branch, such as a handled ErrorItem that is not a
         * PrintTask, stay in items but in none of the three lists.
         */
        private fun update(items: List<QueueItem>) {
            this.items = items

            val itemsWithErrors = mutableListOf<QueueItem>()
            val itemsWithoutErrors = mutableListOf<QueueItem>()
            val otherItems = mutableListOf<QueueItem>()
            items.forEach { item ->
                when {
                    item is ErrorItem && !item.isHandled -> itemsWithErrors += item
                    item is PrintTask -> itemsWithoutErrors += item
                    item is OtherItem -> otherItems += item
                }
            }
            errorItems = itemsWithErrors.toList()
            printTasks = itemsWithoutErrors.toList()
            this.otherItems = otherItems.toList()

            // Runs during initialization too; the loader shows whenever any of the three lists is
            // non-empty.
            view?.setLoadingVisible(errorItems.isNotEmpty() || printTasks.isNotEmpty() || this.otherItems.isNotEmpty())
            if (!initializing) {
                updateView()
            }
        }

        /**
         * Reads the queue's live tasks, not the cached lists. A queue whose tasks are all
         * CompletedItem, or which has no tasks, gives false whatever its state.
         */
        fun hasVisibleErrors(): Boolean =
            printerQueue.tasks.any { it !is CompletedItem } &&
                    printerQueue.tasks.isNotEmpty() &&
                    isBlockingError(printerQueue.status)

        /**
         * Safe to call twice because the second call finds null; isDisposed relies on that null.
         */
        override fun dispose() {
            subscriptions?.dispose()
            subscriptions = null
        }

        override fun isDisposed(): Boolean = subscriptions == null
    }

    /**
     * Watches the tasks of the current queues for analytics and keeps one update subscription per
     * PrintTask id.
     */
    private inner class PrintTaskTracker {
        private var activeErrorIds = emptySet<UUID>()

        private val taskSubscriptions = mutableMapOf<UUID, Disposable>()
        private val disposables = CompositeDisposable()

        fun subscribeToTasks() {
            // clear rather than dispose keeps the composite reusable, since this runs again on
            // every queues emission.
            disposables.clear()
            // Merges task lists from all current queues and keeps only completed or
            // retryable-error items. Empty results are dropped, and otherwise the id of the last
            // kept item goes on. Each emission that reaches onNext tracks one analytics event.
            Observable.fromIterable(
                queueErrors
                    .map { it.printerQueue }
                    .map { it.tasksChanges }
            )
                .flatMap { it }
                .map { tasks ->
                    tasks.filter {
                        it is CompletedItem || (it is ErrorItem && it.isRetryable)
                    }
                }
                .filter { it.isNotEmpty() }
                .map { tasks -> tasks.map { it.id }.last() }
                .L()
                .observeOn(postExecutionThread.scheduler)
                .subscribeBy(
                    onError = {
                        Logger.e(it)
                    },
                    onNext = {
                        AnalyticsTracker.track(
                            event = AnalyticsEvent.OPEN_CASH_DRAWER_COMMAND
                        )
                    }
                )
                .addTo(disposables)

            // Every PrintTask seen in any task list goes to addTask, which ignores ids it already
            // tracks.
            Observable.fromIterable(
                queueErrors
                    .map { it.printerQueue }
                    .map { it.tasksChanges }
            )
                .flatMap { it }
                .map { tasks -> tasks.filterIsInstance<PrintTask>() }
                .observeOn(postExecutionThread.scheduler)
                .subscribeBy(
                    onError = {
                        Logger.e(it)
                    },
                    onNext = {
                        it.forEach(::addTask)
                    }
                )
                .addTo(disposables)
        }

        /**
         * One subscription per id. On completion it records a print in both trackers and removes
         * the entry, so a later list with the same task would subscribe again. An error only
         * removes the entry.
         */
        fun addTask(task: PrintTask) {
            if (taskSubscriptions.containsKey(task.id)) {
                return
            }
            val disposable = task.updates
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .subscribeBy(
                    onError = {
                        taskSubscriptions.remove(task.id)
                        Logger.e(it)
                    },
                    onComplete = {
                        AnalyticsTracker.track(AnalyticsEvent.PRINT_ORDER)
                        MixpanelTracker.track(
                            event = MixpanelEvent.PRINT_ACTIVITY,
                            params = mapOf(
                                MixpanelEventParam.EVENT_TYPE to "Print order"
                            )
                        )
                        taskSubscriptions.remove(task.id)
                    }
                )

            taskSubscriptions[task.id] = disposable
        }

        /**
         * Clearing the composite leaves it reusable for the next bind.
         */
        fun clearTasks() {
            disposables.clear()
            taskSubscriptions.forEach { it.value.dispose() }
            taskSubscriptions.clear()
        }

        /**
         * An id that is not tracked is a no-op.
         */
        fun removeTask(task: QueueItem.StateChange) {
            taskSubscriptions.remove(key = task.item.id)?.dispose()
        }

        // Reports only the queues that were not already in error on the previous update
        fun reportErrorsViewed() {
            // For example, if activeErrorIds is {A} and errorQueues now holds A and B, only B is
            // reported. The set then becomes {A, B}, and A would be reported again only after it
            // leaves errorQueues and returns.
            errorQueues.asSequence().filterNot { it.printerQueue.id in activeErrorIds }.toList().forEach {
                AnalyticsTracker.track(
                    event = AnalyticsEvent.PRINTER_ERROR,
                    params = mapOf(
                        AnalyticsEventParam.ERROR_MESSAGE to it.printerQueue.status.forAnalytics()
                    )
                )
                MixpanelTracker.track(
                    event = MixpanelEvent.SCREEN_VIEW_POS,
                    params = mapOf(
                        MixpanelEventParam.SCREEN to MixpanelEvent.PRINTER_ERROR_MESSAGE.value,
                        MixpanelEventParam.ERROR_MESSAGE to it.printerQueue.status.forMixpanel()
                    )
                )
            }
            activeErrorIds = errorQueues.asSequence().map { it.printerQueue.id }.toSet()
        }
    }

}
