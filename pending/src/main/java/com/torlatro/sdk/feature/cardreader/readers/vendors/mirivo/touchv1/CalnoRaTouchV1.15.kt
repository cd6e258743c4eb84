package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import app.cardreader.CommandSpec
import app.cardreader.StateSupplier
import app.cardreader2.AuthorizationResult
import app.cardreader2.OfflineResult
import app.payment.cardreader.InstallmentOption
import app.payment.cardreader.ItemsHolder
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentRequest2
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.Token
import cardreader.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.payment.CardEntryResult
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.PaymentPromptEvent
import com.torlatro.sdk.feature.cardreader.payment.TippingMessage
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import gratuity.Gratuity
import java.util.UUID
import status.UpdateState

/**
 * Implements both CalnoRa and StateSupplier; the only state shown is the dependencies passed
 * in.
 */
internal class CalnoRaTouchV1(
    private val dependencies: TouchV1Dependencies,
) : CalnoRa, StateSupplier {

    // Events of the reader, each with its own data and text form.
    internal sealed class CalnoRaEvent() {
        /**
         * None of these events is a data class, so two events with equal fields are still unequal
         * and comparisons go by identity. Text forms print only a name and, where present, a
         * transaction id, never descriptors, tokens, messages or callbacks. Descriptor lists are
         * typed List<*>, so a handler must cast each element before use.
         */
        class DescriptorFetcherBatch(
            val descriptors: List<*>,
        ) : CalnoRaEvent() {
            override fun toString() = "DescriptorFetcherBatch"
        }

        class SetHasDescriptors(
            val descriptors: List<*>,
        ) : CalnoRaEvent() {
            override fun toString() = "SetHasDescriptors"
        }

        class DescriptorFetcherFailed(
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "DescriptorFetcherFailed"
        }

        class ConfigurationStart(
            val name: String,
            val configuration: ReaderConfigurator.Request2,
        ) : CalnoRaEvent() {
            override fun toString() = "ConfigurationStart"
        }

        class ConfigurationFailed(val error: ReaderConfigurator.Error, val message: String) : CalnoRaEvent() {
            override fun toString() = "ConfigurationFailed"
        }

        class ConfigurationDone(val result: ReaderConfiguration) : CalnoRaEvent() {
            override fun toString() = "ConfigurationDone"
        }

        class ShowRemoveCardMessage(val prompt: PaymentPromptEvent.PromptShown) : CalnoRaEvent() {
            override fun toString() = "ShowRemoveCardMessage"
        }

        class RemoveCard(val transactionId: UUID) : CalnoRaEvent() {
            /**
             * The bracketed id lets log lines that belong to one transaction be matched up.
             */
            override fun toString() = "RemoveCard[${transactionId}]"
        }

        class StartSelectingAccessibilityMode(val transactionId: UUID, val mode: AccessibilityModeType) : CalnoRaEvent() {
            override fun toString() = "StartSelectingAccessibilityMode[${transactionId}]"
        }

        /**
         * An object with no data: every StopTransaction is the same instance, so it can be matched
         * with == as well as with is.
         */
        object StopTransaction : CalnoRaEvent() {
            override fun toString() = "StopTransaction"
        }

        class StartTransaction(val transaction: PaymentSession) : CalnoRaEvent() {
            override fun toString() = "StartTransaction[${transaction.id}]"
        }

        object ContinueEvent : CalnoRaEvent() {
            /**
             * Logs show this event as SetNotConfiguredState, not ContinueEvent, so a log search by
             * class name will not find it.
             */
            override fun toString() = "SetNotConfiguredState"
        }

        class UpdateDescriptorsBatch(val token: String, val descriptors: List<*>) : CalnoRaEvent() {
            override fun toString() = "UpdateDescriptorsBatch"
        }

        class UpdateDescriptorsDone(val result: UpdateState) : CalnoRaEvent() {
            override fun toString() = "UpdateDescriptorsDone"
        }

        class UpdateDescriptorsFailed(val error: ReaderConfigurator.Error, val message: String) : CalnoRaEvent() {
            /**
             * Unlike ConfigurationFailed, this text form includes the error through its own
             * toString; the message is still left out.
             */
            override fun toString() = "UpdateDescriptorsFailed [${error}]"
        }

        /**
         * The text form leaves out the token, so logs show only that this event happened.
         */
        class SetReady(val token: String) : CalnoRaEvent() {
            override fun toString() = "SetReady"
        }

        class SetWaitingForAmount(val token: String) : CalnoRaEvent() {
            override fun toString() = "SetWaitingForAmount"
        }

        /**
         * Neither the callback nor the token appears in the text form.
         */
        class InitTransaction(val callback: CommandSpec.ListenerCallback, val token: String) : CalnoRaEvent() {
            override fun toString() = "InitTransaction"
        }

        class InitTransactionFailed(val failure: PaymentFailure) : CalnoRaEvent() {
            override fun toString() = "InitTransactionFailed"
        }

        /**
         * The text form omits the transaction id, although the event carries one.
         */
        class SelectExtApp(val transactionId: UUID, val app: CardEntryResult.CompletedResult) : CalnoRaEvent() {
            override fun toString() = "SelectExtApp"
        }

        object CommandNotSent : CalnoRaEvent() {
            override fun toString() = "CommandNotSent"

        }

        class TransactionAuthorizerBatch(
            val transactionId: UUID,
            val options: List<*>,
            val transaction: PaymentRequest2,
            val approval: PaymentDetails,
            val authorization: AuthorizationResult,
            @Suppress("UNUSED_PARAMETER") receipt: OfflineResult?,
        ) : CalnoRaEvent() {
            // The receipt argument is not kept; this property always reads null.
            val receipt: OfflineResult?
                get() = null

            /**
             * Only the transaction id is printed; the request, payment details and authorization
             * result stay out of the text form.
             */
            override fun toString() = "TransactionAuthorizerBatch[${transactionId}]"
        }

        /**
         * The id is private, so handlers cannot read it; it only appears in the text form.
         * TransactionAuthorizerRunCommand and TransactionRequireSignature keep their ids private
         * the same way.
         */
        class TransactionAuthorizerBatchDone(
            private val transactionId: UUID,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionAuthorizerBatchDone[${transactionId}]"
        }

        class TransactionAuthorizerRunCommand(
            private val transactionId: UUID,
            val command: CommandSpec.ListenerCallback,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionAuthorizerRunCommand[${transactionId}]"
        }

        class TransactionAuthorizerFailed(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionAuthorizerFailed[${transactionId}]"
        }

        class SetTransactionValidated(
            val transactionId: UUID,
            val approval: PaymentDetails
        ) : CalnoRaEvent() {
            override fun toString() = "SetTransactionValidated[${transactionId}]"
        }

        class SetValidationFailed(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "SetValidationFailed[${transactionId}]"
        }

        class RequestValidation(
            val transactionId: UUID,
            val transaction: PaymentRequest2,
            val validationOptions: List<*>,
        ) : CalnoRaEvent() {
            override fun toString() = "RequestValidation[${transactionId}]"
        }

        class TransactionValidationRestart(
            val transaction: PaymentSession,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionValidationRestart[${transaction.id}]"
        }

        class RequestAuth(
            val transactionId: UUID,
            val transaction: PaymentRequest2,
            val authOptions: List<*>,
        ) : CalnoRaEvent() {
            override fun toString() = "RequestAuth[${transactionId}]"
        }

        class TransactionApproved(
            val transactionId: UUID,
            val approval: PaymentDetails,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionApproved[${transactionId}]"
        }

        class TransactionRequireSignature(
            private val transactionId: UUID,
            val message: String,
            val signatureRequest: Token,
            val approval: PaymentDetails,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionRequireSignature[${transactionId}]"
        }

        class TransactionSignatureCollected(
            val transactionId: UUID,
            val signature: ItemsHolder,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionSignatureCollected[${transactionId}]"
        }

        class TransactionSignatureFailed(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "TransactionSignatureFailed[${transactionId}]"
        }

        /**
         * The callback may be null, unlike the one in InitTransaction, so a handler must check it
         * before calling it. RequestInAppGratuity carries no callback at all.
         */
        class RequestGratuity(
            val transaction: PaymentSession,
            val gratuityOptions: Gratuity,
            val amount: Int,
            val enabled: Boolean,
            val callback: CommandSpec.ListenerCallback?,
        ) : CalnoRaEvent() {
            override fun toString() = "RequestGratuity[${transaction.id}]"
        }

        class RequestInAppGratuity(
            val transaction: PaymentSession,
            val gratuityOptions: Gratuity,
            val amount: Int,
            val enabled: Boolean,
        ) : CalnoRaEvent() {
            override fun toString() = "RequestInAppGratuity[${transaction.id}]"
        }

        /**
         * The message and the TippingMessage error are kept for the handler; only the transaction
         * id reaches the text form.
         */
        class ShowGratuityErrorMessage(
            val transactionId: UUID,
            val message: String,
            val error: TippingMessage
        ) : CalnoRaEvent() {
            override fun toString() = "ShowGratuityErrorMessage[${transactionId}]"
        }

        class CancelGratuity(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "CancelGratuity[${transactionId}]"
        }

        class FailGratuity(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "FailGratuity[${transactionId}]"
        }

        class SetGratuityValue(
            val transaction: PaymentSession,
        ) : CalnoRaEvent() {
            override fun toString() = "SetGratuityValue[${transaction.id}]"
        }

        class SetFinalAmount(
            val transaction: PaymentSession,
        ) : CalnoRaEvent() {
            override fun toString() = "SetFinalAmount[${transaction.id}]"
        }

        class SelectInstallment(
            val transactionId: UUID,
            val installment: InstallmentOption,
        ) : CalnoRaEvent() {
            override fun toString() = "SelectInstallment[${transactionId}]"
        }

        class WaitForInstallment(
            val transactionId: UUID,

            val installments: List<InstallmentOption>,
            val message: String,
        ) : CalnoRaEvent() {
            override fun toString() = "WaitForInstallment[${transactionId}]"
        }

        class FailInstallment(
            val transactionId: UUID,
            val failure: PaymentFailure,
        ) : CalnoRaEvent() {
            override fun toString() = "FailInstallment[${transactionId}]"
        }

        /**
         * Unlike the other events built from a PaymentSession, this text form carries no
         * transaction id.
         */
        class UpdateTransaction(
            val transaction: PaymentSession,
        ) : CalnoRaEvent() {
            override fun toString() = "UpdateTransaction"
        }
    }

}
