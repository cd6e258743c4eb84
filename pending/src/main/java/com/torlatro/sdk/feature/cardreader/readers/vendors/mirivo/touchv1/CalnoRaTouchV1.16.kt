package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import app.cardreader.AccessibilityConfiguration
import app.cardreader.CommandSpec
import app.cardreader.ReaderEvent
import app.cardreader.StateSupplier
import app.payment.cardreader.PaymentRequest2
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.PaymentPromptEvent
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import reader.protocol.NetworkRequest
import status.OperationFailure
import java.util.UUID

internal class CalnoRaTouchV1 : CalnoRa, StateSupplier {

    /**
     * Extends AssertionError, which is a java.lang.Error, so catch (e: Exception) blocks do not
     * catch it. The message embeds the action's toString, which shows only the event kind and,
     * where present, the transaction id.
     */
    class UnexpectedActionForState(current: ReaderEvent, action: Event) :
        AssertionError("Action $action is not supported in state $current")

    /**
     * Also an Error rather than an Exception, so it passes through catch (e: Exception) handlers.
     */
    class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) :
        AssertionError("Command $response is not expected in state $current")

    // Actions handled by the reader's state machine
    sealed class Event {

        /**
         * Events are plain classes, not data classes, so two instances with equal fields are still
         * unequal; handlers should tell events apart by type. The name and configuration are kept
         * out of toString, so they never appear in assertion messages.
         */
        class ConfigurationStart(val name: String, val configuration: ReaderConfigurator.Request2) : Event() {
            override fun toString(): String = "ConfigurationStart"
        }

        class SetWaitingForAmount(val amount: String) : Event() {
            /**
             * The amount is left out of the string and never reaches the text of
             * UnexpectedActionForState.
             */
            override fun toString(): String = "SetWaitingForAmount"
        }

        class CancelGratuity(val transactionId: UUID, val failure: PaymentFailure?) : Event() {
            /**
             * Only the transaction id is printed; the failure, null or not, stays out of the
             * message.
             */
            override fun toString(): String = "CancelGratuity[$transactionId]"
        }

        /**
         * validationOptions is List<*>, so its elements can only be read as Any? and must be cast
         * by whoever handles this event.
         */
        class RequestValidation(val transactionId: UUID, val transaction: PaymentRequest2, val validationOptions: List<*>) : Event() {
            override fun toString(): String = "RequestValidation[$transactionId]"
        }

        class GetCardStatus(val transactionId: UUID) : Event() {
            override fun toString(): String = "GetCardStatus[$transactionId]"
        }

        class ShowRemoveCardMessage(val prompt: PaymentPromptEvent.PromptShown) : Event() {
            override fun toString(): String = "ShowRemoveCardMessage"
        }

        class RemoveCard(val transactionId: UUID) : Event() {
            override fun toString(): String = "RemoveCard[$transactionId]"
        }

        class ShowApprovedMessage(val transactionId: UUID, val message: String) : Event() {
            override fun toString(): String = "ShowApprovedMessage[$transactionId]"
        }

        class SetApprovedMessageShown(val transactionId: UUID) : Event() {
            override fun toString(): String = "SetApprovedMessageShown[$transactionId]"
        }

        class ShowThankYouMessage(val transactionId: UUID, val message: String) : Event() {
            override fun toString(): String = "ShowThankYouMessage[$transactionId]"
        }

        class ShowPaymentCanceledMessage(val transactionId: UUID, val message: String) : Event() {
            override fun toString(): String = "ShowPaymentCanceledMessage[$transactionId]"
        }

        class CompleteTransaction(val transactionId: UUID) : Event() {
            override fun toString(): String = "CompleteTransaction[$transactionId]"
        }

        class CancelTransaction(val transactionId: UUID, val payment: PaymentFailure?, val cancelAll: Boolean) : Event() {
            override fun toString(): String = "CancelTransaction[$transactionId]"
        }

        class StartSelectingAccessibilityMode(val transactionId: UUID, val mode: AccessibilityModeType) : Event() {
            override fun toString(): String = "StartSelectingAccessibilityMode[$transactionId]"
        }

        class ConfigureAccessibilityMode(val transactionId: UUID, val mode: AccessibilityModeType, val configuration: AccessibilityConfiguration) : Event() {
            override fun toString(): String = "ConfigureAccessibilityMode[$transactionId]"
        }

        class CancelAccessibilityModeConfiguration(val transactionId: UUID) : Event() {
            override fun toString(): String = "CancelAccessibilityModeConfiguration[$transactionId]"
        }

        /**
         * Payload-free events are singletons, so every dispatch reuses the same instance and
         * equality is identity.
         */
        object StopTransaction : Event() {
            override fun toString(): String = "StopTransaction"
        }

        class SetUpdating(val message: String) : Event() {
            override fun toString(): String = "SetUpdating"
        }

        /**
         * The callback is kept out of toString, so the message gives only the event name.
         */
        class UpdateRunCommand(val command: CommandSpec.ListenerCallback) : Event() {
            override fun toString(): String = "UpdateRunCommand"
        }

        class UpdateSetInProgress(val items: List<*>, val progress: NetworkRequest) : Event() {
            override fun toString(): String = "UpdateSetInProgress"
        }

        class UpdateSetFailed(val failure: OperationFailure) : Event() {
            override fun toString(): String = "UpdateSetFailed"
        }

        object UpdateSetBatch : Event() {
            override fun toString(): String = "UpdateSetBatch"
        }

        object UpdateRestart : Event() {
            override fun toString(): String = "UpdateRestart"
        }

        class UpdateSetRebooting(val command: CommandSpec.ListenerCallback) : Event() {
            override fun toString(): String = "UpdateSetRebooting"
        }

        object UpdateReconnect : Event() {
            override fun toString(): String = "UpdateReconnect"
        }

        object UpdateRebootTimeout : Event() {
            override fun toString(): String = "UpdateRebootTimeout"
        }
    }
}
