/*
 * Defines the closed set of inputs a reader state machine consumes, grouped by phase: connection
 * and transport lifecycle, configuration batches, descriptor updates and fetches, and the
 * transaction flow. That flow runs from start through gratuity, installments, authorization,
 * fast-contactless handling, validation, signature, card removal and result messages, followed by
 * the update and reboot sequence. Every payload is held in read-only properties set at
 * construction, so an event cannot be changed after it is sent. Payload-free events are singleton
 * objects, while events with data are plain classes without data-class equality, so two separately
 * built events compare unequal even with identical fields. The type itself enforces no ordering
 * between events.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import authorization.DeclineResult
import authorization.TransactionRecordOffline
import app.cardreader.CommandSpec
import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.CardEntryResult
import com.torlatro.sdk.feature.cardreader.payment.GenericAttributions
import com.torlatro.sdk.feature.cardreader.payment.GratuityError
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import configuration.RfTransactionEventsObserver
import gratuity.RfAppealsReactivationChalengeStep
import status.UpdateState
import transaction.BarcodeInfo
import transaction.CardholderSignature
import app.payment.cardreader.InstallmentOption
import transaction.OfflineInfo
import app.payment.cardreader.PaymentRequest2
import transaction.RfBaseConnection
import update.UpdateFailure
import update.UpdateResult
import java.util.UUID

/**
 * Every event the Mirivo Touch v2 reader state machine can receive. Because the class is sealed, a
 * `when` over it can be exhaustive, so adding a subclass surfaces every unhandled site at compile
 * time. Each `toString` returns only the event name, plus the transaction id where one is held.
 * Payload fields such as responses, tokens, signatures and amounts are never rendered, so logging
 * an event shows only which event it was.
 */
sealed class ReaderEvent {
    /**
     * A singleton, so every send reuses the same instance and handlers can match it with either
     * `is` or `==`.
     */
    object ConnectEvent : ReaderEvent() {
        override fun toString(): String = "Connect"
    }

    object TransportReadyEvent : ReaderEvent() {
        override fun toString(): String = "TransportReady"
    }

    /**
     * Both responses are required and non-null, so a sender must always supply two values; neither
     * is rendered by `toString`.
     */
    class ResponseEvent(val primaryResponse: MirivoResponse, val secondaryResponse: MirivoResponse) :
        ReaderEvent() {
        override fun toString(): String = "Response"
    }

    /**
     * Wraps the outgoing command; the command's contents never appear in the logged name.
     */
    class RequestEvent(val request: ReaderCommand) : ReaderEvent() {
        override fun toString(): String = "Request"
    }

    /**
     * Kept separate from CommandNotSentEvent so a handler can tell a command that got no reply
     * from one that never left.
     */
    object CommandTimeoutEvent : ReaderEvent() {
        override fun toString(): String = "CommandTimeout"
    }

    object CommandNotSentEvent : ReaderEvent() {
        override fun toString(): String = "CommandNotSent"
    }

    object TransportDisconnectedEvent : ReaderEvent() {
        override fun toString(): String = "TransportDisconnected"
    }

    object InvalidTransportEvent : ReaderEvent() {
        override fun toString(): String = "InvalidTransport"
    }

    object DisconnectEvent : ReaderEvent() {
        override fun toString(): String = "Disconnect"
    }

    /**
     * The configuration id may be null, while the settings are always present.
     */
    class ConfigurationStartEvent(val configurationId: String?, val settings: ReaderConfigurator.Settings) : ReaderEvent() {
        override fun toString(): String = "ConfigurationStart"
    }

    /**
     * The descriptor list is star-projected, so element types are not checked here and a handler
     * must cast each element; the batch id may be null.
     */
    class ConfigurationBatchEvent(val descriptors: List<*>, val batchId: String?) : ReaderEvent() {
        override fun toString(): String = "ConfigurationBatch"
    }

    /**
     * Uses the same nullable batch id as ConfigurationBatchEvent, which lets a handler pair
     * results with the batch that produced them when both ids are set.
     */
    class ConfigurationBatchResultEvent(val results: List<*>, val batchId: String?) : ReaderEvent() {
        override fun toString(): String = "ConfigurationBatchResult"
    }

    /**
     * Although named a command, it is a ReaderEvent like the rest; the map has star-projected keys
     * and values, so its entries must be cast by the reader of the map.
     */
    class FinishConfigurationCommand(val configurationMap: Map<*, *>, val softwareUpdate: ReaderSoftwareUpdate, val pinBypass: PinByPassSupported) : ReaderEvent() {
        override fun toString(): String = "FinishConfigurationCommand"
    }

