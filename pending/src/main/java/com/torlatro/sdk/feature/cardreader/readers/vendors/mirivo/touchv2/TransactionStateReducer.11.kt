package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import readerstate.ReaderState

internal class TransactionStateReducer {

    // Routes each reader event to the handler that reduces it into the next state.
    fun reduce(
        state: ReaderState,
        event: ReaderEvent,
    ): ReaderState {
        // The when has no else branch yet is used as a value, so it must cover every ReaderEvent
        // subtype. Adding a new event type therefore fails to compile here until it gets its own
        // branch, which keeps any event from being silently dropped. Branches are tested from top
        // to bottom and only the first match runs, so if one event type ever extends another, the
        // branch listed earlier takes it and the later one is never reached. Inside each branch,
        // event is smart-cast to the matched subtype, so each handler can take that specific event
        // type as its parameter. The current state is passed to every handler as it is, and the
        // result of the when is returned directly, so the handler alone decides the next state.
        return when (event) {
            is ReaderEvent.ResponseEvent -> dispatchCommand(state, event)
            is ReaderEvent.RequestEvent -> dispatchIfConditionMet(state, event)
            is ReaderEvent.ConnectEvent -> reduceConnect(state, event)
            is ReaderEvent.TransportReadyEvent -> reduceFinished(state, event)
            is ReaderEvent.CommandTimeoutEvent -> applyCloseAction(state, event)
            is ReaderEvent.CommandNotSentEvent -> applyCancelAction(state, event)
            is ReaderEvent.TransportDisconnectedEvent -> reduceStateChanged(state, event)
            is ReaderEvent.InvalidTransportEvent -> ignoreEvent(state, event)
            is ReaderEvent.DisconnectEvent -> reduceIdle(state, event)
            is ReaderEvent.ConfigurationStartEvent -> applyProgressAction(state, event)
            is ReaderEvent.ConfigurationBatchEvent -> applyAuthorizeAction(state, event)
            is ReaderEvent.ConfigurationBatchResultEvent -> applyConfirmAction(state, event)
            is ReaderEvent.FinishConfigurationCommand -> reduceCardReadStarted(state, event)
            is ReaderEvent.ConfigurationFailedEvent -> applyRetryAction(state, event)
            is ReaderEvent.ConfigurationDoneEvent -> applyErrorAction(state, event)
            is ReaderEvent.SetNotConfiguredStateEvent -> advanceWithResponse(state, event)
            is ReaderEvent.UpdateDescriptorsBatchEvent -> reduceSignatureRequired(state, event)
            is ReaderEvent.UpdateDescriptorsDoneEvent -> reduceReceiptPrinting(state, event)
            is ReaderEvent.UpdateDescriptorsFailedEvent -> reduceMessageDisplayed(state, event)
            is ReaderEvent.StartTransactionEvent -> resolveDataUpdate(state, event)
            is ReaderEvent.TransactionApprovedEvent -> resolveTransactionUpdate(state, event)
            is ReaderEvent.DescriptorFetcherBatchEvent -> reduceCardDataRead(state, event)
            is ReaderEvent.DescriptorFetcherFailedEvent -> reduceCardInserted(state, event)
            is ReaderEvent.SetHasDescriptorsEvent -> applyHasDescriptors(state, event)
            is ReaderEvent.RequestGratuityEvent -> applyAuthorization(state, event)
            is ReaderEvent.RequestInAppGratuityEvent -> applyTransactionEvent(state, event)
            is ReaderEvent.CancelGratuityEvent -> mapCancelOnId(state, event)
            is ReaderEvent.FailGratuityEvent -> reduceCardRemoved(state, event)
            is ReaderEvent.SetGratuityValueEvent -> applyGratuityValue(state, event)
            is ReaderEvent.ShowGratuityErrorMessageEvent -> applyApproval(state, event)
            is ReaderEvent.FailInstallmentEvent -> reducePinRequired(state, event)
            is ReaderEvent.WaitForInstallmentEvent -> applyTransactionResult(state, event)
            is ReaderEvent.SelectInstallmentEvent -> applySelectInstallment(state, event)
            is ReaderEvent.SetFinalAmountEvent -> applyFinalAmount(state, event)
            is ReaderEvent.InitTransactionEvent -> reduceOnlineResult(state, event)
            is ReaderEvent.SelectExtAppEvent -> applyTransactionUpdate(state, event)
            is ReaderEvent.RequestAuthEvent -> reduceTransactionResult(state, event)
            is ReaderEvent.RequestValidationEvent -> applyTransactionStart(state, event)
            is ReaderEvent.InitTransactionFailedEvent -> reduceTimeout(state, event)
            is ReaderEvent.TransactionAuthorizerFailedEvent -> mapTransactionMatch(state, event)
            is ReaderEvent.TransactionAuthorizerBatchEvent -> reduceAuthorizerBatch(state, event)
            is ReaderEvent.TransactionAuthorizerBatchDoneEvent -> mapCancelRequest(state, event)
            is ReaderEvent.TransactionAuthorizerRunCommandEvent -> applyResultsAction(state, event)
            is ReaderEvent.TransactionAuthorizerFastContactLessRequestEvent -> mapPinEntry(state, event)
            is ReaderEvent.TransactionAuthorizerFastContactlessApproveOnHoldEvent -> applyPinEntryAction(state, event)
            is ReaderEvent.TransactionAuthorizerFastContactlessRestartEvent -> applyCardDataAction(state, event)
            is ReaderEvent.TransactionAuthorizerFastContactlessAbortEvent -> mapAbortTransaction(state, event)
            is ReaderEvent.TransactionAuthorizerFcCompletedDetachedFromReaderEvent -> applySignatureAction(state, event)
            is ReaderEvent.TransactionAuthorizerFastContactlessFailedEvent -> applyTransactionCompleted(state, event)
            is ReaderEvent.TransactionAuthorizerFastContactlessDeclinedOnHoldEvent -> applyOnlineResultAction(state, event)
            is ReaderEvent.GetCardStatusEvent -> reduceCancelRequested(state, event)
            is ReaderEvent.ShowRemoveCardMessageEvent -> applyCancelRequest(state, event)
            is ReaderEvent.SetTransactionValidatedEvent -> applyTransactionMatch(state, event)
            is ReaderEvent.TransactionValidationRestartEvent -> reduceRetryRequested(state, event)
            is ReaderEvent.SetValidationFailedEvent -> applyRetry(state, event)
            is ReaderEvent.TransactionRequireSignatureEvent -> applyCardRemovedAction(state, event)
            is ReaderEvent.TransactionSignatureCollectedEvent -> reduceTransactionUpdate(state, event)
            is ReaderEvent.TransactionSignatureFailedEvent -> reducePinEntered(state, event)
            is ReaderEvent.RemoveCardEvent -> updateMatchingTransaction(state, event)
            is ReaderEvent.ShowApprovedMessageEvent -> applyPaymentResult(state, event)
            is ReaderEvent.SetApprovedMessageShownEvent -> applyApprovedMessageShown(state, event)
            is ReaderEvent.ShowPaymentCanceledMessageEvent -> applyRejection(state, event)
            is ReaderEvent.ShowThankYouMessageEvent -> applyConfigUpdate(state, event)
            is ReaderEvent.CompleteTransactionEvent -> applyAbortAction(state, event)
            is ReaderEvent.CancelTransactionEvent -> reduceCancelTransaction(state, event)
            is ReaderEvent.SetReadyEvent -> applyInputEvent(state, event)
            is ReaderEvent.SetWaitingForAmountEvent -> applyWaitingForAmount(state, event)
            is ReaderEvent.StopTransactionEvent -> resolveAcknowledgement(state, event)
            is ReaderEvent.SetUpdatingEvent -> applyCardEvent(state, event)
            is ReaderEvent.UpdateSetInProgressEvent -> applyUpdateResult(state, event)
            is ReaderEvent.UpdateRunCommandEvent -> reduceWithAmount(state, event)
            is ReaderEvent.UpdateSetFailedEvent -> reduceWithCommandResult(state, event)
            is ReaderEvent.UpdateSetBatchEvent -> reduceStateCompleted(state, event)
            is ReaderEvent.UpdateSetRebootingEvent -> applyCardRead(state, event)
            is ReaderEvent.UpdateRestartEvent -> reduceUpdateConfig(state, event)
            is ReaderEvent.UpdateReconnectEvent -> reduceAwaitingCard(state, event)
            is ReaderEvent.UpdateRebootTimeoutEvent -> reduceReset(state, event)
            is ReaderEvent.UpdateTransactionEvent -> applyNotification(state, event)
            is ReaderEvent.TransactionAuthorizerFinishOfflineAuthEvent -> applyReceiptAction(state, event)
            is ReaderEvent.TransactionAuthorizerParseOfflineOnlineAuthEvent -> applyOfflineReceiptAction(state, event)
        }
    }
}
