package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderCommand
import app.cardreader.states.ConnectingState
import app.cardreader.states.ErrorPromptState
import app.cardreader.states.FinishedState
import app.cardreader.states.ProcessingState
import states.PromptState
import app.cardreader.states.ShowPromptState
import app.payment.cardreader.CardReaderRequest
import app.payment.cardreader.AuthorizationEvent
import app.payment.cardreader.PaymentCancelEvent
import app.payment.cardreader.PaymentCompletedEvent
import app.payment.cardreader.PaymentFailure
import app.payment.cardreader.PaymentInitiatedEvent
import app.payment.cardreader.PaymentRequest
import app.payment.cardreader.ReaderCancelEvent
import app.payment.cardreader.ReaderDisconnectEvent
import app.payment.cardreader.ReaderRecoveryEvent
import app.payment.cardreader.ReaderStatusEvent
import app.payment.cardreader.ReaderTransactionEvent
import app.payment.cardreader.ReceiptEvent
import app.payment.cardreader.RefundEvent
import app.payment.cardreader.TransactionResult
import app.scanner.RemoteDevice
import session.PaymentEvent
import cardreader.session.ReaderController
import settings.ReaderSettings
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.ApprovalEvent
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerEvent
import com.torlatro.sdk.feature.cardreader.payment.PaymentPromptEvent
import com.torlatro.sdk.feature.cardreader.payment.ReaderMessageAction
import com.torlatro.sdk.feature.cardreader.payment.ReaderPromptState
import com.torlatro.sdk.feature.cardreader.payment.TransactionEvent
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateActions
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands

/**
 * Reader adapter that turns each incoming ReaderCommand into one Transition value and passes it to
 * processAction. Three TransactionEvent commands are rejected by throwing instead. The constructor
 * values are held as private properties and are not reassigned.
 */
