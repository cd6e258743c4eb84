package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader2.AuthorizationResult
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.PaymentPromptEvent
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import reader.protocol.NetworkRequest
import app.cardreader.ReaderEvent
import readerstate.UpdateCommand
import status.OperationState
import app.payment.cardreader.ItemsHolder
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentRequest2
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.Token
import java.util.UUID

internal class CalnoRaV1 : CalnoRa {
    /**
     * Sealed, so a `when` over Action with no else branch must list every subclass. Adding a
     * subclass breaks such a `when` until it handles the new case.
     */
    sealed class Action {
        /**
         * Overridden because a plain Kotlin object otherwise prints its class name plus an
         * identity hash. The fixed name keeps log lines and assertion messages stable.
         */
        object Connect : Action() {
            override fun toString() = "Connect"
        }

        object CommandNotSent : Action() {
            override fun toString() = "CommandNotSent"
        }

        class ConfigurationStart(
            val name: String,
            val configurator: ReaderConfigurator.Request
        ) : Action() {
            override fun toString() = "ConfigurationStart"
        }

        class SetFinalAmount(
            val transaction: PaymentSession
        ) : Action() {
            override fun toString() = "SetFinalAmount[${transaction.id}]"
        }

        /**
         * Each toString prints only the action name and an id in brackets. Payload fields such as
         * the request, card data, payment details and signature are left out, so log and error
         * text built from an action never includes them.
         */
        class RequestAuth(
            val id: UUID,
            val authRequest: PaymentRequest2,
            val items: List<Int>
        ) : Action() {
            override fun toString() = "RequestAuth[$id]"
        }

        class TransactionAuthorizerBatch(
            val id: UUID,
            val items: List<Int>,
            val authorizationData: PaymentRequest2,
            val approval: PaymentDetails,
            val authorizer: AuthorizationResult
        ) : Action() {
            override fun toString() = "TransactionAuthorizerBatch[$id]"
        }

        /**
         * The bracketed id comes from transaction.id, not from a separate UUID field. It is read
         * each time toString runs.
         */
        class TransactionAuthorizerFastContactlessRestartAction(
            val transaction: PaymentSession,
            val cardData: PaymentFailure
        ) :
            Action() {
            override fun toString(): String =
                "TransactionAuthorizerFastContactlessRestart[${transaction.id}]"
        }

        class TransactionAuthorizerFastContactlessAbortAction(
            val id: UUID,
            val cardData: PaymentFailure,
        ) :
            Action() {
            override fun toString(): String =
                "TransactionAuthorizerFastContactlessAbort[${id}]"
        }

        class TransactionAuthorizerFcCompletedDetachedFromReaderAction(
            val id: UUID,
            val payment: PaymentDetails,
        ) : Action() {
            override fun toString(): String =
                "TransactionAuthorizerFcCompletedDetachedFromReader[${id}]"
        }

        class TransactionAuthorizerFastContactlessFailedAction(
            val id: UUID,
            val cardData: PaymentFailure
        ) :
            Action() {
            override fun toString(): String =
                "TransactionAuthorizerFastContactlessFailed[${id}]"
        }

        class SetTransactionValidatedAction(
            val id: UUID,
            val payment: PaymentDetails
        ) :
            Action() {
            override fun toString(): String = "SetTransactionValidated[$id]"
        }

        class SetValidationFailedAction(val id: UUID, val cardData: PaymentFailure) : Action() {
            override fun toString(): String = "SetValidationFailed[$id]"
        }

        /**
         * Unlike the other failure-carrying actions, cardData here is nullable, so a restart may
         * come with no failure attached.
         */
        class TransactionValidationRestartAction(
            val transaction: PaymentSession,
            val cardData: PaymentFailure?
        ): Action() {
            override fun toString(): String =
                "TransactionValidationRestart[${transaction.id}]"
        }

