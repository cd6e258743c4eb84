package com.torlatro.sdk.feature.cardreader.ui

import app.payment.cardreader.ReaderPaymentProperties
import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.Payment
import com.torlatro.sdk.features.Refund

/**
 * An action of the card reader feature. Its validation is the Action default, which accepts every
 * action (a success holding Unit).
 */
interface CardReaderAction : Action {

    /** A card payment, as CardReaderResult.OnlinePayment and OfflinePayment carry it. */
    interface PaymentAction : CardReaderAction, Payment {

        val reference: TransactionReference

        val amount: Long

        val tippingConfiguration: InternalTippingConfiguration?

        val enableInstallments: Boolean

        val hasAlternatives: Boolean

        val readerPaymentProperties: ReaderPaymentProperties

        val processingMode: ProcessingMode
    }

    /** A refund of a card payment, as CardReaderResult.Refund2 carries it. */
    interface RefundAction : CardReaderAction, Refund {

        val refundReference: TransactionReference

        val amount: Long

        val paymentReferenceId: String?

        /**
         * Returns a failed Result, wrapping IllegalArgumentException, when no payment reference
         * is set; otherwise a success holding Unit.
         */
        override fun validate(): Result<Unit> =
            if (paymentReferenceId == null) {
                Result.failure(IllegalArgumentException("paymentReferenceId must be set"))
            } else {
                Result.success(Unit)
            }
    }
}
