/*
 * Turns a scanned code into one submitted redeem code and holds the flash and camera choices as UI
 * state. Scanner emissions and onCodeScanned both go through handleCode, which stores the trimmed
 * code in the shared value holder and navigates back.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.flow.FlowSource
import app.events.ValueHolder
import com.valsalia.presentantion.router.BaseRouter
import com.valsalia.presentantion.sale.model.CameraType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RedeemCodeScanViewModel(
    private val barcodeScanner: FlowSource,
    private val codeInput: ValueHolder,
    private val router: BaseRouter,
) : ViewModel() {

    data class State(
        val isFlashOn: Boolean = false,
        val cameraType: CameraType = CameraType.MAIN,
    )

    /**
     * Set before navigating back so that later scanner emissions or repeated calls are ignored;
     * nothing resets it.
     */
    private var codeSubmitted = false
    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            // Each emission is cast to String, so a value of another type throws a
            // ClassCastException.
            barcodeScanner.flow().collectLatest { handleCode(it as String) }
        }
    }

    private fun handleCode(raw: String) {
        if (codeSubmitted) return
        // Codes are only accepted while the scan screen is the current route
        val current = router.currentScreen
        if (current !is PaymentFlowState.RedeemCodeScan) return

        // For example, "  AB12 " becomes "AB12", and input longer than 64 characters keeps only
        // its first 64. Whitespace-only input becomes empty and is dropped below.
        val normalized = raw.trim().take(64)
        if (normalized.isEmpty()) return

        codeSubmitted = true
        codeInput.value = normalized
        router.goBack()
    }

    fun onBackPressed() = router.goBack()

    fun onCodeScanned(value: String) = handleCode(value)

    fun toggleFlash() = mutableState.update { it.copy(isFlashOn = !it.isFlashOn) }

    fun onCloseClicked() = router.goBack()

    fun switchCamera() = mutableState.update {
        // MAIN switches to FRONT, and any other camera type switches back to MAIN.
        val next = if (it.cameraType == CameraType.MAIN) CameraType.FRONT else CameraType.MAIN
        it.copy(
            cameraType = next,
        )
    }
}
