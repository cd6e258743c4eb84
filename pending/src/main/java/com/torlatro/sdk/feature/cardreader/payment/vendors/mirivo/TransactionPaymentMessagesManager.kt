package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo

import app.cardreader.ReaderCommand
import cardreader.ReaderCommandHandler
import com.torlatro.sdk.commons.thread.EventsLoop
import app.payment.cardreader.PaymentSession

interface TransactionPaymentMessagesManager : ReaderCommandHandler {

    /**
     * ContinueTransaction carries the payment session that the handler resumes.
     */
    sealed class Message2 : ReaderCommand {
        class ContinueTransaction(
            val transaction: PaymentSession
        ) : Message2() {
            override fun toString() = "ContinueTransaction"
        }
    }

    enum class MessageType {
        InsertCard,
        UseAnotherCard,
        OnDeviceCVMRequired,
    }

    /**
     * The companion is the factory: TransactionPaymentMessagesManager(loop) returns an
     * AuthManager.
     */
    companion object Factory : (loop: EventsLoop) -> TransactionPaymentMessagesManager {
        override fun invoke(loop: EventsLoop): TransactionPaymentMessagesManager = AuthManager(loop)
    }
}