    /**
     * The message text is held alongside the error but is not rendered by `toString`.
     */
    class ConfigurationFailedEvent(val error: ReaderConfigurator.Error, val message: String) : ReaderEvent() {
        override fun toString(): String = "ConfigurationFailed"
    }

    class ConfigurationDoneEvent(val result: RfTransactionEventsObserver) : ReaderEvent() {
        override fun toString(): String = "ConfigurationDone"
    }

    object SetNotConfiguredStateEvent : ReaderEvent() {
        override fun toString(): String = "SetNotConfiguredState"
    }

    /**
     * Unlike the configuration batch events, the batch id here is non-null and comes before the
     * descriptor list in the constructor.
     */
    class UpdateDescriptorsBatchEvent(val batchId: String, val descriptors: List<*>) :
        ReaderEvent() {
        override fun toString(): String = "UpdateDescriptorsBatch"
    }

    class UpdateDescriptorsDoneEvent(val result: UpdateResult) : ReaderEvent() {
        override fun toString(): String = "UpdateDescriptorsDone"
    }

    class UpdateDescriptorsFailedEvent(val error: ReaderConfigurator.Error, val message: String) : ReaderEvent() {
        /**
         * Differs from the other events in that the string includes the error value, so the log
         * line names the configurator error as well as the event.
         */
        override fun toString(): String = "UpdateDescriptorsFailed [$error]"
    }

    /**
     * The string value is stored but never rendered.
     */
    class SetReadyEvent(val value: String) : ReaderEvent() {
        override fun toString(): String = "SetReady"
    }

    class SetWaitingForAmountEvent(val value: String) : ReaderEvent() {
        override fun toString(): String = "SetWaitingForAmount"
    }

    /**
     * `transaction.id` is read when the string is built, not at construction, so the logged id is
     * whatever the connection reports at logging time.
     */
    class StartTransactionEvent(val transaction: RfBaseConnection) : ReaderEvent() {
        override fun toString(): String = "StartTransaction[${transaction.id}]"
    }

    class TransactionApprovedEvent(val transactionId: UUID, val approval: BarcodeInfo) : ReaderEvent() {
        override fun toString(): String = "TransactionApproved[$transactionId]"
    }

    class DescriptorFetcherBatchEvent(val descriptors: List<*>) : ReaderEvent() {
        override fun toString(): String = "DescriptorFetcherBatch"
    }

    class SetHasDescriptorsEvent(val descriptors: List<*>) : ReaderEvent() {
        override fun toString(): String = "SetHasDescriptors"
    }

    class DescriptorFetcherFailedEvent(val failure: PaymentFailure) : ReaderEvent() {
        override fun toString(): String = "DescriptorFetcherFailed"
    }

    /**
     * Carries a command callback in `runCommand`, which the in-app variant below does not; the
     * selected amount is a plain Int and `customAllowed` says whether a custom value may be
     * entered.
     */
    class RequestGratuityEvent(
        val transaction: RfBaseConnection,
        val gratuityOptions: RfAppealsReactivationChalengeStep,
        val amountSelection: Int,
        val customAllowed: Boolean,
        val runCommand: CommandSpec.ListenerCallback
    ) : ReaderEvent() {
        override fun toString(): String {
            return "RequestGratuity[${transaction.id}]"
        }
    }

    /**
     * Same transaction, options and selection fields as RequestGratuityEvent, but with no command
     * callback.
     */
    class RequestInAppGratuityEvent(
        val transaction: RfBaseConnection,
        val options: RfAppealsReactivationChalengeStep,
        val amountSelection: Int,
        val customAllowed: Boolean
    ) : ReaderEvent() {
        override fun toString(): String {
            return "RequestInAppGratuity[${transaction.id}]"
        }
    }

    /**
     * Only the transaction id reaches the log; the message and gratuity error stay in the payload.
     */
    class ShowGratuityErrorMessageEvent(val transactionId: UUID, val message: String, val error: GratuityError) : ReaderEvent() {
        override fun toString(): String = "ShowGratuityErrorMessage[$transactionId]"
    }

    /**
     * Shares its shape with FailGratuityEvent; the two separate classes let a handler react
     * differently to a cancel and a failure.
     */
    class CancelGratuityEvent(val transactionId: UUID, val failure: PaymentFailure) : ReaderEvent() {
        override fun toString(): String = "CancelGratuity[$transactionId]"
    }

