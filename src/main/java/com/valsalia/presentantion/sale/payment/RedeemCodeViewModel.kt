/*
 * Runs a reward-code entry step in the payment flow. A code enters the state from typed text, from
 * a value left in the shared input holder, or from scanner emissions, and the apply click sends it
 * to the redemption use case. Every write goes through one MutableStateFlow, and its isProcessing
 * flag blocks scanning, applying, closing and moving to the scan step while a redemption runs.
 * Each outcome becomes one of three things: a screen error kept in state until resetProcessing
 * clears it, a one-shot event, or a back navigation through the router.
 */
package com.valsalia.presentantion.sale.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.flow.FlowSource
import com.valsalia.domain.interactor.rewards.RedeemRewardCodeCase
import com.valsalia.domain.remote.RewardsRemote
import com.valsalia.domain.rethrowIfCancelled
import com.valsalia.domain.service.ISystemServices
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.router.BaseRouter
import app.events.ValueHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel for redeeming a reward code during payment. Codes come from manual input, from
 * [codeInput] or from the barcode scanner; the redemption itself is done by
 * [RedeemRewardCodeCase].
 */
class RedeemCodeViewModel(
    private val redeemRewardCodeCase: RedeemRewardCodeCase,
    private val barcodeScanner: FlowSource,
    private val codeInput: ValueHolder,
    private val router: BaseRouter,
) : ViewModel() {

    data class State(
        val code: String = "",
        val isProcessing: Boolean = false,
        val isBlankError: Boolean = false,
        val error: ScreenError? = null,
    ) {
        /**
         * Reflects only the blank-code check, so a Declined or FractionalQuantity error leaves it
         * true.
         */
        val isValid: Boolean get() = !isBlankError

        /**
         * Turns false both during a redemption and while an error is shown; onApplyClick itself
         * checks only isProcessing.
         */
        val canSubmit: Boolean get() = !isProcessing && error == null
    }

    /** One-shot events delivered through [events]. */
    sealed class UiEvent {
        data class ShowCodeApplied(val amount: Long) : UiEvent()
        data object ShowNoInternet : UiEvent()
    }

    /** Errors shown on the screen until cleared. */
    sealed class ScreenError {
        data class Declined(
            val error: RewardsRemote.RewardsError?,
            val message: String?,
        ) : ScreenError()

        data class FractionalQuantity(val itemName: String) : ScreenError()
    }

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()

    init {
        // A code handed over through the input holder is consumed once and applied.
        (codeInput.value as String?)?.let { code ->
            codeInput.value = null
            updateCode(code)
        }

        viewModelScope.launch(viewModelExceptionHandler) {
            // The cast assumes the scanner emits Strings; any other value throws
            // ClassCastException, which stops collection and goes to viewModelExceptionHandler.
            barcodeScanner.flow().collectLatest { onCodeScanned(it as String) }
        }
    }

    private fun onCodeScanned(code: String) {
        // Scans are dropped unless the router is on the RedeemCode step, so a scan made on any
        // other screen does not overwrite this code.
        if (router.currentScreen !is PaymentFlowState.RedeemCode) return
        if (mutableState.value.isProcessing) return
        updateCode(code)
    }

    private fun updateError(error: ScreenError?) {
        mutableState.update { it.copy(error = error) }
    }

    /** Keeps digits only, capped at 64 characters. */
    fun updateCode(code: String) {
        // For example, "12-34 ab5" becomes "12345", and a 70-digit input keeps its first 64
        // digits; the blank flag is reset even when the result is empty.
        val filtered = code.filter { it in '0'..'9' }.take(64)
        mutableState.update { it.copy(code = filtered, isBlankError = false) }
    }

    /** Ignored while processing. */
    fun onApplyClick() {
        if (mutableState.value.isProcessing) return

        val code = mutableState.value.code.trim()
        // An empty code only raises the blank flag and sends no request.
        if (code.isEmpty()) {
            mutableState.update { it.copy(isBlankError = true) }
            return
        }

        // The flag is set before launching, so a second click that arrives before the coroutine
        // starts is already rejected.
        mutableState.update { it.copy(isProcessing = true) }
        viewModelScope.launchKeyed("redeemRewardCode", viewModelExceptionHandler) {
            try {
                runCatching {
                    when (val result = redeemRewardCodeCase(code)) {
                        is RedeemRewardCodeCase.ExecuteResult.Success -> {
                            // On success the applied amount goes out as an event and the screen
                            // closes, with no error written to state.
                            mutableEvents.tryEmit(UiEvent.ShowCodeApplied(result.appliedAmount))
                            router.goBack()
                        }

                        is RedeemRewardCodeCase.ExecuteResult.RejectedFractionalQuantity -> {
                            updateError(ScreenError.FractionalQuantity(result.itemName))
                        }

                        is RedeemRewardCodeCase.ExecuteResult.Declined -> {
                            updateError(
                                ScreenError.Declined(
                                    error = result.error,
                                    message = result.detailMessage ?: result.providerMessage,
                                ),
                            )
                        }

                        // NothingDue leaves the screen with no event and no error.
                        RedeemRewardCodeCase.ExecuteResult.NothingDue -> router.goBack()
                    }
                }.rethrowIfCancelled().onFailure { throwable ->
                    if (throwable is ISystemServices.NoInternetException) {
                        mutableEvents.tryEmit(UiEvent.ShowNoInternet)
                    } else {
                        Timber.e(throwable)
                        updateError(ScreenError.Declined(error = null, message = null))
                    }
                }
            } finally {
                // This runs on every exit path, including an exception thrown out of the block, so
                // the flag cannot stay stuck at true.
                mutableState.update { it.copy(isProcessing = false) }
            }
        }
    }

    /** Ignored while processing. */
    fun onCloseClick() {
        if (mutableState.value.isProcessing) return
        router.goBack()
    }

    /** Clears the current error. */
    fun resetProcessing() {
        // Clears only the error and leaves isProcessing untouched, which lets canSubmit become
        // true again once no redemption is running.
        updateError(null)
    }

    /** Ignored while processing. */
    fun onNextClick() {
        if (mutableState.value.isProcessing) return
        // An empty code is stored as null, which the init block treats as nothing to apply.
        codeInput.value = mutableState.value.code.ifEmpty { null }
        router.navigateTo(PaymentFlowState.RedeemCodeScan)
    }
}
