package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader2.AuthorizationResult
import app.cardreader.CommandSpec
import app.cardreader.ReaderCommand
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.TippingMessage
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.manager.defaultEventsLoop
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import gratuity.Gratuity
import java.util.UUID
import payment.AuthorizationRequest
import app.payment.cardreader.InstallmentOption
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfiguration
import app.scanner.RemoteDevice
import status.UpdateState

/**
 * The transport default is built from remoteDevice.address. Kotlin evaluates default arguments
 * left to right, so remoteDevice must stay declared before transport.
 */
internal class CalnoRaV1(
    remoteDevice: RemoteDevice,
    readerId: String,
    eventsLoop: EventsLoop = EventsLoop.defaultEventsLoop,
    transport: ReaderStateMachine = ReaderV1TransportImpl(remoteDevice.address),
    state: CalnoRa.CalnoRaState = CalnoRa.CalnoRaState.Idle,
) : CalnoRa {

    /**
     * Sealed: every Action subtype lives in this file, so an exhaustive `when` over Action stops
     * compiling until a newly added subtype is handled there.
     */
    sealed class Action {

        /**
         * Plain classes, not data classes. Two actions holding equal fields are still unequal, and
         * equals and hashCode compare identity.
         */
        internal class ShowThankYouMessage(
            val id: UUID,
            val message: String,
        ) : Action() {
            /**
             * Only the id goes into the log line. The message text is left out of toString.
             */
            override fun toString(): String = "ShowThankYouMessage[$id]"
        }

        internal class CancelTransaction(
            val id: UUID,
            val cardData: PaymentFailure,
            val cancelAll: Boolean,
        ) : Action() {
            /**
             * The toString leaves out the failure and the cancelAll flag, so two cancels for the
             * same id look identical in logs.
             */
            override fun toString(): String = "CancelTransaction[$id]"
        }

        /**
         * Payload-free actions are singleton objects, so every dispatch of this action is the same
         * instance.
         */
        internal object StopTransaction : Action() {
            override fun toString(): String = "StopTransaction"
        }

        internal object Connect : Action() {
            override fun toString(): String = "Connect"
        }

        internal object TransportReady : Action() {
            override fun toString(): String = "TransportReady"
        }

        /**
         * Holds both what was sent and what came back, so a handler can match a reply to its
         * command. The toString prints neither.
         */
        internal class Response(val sent: MirivoResponse, val received: MirivoResponse) :
            Action() {
            /**
             * A constant name, so response contents never reach the log through toString.
             */
            override fun toString(): String = "Response"
        }

        /**
         * The command itself is left out of the toString.
         */
        internal class Request(val request: ReaderCommand) : Action() {
            override fun toString(): String = "Request"
        }

        internal object CommandTimeout : Action() {
            override fun toString(): String = "CommandTimeout"
        }

        internal object CommandNotSent : Action() {
            override fun toString(): String = "CommandNotSent"
        }

        internal object TransportDisconnected : Action() {
            override fun toString(): String = "TransportDisconnected"
        }

        internal object InvalidTransport : Action() {
            override fun toString(): String = "InvalidTransport"
        }

        internal object Disconnect : Action() {
            override fun toString(): String = "Disconnect"
        }

        internal class ConfigurationStart(
            val name: String,
            val configurator: ReaderConfigurator.Request,
        ) : Action() {
            override fun toString(): String = "ConfigurationStart"
        }

        /**
         * The configuration, update and fetcher batches all carry plain command lists. How they
         * are ordered and emptied is up to whoever consumes them.
         */
        internal class ConfigurationBatch(
            val descriptors: List<ReaderCommand>,
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "ConfigurationBatch"
        }

        /**
         * Carries the FetchResult list for the whole batch.
         */
        internal class ConfigurationBatchResult(
            val descriptors: List<FetchResult>,
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "ConfigurationBatchResult"
        }

        internal class FinishConfigurationCommand(
            val settings: Map<String, String>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinBypass: PinByPassSupported,
        ) : Action() {
            override fun toString(): String = "FinishConfigurationCommand"
        }

        internal class ConfigurationFailed(
            val error: ReaderConfigurator.Error,
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "ConfigurationFailed"
        }

        internal class ConfigurationDone(
            val result: ReaderConfiguration,
        ) : Action() {
            override fun toString(): String = "ConfigurationDone"
        }

        internal object SetNotConfiguredState : Action() {
            override fun toString(): String = "SetNotConfiguredState"
        }

        internal class UpdateDescriptorsBatch(
            val readerId: String,
            val descriptors: List<ReaderCommand>,
        ) : Action() {
            override fun toString(): String = "UpdateDescriptorsBatch"
        }

        internal class UpdateDescriptorsDone(
            val result: UpdateState,
        ) : Action() {
            override fun toString(): String = "UpdateDescriptorsDone"
        }

        internal class UpdateDescriptorsFailed(
            val error: ReaderConfigurator.Error,
            val readerId: String,
        ) : Action() {
            /**
             * This is the only failure action whose toString includes its error.
             * ConfigurationFailed and the payment failures print only their name or id.
             */
            override fun toString(): String = "UpdateDescriptorsFailed [$error]"
        }

        internal class SetReady(
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "SetReady"
        }

        internal class SetWaitingForAmount(
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "SetWaitingForAmount"
        }

        internal class StartTransaction(
            val transaction: PaymentSession,
        ) : Action() {
            override fun toString(): String = "StartTransaction[${transaction.id}]"
        }

        internal class TransactionApproved(
            val transactionId: UUID,
            val approval: PaymentDetails,
        ) : Action() {
            override fun toString(): String = "TransactionApproved[$transactionId]"
        }

        internal class DescriptorFetcherBatch(
            val descriptors: List<ReaderCommand>,
        ) : Action() {
            override fun toString(): String = "DescriptorFetcherBatch"
        }

        internal class SetHasDescriptors(
            val descriptors: List<FetchResult>,
        ) : Action() {
            override fun toString(): String = "SetHasDescriptors"
        }

        internal class DescriptorFetcherFailed(
            val payment: PaymentFailure,
        ) : Action() {
            override fun toString(): String = "DescriptorFetcherFailed"
        }

        /**
         * The callback travels with the action, so whoever handles RequestGratuity can reply on
         * it.
         */
        internal class RequestGratuity(
            val transaction: PaymentSession,
            val gratuity: Gratuity,
            val optionIndex: Int,
            val skippable: Boolean,
            val command: CommandSpec.ListenerCallback,
        ) : Action() {
            override fun toString(): String = "RequestGratuity[${transaction.id}]"

        }

        internal class ShowGratuityErrorMessage(
            val transactionId: UUID,
            val message: String,
            val error: TippingMessage,
        ) : Action() {
            override fun toString(): String = "ShowGratuityErrorMessage[$transactionId]"
        }

        internal class CancelGratuity(
            val transactionId: UUID,
            val payment: PaymentFailure,
        ) : Action() {
            override fun toString(): String = "CancelGratuity[$transactionId]"
        }

        internal class FailGratuity(
            val transactionId: UUID,
            val payment: PaymentFailure,
        ) : Action() {
            override fun toString(): String = "FailGratuity[$transactionId]"
        }

        internal class SetGratuityValue(
            val transaction: PaymentSession,
        ) : Action() {
            override fun toString(): String = "SetGratuityValue[${transaction.id}]"
        }

        internal class SetFinalAmount(
            val transaction: PaymentSession,
        ) : Action() {
            override fun toString(): String = "SetFinalAmount[${transaction.id}]"
        }

        // Installments actions

        internal class SelectInstallment(
            val transactionId: UUID,
            val installment: InstallmentOption,
        ) : Action() {
            override fun toString(): String = "SelectInstallment[$transactionId]"
        }

        internal class WaitForInstallment(
            val transactionId: UUID,
            val installments: List<InstallmentOption>,
            val message: String,
        ) : Action() {
            override fun toString(): String = "WaitForInstallment[$transactionId]"
        }

        internal class FailInstallment(
            val transactionId: UUID,
            val payment: PaymentFailure,
        ) : Action() {
            override fun toString(): String = "FailInstallment[$transactionId]"
        }

        /**
         * Like RequestGratuity, this carries the CommandSpec.ListenerCallback for the reader's
         * command.
         */
        internal class InitTransaction(
            val command: CommandSpec.ListenerCallback,
            val readerId: String,
        ) : Action() {
            override fun toString(): String = "InitTransaction"
        }

        internal class InitTransactionFailed(
            val payment: PaymentFailure,
        ) : Action() {
            override fun toString(): String = "InitTransactionFailed"

        }

        internal class RequestAuth(
            val id: UUID,
            val authRequest: AuthorizationRequest,
            val items: List<ReaderCommand>,
        ) : Action() {
            override fun toString(): String = "RequestAuth[$id]"
        }

        internal class RequestValidation(
            val transactionId: UUID,
            val authorizationData: AuthorizationRequest,
            val options: List<ApplicationIdentifier>,
        ) : Action() {
            override fun toString(): String = "RequestValidation[$transactionId]"
        }

        /**
         * Unlike the other session-carrying actions, this toString has no transaction id.
         */
        internal class UpdateTransaction(
            val transaction: PaymentSession,
        ) : Action() {
            override fun toString(): String = "UpdateTransaction"
        }

        internal class TransactionAuthorizerBatch(
            val id: UUID,
            val items: List<ReaderCommand>,
            val authorizationData: AuthorizationRequest,
            val approval: PaymentDetails,
            val authorizer: AuthorizationResult,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerBatch[$id]"
        }

        /**
         * The transactionId is private and only reaches toString. Handlers cannot read it from the
         * action, so they must take the id from elsewhere.
         */
        internal class TransactionAuthorizerBatchDone(
            private val transactionId: UUID,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerBatchDone[$transactionId]"
        }

        /**
         * Only the command is readable here. The transactionId is private and used just for the
         * log label.
         */
        internal class TransactionAuthorizerRunCommand(
            private val transactionId: UUID,
            val command: CommandSpec.ListenerCallback,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerRunCommand[$transactionId]"
        }

        /**
         * Retryable tells the handler whether the same authorization may be attempted again
         * instead of ending the payment.
         */
        internal class TransactionAuthorizerFailed(
            val transactionId: UUID,
            val payment: PaymentFailure,
            val retryable: Boolean,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerFailed[$transactionId]"
        }

        internal class TransactionAuthorizerFastContactLessRequest(
            val transactionId: UUID,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerFastContactLessRequest[$transactionId]"
        }

        /**
         * The id is private like the other on-hold actions. Only the approval details are exposed
         * to handlers.
         */
        internal class TransactionAuthorizerFastContactlessApproveOnHold(
            private val transactionId: UUID,
            val approval: PaymentDetails,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerFastContactlessApproveOnHold[$transactionId]"
        }

        /**
         * Carries the raw AuthorizationResult rather than a PaymentFailure, so the handler decides
         * how to turn a decline into a failure.
         */
        internal class TransactionAuthorizerFastContactlessDeclinedOnHold(
            private val transactionId: UUID,
            val result: AuthorizationResult,
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerFastContactlessDeclinedOnHold[$transactionId]"
        }
    }
}