    class FailGratuityEvent(val transactionId: UUID, val failure: PaymentFailure) : ReaderEvent() {
        override fun toString(): String = "FailGratuity[$transactionId]"
    }

    class SetGratuityValueEvent(val transaction: RfBaseConnection) : ReaderEvent() {
        override fun toString(): String = "SetGratuityValue[${transaction.id}]"
    }

    class SetFinalAmountEvent(val transaction: RfBaseConnection) : ReaderEvent() {
        override fun toString(): String = "SetFinalAmount[${transaction.id}]"
    }

    /**
     * Carries the chosen option, as opposed to WaitForInstallmentEvent, which carries the offered
     * list.
     */
    class SelectInstallmentEvent(val transactionId: UUID, val installment: InstallmentOption) : ReaderEvent() {
        override fun toString(): String = "SelectInstallment[$transactionId]"
    }

    /**
     * The installment list is star-projected and unchecked; the label string is held but not
     * rendered.
     */
    class WaitForInstallmentEvent(val transactionId: UUID, val installments: List<*>, val label: String) : ReaderEvent() {
        override fun toString(): String = "WaitForInstallment[$transactionId]"
    }

    class FailInstallmentEvent(val transactionId: UUID, val failure: PaymentFailure) : ReaderEvent() {
        override fun toString(): String = "FailInstallment[$transactionId]"
    }

    /**
     * Holds no transaction id, so the string is the bare name; the token is never rendered.
     */
    class InitTransactionEvent(val command: CommandSpec.ListenerCallback, val token: String) : ReaderEvent() {
        override fun toString(): String {
            return "InitTransaction"
        }
    }

    class InitTransactionFailedEvent(val failure: PaymentFailure) : ReaderEvent() {
        override fun toString(): String {
            return "InitTransactionFailed"
        }
    }

    /**
     * Holds a transaction id but, unlike most id-bearing events, leaves it out of the string.
     */
    class SelectExtAppEvent(val transactionId: UUID, val extApp: CardEntryResult.CompletedResult) : ReaderEvent() {
        override fun toString(): String {
            return "SelectExtApp"
        }
    }

    /**
     * Same shape as RequestValidationEvent: an id, a PaymentRequest2 and a star-projected option
     * list.
     */
    class RequestAuthEvent(
        val transactionId: UUID, val authRequest: PaymentRequest2, val options: List<*>
    ) : ReaderEvent() {
        override fun toString(): String = "RequestAuth[$transactionId]"
    }

    class RequestValidationEvent(
        val transactionId: UUID, val validationRequest: PaymentRequest2, val options: List<*>
    ) : ReaderEvent() {
        override fun toString(): String = "RequestValidation[$transactionId]"
    }

    /**
     * Holds the whole transaction, yet its string omits the id that StartTransactionEvent and
     * similar events include.
     */
    class UpdateTransactionEvent(val transaction: RfBaseConnection) : ReaderEvent() {
        override fun toString(): String = "UpdateTransaction"
    }

    /**
     * Approval and decline are both required and non-null, while the offline record may be null.
     */
    class TransactionAuthorizerBatchEvent(
        val transactionId: UUID, val items: List<*>, val request: PaymentRequest2,
        val approval: BarcodeInfo, val decline: DeclineResult, extra: TransactionRecordOffline?
    ) : ReaderEvent() {
        override fun toString(): String = "TransactionAuthorizerBatch[$transactionId]"

        /**
         * Assigned straight from the constructor parameter, so it behaves like a constructor `val`
         * and stays null when no offline record is given.
         */
        val extra: TransactionRecordOffline? = extra
    }

    /**
     * The id is private, so only `toString` can read it and handlers get no payload from this
     * event at all.
     */
    class TransactionAuthorizerBatchDoneEvent(private val transactionId: UUID) : ReaderEvent() {
        override fun toString(): String = "TransactionAuthorizerBatchDone[$transactionId]"
    }

    /**
     * The id is private, so handlers can read only the command callback.
     */
    class TransactionAuthorizerRunCommandEvent(private val transactionId: UUID, val command: CommandSpec.ListenerCallback) :
        ReaderEvent() {
        override fun toString(): String = "TransactionAuthorizerRunCommand[$transactionId]"
    }

    /**
     * The `retryable` flag travels with the failure, so a handler can choose between retrying and
     * giving up from this event alone.
     */
    class TransactionAuthorizerFailedEvent(val transactionId: UUID, val failure: PaymentFailure, val retryable: Boolean) :
        ReaderEvent() {
        override fun toString(): String = "TransactionAuthorizerFailed[$transactionId]"
    }

