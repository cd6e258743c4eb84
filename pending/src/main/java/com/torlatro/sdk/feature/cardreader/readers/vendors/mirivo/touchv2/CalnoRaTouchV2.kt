/*
 * Drives a Mirivo touch reader as a state machine: each input becomes a package ReaderEvent,
 * TransactionStateReducer turns the current state and that event into the next state, and the
 * result is stored in a MutableState. Two sources feed it: connection changes from
 * ConnectionController, which transportObserver converts once subscribe has run, and commands from
 * the rest of the SDK, which handle converts. The mutate hook is registered with the state holder
 * and passes each from/to pair to MirivoStateHandler. Outgoing commands go to the transport
 * through sendToTransport, and their replies come back through the observer as ResponseEvent. Note
 * that ReaderState here is an import alias for app.cardreader.ReaderEvent, while the unaliased
 * ReaderEvent is this package's event type.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.CardEntryResult
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerEvent
import com.torlatro.sdk.feature.cardreader.payment.PaymentEvent
import com.torlatro.sdk.feature.cardreader.payment.PaymentMessage
import com.torlatro.sdk.feature.cardreader.payment.PaymentPromptEvent
import com.torlatro.sdk.feature.cardreader.payment.ReaderMessageAction
import com.torlatro.sdk.feature.cardreader.payment.ReaderPromptState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ConnectionController.ConnectionState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateEvent
import calnora.SequenceGenerator
import events.EventObserver
import paymentflow.PaymentEvent2
import paymentflow.TransactionFlow
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent as ReaderState
import events.ReaderSettings
import app.cardreader.states.ConnectingState
import app.cardreader.states.ErrorPromptState
import app.cardreader.states.FinishedState
import app.cardreader.states.ProcessingState
import states.PromptState
import app.cardreader.states.ShowPromptState
import app.payment.cardreader.AuthorizationEvent
import app.payment.cardreader.CardReaderRequest
import app.payment.cardreader.PaymentCancelEvent
import app.payment.cardreader.PaymentCompletedEvent
import transaction.PaymentFailure
import app.payment.cardreader.PaymentInitiatedEvent
import app.payment.cardreader.PaymentRequest
import app.payment.cardreader.ReaderCancelEvent
import app.payment.cardreader.ReaderDisconnectEvent
import app.payment.cardreader.ReaderRecoveryEvent
import app.payment.cardreader.ReaderStatusEvent
import app.payment.cardreader.ReaderTransactionEvent
import app.payment.cardreader.ReceiptEvent
import app.payment.cardreader.RefundEvent
import app.payment.cardreader.SignatureRequiredEvent
import app.payment.cardreader.TransactionItemsEvent
import app.payment.cardreader.TransactionResult

/**
 * The reader identified by readerId is driven over the given transport. Observer callbacks and
 * posted events are tied to eventsLoop. initialState, which defaults to CalnoRaState.Idle, is the
 * first value stored in the state holder.
 */
