package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import app.payment.cardreader.InstallmentOption
import app.payment.cardreader.PaymentSession
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import payment.failure.FailureReason
import java.util.UUID

/** What the installment manager asks of the reader during a payment. */
sealed class InstallmentAction : ReaderCommand {

    /** Show the installment [options] under [title] for the payment [transactionId]. */
    class SelectInstallment(
        val transactionId: UUID,
        val options: List<InstallmentOption>,
        val title: String,
        val prompt: ReaderPrompt
    ) : InstallmentAction() {
        override fun toString() = "SelectInstallment"
    }

    /** Go on with [transaction] (with the installment chosen, if any). */
    class Proceed(val transaction: PaymentSession) : InstallmentAction() {
        override fun toString() = "Proceed"
    }

    /** Cancel the payment [transactionId] for [reason]. */
    class Cancel(val transactionId: UUID, val reason: FailureReason) : InstallmentAction() {
        override fun toString() = "Cancel [$reason]"
    }
}