    /**
     * Carries nothing but the transaction id.
     */
    class TransactionAuthorizerFastContactLessRequestEvent(val transactionId: UUID) : ReaderEvent() {
        override fun toString(): String = "TransactionAuthorizerFastContactLessRequest[$transactionId]"
    }

    /**
     * The id is private; handlers can read only the approval.
     */
    class TransactionAuthorizerFastContactlessApproveOnHoldEvent(private val transactionId: UUID, val approval: BarcodeInfo) : ReaderEvent() {
        override fun toString(): String {
            return "TransactionAuthorizerFastContactlessApproveOnHold[$transactionId]"
        }
    }

    /**
     * The id is private; handlers can read only the decline result.
     */
    class TransactionAuthorizerFastContactlessDeclinedOnHoldEvent(private val transactionId: UUID, val decline: DeclineResult) : ReaderEvent() {
        override fun toString(): String {
            return "TransactionAuthorizerFastContactlessDeclinedOnHold[$transactionId]"
        }
    }

    /**
     * The failure is private, so outside the class only the transaction is readable; compare
     * TransactionValidationRestartEvent, whose failure is public.
     */
    class TransactionAuthorizerFastContactlessRestartEvent(
        val transaction: RfBaseConnection, private val failure: PaymentFailure
    ) : ReaderEvent() {
        override fun toString(): String {
            return "TransactionAuthorizerFastContactlessRestart[${transaction.id}]"
        }
    }

    class TransactionAuthorizerFastContactlessAbortEvent(val transactionId: UUID, val failure: PaymentFailure) : ReaderEvent() {
        override fun toString(): String {
            return "TransactionAuthorizerFastContactlessAbort[$transactionId]"
        }
    }

    /**
     * Carries an approval like the approve-on-hold event, but here the transaction id is public.
     */
    class TransactionAuthorizerFcCompletedDetachedFromReaderEvent(val transactionId: UUID, val approval: BarcodeInfo) :
        ReaderEvent() {
        override fun toString(): String {
            return "TransactionAuthorizerFcCompletedDetachedFromReader[$transactionId]"
        }
    }

    class TransactionAuthorizerFastContactlessFailedEvent(val transactionId: UUID, val failure: PaymentFailure) : ReaderEvent() {
        override fun toString(): String {
            return "TransactionAuthorizerFastContactlessFailed[$transactionId]"
        }
    }

    /**
     * The results list is star-projected, so element types must be checked by the handler.
     */
    class TransactionAuthorizerFinishOfflineAuthEvent(val transactionId: UUID, val results: List<*>) :
        ReaderEvent() {
        override fun toString(): String = "TransactionAuthorizerFinishOfflineAuth[$transactionId]"
    }

    /**
     * Same fields as the finish-offline event; only the class tells the two apart.
     */
    class TransactionAuthorizerParseOfflineOnlineAuthEvent(
        val transactionId: UUID, val results: List<*>
    ) : ReaderEvent() {
        override fun toString(): String = "TransactionAuthorizerParseOfflineOnlineAuth[$transactionId]"
    }

    /**
     * Success side of validation, holding the approval; SetValidationFailedEvent is its failure
     * counterpart.
     */
    class SetTransactionValidatedEvent(val transactionId: UUID, val approval: BarcodeInfo) : ReaderEvent() {
        override fun toString(): String {
            return "SetTransactionValidated[$transactionId]"
        }
    }

    class SetValidationFailedEvent(val transactionId: UUID, val failure: PaymentFailure) : ReaderEvent() {
        override fun toString(): String {
            return "SetValidationFailed[$transactionId]"
        }
    }

    /**
     * Both the transaction and the failure are public here.
     */
    class TransactionValidationRestartEvent(val transaction: RfBaseConnection, val failure: PaymentFailure) :
        ReaderEvent() {
        override fun toString(): String {
            return "TransactionValidationRestart[${transaction.id}]"
        }
    }

    /**
     * The id is private, so handlers read only the prompt, the offline info and the approval.
     */
    class TransactionRequireSignatureEvent(
        private val transactionId: UUID, val prompt: String, val signature: OfflineInfo,
        val approval: BarcodeInfo

    ) : ReaderEvent() {
        override fun toString(): String {
            return "TransactionRequireSignature[$transactionId]"
        }
    }

    /**
     * Holds the collected signature, which the string never renders.
     */
    class TransactionSignatureCollectedEvent(val transactionId: UUID, val signature: CardholderSignature) : ReaderEvent() {
        override fun toString(): String {
            return "TransactionSignatureCollected[$transactionId]"
        }
    }