internal class CalnoRaTouchV2(
    val readerId: String,
    private val eventsLoop: EventsLoop,
    private val transport: ConnectionController,
    initialState: CalnoRaState = CalnoRaState.Idle
) : CalnoRa {

    /**
     * Every entry goes to this class's own tag, covering transport changes, commands and the
     * from/to pair of each dispatched event.
     */
    private val log = Log.CalnoRaTouchV2
    val buffer = SequenceGenerator()
    /**
     * Holds the current reader state, typed as app.cardreader.ReaderEvent through the ReaderState
     * alias. The holder gets ::mutate as its change callback, so the transition hook is fixed here
     * at construction.
     */
    private val mutableState: MutableState<ReaderState> = MutableState.of(initialState, ::mutate)

    /**
     * The holder itself is returned, upcast to ReaderSettings, not a copied value. Callers
     * therefore see later changes made through dispatch.
     */
    override fun getState(): ReaderSettings<ReaderState> = mutableState

    /**
     * The reducer gets this instance while the constructor is still running. Properties declared
     * below it, such as mutator and transportObserver, are not yet set at that moment.
     */
    private val reducer = TransactionStateReducer(this)
    /**
     * This is declared after mutableState, and Kotlin initializes properties in declaration order.
     * A change callback that reached mutate before this line ran would therefore find mutator
     * unset. State changes must only begin after construction.
     */
    private val mutator = MirivoStateHandler(this)

    /**
     * Converts each connection state into one event with no other logic, so all decisions about
     * the transport belong to the reducer. It is only active between subscribe and unsubscribe.
     */
    private val transportObserver = object : EventObserver<ConnectionState> {
        // The raw transport state is logged before it is converted. A transport change that
        // produces no state change still shows up in the log.
        override fun onNext(newState: ConnectionState) {
            log.debug("New transport state: $newState")

            // Only Received carries data: its request and its response are both copied into
            // ResponseEvent, so the reducer gets the reply together with the command it answers.
            // Every other state maps to a payload-free event. For example, Timeout becomes
            // CommandTimeoutEvent and NotSent becomes CommandNotSentEvent.
            when (newState) {
                is ConnectionState.Ready -> dispatch(TransportReadyEvent)
                is ConnectionState.Disconnected -> dispatch(TransportDisconnectedEvent)
                is ConnectionState.Timeout -> dispatch(CommandTimeoutEvent)
                is ConnectionState.Received -> dispatch(ResponseEvent(newState.request, newState.response))
                is ConnectionState.Pending -> dispatch(InvalidTransportEvent)
                is ConnectionState.NotSent -> dispatch(CommandNotSentEvent)
            }
        }
    }

    /**
     * Until this runs, transport changes never reach dispatch, including replies to commands sent
     * with sendToTransport. The observer is registered together with eventsLoop, the same loop
     * that post uses.
     */
    fun subscribe() {
        transport.state.addObserver(transportObserver, eventsLoop)
    }

    /**
     * Removes the same observer instance that subscribe added. After this, transport replies and
     * disconnects no longer change the reader state.
     */
    fun unsubscribe() {
        transport.state.removeObserver(transportObserver)
    }

    /**
     * The next state is computed from the value current at update time, not from a value read
     * earlier. The log line runs inside the update, so it records the exact from/to pair that was
     * applied. The result is whatever mutableState.update returns for this change.
     */
    fun dispatch(action: ReaderEvent): Boolean = mutableState.update { from ->
        reduce(from, action).also { to ->
            log.debug("State: $from -> $to. Action: $action")
        }
    }

    /**
     * Translates one ReaderCommand into one package event and dispatches it at once on the
     * caller's thread, unlike post, which defers the work to eventsLoop. For each mapped command
     * the Boolean comes straight from dispatch. The is-branches are tried from top to bottom, so a
     * command that fits several listed types gets the event of the earliest matching branch. A new
     * branch placed below a matching supertype is never reached.
     */
    override fun handle(command: ReaderCommand): Boolean {
        // Logged before translation, so the incoming command is recorded next to the state line
        // that dispatch writes for it.
        log.debug("Command: $command")

        // Most branches copy selected fields of the command into the event's constructor.
        // SelectExtAppEvent, ShowRemoveCardMessageEvent and RequestEvent carry the whole command
        // object instead. Payload-free commands such as FinishedState map to singleton events like
        // StopTransactionEvent. The PaymentRequest branch always passes null as the last argument
        // of TransactionAuthorizerBatchEvent.
        return when (command) {
            is ConnectingState -> dispatch(ConnectEvent)
            is ProcessingState -> dispatch(DisconnectEvent)

            is ReaderConfigurator.Configuration2.NotConfigured -> dispatch(SetNotConfiguredStateEvent)

            is ReaderConfigurator.Configuration2.Start -> dispatch(
                ConfigurationStartEvent(command.tag, command.request)
            )

            is ReaderConfigurator.Configuration2.Batch -> dispatch(
                ConfigurationBatchEvent(
                    command.commands, command.tag
                )
            )

            is ReaderConfigurator.Configuration2.BatchResult -> dispatch(
                ConfigurationBatchResultEvent(
                    command.results, command.tag
                )
            )

            is ReaderConfigurator.Configuration2.Finish -> dispatch(
                FinishConfigurationCommand(
                    command.configuration, command.softwareUpdate, command.pinByPassSupported
                )
            )

            is ReaderConfigurator.Configuration2.Done -> dispatch(ConfigurationDoneEvent(command.result))
            is ReaderConfigurator.Configuration2.Failed -> dispatch(
                ConfigurationFailedEvent(
                    command.error,
                    command.tag
                )
            )

            is UpdateCommands.UpdateDescriptorsBatch -> dispatch(
                UpdateDescriptorsBatchEvent(
                    command.batchId, command.descriptors
                )
            )

            is UpdateCommands.UpdateDescriptorsDone -> dispatch(UpdateDescriptorsDoneEvent(command.result))
            is UpdateCommands.UpdateDescriptorsFailed -> dispatch(
                UpdateDescriptorsFailedEvent(
                    command.error,
                    command.message
                )
            )

            is PaymentEvent.ReaderStateChanged -> dispatch(StartTransactionEvent(command.readerState))
            is PaymentEvent.TransactionStarted -> dispatch(
                TransactionApprovedEvent(
                    command.transactionId,
                    command.request
                )
            )

            is PaymentEvent2.ItemsChanged -> dispatch(DescriptorFetcherBatchEvent(command.items))
            is PaymentEvent2.ItemsUpdated -> dispatch(SetHasDescriptorsEvent(command.items))
            is PaymentEvent2.CardReceived -> dispatch(DescriptorFetcherFailedEvent(command.card))

            is GratuityManagerAction.RequestGratuityAction -> dispatch(
                RequestGratuityEvent(
                    command.amount,
                    command.payment,
                    command.tipCount,
                    command.inApp,
                    command.listener
                )
            )

            is GratuityManagerAction.RequestInAppGratuityAction -> dispatch(
                RequestInAppGratuityEvent(
                    command.amount,
                    command.payment,
                    command.tipCount,
                    command.inApp
                )
            )

            is GratuityManagerAction.SetGratuityValueAction -> dispatch(SetGratuityValueEvent(command.amount))
            is GratuityManagerAction.ShowErrorMessageAction -> dispatch(
                ShowGratuityErrorMessageEvent(
                    command.id,
                    command.message,
                    command.text
                )
            )

            is GratuityManagerAction.CancelGratuityAction -> dispatch(CancelGratuityEvent(command.id, command.state))
            is GratuityManagerAction.FailedGratuityAction -> dispatch(FailGratuityEvent(command.id, command.state))
            is GratuityManagerEvent.OptionsShown -> dispatch(
                WaitForInstallmentEvent(
                    command.id,
                    command.options,
                    command.label
                )
            )

            is GratuityManagerEvent.ResultSubmitted -> dispatch(
                SelectInstallmentEvent(
                    command.id,
                    command.result
                )
            )

            is GratuityManagerEvent.AmountChanged -> dispatch(SetFinalAmountEvent(command.amount))
            is GratuityManagerEvent.StateUpdated -> dispatch(FailInstallmentEvent(command.id, command.state))

            is TransactionFlow.Action.InitTransaction -> dispatch(
                InitTransactionEvent(
                    command.command, command.token
                )
            )

            is TransactionFlow.Action.RequestAuth -> dispatch(RequestAuthEvent(command.transactionId, command.authRequest, command.options))
            is TransactionFlow.Action.RequestValidation -> dispatch(
                RequestValidationEvent(
                    command.transactionId,
                    command.validationRequest,
                    command.options
                )
            )

            is CardEntryResult.CompletedResult -> dispatch(SelectExtAppEvent(command.paymentId, command))
            is TransactionFlow.Action.InitFailed -> dispatch(InitTransactionFailedEvent(command.failure))
            is PaymentFailure -> dispatch(
                TransactionAuthorizerFailedEvent(
                    command.requestId,
                    command.error,
                    command.isRetryable
                )
            )

            is PaymentRequest -> dispatch(
                TransactionAuthorizerBatchEvent(
                    command.requestId,
                    command.items,
                    command.header,
                    command.details,
                    command.settings,
                    null
                )
            )

            is CardReaderRequest -> dispatch(TransactionAuthorizerBatchDoneEvent(command.id))
            is ReaderDisconnectEvent -> dispatch(TransactionAuthorizerFastContactLessRequestEvent(command.id))
            is ReceiptEvent -> dispatch(
                TransactionAuthorizerFastContactlessApproveOnHoldEvent(
                    command.id,
                    command.details
                )
            )

            is ReaderTransactionEvent -> dispatch(
                TransactionAuthorizerFastContactlessDeclinedOnHoldEvent(
                    command.transaction.id,
                    command.status
                )
            )

            is PaymentCompletedEvent -> dispatch(
                TransactionAuthorizerFastContactlessAbortEvent(
                    command.id,
                    command.payment
                )
            )

            is AuthorizationEvent -> dispatch(
                TransactionAuthorizerFcCompletedDetachedFromReaderEvent(
                    command.id,
                    command.details
                )
            )

            is ReaderRecoveryEvent -> dispatch(
                TransactionAuthorizerFastContactlessRestartEvent(
                    command.transaction,
                    command.payment
                )
            )

            is ReaderCancelEvent -> dispatch(
                TransactionAuthorizerFastContactlessFailedEvent(
                    command.id,
                    command.payment
                )
            )

            is TransactionItemsEvent -> dispatch(
                TransactionAuthorizerFinishOfflineAuthEvent(
                    command.transaction.id,
                    command.items
                )
            )

            is SignatureRequiredEvent -> dispatch(
                TransactionAuthorizerParseOfflineOnlineAuthEvent(
                    command.transaction.id,
                    command.items
                )
            )

            is ReaderStatusEvent -> dispatch(TransactionAuthorizerRunCommandEvent(command.id, command.status))
            is PaymentInitiatedEvent -> dispatch(
                SetTransactionValidatedEvent(
                    command.id,
                    command.reference
                )
            )

            is PaymentCancelEvent -> dispatch(SetValidationFailedEvent(command.id, command.payment))
            is RefundEvent -> dispatch(
                TransactionValidationRestartEvent(
                    command.transaction,
                    command.payment
                )
            )

            is PaymentPromptEvent.PromptDismissed -> dispatch(GetCardStatusEvent(command.id))
            is PaymentPromptEvent.PromptShown -> dispatch(ShowRemoveCardMessageEvent(command))
            is PaymentPromptEvent.PromptCancelled -> dispatch(RemoveCardEvent(command.id))

            is PaymentEvent.PaymentRequested -> dispatch(
                TransactionRequireSignatureEvent(
                    command.transactionId,
                    command.label,
                    command.method,
                    command.request
                )
            )

            is PaymentEvent.ReaderResultReceived -> dispatch(
                TransactionSignatureCollectedEvent(
                    command.transactionId,
                    command.result
                )
            )

            is TransactionResult -> dispatch(
                TransactionSignatureFailedEvent(
                    command.transactionId,
                    command.outcome
                )
            )

            is PaymentMessage.ApprovedMessage -> dispatch(ShowApprovedMessageEvent(command.id, command.message))
            is PaymentMessage.ApprovedMessageShown -> dispatch(SetApprovedMessageShownEvent(command.id))
            is ReaderPromptState.CanceledMessage -> dispatch(ShowPaymentCanceledMessageEvent(command.promptId, command.message))
            is ReaderMessageAction.ShowReaderMessage -> dispatch(ShowThankYouMessageEvent(command.id, command.message))
            is PaymentEvent.TransactionCompleted -> dispatch(CompleteTransactionEvent(command.transactionId))
            is PaymentEvent.TransactionFailed -> dispatch(
                CancelTransactionEvent(
                    command.transactionId,
                    command.failure,
                    command.retryable
                )
            )

            is ShowPromptState -> dispatch(SetReadyEvent(command.message))
            is ErrorPromptState -> dispatch(SetWaitingForAmountEvent(command.message))
            is FinishedState -> dispatch(StopTransactionEvent)
            is PromptState -> dispatch(SetUpdatingEvent(command.message))
            is UpdateEvent.OperationChanged -> dispatch(UpdateSetFailedEvent(command.state))
            is UpdateEvent.SetBatch -> dispatch(UpdateSetBatchEvent)
            is UpdateEvent.InProgress -> dispatch(UpdateSetInProgressEvent(command.descriptors, command.result))
            is UpdateEvent.RunCommand -> dispatch(UpdateRunCommandEvent(command.command))
            is UpdateEvent.Rebooting -> dispatch(UpdateSetRebootingEvent(command.command))
            is UpdateEvent.Restart -> dispatch(UpdateRestartEvent)
            is UpdateEvent.Reconnect -> dispatch(UpdateReconnectEvent)
            is UpdateEvent.RebootTimeout -> dispatch(UpdateRebootTimeoutEvent)
            is TransactionPaymentMessagesManager.Action.ContinueTransaction -> dispatch(UpdateTransactionEvent(command.transaction))
            // Commands without a dedicated event are wrapped in a generic request
            else -> !dispatch(RequestEvent(command))
        }
    }

    /**
     * The reducer only computes the next value. Anything that must happen in response to a
     * transition is handed to MirivoStateHandler here, with both the old and new state, through
     * the callback given to the state holder.
     */
    internal fun mutate(from: ReaderState, to: ReaderState) {
        mutator.onStateChange(from, to)
    }

    /**
     * Defers the event: dispatch runs when eventsLoop executes the posted block, not during this
     * call. The Boolean that dispatch returns is dropped, so callers that need the outcome must
     * call dispatch directly.
     */
    fun post(action: ReaderEvent) {
        eventsLoop.post { dispatch(action) }
    }

    /**
     * Public pass-through to TransactionStateReducer. dispatch calls it with the value current at
     * update time. Calling it directly only computes a state and stores nothing.
     */
    fun reduce(from: ReaderState, action: ReaderEvent): ReaderState = reducer.reduce(from, action)
    /**
     * Hands the command to the transport and returns nothing. Any outcome reaches this class only
     * through transportObserver, as a ConnectionState such as Received, Timeout or NotSent, and
     * only while subscribed.
     */
    fun sendToTransport(command: ConnectionController.ConnectionCommand) {
        transport.execute(command)
    }
}
