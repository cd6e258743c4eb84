/*
 * Declares a reader callback that also defines the command it sends and a set of message kinds.
 * ContinueTransaction is a reader command that carries a PaymentSession, and MessageType names
 * three message kinds. Invoking the companion Factory with a loop builds a MirivoMessagesManager.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo

import app.cardreader.ReaderCommand
import app.cardreader.ReaderCallback2
import com.torlatro.sdk.commons.thread.EventsLoop
import app.payment.cardreader.PaymentSession

interface TransactionPaymentMessagesManager : ReaderCallback2 {

    sealed class Message2 : ReaderCommand {
        class ContinueTransaction(
            val transaction: PaymentSession
        ) : Message2() {
            /**
             * The session is left out of toString, so logs show only the command name.
             */
            override fun toString() = "ContinueTransaction"
        }
    }

    enum class MessageType {
        InsertCard,
        UseAnotherCard,
        OnDeviceCVMRequired,
    }

    /**
     * The companion is the factory: TransactionPaymentMessagesManager(loop) returns a
     * MirivoMessagesManager.
     */
    companion object Factory : (EventsLoop) -> TransactionPaymentMessagesManager {
        override fun invoke(loop: EventsLoop): TransactionPaymentMessagesManager = MirivoMessagesManager(loop)
    }
}