    class TransactionSignatureFailedEvent(val transactionId: UUID, val failure: PaymentFailure) : ReaderEvent() {
        override fun toString(): String {
            return "TransactionSignatureFailed[$transactionId]"
        }
    }

    /**
     * Carries only the id.
     */
    class GetCardStatusEvent(val transactionId: UUID) : ReaderEvent() {
        override fun toString(): String = "GetCardStatus[$transactionId]"
    }

    /**
     * Holds no transaction id, so the log shows just the name.
     */
    class ShowRemoveCardMessageEvent(val message: GenericAttributions.RemoveCardPrompt) : ReaderEvent() {
        override fun toString(): String = "ShowRemoveCardMessage"
    }

    class RemoveCardEvent(val transactionId: UUID) : ReaderEvent() {
        override fun toString(): String = "RemoveCard[$transactionId]"
    }

    /**
     * Each show-message event pairs an id with the message text; only the id reaches the log.
     */
    class ShowApprovedMessageEvent(val transactionId: UUID, val message: String) : ReaderEvent() {
        override fun toString(): String {
            return "ShowApprovedMessage[$transactionId]"
        }
    }

    /**
     * Carries only the id, with no message text.
     */
    class SetApprovedMessageShownEvent(val transactionId: UUID) : ReaderEvent() {
        override fun toString(): String {
            return "SetApprovedMessageShown[$transactionId]"
        }
    }

    class ShowThankYouMessageEvent(val transactionId: UUID, val message: String) : ReaderEvent() {
        override fun toString(): String {
            return "ShowThankYouMessage[$transactionId]"
        }
    }

    class ShowPaymentCanceledMessageEvent(val transactionId: UUID, val message: String) : ReaderEvent() {
        override fun toString(): String {
            return "ShowPaymentCanceledMessage[$transactionId]"
        }
    }

    /**
     * Carries only the id, with no failure or retry flag.
     */
    class CompleteTransactionEvent(val transactionId: UUID) : ReaderEvent() {
        override fun toString(): String = "CompleteTransaction[$transactionId]"
    }

    /**
     * Like TransactionAuthorizerFailedEvent, it bundles a failure with a `retryable` flag.
     */
    class CancelTransactionEvent(val transactionId: UUID, val failure: PaymentFailure, val retryable: Boolean) :
        ReaderEvent() {
        override fun toString(): String = "CancelTransaction[$transactionId]"
    }

    /**
     * A singleton with no transaction id, unlike CancelTransactionEvent.
     */
    object StopTransactionEvent : ReaderEvent() {
        override fun toString(): String = "StopTransaction"
    }

    /**
     * The string value is stored but never rendered.
     */
    class SetUpdatingEvent(val value: String) : ReaderEvent() {
        override fun toString(): String = "SetUpdating"
    }

    /**
     * Carries only the command callback.
     */
    class UpdateRunCommandEvent(val command: CommandSpec.ListenerCallback) : ReaderEvent() {
        override fun toString(): String = "UpdateRunCommand"
    }

    /**
     * The update state may be null, while the descriptor list is always present and
     * star-projected.
     */
    class UpdateSetInProgressEvent(val descriptors: List<*>, val result: UpdateState?) :
        ReaderEvent() {
        override fun toString(): String = "UpdateSetInProgress"
    }

    /**
     * The failure value is held but not rendered.
     */
    class UpdateSetFailedEvent(val failure: UpdateFailure) : ReaderEvent() {
        override fun toString(): String = "UpdateSetFailed"
    }

    /**
     * Singleton with no payload; any batch data reaches a handler by other events.
     */
    object UpdateSetBatchEvent : ReaderEvent() {
        override fun toString(): String = "UpdateSetBatch"
    }

    object UpdateRestartEvent : ReaderEvent() {
        override fun toString(): String = "UpdateRestart"
    }

    /**
     * Carries a command callback, unlike the reconnect and timeout objects that follow.
     */
    class UpdateSetRebootingEvent(val command: CommandSpec.ListenerCallback) : ReaderEvent() {
        override fun toString(): String = "UpdateSetRebooting"
    }

    object UpdateReconnectEvent : ReaderEvent() {
        override fun toString(): String = "UpdateReconnect"
    }

    /**
     * A singleton carrying no detail, so a handler learns only that the timeout occurred.
     */
    object UpdateRebootTimeoutEvent : ReaderEvent() {
        override fun toString(): String = "UpdateRebootTimeout"
    }
}
