package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.CardEvent
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction
import com.torlatro.sdk.feature.cardreader.payment.InstallmentAction
import com.torlatro.sdk.feature.cardreader.payment.ReaderMessageEvent
import com.torlatro.sdk.feature.cardreader.payment.ReaderNoticeEvent
import com.torlatro.sdk.feature.cardreader.payment.ReaderTextEvent
import com.torlatro.sdk.feature.cardreader.payment.TransactionEvent
import com.torlatro.sdk.feature.cardreader.payment.TransactionResponse
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateEvent
import paymentflow.ItemsEvent
import paymentflow.ReaderPrompt
import readercommands.ConnectCommand
import readercommands.DisconnectCommand
import readercommands.SetUpdatingCommand
import readercommands.ShowErrorPromptCommand
import readercommands.ShowPromptCommand
import readercommands.StopTransactionCommand
import app.cardreader.ReaderCommand
import app.cardreader.StateSupplier
import transaction.AuthorizerBatch
import transaction.PromptMessageRequest
import transaction.ReaderStateRequest
import transaction.ReaderStatusRequest
import transaction.SignatureFailed
import transaction.ValidationFailed
import transaction.ValidationRestart
import transaction.ValidationSucceeded

/**
 * Reader for the Touch v1 device. Every incoming ReaderCommand is translated into one Action and
 * passed to dispatchAction, so the reader's behaviour lives in how those actions are handled, not
 * here.
 */
