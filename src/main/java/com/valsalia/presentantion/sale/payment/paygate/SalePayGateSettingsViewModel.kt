/*
 * Backs the PayGate API key screen: it loads the stored key on creation, tracks edits, and on
 * pairing saves the key before leaving. The screen's data is one immutable State in a StateFlow,
 * and every change replaces it with a copy. The pair button is enabled only while the trimmed key
 * is non-empty.
 */
package com.valsalia.presentantion.sale.payment.paygate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.awaitCompletable
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.paymentsystems.apibased.ResetApiTransactionCase
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateGetSettingsCase
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateSaveSettingsAndResumeTransactionCase
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SalePayGateSettingsViewModel(
    private val router: Router,
    private val payGateGetSettingsCase: PayGateGetSettingsCase,
    private val resetApiTransactionCase: ResetApiTransactionCase,
    private val payGateSaveSettingsAndResumeTransactionCase: PayGateSaveSettingsAndResumeTransactionCase
) : ViewModel() {

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        // Loading is asynchronous, so the state starts empty with the button disabled, and a key
        // typed before the load finishes is overwritten.
        viewModelScope.launch(viewModelExceptionHandler) {
            val apiKey = payGateGetSettingsCase.awaitSingle()
            _state.update {
                it.copy(
                    apiKey = apiKey,
                    isPairButtonEnabled = apiKey.trim().isNotEmpty()
                )
            }
        }
    }

    fun onBackButtonClick() {
        launchSafely(viewModelScope, "onBackButtonClick", viewModelExceptionHandler) {
            // The reset must finish before closing; if it throws, close is never reached.
            resetApiTransactionCase.awaitCompletable()
            router.close()
        }
    }

    /**
     * The raw text is stored so the field shows exactly what was typed, while enablement uses the
     * trimmed value, e.g. " ab " enables the button but "  " does not.
     */
    fun onApiKeyChanged(key: String) = _state.update {
        it.copy(apiKey = key, isPairButtonEnabled = key.trim().isNotEmpty())
    }

    fun onPairButtonClick() {
        launchSafely(viewModelScope, "pair", viewModelExceptionHandler) {
            // Only the trimmed key is saved, so surrounding spaces never reach the stored
            // settings.
            val rawApiKey = state.value.apiKey.trim()
            // The split part this screen was opened for (none for the whole sale) is the one resumed.
            val paymentUUID = router.backStack().filterIsInstance<PaymentFlowState.PayGateSettings>().lastOrNull()?.paymentUUID
            payGateSaveSettingsAndResumeTransactionCase.awaitCompletableWith(
                PayGateSaveSettingsAndResumeTransactionCase.Params(rawApiKey, paymentUUID))

            // Navigation happens only after the save completes; a failed save leaves the user on
            // this screen.
            val permissions = router.backStack()
            // When the API payment screen is already in the back stack, the screen just closes.
            // Otherwise the resumed API payment screen takes this screen's place.
            if (permissions.contains(PaymentFlowState.ApiBased)) {
                router.close()
            } else {
                router.replaceScreen(PaymentFlowState.ApiBased)
            }
        }
    }

    data class State(
        val apiKey: String = "",
        val isPairButtonEnabled: Boolean = false
    )
}
