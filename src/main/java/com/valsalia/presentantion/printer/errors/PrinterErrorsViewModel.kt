/*
 * Turns the printer queues emitted by the queue use case into the state of an error dialog and a
 * Bluetooth permission prompt. Each emitted queue map is wrapped in QueueError objects that are
 * observed until the next emission, and each wrapper calls back into rebuildQueueErrors. Task
 * error events also trigger a rebuild. The rebuild keeps only queues with a blocking error,
 * derives the title and visibility flags, and pushes them to uiState and the analytics processor.
 * The isDismissed flag is shared by the rebuild, the user actions and the prompt dismissal.
 */
package com.valsalia.presentantion.printer.errors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.interactor.asFlow
import com.valsalia.permission.PermissionManager
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.printers.periphery.Printer
import app.printer.receipt.BasePrinterTask
import app.printer.receipt.KitchenReceiptPrinter
import app.printer.receipt.ReceiptPrinter
import app.printer.receipt.TeyaPrinterTask
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.di.factories.ConnectPrinterUseCase
import app.di.factories.DisconnectPrinterUseCase
import app.di.factories.ObserveActivePrintersUseCase
import app.di.factories.ObservePrintersUseCase

class PrinterErrorsViewModel(
    observePrinterQueues: ObservePrintersUseCase,
    observePrinterTaskErrors: ObserveActivePrintersUseCase,
    private val retryPrinterQueue: ConnectPrinterUseCase,
    private val clearPrinterQueue: DisconnectPrinterUseCase,
    private val analyticsProcessor: AnalyticsQueueErrorProcessor,
) : ViewModel() {
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Replaced on every queue emission, so callbacks and user actions always see the wrappers of
     * the latest queue map.
     */
    private var queueErrors = emptyList<QueueError>()

    // Set once the user dismisses the Bluetooth permission prompt
    private var isDismissed = false

    init {
        viewModelScope.launch(this.viewModelExceptionHandler) {
            // collectLatest cancels the previous block, including its observers, when a new map
            // arrives, so old wrappers stop being observed.
            observePrinterQueues.asFlow().collectLatest { queues ->
                queueErrors = queues.values.map { QueueError(it, ::rebuildQueueErrors) }

                rebuildQueueErrors()
                analyticsProcessor.rebuild(queueErrors.map { it.printerQueue })

                // coroutineScope suspends until every observe call returns, which keeps this
                // emission's observers alive.
                coroutineScope {
                    queueErrors.forEach { error ->
                        launch {
                            error.observe()
                        }
                    }
                }
            }
        }

        viewModelScope.launch(this.viewModelExceptionHandler) {
            observePrinterTaskErrors.asFlow().collect { event ->
                (event as? BasePrinterTask.PrinterTaskError)?.let(analyticsProcessor::unsubscribe)
                rebuildQueueErrors()
            }
        }
    }

    /**
     * True only when a ConnectionFailed or Failed state carries a PermissionDeniedException; any
     * other state or throwable gives false.
     */
    private fun isPermissionError(state: Printer.PrinterError): Boolean {
        val exception = if (state is Printer.PrinterState.ConnectionFailed) {
            state.throwable as? PermissionManager.PermissionDeniedException
        } else if (state is Printer.PrinterError.Failed) {
            state.throwable as? PermissionManager.PermissionDeniedException
        } else {
            null
        }
        return exception != null
    }

    private fun rebuildQueueErrors() {
        val allQueueErrors = queueErrors.filter { it.hasBlockingError() }
        // A null modelConfiguration counts as a POS printer, because null is not KDS.
        val hasPOSPrinters = allQueueErrors.any { it.printerQueue.printerSettings.modelConfiguration?.modelType != PrinterSettings.ModelConfiguration.ModelType.KDS }
        val hasKdsPrinters = allQueueErrors.any { it.printerQueue.printerSettings.modelConfiguration?.modelType == PrinterSettings.ModelConfiguration.ModelType.KDS }
        val hasPermissionError = allQueueErrors.any { error ->
            isPermissionError(error.printerQueue.state)
        }

        // For example, one queue without a configuration and one KDS queue make both flags true,
        // which gives GENERAL. With no blocking queues both flags are false, which also gives
        // GENERAL.
        val titleType = when {
            hasPOSPrinters && !hasKdsPrinters -> TitleType.PRINTERS
            !hasPOSPrinters && hasKdsPrinters -> TitleType.KDS
            else -> TitleType.GENERAL
        }

        // After a dismissal the prompt stays hidden until a retry of a permission-failing queue or
        // a cancel-all resets isDismissed.
        _uiState.update { state ->
            state.copy(
                queueErrors = allQueueErrors.map { error -> error.toQueueErrorUi() },
                titleType = titleType,
                isDialogVisible = allQueueErrors.isNotEmpty(),
                isBluetoothPermissionPromptVisible = hasPermissionError && !isDismissed,
            )
        }

        // Analytics is called with the current blocking queues on every rebuild, even when the
        // list is empty.
        analyticsProcessor.processErrorAnalytics(allQueueErrors.map { it.printerQueue })
    }

    /**
     * Each task list keeps only the entries of the matching type from the wrapper's errors,
     * warnings or infos.
     */
    private fun QueueError.toQueueErrorUi() = QueueErrorUi(
        id = queueName,
        printer = printerQueue.printerSettings,
        error = printerQueue.state,
        receiptTasks = errors.filterIsInstance<ReceiptPrinter>(),
        kitchenTasks = warnings.filterIsInstance<KitchenReceiptPrinter>(),
        teyaTasks = infos.filterIsInstance<TeyaPrinterTask>(),
    )

    /**
     * Drops the wrappers and disposes analytics before the base cleanup runs.
     */
    override fun onCleared() {
        queueErrors = emptyList()
        analyticsProcessor.dispose()
        super.onCleared()
    }

    /**
     * An unknown id returns without doing anything.
     */
    fun onQueueRetry(printerId: String) {
        val queue = queueErrors.firstOrNull { it.queueName == printerId }
            ?: return
        if (isPermissionError(queue.printerQueue.state)) {
            isDismissed = false
        }
        viewModelScope.launch(this.viewModelExceptionHandler) {
            retryPrinterQueue(queue.printerQueue)
        }
        // The retry runs asynchronously, so this rebuild reflects the state before the retry
        // finishes.
        rebuildQueueErrors()
    }

    fun onQueueCancelAll() {
        isDismissed = false
        // The filter runs inside the coroutine, so it reads queueErrors as they are when the
        // coroutine starts. No rebuild happens here, so the UI waits for the flows to report the
        // change.
        viewModelScope.launch(this.viewModelExceptionHandler) {
            queueErrors.filter { it.hasBlockingError() }.forEach { error ->
                clearPrinterQueue(error.printerQueue)
            }
        }
    }

    fun dismissBluetoothPermissionPrompt() {
        // Only hides the prompt; the dialog and its queue list stay as they are.
        isDismissed = true
        _uiState.update { it.copy(isBluetoothPermissionPromptVisible = false) }
    }

    data class QueueErrorUi(
        val id: String,
        val printer: PrinterSettings,
        val error: Printer.PrinterError,
        val receiptTasks: List<ReceiptPrinter>,
        val kitchenTasks: List<KitchenReceiptPrinter>,
        val teyaTasks: List<TeyaPrinterTask>,
    ) {
        /**
         * True when at least one of the three task lists is non-empty.
         */
        val hasDetails get() = receiptTasks.isNotEmpty() || kitchenTasks.isNotEmpty() || teyaTasks.isNotEmpty()
    }

    enum class TitleType {
        GENERAL, PRINTERS, KDS
    }

    /**
     * Defaults give a hidden dialog with the GENERAL title until the first rebuild.
     */
    data class UiState(
        val queueErrors: List<QueueErrorUi> = emptyList(),
        val titleType: TitleType = TitleType.GENERAL,
        val isDialogVisible: Boolean = false,
        val isBluetoothPermissionPromptVisible: Boolean = false,
    )
}