class CalnoRaTouchV1(
    private val deviceId: String,
    private val idProvider: () -> CalnoRaId,
    private val onEvent: (ReaderEvent) -> Unit,
    private val eventsLoop: EventsLoop,
    private val transport: ReaderConnection,
    private val log: Log
) : CalnoRa, StateSupplier<CalnoRaState> {

    /**
     * For a mapped command, the return value is exactly what dispatchAction reports for the action
     * built from it. For a command with no branch, the return value is the negation of what
     * dispatchAction reports for CommandRejected. Callers therefore get opposite meanings for the
     * same dispatch result depending on whether the command was recognised.
     */
    override fun handle(command: ReaderCommand): Boolean {

        // Every command is logged before any mapping, including ones that end up rejected. The
        // text comes from the command's string form, so whatever that includes reaches the debug
        // log.
        log.debug("Command: $command")

        // The when is used as a statement and is not exhaustive, so an unlisted command type falls
        // through to the rejection path instead of failing to compile. Branches are tested top to
        // bottom and the first matching type wins. A subtype placed below one of its supertypes
        // would never be reached, so keep more specific types above broader ones. Some branches
        // keep only part of the command. Connect, Disconnect, NotConfigured,
        // StopTransactionCommand, SetBatch, Restart, Reconnect and RebootTimeout map to actions
        // without arguments. CardProgress and TransactionResponseEvent carry the whole command
        // object, and TransactionResponseEvent also takes its transactionId separately.
        when (command) {
            is ConnectCommand -> return dispatchAction(Action.Connect)
            is DisconnectCommand -> return dispatchAction(Action.Disconnect)
            is ReaderConfigurator.Command.NotConfigured -> return dispatchAction(Action.ContinueEvent)
            is ReaderConfigurator.Command.Start -> return dispatchAction(Action.ConfigurationStart(command.configurationId, command.settings))
            is ReaderConfigurator.Command.Batch -> return dispatchAction(Action.ConfigurationBatch(command.entries, command.configurationId))
            is ReaderConfigurator.Command.BatchResult -> return dispatchAction(Action.ConfigurationBatchResult(command.entries, command.configurationId))
            is ReaderConfigurator.Command.Finish -> return dispatchAction(Action.FinishConfigurationCommand(command.values, command.softwareUpdate, command.pinByPassSupported))
            is ReaderConfigurator.Command.Done -> return dispatchAction(Action.ConfigurationDone(command.result))
            is ReaderConfigurator.Command.Failed -> return dispatchAction(Action.ConfigurationFailed(command.error, command.configurationId))
            is UpdateEvent.DescriptorsBatch -> return dispatchAction(Action.UpdateDescriptorsBatch(command.configurationId, command.descriptors))
            is UpdateEvent.StateChanged -> return dispatchAction(Action.UpdateSetState(command.state))
            is UpdateEvent.Failed -> return dispatchAction(Action.UpdateFailed(command.error, command.configurationId))
            is TransactionEvent.Started -> return dispatchAction(Action.StartTransaction(command.payment))
            is TransactionEvent.Approved -> return dispatchAction(Action.TransactionApproved(command.transactionId, command.details))
            is ItemsEvent.Changed -> return dispatchAction(Action.ItemsChanged(command.items))
            is ItemsEvent.Updated -> return dispatchAction(Action.ItemsUpdated(command.items))
            is ItemsEvent.CardFailed -> return dispatchAction(Action.CardFailed(command.failure))
            is GratuityManagerAction.Request -> return dispatchAction(Action.RequestGratuity(command.payment, command.gratuity, command.value, command.enabled, command.target))
            is GratuityManagerAction.RequestInApp -> return dispatchAction(Action.RequestInAppGratuity(command.payment, command.gratuity, command.value, command.enabled))
            is GratuityManagerAction.SetValue -> return dispatchAction(Action.SetGratuityValue(command.payment))
            is GratuityManagerAction.ShowError -> return dispatchAction(Action.ShowGratuityErrorMessage(command.transactionId, command.message, command.event))
            is GratuityManagerAction.Cancel -> return dispatchAction(Action.CancelGratuity(command.transactionId, command.failure))
            is GratuityManagerAction.Fail -> return dispatchAction(Action.FailGratuity(command.transactionId, command.failure))
            is InstallmentAction.Wait -> return dispatchAction(Action.WaitForInstallment(command.transactionId, command.options, command.message))
            is InstallmentAction.Command -> return dispatchAction(Action.CommandEvent(command.transactionId, command.request))
            is InstallmentAction.Abort -> return dispatchAction(Action.AbortEvent(command.payment))
            is InstallmentAction.Fail -> return dispatchAction(Action.FailInstallment(command.transactionId, command.failure))
            is ReaderPrompt.Command.Show -> return dispatchAction(Action.ReaderMessageShown(command.target, command.text))
            is ReaderPrompt.Command.Dismissed -> return dispatchAction(Action.ReaderPromptDismissed(command.transactionId, command.status, command.entries))
            is ReaderPrompt.Command.Shown -> return dispatchAction(Action.ReaderPromptShown(command.transactionId, command.status, command.entries))
            is TransactionResponse.Received -> return dispatchAction(Action.TransactionResponseEvent(command.transactionId, command))
            is ReaderPrompt.Command.Failed -> return dispatchAction(Action.ReaderPromptFailed(command.failure))
            is PromptMessageRequest -> return dispatchAction(Action.ShowPromptMessage(command.transactionId, command.failure))
            is AuthorizerBatch -> {
                // The batch fields are read into locals first and then passed to
                // TransactionAuthorizerBatch in that order: transactionId, entries, status,
                // details, authorization.
                val transactionId = command.transactionId
                val entries = command.entries
                val status = command.status
                val details = command.details
                val authorization = command.authorization
                command.extra
                return dispatchAction(Action.TransactionAuthorizerBatch(transactionId, entries, status, details, authorization, null))
            }
            is ReaderStateRequest -> return dispatchAction(Action.ReaderStateChanged(command.transactionId))
            is ReaderStatusRequest -> return dispatchAction(Action.ReaderStatusChanged(command.transactionId, command.target))
            is ValidationSucceeded -> return dispatchAction(Action.SetTransactionValidated(command.transactionId, command.details))
            is ValidationFailed -> return dispatchAction(Action.SetValidationFailed(command.transactionId, command.failure))
            is ValidationRestart -> return dispatchAction(Action.TransactionValidationRestart(command.payment, command.failure))
            is CardEvent.Failed -> return dispatchAction(Action.CardFailedEvent(command.transactionId))
            is CardEvent.Progress -> return dispatchAction(Action.CardProgress(command))
            is CardEvent.Removed -> return dispatchAction(Action.CardRemoved(command.transactionId))
            is TransactionEvent.Requested -> return dispatchAction(Action.PaymentRequested(command.transactionId, command.text, command.request, command.details))
            is TransactionEvent.SignatureCollected -> return dispatchAction(Action.TransactionSignatureCollected(command.transactionId, command.signature))
            is SignatureFailed -> return dispatchAction(Action.TransactionSignatureFailed(command.transactionId, command.failure))
            is ReaderMessageEvent.Show -> return dispatchAction(Action.ShowReaderMessage(command.transactionId, command.text))
            is ReaderMessageEvent.Hide -> return dispatchAction(Action.HideReaderMessage(command.transactionId))
            is ReaderTextEvent.Show -> return dispatchAction(Action.ShowReaderText(command.transactionId, command.text))
            is ReaderNoticeEvent.Show -> return dispatchAction(Action.ShowReaderNotice(command.transactionId, command.text))
            is TransactionEvent.Completed -> return dispatchAction(Action.TransactionCompleted(command.transactionId))
            is TransactionEvent.Cancelled -> return dispatchAction(Action.CancelTransaction(command.transactionId, command.failure, command.userInitiated))
            is TransactionEvent.AccessibilityModeSelected -> return dispatchAction(Action.StartSelectingAccessibilityMode(command.transactionId, command.mode))
            is TransactionEvent.AccessibilityModeConfigured -> return dispatchAction(Action.ConfigureAccessibilityMode(command.transactionId, command.mode, command.configuration))
            is TransactionEvent.AccessibilityModeCancelled -> return dispatchAction(Action.CancelAccessibilityModeConfiguration(command.transactionId))
            is ShowPromptCommand -> return dispatchAction(Action.ShowPrompt(command.text))
            is ShowErrorPromptCommand -> return dispatchAction(Action.ShowErrorPrompt(command.text))
            is StopTransactionCommand -> return dispatchAction(Action.StopTransaction)
            is SetUpdatingCommand -> return dispatchAction(Action.SetUpdating(command.text))
            is UpdateCommands.SetFailed -> return dispatchAction(Action.UpdateSetFailed(command.reason))
            is UpdateCommands.SetBatch -> return dispatchAction(Action.UpdateSetBatch)
            is UpdateCommands.SetInProgress -> return dispatchAction(Action.UpdateSetInProgress(command.entries, command.progress))
            is UpdateCommands.RunCommand -> return dispatchAction(Action.UpdateRunCommand(command.target))
            is UpdateCommands.SetRebooting -> return dispatchAction(Action.UpdateSetRebooting(command.target))
            is UpdateCommands.Restart -> return dispatchAction(Action.UpdateRestart)
            is UpdateCommands.Reconnect -> return dispatchAction(Action.UpdateReconnect)
            is UpdateCommands.RebootTimeout -> return dispatchAction(Action.UpdateRebootTimeout)
            is TransactionPaymentMessagesManager.Message.Continue -> return dispatchAction(Action.UpdateTransaction(command.payment))
        }

        // Commands without a mapping are passed on as rejected
        return !dispatchAction(Action.CommandRejected(command))
    }
}