        class TransactionRequireSignatureAction(
            val id: UUID,
            val signerName: String?,
            val signature: Token?,
            val payment: PaymentDetails
        ) : Action() {
            override fun toString() = "TransactionRequireSignature[$id]"
        }

        class TransactionSignatureCollectedAction(
            val id: UUID,
            val signature: ItemsHolder
        ) : Action() {
            override fun toString() = "TransactionSignatureCollected[$id]"
        }

        class TransactionSignatureFailedAction(val id: UUID, val cardData: PaymentFailure) :
            Action() {
            override fun toString() = "TransactionSignatureFailed[$id]"
        }

        class GetCardStatusAction(val id: UUID) : Action() {
            override fun toString() = "GetCardStatus[$id]"
        }

        /**
         * Has no id, so its string is the same for every transaction and cannot be tied to one in
         * logs.
         */
        class ShowRemoveCardMessageAction(val message: PaymentPromptEvent.PromptShown) : Action() {
            override fun toString() = "ShowRemoveCardMessage"
        }

        class RemoveCardAction(val id: UUID) : Action() {
            override fun toString() = "RemoveCard[$id]"
        }

        class ShowApprovedMessageAction(val id: UUID, val message: String) : Action() {
            override fun toString() = "ShowApprovedMessage[$id]"
        }

        class SetApprovedMessageShownAction(val id: UUID) : Action() {
            override fun toString() = "SetApprovedMessageShown[$id]"
        }

        class ShowThankYouMessage(val id: UUID, val message: String) : Action() {
            override fun toString() = "ShowThankYouMessage[$id]"
        }

        class ShowPaymentCanceledMessageAction(val id: UUID, val message: String) : Action() {
            override fun toString() = "ShowPaymentCanceledMessage[$id]"
        }

        class CompleteTransactionAction(val id: UUID) : Action() {
            override fun toString() = "CompleteTransaction[$id]"
        }

        class CancelTransaction(
            val id: UUID,
            val cardData: PaymentFailure,
            val cancelAll: Boolean
        ) : Action() {
            override fun toString() = "CancelTransaction[$id]"
        }

        object StopTransaction : Action() {
            override fun toString() = "StopTransaction"
        }

        /**
         * The message may be null. It never appears in toString either way.
         */
        class SetUpdatingAction(val message: String?) : Action() {
            override fun toString() = "SetUpdating"
        }

        class UpdateRunCommandAction(val command: UpdateCommand.ListenerCallback) : Action() {
            override fun toString() = "UpdateRunCommand"
        }

        class UpdateSetInProgressAction(val items: List<Int>, val request: NetworkRequest) :
            Action() {
            override fun toString() = "UpdateSetInProgress"
        }

        class UpdateSetFailedAction(val failure: OperationState?) : Action() {
            override fun toString() = "UpdateSetFailed"
        }

        object UpdateSetBatchAction : Action() {
            override fun toString() = "UpdateSetBatch"
        }

        object UpdateRestartAction : Action() {
            override fun toString() = "UpdateRestart"
        }

        class UpdateSetRebootingAction(val command: UpdateCommand.ListenerCallback) : Action() {
            override fun toString() = "UpdateSetRebooting"
        }

        object UpdateReconnectAction : Action() {
            override fun toString() = "UpdateReconnect"
        }

        object UpdateRebootTimeoutAction : Action() {
            override fun toString() = "UpdateRebootTimeout"
        }
    }

    /**
     * Extends AssertionError, an Error rather than an Exception, so a handler catching only
     * Exception lets it propagate. The message is built from both toString values, giving for
     * example "Action Connect is not supported in state …".
     */
    class UnexpectedActionForState(current: ReaderEvent, action: Action) :
        AssertionError("Action $action is not supported in state $current")

    /**
     * Also an AssertionError, so a catch of Exception does not stop it. The message holds the
     * response's own toString next to the current state.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) :
        AssertionError("Command $response is not expected in state $current")
}
