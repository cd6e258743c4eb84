package com.torlatro.sdk.feature.cardreader.ui.payment

import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import payment.failure.FailureReason

/**
 * The outcome the card payment screen reports for a failed payment: a cancellation (by the user,
 * the reader, the backend, or of the tip or signature step) comes back as Canceled with its title;
 * any other failure as Failed, carrying the failure's title and description.
 */
internal object PaymentErrorMapper {

    fun map(reason: PaymentFailure, details: String?): PaymentOutcome = when (reason) {
        is PaymentFailure.CanceledByUserError,
        is PaymentFailure.CanceledByReaderError,
        is PaymentFailure.CanceledByBackendError,
        is PaymentFailure.GratuityCanceledByReaderError,
        is PaymentFailure.SignatureCanceledError -> PaymentOutcome.Canceled(reason.title, details)
        else -> PaymentOutcome.Failed(Failure(reason), details)
    }

    /**
     * The outcome for a failure reason (the dev-mode payment's): a cancellation comes back as
     * Canceled with its title, any other reason as Failed carrying it.
     */
    fun map(reason: FailureReason, details: String?): PaymentOutcome = when (reason) {
        is FailureReason.Cancelled -> PaymentOutcome.Canceled(reason.title(), details)
        else -> PaymentOutcome.Failed(reason, details)
    }

    /** A payment failure as a failure reason: its tag, title and description. */
    private class Failure(failure: PaymentFailure) :
        FailureReason.NoAmountReason(failure.toString(), failure.title, failure.description)
}
