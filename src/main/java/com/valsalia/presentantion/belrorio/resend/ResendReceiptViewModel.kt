/*
 * Keeps the typed email in an immutable State exposed as a StateFlow, validates it on every edit,
 * and on request tracks an analytics event and runs the resend use case. The screen closes through
 * dorviVo only when the use case completes. The initial empty state is invalid, so setEmail must
 * supply a valid address before resendReceipt does anything.
 */
package com.valsalia.presentantion.belrorio.resend

import androidx.lifecycle.ViewModel
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.interactor.belrorio.ResendReceiptToEmailCase
import com.valsalia.presentantion.flow2.DorviVo
import analytics.AnalyticsTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ResendReceiptViewModel(
    private val receiptId: Long,
    private val resendReceiptToEmailCase: ResendReceiptToEmailCase,
    private val dorviVo: DorviVo
) : ViewModel() {

    interface ResendReceiptViewModelFactory {
        fun create(receiptId: Long): ResendReceiptViewModel
    }

    data class State(val email: String = "") {
        /**
         * Builds a new State instead of mutating, so isValid is recomputed for every email.
         */
        fun withEmail(email: String) = State(email)

        // Evaluated once when the state is created
        val isValid: Boolean = email.isNotEmpty() && EmailValidator.isValid(email)
    }

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * Failures are only logged, so the screen stays open for another attempt.
     */
    private fun logError(it: Throwable) {
        Timber.e(it)
    }

    private fun closeAfterResend() {
        dorviVo.close()
    }

    fun close() = dorviVo.close()

    fun setEmail(email: String) = mutableState.update {
        // Trimming first keeps surrounding spaces out of both the stored and the validated email.
        it.withEmail(email.trim())
    }

    fun resendReceipt() {
        val state = mutableState.value
        // An empty or invalid email makes this a silent no-op, with no analytics event and no
        // request.
        if (state.isValid) {
            AnalyticsTracker.track(AnalyticsEvent.RECEIPT_TO_EMAIL_RE_SENT)
            resendReceiptToEmailCase.execute(
                params = ResendReceiptToEmailCase.Param(receiptId, state.email),
                onError = ::logError,
                onComplete = ::closeAfterResend
            )
        }
    }
}
