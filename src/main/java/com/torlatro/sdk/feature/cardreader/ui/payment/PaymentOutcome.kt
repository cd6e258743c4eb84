/*
 * Defines the parcelable outcomes a payment screen can end with: a cancellation with an optional
 * message, a reader status carrying a transaction result payload, or a failure with a reason. Each
 * outcome also implements the matching TorlatroEvent type.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.ui.TorlatroEvent
import payment.failure.FailureReason
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

sealed class PaymentOutcome : Parcelable {
    @Parcelize
    class Canceled(private val message: String? = null, private val detail: String?) : PaymentOutcome(), TorlatroEvent.Canceled {
        /**
         * Only message is printed; detail is left out.
         */
        override fun toString() = "Canceled[$message]"
    }

    @Parcelize
    class ReaderStatus(val status: Transaction.ResultPayload, private val detail: String?) : PaymentOutcome(), TorlatroEvent.ReaderStatus

    @Parcelize
    class Failed(override val reason: @RawValue FailureReason, private val detail: String?) : PaymentOutcome(), TorlatroEvent.Failed
}