internal class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val eventsLoop: EventsLoop,
    private val transport: ReaderStateMachine
) : CalnoRa {
    /**
     * Declared before currentState so the logger already exists when this is handed to
     * ReaderSettings below. Swapping the two lines would expose an uninitialized log to any
     * callback made during that construction.
     */
    private val log: Log = logger<CalnoRaV1>()
    /**
     * ReaderSettings receives this while the constructor is still running. Only properties
     * declared above this line are initialized at that point. ReaderSettings must not call back
     * into anything that reads a later property during its own construction.
     */
    private val currentState = ReaderSettings(this)
    /**
     * Always returns the single instance created at construction. Callers may keep the reference,
     * since it is never replaced for the lifetime of this reader.
     */
    override val state: ReaderSettings
        get() = currentState

    // Maps each reader command to its transition; commands without a dedicated
    // transition are wrapped in a generic request and the result is inverted.
    override fun handle(command: ReaderCommand): Boolean {
        // Only the command's class name is written, so none of the command's fields reach the log.
        // This holds even for commands that carry amounts, items or transaction details.
        log.d("Command: ${command.javaClass.simpleName}")
        // A command matching more than one branch takes the first one listed. Moving a broader
        // type above one of its subtypes would silently send the subtype through the broader
        // branch. The result of processAction is returned as is in every branch except the
        // fallback, which negates it. Callers must read the Boolean differently for commands that
        // reach the fallback.
        return when (command) {
            is ConnectingState -> processAction(Transition.Connect2)
            is ProcessingState -> processAction(Transition.Disconnect)
            is ReaderConfigurator.Configuration2.NotConfigured -> processAction(Transition.SetNotConfiguredState)
            is ReaderConfigurator.Configuration2.Start -> processAction(Transition.ConfigurationStart(command.tag, command.request))
            is ReaderConfigurator.Configuration2.Batch -> processAction(Transition.ConfigurationBatch(command.commands, command.tag))
            is ReaderConfigurator.Configuration2.BatchResult -> processAction(Transition.ConfigurationBatchResult(command.results, command.tag))
            is ReaderConfigurator.Configuration2.Finish -> processAction(Transition.FinishConfigurationCommand(command.configuration, command.softwareUpdate, command.pinByPassSupported))
            is ReaderConfigurator.Configuration2.Done -> processAction(Transition.ConfigurationDone(command.result))
            is ReaderConfigurator.Configuration2.Failed -> processAction(Transition.ConfigurationFailed(command.error, command.tag))
            is UpdateCommands.UpdateDescriptors -> processAction(Transition.UpdateDescriptorsBatch(command.readerId, command.descriptors))
            is UpdateCommands.UpdateDone -> processAction(Transition.UpdateDescriptorsDone(command.result))
            is UpdateCommands.UpdateFailed -> processAction(Transition.UpdateDescriptorsFailed(command.error, command.readerId))
            is TransactionEvent.ReaderStateChanged -> processAction(Transition.StartTransaction(command.readerState))
            is TransactionEvent.TransactionStarted -> processAction(Transition.TransactionApproved(command.transactionId, command.request))
            is PaymentEvent.ItemsChanged -> processAction(Transition.DescriptorFetcherBatch(command.items))
            is PaymentEvent.ItemsUpdated -> processAction(Transition.SetHasDescriptors(command.items))
            is PaymentEvent.CardReceived -> processAction(Transition.DescriptorFetcherFailed(command.card))
            is GratuityManagerAction.RequestGratuityAction -> processAction(Transition.RequestGratuity(command.amount, command.payment, command.tipCount, command.inApp, command.listener))
            is GratuityManagerAction.SetGratuityValueAction -> processAction(Transition.SetGratuityValue(command.amount))
            is GratuityManagerAction.ShowErrorMessageAction -> processAction(Transition.ShowGratuityErrorMessage(command.id, command.message, command.text))
            is GratuityManagerAction.CancelGratuityAction -> processAction(Transition.CancelGratuity(command.id, command.state))
            is GratuityManagerAction.FailedGratuityAction -> processAction(Transition.FailGratuity(command.id, command.state))
            is GratuityManagerEvent.OptionsShown -> processAction(Transition.WaitForInstallment(command.id, command.options, command.label))
            is GratuityManagerEvent.ResultSubmitted -> processAction(Transition.SelectInstallment(command.id, command.result))
            is GratuityManagerEvent.AmountChanged -> processAction(Transition.SetFinalAmount(command.amount))
            is GratuityManagerEvent.StateUpdated -> processAction(Transition.FailInstallment(command.id, command.state))
            is ReaderController.ReaderAction.Init -> processAction(Transition.InitTransaction(command.command, command.readerId))
            is ReaderController.ReaderAction.Authorize -> processAction(Transition.RequestAuth(command.id, command.authRequest, command.items))
            is ReaderController.ReaderAction.Validate -> processAction(Transition.RequestValidation(command.transactionId, command.authorizationData, command.options))
            is ReaderController.ReaderAction.Fail -> processAction(Transition.InitTransactionFailed(command.payment))
            is PaymentFailure -> processAction(Transition.TransactionAuthorizerFailed(command.requestId, command.error, command.isRetryable))
            is PaymentRequest -> processAction(Transition.TransactionStart(command.requestId, command.items, command.header, command.details, command.settings))
            is ReaderStatusEvent -> processAction(Transition.TransactionAuthorizerRunCommand(command.id, command.status))
            is CardReaderRequest -> processAction(Transition.Cancel(command.id))
            is ReaderDisconnectEvent -> processAction(Transition.TransactionAuthorizerFastContactLessRequest(command.id))
            is ReceiptEvent -> processAction(Transition.TransactionAuthorizerFastContactlessApproveOnHold(command.id, command.details))
            is ReaderTransactionEvent -> processAction(Transition.TransactionAuthorizerFastContactlessDeclinedOnHold(command.transaction.id, command.status))
            is PaymentCompletedEvent -> processAction(Transition.TransactionAuthorizerFastContactlessAbortAction(command.id, command.payment))
            is AuthorizationEvent -> processAction(Transition.TransactionAuthorizerFcCompletedDetachedFromReaderAction(command.id, command.details))
            is ReaderRecoveryEvent -> processAction(Transition.TransactionAuthorizerFastContactlessRestartAction(command.transaction, command.payment))
            is ReaderCancelEvent -> processAction(Transition.TransactionAuthorizerFastContactlessFailedAction(command.id, command.payment))
            is PaymentInitiatedEvent -> processAction(Transition.SetTransactionValidatedAction(command.id, command.reference))
            is PaymentCancelEvent -> processAction(Transition.SetValidationFailedAction(command.id, command.payment))
            is RefundEvent -> processAction(Transition.TransactionValidationRestartAction(command.transaction, command.payment))
            is PaymentPromptEvent.PromptDismissed -> processAction(Transition.GetCardStatusAction(command.id))
            is PaymentPromptEvent.PromptShown -> processAction(Transition.ShowRemoveCardMessageAction(command))
            is PaymentPromptEvent.PromptCancelled -> processAction(Transition.RemoveCardAction(command.id))
            is TransactionEvent.PaymentRequested -> processAction(Transition.TransactionRequireSignatureAction(command.transactionId, command.label, command.method, command.request))
            is TransactionEvent.ReaderResultReceived -> processAction(Transition.TransactionSignatureCollectedAction(command.transactionId, command.result))
            is TransactionResult -> processAction(Transition.TransactionSignatureFailedAction(command.transactionId, command.outcome))
            is ApprovalEvent.Approved -> processAction(Transition.ShowApprovedMessageAction(command.message, command.id))
            is ApprovalEvent.MessageShown -> processAction(Transition.SetApprovedMessageShownAction(command.id))
            is ReaderPromptState.PromptState -> processAction(Transition.ShowPaymentCanceledMessageAction(command.promptId, command.message))
            is ReaderMessageAction.ShowReaderMessage -> processAction(Transition.ShowThankYouMessage(command.id, command.message))
            is TransactionEvent.TransactionCompleted -> processAction(Transition.CompleteTransactionAction(command.transactionId))
            is TransactionEvent.TransactionFailed -> processAction(Transition.CancelTransaction(command.transactionId, command.failure, command.retryable))
            is ShowPromptState -> processAction(Transition.SetReady(command.message))
            is ErrorPromptState -> processAction(Transition.SetWaitingForAmount(command.message))
            is FinishedState -> processAction(Transition.StopTransaction)
            is PromptState -> processAction(Transition.SetUpdatingAction(command.message))
            is UpdateActions.SetFailed -> processAction(Transition.UpdateSetFailedAction(command.failure))
            is UpdateActions.SetBatch -> processAction(Transition.UpdateSetBatchAction)
            is UpdateActions.SetInProgress -> processAction(Transition.UpdateSetInProgressAction(command.items, command.request))
            is UpdateActions.RunCommand -> processAction(Transition.UpdateRunCommandAction(command.command))
            is UpdateActions.SetRebooting -> processAction(Transition.UpdateSetRebootingAction(command.command))
            is UpdateActions.Restart -> processAction(Transition.UpdateRestartAction)
            is UpdateActions.Reconnect -> processAction(Transition.UpdateReconnectAction)
            is UpdateActions.RebootTimeout -> processAction(Transition.UpdateRebootTimeoutAction)
            is TransactionPaymentMessagesManager.Message2.ContinueTransaction -> processAction(Transition.UpdateTransaction(command.transaction))
            is TransactionEvent.AccessibilityModeSelected -> throw AssertionError("Not supported by external readers")
            is TransactionEvent.AccessibilitySettingsChanged -> throw AssertionError("Not supported by external readers")
            is TransactionEvent.TransactionCancelled -> throw AssertionError("Not supported by external readers")
            else -> !processAction(Transition.Request2(command))
        }
    }
}
