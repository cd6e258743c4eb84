/*
 * Handles a camera barcode-scan screen whose UI state is null until setScanParams stores the scan
 * type and optional variant id. Before that call, scans return early, and the flash and camera
 * toggles do nothing. The first barcode accepted afterwards is trimmed and latched by
 * barcodeHandled. For PRODUCT it is applied to the product under editing, and navigation goes back
 * once that completes. For LIST_QUERY it is emitted as an event, and navigation goes back at once.
 */
package com.valsalia.presentantion.tradeitems.presenter

import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.tradeitems.ApplyBarcodeToEditedProduct
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class TradeItemsScanBarcodeViewModel(
    private val dorviVo: TradeItemsDorviVo,
    private val applyBarcodeToProductUnderEditingCase: ApplyBarcodeToEditedProduct,
) : ViewModel() {

    // Set once a barcode has been taken, later scans are ignored
    private var barcodeHandled = false

    private val uiStateFlow = MutableStateFlow<ScanBarcodeUiState?>(null)

    val uiState = uiStateFlow.asStateFlow()

    private val eventFlow: MutableSharedFlow<ScanBarcodeEvent> = createEventFlow()
    val events = eventFlow.asSharedFlow()

    /**
     * Each call builds a fresh state, so the camera side and flash also reset to MAIN and off.
     */
    fun setScanParams(param: TradeItemsScreen.ScanBarcode) {
        uiStateFlow.value = ScanBarcodeUiState(
            type = param.type,
            variantId = param.variantId,
        )
    }

    fun onBarcodeScanned(barcode: String) {
        if (barcodeHandled) return

        val trimmed = barcode.trim()
        // These returns come before the latch is set, so a scan that arrives before setScanParams
        // does not use up the single accepted barcode.
        val screenParams = uiState.value ?: return
        val type = screenParams.type ?: return
        // Set before dispatching, so any scan delivered while the first is still being processed
        // is ignored by the check at the top.
        barcodeHandled = true
        val variantId = uiState.value?.variantId

        when (type) {
            // Navigation back waits for the apply use case to complete. On error it is only
            // logged, and the screen stays open.
            TradeItemsScreen.ScanBarcode.Type.PRODUCT -> {
                trackCameraScan("card")
                applyBarcodeToProductUnderEditingCase.execute(
                    params = ApplyBarcodeToEditedProduct.BarcodeParam(trimmed, variantId),
                    onError = { logError(it) },
                    onComplete = { onBarcodeApplied() }
                )
            }

            TradeItemsScreen.ScanBarcode.Type.LIST_QUERY -> {
                trackCameraScan("list")
                // The trimmed barcode and variant id reach whoever collects events. For example, a
                // scan of " 4006381333931 " is emitted without the spaces.
                eventFlow.tryEmit(ScanBarcodeEvent.BarcodeDetectedSuccessfully(trimmed, variantId))
                dorviVo.goBack()
            }
        }
    }

    /**
     * The scan type fills the placeholder, so "list" gives "Scan barcode with camera (Item list
     * screen)".
     */
    private fun trackCameraScan(scanType: String) {
        MixpanelHub.emit(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to "Scan barcode with camera (Item $scanType screen)"
            )
        )
    }

    private fun logError(it: Throwable) {
        Timber.e(it)
    }

    private fun onBarcodeApplied() {
        dorviVo.goBack()
    }

    fun goBack() {
        dorviVo.goBack()
    }

    fun toggleFlash() {
        // Does nothing while the state is null. Otherwise it inverts the flash flag from the
        // current snapshot.
        uiState.value?.let { state ->
            uiStateFlow.update {
                state.copy(
                    isFlashOn = !state.isFlashOn
                )
            }
        }
    }

    fun switchCamera() {
        uiState.value?.let { p ->
            uiStateFlow.update {
                p.copy(
                    cameraSide = if (p.cameraSide == ScanBarcodeUiState.CameraSide.MAIN) {
                        ScanBarcodeUiState.CameraSide.FRONT
                    } else ScanBarcodeUiState.CameraSide.MAIN
                )
            }
        }
    }

    fun onCloseClick() {
        goBack()
    }

    /**
     * The type is required, while the variant id stays null for scans that are not tied to a
     * variant.
     */
    data class ScanBarcodeUiState(
        val type: TradeItemsScreen.ScanBarcode.Type,
        val variantId: Long? = null,
        val cameraSide: CameraSide = CameraSide.MAIN,
        val isFlashOn: Boolean = false,
    ) {
        enum class CameraSide {
            MAIN, FRONT
        }
    }

    sealed class ScanBarcodeEvent {
        data class BarcodeDetectedSuccessfully(val barcode: String, val variantId: Long?) : ScanBarcodeEvent()
    }
}
