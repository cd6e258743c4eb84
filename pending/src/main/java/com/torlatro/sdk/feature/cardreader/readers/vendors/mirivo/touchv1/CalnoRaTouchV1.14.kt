package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.manager.createEventsLoop
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import cardreader.ReaderConfiguration
import app.cardreader.ReaderCommand
import statemachine.State
import app.cardreader.StateSupplier
import java.util.UUID

/**
 * deviceId, callback and handler have no val, so they are constructor inputs only and not members.
 * The default eventsLoop gives each reader its own new loop unless one is passed in. A reader
 * starts Idle unless told otherwise.
 */
class CalnoRaTouchV1(
    deviceId: String,
    callback: () -> ReaderState,
    handler: (ReaderState) -> () -> Unit,
    eventsLoop: EventsLoop = EventsLoop.createEventsLoop(),
    private val connection: ReaderConnection,
    initialState: ReaderState = ReaderState.Idle,
) : CalnoRa, StateSupplier {

    // Routes each event to the handler for its type.
    fun reduce(state: State, event: CalnoRaEvent): State = when (event) {
        is CalnoRaEvent.CommandResponseAction -> onCommandResponseAction(state, event)
        is CalnoRaEvent.Request -> onRequest(state, event)
        is CalnoRaEvent.Connect -> onConnect(state, event)
        is CalnoRaEvent.TransportReady -> onTransportReady(state, event)
        is CalnoRaEvent.CommandTimeout -> onCommandTimeout(state, event)
        is CalnoRaEvent.CommandNotSent -> onCommandNotSent(state, event)
        is CalnoRaEvent.TransportDisconnected -> onTransportDisconnected(state, event)
        is CalnoRaEvent.InvalidTransport -> onInvalidTransport(state, event)
        is CalnoRaEvent.Disconnect -> onDisconnect(state, event)
        is CalnoRaEvent.ConfigurationStart -> onConfigurationStart(state, event)
        is CalnoRaEvent.ConfigurationBatch -> onConfigurationBatch(state, event)
        is CalnoRaEvent.ConfigurationBatchResult -> onConfigurationBatchResult(state, event)
        is CalnoRaEvent.FinishConfigurationCommand -> onFinishConfigurationCommand(state, event)
        is CalnoRaEvent.ConfigurationFailed -> onConfigurationFailed(state, event)
        is CalnoRaEvent.ConfigurationDone -> onConfigurationDone(state, event)
        is CalnoRaEvent.SetWaitingForAmount -> onSetWaitingForAmount(state, event)
        is CalnoRaEvent.UpdateAvailable -> onUpdateAvailable(state, event)
        is CalnoRaEvent.UpdateCheck -> onUpdateCheck(state, event)
        is CalnoRaEvent.UpdateNotRequired -> onUpdateNotRequired(state, event)
        is CalnoRaEvent.TransactionAuthorizerBatchDone -> onTransactionAuthorizerBatchDone(state, event)
        is CalnoRaEvent.TransactionReplacement -> onTransactionReplacement(state, event)
        is CalnoRaEvent.DescriptorFetcherBatch -> onDescriptorFetcherBatch(state, event)
        is CalnoRaEvent.DescriptorFetcherFailed -> onDescriptorFetcherFailed(state, event)
        is CalnoRaEvent.SetValidationFailed -> onSetValidationFailed(state, event)
        is CalnoRaEvent.RequestPayment -> onRequestPayment(state, event)
        is CalnoRaEvent.RequestRefund -> onRequestRefund(state, event)
        is CalnoRaEvent.CancelGratuity -> onCancelGratuity(state, event)
        is CalnoRaEvent.ErrorHandling -> onErrorHandling(state, event)
        is CalnoRaEvent.SetUpdating -> onSetUpdating(state, event)
        is CalnoRaEvent.StartTransaction -> onStartTransaction(state, event)
        is CalnoRaEvent.FailInstallment -> onFailInstallment(state, event)
        is CalnoRaEvent.WaitForInstallment -> onWaitForInstallment(state, event)
        is CalnoRaEvent.SelectApplication -> onSelectApplication(state, event)
        is CalnoRaEvent.SetTransactionValidated -> onSetTransactionValidated(state, event)
        is CalnoRaEvent.InitTransaction -> onInitTransaction(state, event)
        is CalnoRaEvent.RetryCommand -> onRetryCommand(state, event)
        is CalnoRaEvent.RequestAmount -> onRequestAmount(state, event)
        is CalnoRaEvent.ResetTransaction -> onResetTransaction(state, event)
        is CalnoRaEvent.InstallmentSelected -> onInstallmentSelected(state, event)
        is CalnoRaEvent.TransactionResponseEvent -> onTransactionResponseEvent(state, event)
        is CalnoRaEvent.TransactionRequest -> onTransactionRequest(state, event)
        is CalnoRaEvent.TransactionRequireSignature -> onTransactionRequireSignature(state, event)
        is CalnoRaEvent.TransactionSignatureCollected -> onTransactionSignatureCollected(state, event)
        is CalnoRaEvent.GetCardStatus -> onGetCardStatus(state, event)
        is CalnoRaEvent.TransactionApproved -> onTransactionApproved(state, event)
        is CalnoRaEvent.ShowEvent -> onShowEvent(state, event)
        is CalnoRaEvent.TransactionValidationRestart -> onTransactionValidationRestart(state, event)
        is CalnoRaEvent.ShowRemoveCardMessage -> onShowRemoveCardMessage(state, event)
        is CalnoRaEvent.TransactionSignatureFailed -> onTransactionSignatureFailed(state, event)
        is CalnoRaEvent.TransactionStarted -> onTransactionStarted(state, event)
        is CalnoRaEvent.TransactionUpdate -> onTransactionUpdate(state, event)
        is CalnoRaEvent.PinEntered -> onPinEntered(state, event)
        is CalnoRaEvent.StartSelectingAccessibilityMode -> onStartSelectingAccessibilityMode(state, event)
        is CalnoRaEvent.SetReady -> onSetReady(state, event)
        is CalnoRaEvent.StopTransaction -> onStopTransaction(state, event)
        is CalnoRaEvent.TransactionAuthorizerBatch -> onTransactionAuthorizerBatch(state, event)
        is CalnoRaEvent.CompleteTransaction -> onCompleteTransaction(state, event)
        is CalnoRaEvent.CancelTransaction -> onCancelTransaction(state, event)
        is CalnoRaEvent.RequestAccessibilityMode -> onRequestAccessibilityMode(state, event)
        is CalnoRaEvent.ConfigureAccessibilityMode -> onConfigureAccessibilityMode(state, event)
        is CalnoRaEvent.CancelAccessibilityModeConfiguration -> onCancelAccessibilityModeConfiguration(state, event)
        is CalnoRaEvent.ShowApprovedMessage -> onShowApprovedMessage(state, event)
        is CalnoRaEvent.ShowThankYouMessage -> onShowThankYouMessage(state, event)
        is CalnoRaEvent.TransactionAuthorizerRunCommand -> onTransactionAuthorizerRunCommand(state, event)
        is CalnoRaEvent.ShowPaymentCanceledMessage -> onShowPaymentCanceledMessage(state, event)
        is CalnoRaEvent.UpdateSetInProgress -> onUpdateSetInProgress(state, event)
        is CalnoRaEvent.UpdateRunCommand -> onUpdateRunCommand(state, event)
        is CalnoRaEvent.UpdateSetFailed -> onUpdateSetFailed(state, event)
        is CalnoRaEvent.UpdateSetBatch -> onUpdateSetBatch(state, event)
        is CalnoRaEvent.UpdateSetRebooting -> onUpdateSetRebooting(state, event)
        is CalnoRaEvent.UpdateRestart -> onUpdateRestart(state, event)
        is CalnoRaEvent.UpdateReconnect -> onUpdateReconnect(state, event)
        is CalnoRaEvent.UpdateRebootTimeout -> onUpdateRebootTimeout(state, event)
        is CalnoRaEvent.UpdateSucceeded -> onUpdateSucceeded(state, event)
    }

    /**
     * Sealed so that the `when` in reduce must cover every subtype; adding an event without a
     * matching branch stops the build. None of these are data classes, so events compare by
     * identity: two batches with equal command lists are not equal.
     */
    sealed class CalnoRaEvent {

        class CancelGratuity(val id: UUID, val failure: PaymentFailure) : CalnoRaEvent() {
            /**
             * Only the id goes into the text; the failure is left out, so two cancellations with
             * the same id log identically.
             */
            override fun toString() = "CancelGratuity[$id]"
        }

        /**
         * Each object event is a single shared instance. Without the toString override it would
         * print as the class name plus a hash code, so logs keep a stable name.
         */
        object Connect : CalnoRaEvent() {
            override fun toString() = "Connect"
        }

        object TransportReady : CalnoRaEvent() {
            override fun toString() = "TransportReady"
        }

        /**
         * request is nullable, so its handler must accept a response that has no request paired
         * with it.
         */
        class CommandResponseAction(val request: MirivoResponse?, val response: MirivoResponse) : CalnoRaEvent() {
            /**
             * Logs show this event as "Response", not by its class name, and print neither the
             * request nor the response.
             */
            override fun toString() = "Response"
        }

        /**
         * The command is nullable, so a Request can arrive with no command. The logged text is the
         * same either way.
         */
        class Request(val request: ReaderCommand?) : CalnoRaEvent() {
            override fun toString() = "Request"
        }

        object CommandTimeout : CalnoRaEvent() {
            override fun toString() = "CommandTimeout"
        }

        object CommandNotSent : CalnoRaEvent() {
            override fun toString() = "CommandNotSent"
        }

        object TransportDisconnected : CalnoRaEvent() {
            override fun toString() = "TransportDisconnected"
        }

        object InvalidTransport : CalnoRaEvent() {
            override fun toString() = "InvalidTransport"
        }

        object Disconnect : CalnoRaEvent() {
            override fun toString() = "Disconnect"
        }

        /**
         * cause and configuration stay out of toString; only the event name is logged.
         */
        class ConfigurationStart(val cause: String, val configuration: ReaderConfigurator.Request) : CalnoRaEvent() {
            override fun toString() = "ConfigurationStart"
        }

        /**
         * commands and label carry the batch, but the logged text does not include them.
         * ConfigurationBatch and ConfigurationBatchResult are told apart only by type.
         */
        class ConfigurationBatch(val commands: List<ReaderCommand>, val label: String) : CalnoRaEvent() {
            override fun toString() = "ConfigurationBatch"
        }

        class ConfigurationBatchResult(val commands: List<ReaderCommand>, val label: String) : CalnoRaEvent() {
            override fun toString() = "ConfigurationBatchResult"
        }

        /**
         * Collects the reader values together with the software update and PIN bypass settings.
         * Only the event name is logged, never the map contents.
         */
        class FinishConfigurationCommand(
            val values: Map<String, String>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinByPassSupported: PinByPassSupported,
        ) : CalnoRaEvent() {
            override fun toString() = "FinishConfigurationCommand"
        }

        /**
         * Carries both an error cause and a message. Neither appears in the logged text.
         */
        class ConfigurationFailed(val cause: ReaderConfigurator.Error, val message: String) : CalnoRaEvent() {
            override fun toString() = "ConfigurationFailed"
        }

        /**
         * Holds the finished ReaderConfiguration that reduce receives with this event.
         */
        class ConfigurationDone(val configuration: ReaderConfiguration) : CalnoRaEvent() {
            override fun toString() = "ConfigurationDone"
        }
    }
}
