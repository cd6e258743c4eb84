package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import app.cardreader.CommandSpec as ReaderListener
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID
import app.payment.cardreader.PaymentSession as Amount
import tipping.GratuityStyle as Payment

/**
 * Gratuity commands issued while handling a payment.
 */
internal sealed class GratuityManagerAction : ReaderCommand {
    /**
     * Shows an error message on the reader.
     */
    class ShowErrorMessageAction(val id: UUID, val message: String, val text: TippingMessage, val prompt: ReaderPrompt) : GratuityManagerAction() {
        /**
         * The logged form names the action and its text only; id, message and prompt are left out.
         */
        override fun toString() = "GratuityManager.ShowErrorMessage($text)"
    }

    /**
     * Shows an amount error on the reader.
     */
    class ShowAmountErrorAction(val id: UUID, val message: String, val text: TippingMessage, val prompt: ReaderPrompt) : GratuityManagerAction() {
        override fun toString() = "GratuityManager.ShowAmountError($text)"
    }

    /**
     * Requests gratuity options on the reader.
     */
    class RequestGratuityAction(
        val amount: Amount,
        val payment: Payment,
        val tipCount: Int,
        val inApp: Boolean,
        val listener: ReaderListener.ListenerCallback
    ) : GratuityManagerAction() {
        /**
         * Only the payment is logged; amount, tip count, the in-app flag and the listener are left
         * out.
         */
        override fun toString() = "GratuityManager.RequestGratuity($payment}"
    }

    /**
     * Requests gratuity options in the app.
     */
    class RequestInAppGratuityAction(val amount: Amount, val payment: Payment, val tipCount: Int, val inApp: Boolean) :
        GratuityManagerAction() {
        override fun toString() = "GratuityManager.RequestInAppGratuity($payment}"
    }

    /**
     * Sets the new gratuity [amount].
     */
    class SetGratuityValueAction(val amount: Amount) : GratuityManagerAction() {
        /**
         * The gratuity amount is never part of the logged form.
         */
        override fun toString() = "GratuityManager.SetGratuityValue"
    }

    /**
     * Fails payment processing.
     */
    class FailedGratuityAction(val id: UUID, val state: PaymentFailure) : GratuityManagerAction() {
        /**
         * Only the action name is logged; neither the id nor the failure state appears.
         */
        override fun toString() = "GratuityManager.Failed"
    }

    /**
     * Cancels payment processing.
     */
    class CancelGratuityAction(val id: UUID, val state: PaymentFailure) : GratuityManagerAction() {
        /**
         * Like FailedGratuityAction, the id and failure state are kept out of the logged form.
         */
        override fun toString() = "GratuityManager.CancelGratuity"
    }
}
