/*
 * Drives a barcode scanning screen that adds scanned products to the receipt being processed. The
 * init block copies the shared processing-receipt state into a local state flow, keeping the
 * customer, the item count and whether an item is mid-processing. Each detected barcode plays a
 * beep, then runs the add-by-barcode use case if no item is in process. On success it hands off to
 * the item smart router; on failure it emits an error event and may pass the code to product
 * search. Flash, camera and navigation actions only update the local state or call the router.
 */
package com.valsalia.presentantion.sale.sales.productscan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.providers.SearchQueryStream
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.observeAsFlow
import com.valsalia.domain.interactor.sale.AddReceiptItemByBarcodeCase
import com.valsalia.domain.interactor.sale.ObserveProcessingReceiptStateCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.presentantion.sale.model.CameraType
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.sale.sales.getItemState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class ProductScanViewModel(
    private val smartRouter: ProcessingReceiptItemSmartRouter,
    private val addReceiptItemByBarcodeCase: AddReceiptItemByBarcodeCase,
    private val observeProcessingReceiptStateCase: ObserveProcessingReceiptStateCase,
    private val productSearchNotifier: SearchQueryStream,
    private val router: SaleDorviVo,
    private val scope: CoroutineScope
) : ViewModel() {

    /**
     * The single source for screen state; every mutation goes through update so concurrent copies
     * do not overwrite each other.
     */
    private val mutableState = MutableStateFlow(ProductScanState())
    private val state: StateFlow<ProductScanState> = mutableState.asStateFlow()

    /**
     * One-off signals such as the beep and errors, kept apart from state so they are not replayed
     * as persistent UI state.
     */
    private val mutableEvents: MutableSharedFlow<ProductScanEvent> = createEventFlow<ProductScanEvent>()
    val events: SharedFlow<ProductScanEvent> = mutableEvents.asSharedFlow()

    init {
        // collectLatest drops an unfinished update when a newer receipt state arrives; an upstream
        // error is logged by catch and ends this observation without restarting it.
        viewModelScope.launch(viewModelExceptionHandler) {
            observeProcessingReceiptStateCase.observeAsFlow()
                .catch { Timber.e(it) }
                .collectLatest { response ->
                    mutableState.update {
                        it.copy(
                            customerId = response.processingReceiptState.customerId,
                            itemAmount = response.processingReceiptState.receipt.items.size.toLong(),
                            isItemInProcess = response.processingReceiptState.processingItem != null
                        )
                    }
                }
        }
    }

    fun getState() = state
    fun goBack() {
        router.goBack()
    }

    /**
     * A barcode is ignored, with no beep, unless the router's current key is OpenCloseShift.
     */
    fun onBarcodeDetect(barcode: String) {
        val currentKey = router.currentKey
        if (currentKey is SaleDestination.OpenCloseShift) {
            viewModelScope.launch {
                mutableEvents.emit(ProductScanEvent.PlayBeep)
            }
            // The guard reads the mirrored state, so it reflects the last receipt update observed,
            // not the outcome of a request still running.
            if (!state.value.isItemInProcess) {
                // Runs in the injected scope rather than viewModelScope, so the add request lives
                // as long as that scope does; the barcode is trimmed of surrounding whitespace
                // first.
                launchSafely(scope, "onBarcodeDetect", viewModelExceptionHandler) {
                    val result = addReceiptItemByBarcodeCase
                        .awaitResult(barcode.trim())
                    when (result) {
                        is AddReceiptItemByBarcodeCase.ScanResult.State -> handleAddedResult(
                            result
                        )

                        is AddReceiptItemByBarcodeCase.ScanResult.NotAdded -> handleNotAddedResult(
                            result
                        )
                    }
                }
            }
        }
    }

    private fun handleNotAddedResult(result: AddReceiptItemByBarcodeCase.ScanResult.NotAdded) {
        // An error event is emitted for every NotAdded result, whatever its error value.
        viewModelScope.launch {
            mutableEvents.tryEmit(ProductScanEvent.ShowError(result.error, result.productCode))
        }
        // With several matching products, the scanned code becomes a search query and the scanner
        // closes so the search can show the matches.
        if (result.error == AddReceiptItemByBarcodeCase.Error.MULTIPLE_PRODUCT_FOUND) {
            productSearchNotifier.submitQuery(result.productCode)
            router.goBack()
        }
    }

    private fun handleAddedResult(result: AddReceiptItemByBarcodeCase.ScanResult.State) {
        // The router is started only when the returned receipt state holds an item being
        // processed; otherwise the result is dropped.
        if (result.receiptState.processingItem != null) {
            smartRouter
                .init(result.receiptState.getItemState())
        }
    }

    fun toggleFlash() {
        mutableState.update { it.copy(isFlashOn = !it.isFlashOn) }
    }

    fun toggleCamera() {
        // MAIN switches to FRONT, and any other value switches to MAIN.
        mutableState.update {
            it.copy(
                camera = if (it.camera == CameraType.MAIN) CameraType.FRONT else CameraType.MAIN
            )
        }
    }

    fun openManualSearch() {
        router.goTo(SaleDestination.Dismiss())
    }

    fun onCustomerClick() {
        val customerId = mutableState.value.customerId
        // With a known customer this opens that customer's item; with none it opens refunds.
        when {
            customerId != null ->
                router.goTo(SaleDestination.OpenItem(customerId))

            else -> router.goTo(SaleDestination.ReceiptDestination.OpenRefunds)
        }
    }

    fun onCancelClick() {
        router.goBack()
    }

    /**
     * Defaults show the main camera with the flash off, no customer and no items until the first
     * receipt update arrives.
     */
    data class ProductScanState(
        val isFlashOn: Boolean = false,
        val camera: CameraType = CameraType.MAIN,
        val customerId: Long? = null,
        val itemAmount: Long = 0L,
        val isItemInProcess: Boolean = false,
    )

    sealed class ProductScanEvent {
        data class ShowError(
            val error: AddReceiptItemByBarcodeCase.Error,
            val code: String
        ) : ProductScanEvent()

        data object PlayBeep : ProductScanEvent()
    }
}
