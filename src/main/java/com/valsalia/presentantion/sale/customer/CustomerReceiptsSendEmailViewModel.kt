/*
 * Collects an email address for resending one receipt, checks it, and passes it to the resend use
 * case. updateEmail stores the trimmed input and clears the format error. sendReceipt reads the
 * current state. A valid address triggers an analytics event and the resend; an invalid one adds
 * the format error instead. On success the router closes the screen, while failures are only
 * logged.
 */
package com.valsalia.presentantion.sale.customer

import analytics.AnalyticsHub
import androidx.lifecycle.ViewModel
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.interactor.belrorio.ResendReceiptToEmailCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class CustomerReceiptsSendEmailViewModel(
    private val resendReceiptToEmailCase: ResendReceiptToEmailCase,
    private val router: CustomerDorviVo,
    private val receiptId: Long
) : ViewModel() {

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    fun close() {
        router.close()
    }

    fun updateEmail(email: String) = mutableState.update {
        it.copy(
            email = email.trim(),
            errors = it.errors - State.FieldError.EMAIL_FORMAT
        )
    }

    fun sendReceipt() {
        val email = mutableState.value.email
        if (EmailValidator.isValid(email)) {
            AnalyticsHub.emit(AnalyticsEvent.RECEIPT_TO_EMAIL_RE_SENT)
            // The first lambda handles failure and only logs it, leaving the screen open; the
            // trailing lambda runs on success.
            resendReceiptToEmailCase.execute(ResendReceiptToEmailCase.Param(receiptId, email), {
                Timber.e(it)
            }) {
                router.close()
            }
        } else {
            mutableState.update {
                it.copy(errors = it.errors + State.FieldError.EMAIL_FORMAT)
            }
        }
    }

    data class State(
        val email: String = "",
        val errors: Set<FieldError> = setOf()
    ) {
        enum class FieldError {
            EMAIL_FORMAT
        }

        /**
         * Computed when each State copy is built, so it always matches the email held in that same
         * copy.
         */
        val valid = email.isNotEmpty() && EmailValidator.isValid(email)
    }

    interface Factory {
        fun create(receiptId: Long): CustomerReceiptsSendEmailViewModel
    }
}
