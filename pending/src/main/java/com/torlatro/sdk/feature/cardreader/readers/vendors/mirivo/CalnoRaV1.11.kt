package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderEvent

/**
 * Maps the current ReaderEvent and one Transition to the next ReaderEvent. Each call handles
 * exactly one transition, and the result is the state to pass into the next call.
 */
class CalnoRaV1 : CalnoRa {
    // Dispatches each transition to its handler; Transition is sealed, so an unmatched subtype throws.
    fun reduce(state: ReaderEvent, transition: Transition): ReaderEvent {
        // This `when` is used as an expression and has no `else`, so it compiles only while every
        // Transition subtype has a branch. A new subtype fails the build until it is routed here.
        // Branches are checked top to bottom and the first matching `is` wins, so a subtype that
        // extends another listed subtype must come before its parent.
        return when (transition) {
            is Transition.Initialize -> applyInitialize(state, transition)
            is Transition.TransactionRequireSignatureAction -> transitionToCardDataRead(state, transition)
            is Transition.FailInstallment -> transitionToCancelled(state, transition)
            is Transition.WaitForInstallment -> waitForInstallment(state, transition)
            is Transition.SetNotConfiguredState -> applyDeviceStop(state, transition)
            is Transition.ConfigurationFailed -> transitionToConfigurationFailed(state, transition)
            is Transition.ShowGratuityErrorMessage -> showGratuityError(state, transition)
            is Transition.ShowRemoveCardMessageAction -> showRemoveCardMessage(state, transition)
            is Transition.RequestValidation -> requestValidation(state, transition)
            is Transition.SetGratuityValue -> applyCardEvent(state, transition)
            is Transition.StartTransaction -> withAcknowledgement(state, transition)
            is Transition.DescriptorFetcherBatch -> transitionToCardInserted(state, transition)
            is Transition.TransactionAuthorizerFailed -> applyTransactionUpdate(state, transition)
            is Transition.CancelGratuity -> applyTransactionComplete(state, transition)
            is Transition.SetHasDescriptors -> applyPaymentStart(state, transition)
            is Transition.SetConfiguredState -> applyConfiguredState(state, transition)
            is Transition.SetFinalAmount -> mergeTransactionResult(state, transition)
            is Transition.RequestAuth -> requestAuth(state, transition)
            is Transition.InitTransactionFailed -> initTransactionFailed(state, transition)
            is Transition.Response2 -> reduceAction(state, transition)
            is Transition.Connect2 -> transitionToIdle(state, transition)
            is Transition.SelectInstallment -> applyTransactionCancel(state, transition)
            is Transition.InitTransaction -> startTransaction(state, transition)
            is Transition.PrepareTransaction -> applyPrepareTransaction(state, transition)
            is Transition.TransactionPrepared -> applyTransactionPrepared(state, transition)
            is Transition.ConfigurationStart -> transitionToReceiptPrinting(state, transition)
            is Transition.TransactionAuthorizerFastContactLessRequest -> applyTransactionReset(state, transition)
            is Transition.TransactionAuthorizerStart -> applyAuthorizerStart(state, transition)
            is Transition.TransactionAuthorizerResponse -> applyAuthorizerResponse(state, transition)
            is Transition.TransactionAuthorizerFcCompletedDetachedFromReaderAction -> applyTransactionVoid(state, transition)
            is Transition.TransactionAuthorizerCompleted -> applyAuthorizerCompleted(state, transition)
            is Transition.TransactionAuthorizerApproveAction -> applyAuthorizerApprove(state, transition)
            is Transition.TransactionAuthorizerDeclineAction -> applyAuthorizerDecline(state, transition)
            is Transition.TransactionAuthorizerFastContactlessApproveOnHold -> applyPinEntry(state, transition)
            is Transition.TransactionAuthorizerOnHold -> applyAuthorizerOnHold(state, transition)
            is Transition.TransactionAuthorizerAbort -> applyAuthorizerAbort(state, transition)
            is Transition.TransactionAuthorizerFastContactlessRestartAction -> restartFastContactless(state, transition)
            is Transition.TransportDisconnected -> transitionToNextStep(state, transition)
            is Transition.InvalidTransport -> toIdleState(state, transition)
            is Transition.UpdateDescriptorsBatch -> transitionToCardRemoved(state, transition)
            is Transition.FinishConfigurationCommand -> finishConfiguration(state, transition)
            is Transition.CommandNotSent -> applyPendingCancel(state, transition)
            is Transition.TransportReady -> transitionToStopped(state, transition)
            is Transition.CommandTimeout -> applyPendingDone(state, transition)
            is Transition.UpdateDescriptorsFailed -> transitionToRetry(state, transition)
            is Transition.Disconnect -> transitionToAborted(state, transition)
            is Transition.ConfigurationBatch -> applyResultsCleared(state, transition)
            is Transition.ConfigurationDone -> transitionToAuthorizing(state, transition)
            is Transition.TransactionAuthorizerBatchDone -> onCancel(state, transition)
            is Transition.StartValidation -> applyStartValidation(state, transition)
            is Transition.ValidationDone -> applyValidationDone(state, transition)
            is Transition.FailGratuity -> transitionToCardRead(state, transition)
            is Transition.ValidationFailed -> applyValidationFailed(state, transition)
            is Transition.TransactionApproved -> onTransactionResponse(state, transition)
            is Transition.DescriptorFetcherFailed -> transitionToProcessing(state, transition)
            is Transition.RequestGratuity -> requestGratuity(state, transition)
            is Transition.TransactionValidationRestartAction -> transitionToTransactionResult(state, transition)
            is Transition.ShowApprovedMessageAction -> showApprovedMessage(state, transition)
            is Transition.SetApprovedMessageShownAction -> applyTransactionStart(state, transition)
            is Transition.ShowPaymentCanceledMessageAction -> showPaymentCanceled(state, transition)
            is Transition.ShowThankYouMessage -> showThankYouMessage(state, transition)
            is Transition.UpdateDescriptorsDone -> transitionToError(state, transition)
            is Transition.ConfigurationBatchResult -> transitionToPinEntry(state, transition)
            is Transition.SetReady -> applyAbort(state, transition)
            is Transition.SetWaitingForAmount -> setWaitingForAmount(state, transition)
            is Transition.Request2 -> handleCommandAction(state, transition)
            is Transition.SetUpdatingAction -> setUpdating(state, transition)
            is Transition.SetTransactionValidatedAction -> applyAmountUpdate(state, transition)
            is Transition.TransactionAuthorizerRunCommand -> applyTransactionFinished(state, transition)
            is Transition.GetCardStatusAction -> resolveTransaction(state, transition)
            is Transition.TransactionAuthorizerFastContactlessDeclinedOnHold -> applyPinVerified(state, transition)
            is Transition.SetValidationFailedAction -> setValidationFailed(state, transition)
            is Transition.TransactionAuthorizerBatch -> onStartTransaction(state, transition)
            is Transition.TransactionAuthorizerFastContactlessFailedAction -> applyTransactionAuthorized(state, transition)
            is Transition.TransactionAuthorizerFastContactlessAbortAction -> applyTransactionResult(state, transition)
            is Transition.TransactionSignatureCollectedAction -> transitionToTransactionCompleted(state, transition)
        }
    }
}
