/*
 * Turns the reader's current state plus one incoming event into the state that follows. The public
 * reduce method picks a private handler by event class. Response events go through
 * dispatchCommand: states that collect several replies get them first, and for any other state an
 * invalid reply resets to IdleState while a valid one is routed on its command code. Request
 * events are the one path with a side effect: a command is encoded with the next sequence number
 * from reader.buffer and sent through the reader's transport only when the current state allows
 * it, and the state itself never changes there. Most transaction handlers compare the state's
 * transaction id with the event's and treat a mismatch as a no-op or as an unexpected action. Many
 * transitions chain across handlers, so a handler that builds a state is usually paired with
 * another that consumes it.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseExtApps
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.StartTransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.StopTransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionApprovedEvent
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.resolvePaymentMethod
import cardreader.CalnoRaState as CardReaderCalnoRaState
import cardreader.isBluetoothSupported
import com.torlatro.sdk.feature.cardreader.payment.PaymentState
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.copyWith
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState as State
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.MirivoUpdate
import card.tlv.OfflineReceiptParser
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.CommandNotSentEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.CommandTimeoutEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.CompleteTransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConfigurationBatchEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConfigurationBatchResultEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConfigurationDoneEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConfigurationFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConfigurationStartEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConnectEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFastContactlessApproveOnHoldEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFastContactlessDeclinedOnHoldEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFastContactlessFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFastContactlessRestartEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFcCompletedDetachedFromReaderEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFinishOfflineAuthEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerParseOfflineOnlineAuthEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerRunCommandEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionRequireSignatureEvent
import app.cardreader.ReaderEvent.ClosedState
import app.cardreader.ReaderEvent.Failed
import status.UpdateEvent
import app.cardreader.CardReaderState
import readerstate.isSupported
import com.torlatro.sdk.feature.cardreader.payment.SignatureState
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.CancelTransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.DescriptorFetcherBatchEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.DescriptorFetcherFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.DisconnectEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.FailGratuityEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.FailInstallmentEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.FinishConfigurationCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.GetCardStatusEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.InitTransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.InitTransactionFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionSignatureCollectedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionSignatureFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionValidationRestartEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransportDisconnectedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransportReadyEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.UpdateDescriptorsBatchEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.UpdateDescriptorsDoneEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.UpdateDescriptorsFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.UpdateRebootTimeoutEvent
import status.UpdateEvent.ReadyEvent
import app.cardreader.ReaderCommand
import calnora.ReadyCommand
import cardreader.session.PaymentEvent
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateBatchCommands
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager.MessageType
import cardreader.session.ReaderResultEvent
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseDeviceInfo
import session.TransactionSessionState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AwaitingCardState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CancelState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardPresentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardReadState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.DoneState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.EnterPinState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.FailedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.IdleState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingOnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PinEntryState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PinRequestedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ProcessingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmitAlt
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvRead
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFinish
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateReadCard
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateReadPin
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRecordAlt
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadingCompleteState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadingDoneState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadyAltState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReadyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.SelectAppState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.SendingAltState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.SendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.SentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateSendAid
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.VerifiedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.VerifyingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseCvm
import app.cardreader.ReaderEvent as ReaderState
import com.torlatro.sdk.feature.cardreader.payment.FiscalLabels
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.PinAttemptInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePinAttemptInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ShowGratuityErrorMessageEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ShowPaymentCanceledMessageEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ShowRemoveCardMessageEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ShowThankYouMessageEvent

// Reduces the current reader state and an incoming response or event into the next state.
/**
 * Reduces a reader state and one reader response or event to the next state. Each handler either
 * moves to a new state, returns the input unchanged (most handlers change only one or two source
 * states), hands off to the default mapping, or throws through bindAction for an unexpected
 * response.
 */
@Suppress("TooManyFunctions")
internal class TransactionStateReducer(
    private val reader: CalnoRaTouchV2,
) {
    /**
     * The logger is used by dispatchIfConditionMet, for requests dropped because the state does
     * not allow them, and by dispatchCommand, for invalid replies and unknown command codes; no
     * other handler logs.
     */
    private val log = Log.CalnoRaTouchV2

    /**
     * Reached from dispatchCommand for command code 1156. The validity and status test comes
     * before any state check, so an invalid reply or any non-zero status resets to a fresh
     * IdleState, even from a state that would otherwise throw.
     */
    private fun ReaderState.resolveResponse(response: MirivoResponse): ReaderState = when {
        !response.isValid || response.status != 0 -> IdleState()
        // This is the only advancing case. CardPresentState moves to PendingPinState, keeping
        // reference, payment method, processing mode, transaction and context, with
        // parseExtApps(response) as the new cardData and the old cardContext passed as
        // cardEmvData. Every other state with a good reply throws UnexpectedResponseForState.
        this is CardPresentState -> PendingPinState(
            reference = reference,
            paymentMethod = paymentMethod,
            processingMode = processingMode,
            transaction = transaction,
            cardData = parseExtApps(response),
            cardEmvData = cardContext,
            context = context
        )

        else -> throw UnexpectedResponseForState(this, response)
    }

    /**
     * Handles StartTransactionEvent. Search, awaiting-card, processing, auth and sign states all
     * restart at InitialState with the event's transaction and keep only reference, payment method
     * and processing mode, so any card or session data they held is dropped. ReaderStateEmvWrite
     * instead stays the same kind of state, keeping its params and swapping in the new
     * transaction. Anything else goes to bindAction.
     */
    private fun ReaderState.resolveDataUpdate(command: StartTransactionEvent): ReaderState = when (this) {
        is ReaderStateSearch ->
            InitialState(
                reference = reference,
                paymentMethod = paymentMethod,
                processingMode = processingMode,
                transaction = command.transaction
            )

        is AwaitingCardState ->
            InitialState(reference, paymentMethod, processingMode, command.transaction)

        is ReaderStateProcessing ->
            InitialState(reference, paymentMethod, processingMode, command.transaction)

        is ReaderStateAuth ->
            InitialState(reference, paymentMethod, processingMode, command.transaction)

        is ReaderStateSign ->
            InitialState(reference, paymentMethod, processingMode, command.transaction)

        is ReaderStateEmvWrite ->
            ReaderStateEmvWrite(
                reference = reference,
                paymentMethod = paymentMethod,
                processingMode = processingMode,
                params = params,
                transaction = command.transaction
            )

        else -> bindAction(command)
    }

    /**
     * Reached for command code 1027. Unlike resolveResponse, no validity or status check runs
     * first, so the reply's status only matters in the ReaderStateRecord branch. Every unlisted
     * state throws UnexpectedResponseForState.
     */
    private fun ReaderState.resolveStatus(response: MirivoResponse): ReaderState = when {
        // StateCompleteRequest is an object and carries nothing over from the waiting state.
        // applyDeviceInfo turns it into DoneState when a code 1025 reply arrives.
        this is WaitCardState ->
            StateCompleteRequest

        // The LED state hands its reference, payment method, mode, transaction, card data, card
        // context and context to SelectAppState unchanged. Later PIN-attempt replies work on that
        // state.
        this is ReaderStateLed ->
            SelectAppState(
                reference = reference,
                paymentMethod = paymentMethod,
                processingMode = processingMode,
                transaction = transaction,
                cardData = cardData,
                cardEmvData = cardContext,
                context = context
            )

        // ReaderStateLedOff moves to ReaderStateLedFlash and keeps its transactionConfig. It has
        // no context to pass on.
        this is ReaderStateLedOff ->
            ReaderStateLedFlash(
                reference = reference,
                paymentMethod = paymentMethod,
                processingMode = processingMode,
                transaction = transaction,
                cardData = cardData,
                transactionConfig = transactionConfig
            )

        // Returning the same instance absorbs the reply without any transition.
        this is ReaderStateIgnored -> this

        // Status 30 leads to FailedState, and any other status, 0 included, leads to
        // ReaderStateRecordLink. For example, a reply with status 0 gives ReaderStateRecordLink,
        // and a later code 1154 reply turns that into FailedState through nextState.
        this is ReaderStateRecord -> when (response.status) {
            30 ->
                FailedState(reference, paymentMethod, processingMode, transaction, transactionConfig, reason, entryStatus)
            else ->
                ReaderStateRecordLink(reference, paymentMethod, processingMode, transaction, reason, entryStatus, transactionConfig)
        }

        else -> throw UnexpectedResponseForState(this, response)
    }

    /**
     * Handles StopTransactionEvent. Only ReaderStateStopRequested acknowledges it, moving to
     * ReaderStateInit with reference, processing mode and payment method; the transaction is not
     * carried over. Every other state goes to bindAction.
     */
    private fun ReaderState.resolveAcknowledgement(command: StopTransactionEvent): ReaderState = when (this) {
        is ReaderStateStopRequested ->
            ReaderStateInit(reference, processingMode, paymentMethod)

        else -> bindAction(command)
    }

    /**
     * Reached for command code 1034. It mirrors resolveStatus for the LED and ignored states, but
     * its record branch matches ReaderStateRecordAlt rather than ReaderStateRecord. WaitCardState
     * is not handled here, so it throws.
     */
    private fun ReaderState.resolveCardResponse(response: MirivoResponse): ReaderState {
        return when {
            this is ReaderStateLed ->
                SelectAppState(reference, paymentMethod, processingMode, transaction, cardData, cardContext, context)

            this is ReaderStateLedOff ->
                ReaderStateLedFlash(reference, paymentMethod, processingMode, transaction, cardData, transactionConfig)

            this is ReaderStateIgnored ->
                this

            this is ReaderStateRecordAlt ->
                when (response.status) {
                    // The split is the same as in resolveStatus: status 30 fails, and every other
                    // status moves to ReaderStateRecordLink with reason, entry status and
                    // transactionConfig kept.
                    30 ->
                        FailedState(
                            reference,
                            paymentMethod,
                            processingMode,
                            transaction,
                            transactionConfig,
                            reason,
                            entryStatus
                        )

                    else ->
                        ReaderStateRecordLink(
                            reference,
                            paymentMethod,
                            processingMode,
                            transaction,
                            reason,
                            entryStatus,
                            transactionConfig
                        )
                }

            else ->
                throw UnexpectedResponseForState(this, response)
        }
    }

    // An approval for another transaction leaves the state unchanged.
    private fun ReaderState.resolveTransactionUpdate(command: TransactionApprovedEvent): ReaderState {
        // Handles TransactionApprovedEvent. The pending, active, wait and done states each move to
        // ReaderStateApproved with the event's approval when the transaction id matches. They
        // differ only in the fallback and emvWrite flags they pass on. Any other state goes to
        // bindAction.
        return when (this) {
            is ReaderStateTxnPending -> if (transaction.id == command.transactionId) {
                // The pending state keeps its own fallback flag.
                ReaderStateApproved(
                    reference = reference,
                    paymentMethod = paymentMethod,
                    processingMode = processingMode,
                    transaction = transaction,
                    transactionConfig = transactionConfig,
                    approval = command.approval,
                    fallback = fallback
                )
            } else this

            is ReaderStateTxnActive -> if (transaction.id == command.transactionId) {
                // Like the pending state, the active state keeps its own fallback and leaves
                // emvWrite at the constructor's default.
                ReaderStateApproved(
                    reference = reference,
                    paymentMethod = paymentMethod,
                    processingMode = processingMode,
                    transaction = transaction,
                    transactionConfig = transactionConfig,
                    approval = command.approval,
                    fallback = fallback
                )
            } else this

            is ReaderStateTxnWait -> if (transaction.id == command.transactionId) {
                // The wait state is the only one that passes emvWrite = true, and it forces
                // fallback to false whatever the state held.
                ReaderStateApproved(
                    reference = reference,
                    paymentMethod = paymentMethod,
                    processingMode = processingMode,
                    transaction = transaction,
                    transactionConfig = transactionConfig,
                    approval = command.approval,
                    fallback = false,
                    emvWrite = true
                )
            } else this

            is ReaderStateTxnDone -> if (transaction.id == command.transactionId) {
                // The done state forces fallback to false but, unlike the wait state, leaves
                // emvWrite unset.
                ReaderStateApproved(
                    reference = reference,
                    paymentMethod = paymentMethod,
                    processingMode = processingMode,
                    transaction = transaction,
                    transactionConfig = transactionConfig,
                    approval = command.approval,
                    fallback = false
                )
            } else this

            else -> bindAction(command)
        }
    }

    /**
     * Reached for command code 1154, the broadest reply table. Card and PIN states collapse to
     * ProcessingState with a cancelled transaction and the reply bytes as the first entry of a new
     * list. Start and timeout states become ready states, record and awaiting states store the
     * reply, and finished and decision states ignore it. Any state not listed throws
     * UnexpectedResponseForState, and only ProcessingOnlineState looks at the status.
     */
    private fun nextState(state: ReaderState, response: MirivoResponse): ReaderState = when {
        // The wait-card state absorbs the reply unchanged.
        state is CalnoRaState.ReaderStateWaitCard -> state

        // The new state carries transaction.cancel(), and parsePaymentMethod receives
        // PaymentMethod.Chip as its second argument. listOf(response.bytes) starts a one-element
        // list, so any bytes gathered earlier are not kept.
        state is CalnoRaState.CardPresentState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            parsePaymentMethod(response, PaymentMethod.Chip),
            listOf(response.bytes),
            state.context
        )

        // VerifyState, PendingPinState, PinRequestedState and CancelState build the same
        // ProcessingState as CardPresentState above, with the same Chip argument to
        // parsePaymentMethod.
        state is CalnoRaState.VerifyState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            parsePaymentMethod(response, PaymentMethod.Chip),
            listOf(response.bytes),
            state.context
        )

        state is CalnoRaState.PendingPinState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            parsePaymentMethod(response, PaymentMethod.Chip),
            listOf(response.bytes),
            state.context
        )

        state is CalnoRaState.PinRequestedState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            parsePaymentMethod(response, PaymentMethod.Chip),
            listOf(response.bytes),
            state.context
        )

        state is CalnoRaState.CancelState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            parsePaymentMethod(response, PaymentMethod.Chip),
            listOf(response.bytes),
            state.context
        )

        // SelectAppState and EnterPinState differ from the branches above only in using
        // resolvePaymentMethod(response), which takes no Chip argument.
        state is CalnoRaState.SelectAppState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            resolvePaymentMethod(response),
            listOf(response.bytes),
            state.context
        )

        state is CalnoRaState.EnterPinState -> CalnoRaState.ProcessingState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.cards,
            resolvePaymentMethod(response),
            listOf(response.bytes),
            state.context
        )

        // The start state keeps its transaction uncancelled and passes false. It calls
        // clearPending() on itself while the arguments are evaluated, and the value returned
        // becomes the last constructor argument.
        state is CalnoRaState.StartState -> CalnoRaState.ReadyState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            listOf(response.bytes),
            false,
            state.clearPending()
        )

        // Unlike StartState, the config variant cancels its transaction and passes no clearPending
        // result.
        state is CalnoRaState.StartConfigState -> CalnoRaState.ReadyState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction.cancel(),
            state.transactionConfig,
            listOf(response.bytes),
            false
        )

        // With payment details present the reader goes to the details variant of the ready state
        state is CalnoRaState.ReaderStateTimeout -> {
            // Binding paymentDetails to a local val lets the else branch use it as non-null. Null
            // details give ReadyState with the reply bytes and clearPending()'s result. Non-null
            // details give ReadyDetailsState, which gets the details but not the reply bytes.
            when (val paymentDetails = state.paymentDetails) {
                null -> CalnoRaState.ReadyState(
                    state.readerInfo,
                    state.readerState,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    listOf(response.bytes),
                    false,
                    state.clearPending()
                )

                else -> CalnoRaState.ReadyDetailsState(
                    state.readerInfo,
                    state.readerState,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    paymentDetails,
                    false
                )
            }
        }

        // AwaitingCardState rebuilds itself with the reply as its last argument, keeping reason
        // and isRetry, so the latest reply replaces any earlier one.
        state is CalnoRaState.AwaitingCardState -> CalnoRaState.AwaitingCardState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.reason,
            state.isRetry,
            response
        )

        // ReaderStateRecordAlt rebuilds itself the same way and also keeps its transactionConfig.
        state is CalnoRaState.ReaderStateRecordAlt -> CalnoRaState.ReaderStateRecordAlt(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.reason,
            state.isRetry,
            response,
            state.transactionConfig
        )

        // A record-link state always fails on this reply. Null goes in the fifth position, and the
        // reason and isReversal flag carry over.
        state is CalnoRaState.ReaderStateRecordLink -> {
            CalnoRaState.FailedState(
                state.readerInfo,
                state.readerState,
                state.configuration,
                state.transaction,
                null,
                state.reason,
                state.isReversal
            )
        }

        // The following states ignore responses and stay as they are
        state is CalnoRaState.ReadyState -> {
            state
        }

        state is CalnoRaState.ReadyDetailsState -> {
            state
        }

        state is CalnoRaState.ReaderStateApproved -> {
            state
        }

        state is CalnoRaState.DecisionState -> {
            state
        }

        state is CalnoRaState.ReaderStateSigned -> {
            state
        }

        state is CalnoRaState.StateSendAid -> {
            state
        }

        state is CalnoRaState.ReaderStateRefund -> {
            state
        }

        // ReaderStateFailure moves to DecisionState with its paymentDetails and false as the last
        // argument.
        state is CalnoRaState.ReaderStateFailure -> CalnoRaState.DecisionState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.paymentDetails,
            false
        )

        // ReaderStateCompleted moves to AuthorizationState, carrying its authorization and false.
        state is CalnoRaState.ReaderStateCompleted -> CalnoRaState.AuthorizationState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.authorization,
            false
        )

        state is CalnoRaState.ProcessingOnlineState -> {
            // A status of 0 is not a valid answer while processing online
            if (response.status == 0) {
                throw UnexpectedResponseForState(state, response)
            } else {
                // Any non-zero status, for example 7, moves to AuthorizingState with a cancelled
                // transaction and the reply as the last argument.
                CalnoRaState.AuthorizingState(
                    state.readerInfo,
                    state.readerState,
                    state.configuration,
                    state.transaction.cancel(),
                    state.transactionConfig,
                    response
                )
            }
        }

        state is CalnoRaState.ReaderStateFinished -> {
            state
        }

        // BatchingState becomes BatchState with its items; the reply's content is not used.
        state is CalnoRaState.BatchingState -> CalnoRaState.BatchState(
            state.readerInfo,
            state.readerState,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.items
        )

        // Any other state does not expect a response
        else -> {
            throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * Handles TransactionAuthorizerBatchEvent. The first when works only as a guard: its branch
     * values are not used, and only its else returns early, so the second when repeats the type
     * tests to build the result. A state of another type, or with another transaction id, comes
     * back unchanged and never reaches bindAction.
     */
    private fun applyTransactionUpdate(
        state: ReaderState,
        event: ReaderEvent.TransactionAuthorizerBatchEvent,
    ): ReaderState {
        // Only states waiting on the same transaction take the update
        when {
            state is CalnoRaState.AuthorizingState &&
                state.transaction.id == event.transactionId -> state.transaction

            state is CalnoRaState.ProcessingOnlineState &&
                state.transaction.id == event.transactionId -> state.transaction

            state is CalnoRaState.ReaderStateApproved &&
                state.transaction.id == event.transactionId -> state.transaction

            else -> return state
        }

        // AuthorizingState becomes ReadyState with the event's request in the transactionConfig
        // position and its lastResponse bytes as a one-element list. ProcessingOnlineState and
        // ReaderStateApproved both become PendingOnlineState with the event's items, approval,
        // decline and pending result, plus two empty lists.
        return when (state) {
            is CalnoRaState.AuthorizingState -> {
                CalnoRaState.ReadyState(
                    state.readerInfo,
                    state.readerState,
                    state.configuration,
                    state.transaction,
                    event.request,
                    listOf(state.lastResponse.bytes),
                    false
                )
            }

            is CalnoRaState.ProcessingOnlineState -> CalnoRaState.PendingOnlineState(
                state.readerInfo,
                state.readerState,
                state.configuration,
                state.transaction,
                event.request,
                event.items,
                emptyList(),
                emptyList(),
                event.approval,
                event.decline,
                event.pendingResult
            )

            is CalnoRaState.ReaderStateApproved -> CalnoRaState.PendingOnlineState(
                state.readerInfo,
                state.readerState,
                state.configuration,
                state.transaction,
                event.request,
                event.items,
                listOf(),
                listOf(),
                event.approval,
                event.decline,
                event.pendingResult
            )

            else -> state
        }
    }

    /**
     * Reached for command code 33185. A non-zero status, or any state other than
     * ReaderStateInsertCard, returns the state unchanged, so this handler never throws. A match
     * moves to VerifyState with MessageType.UseAnotherCard and keeps card info and context.
     */
    private fun mapUseAnotherCard(
        state: ReaderState,
        response: MirivoResponse
    ): ReaderState = when {
        response.status != 0 || state !is State.ReaderStateInsertCard -> state
        else -> State.VerifyState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            TransactionPaymentMessagesManager.MessageType.UseAnotherCard,
            state.cardInfo,
            state.context
        )
    }

    /**
     * Handles TransactionAuthorizerBatchDoneEvent. AuthorizingState and OnlineState both move to
     * CancelState, carrying online data and authorization with null as the last argument.
     * ApprovedState and an existing CancelState keep themselves, so the event can arrive twice;
     * any other state goes to bindAction. No transaction id is compared.
     */
    private fun mapCancelRequest(
        state: ReaderState,
        event: ReaderEvent.TransactionAuthorizerBatchDoneEvent
    ): ReaderState = when (state) {
        is State.AuthorizingState -> {
            state.cancelReason
            State.CancelState(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                state.transactionConfig,
                state.onlineData,
                state.authorization,
                null
            )
        }

        is State.OnlineState -> {
            state.cancelReason
            State.CancelState(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                state.transactionConfig,
                state.onlineData,
                state.authorization,
                null
            )
        }

        is State.ApprovedState, is State.CancelState -> state

        else -> state.bindAction(event)
    }

    /**
     * Reached for command code 33186. The status test comes first for every state, so a non-zero
     * status always returns the input. ReaderStateInsertCard and an existing VerifyState both end
     * as VerifyState with MessageType.InsertCard, which overwrites any earlier message.
     * AuthorizedState moves to ReaderStateEmvWrite with its transactionConfig and EMV data, and
     * unlisted states stay unchanged.
     */
    private fun mapInsertCard(state: ReaderState, response: MirivoResponse): ReaderState = when {
        response.status != 0 -> state

        state is State.ReaderStateInsertCard -> State.VerifyState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            state.cardInfo,
            state.context
        )

        state is State.VerifyState -> State.VerifyState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            state.cardInfo,
            state.context
        )

        state is State.AuthorizedState -> State.ReaderStateEmvWrite(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            state.emvData
        )

        else -> state
    }

    /**
     * Handles TransactionAuthorizerFailedEvent. A state that is not a PaymentState, or whose
     * transaction id differs, stays unchanged without bindAction. The smart cast from the first
     * test is what makes transaction readable in the second.
     */
    private fun mapTransactionMatch(
        state: ReaderState,
        event: ReaderEvent.TransactionAuthorizerFailedEvent
    ): ReaderState = when {
        state !is PaymentState -> state

        state.transaction.id != event.transactionId -> state

        // For PinEnteredState the order of tests decides the result: the state's own reverse flag
        // wins over the event's, and the Bluetooth test is reached only when neither is set. For
        // example, state.reverse false and event.reverse true give AwaitingCardState with false
        // and the state's transactionConfig.
        state is State.PinEnteredState -> when {
            state.reverse -> State.ReaderStateFailed(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                state.transactionConfig,
                event.response
            )
            event.reverse -> State.AwaitingCardState(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                event.response,
                false,
                null,
                state.transactionConfig
            )
            // Bluetooth-capable readers go to ReaderStateRecordAlt with true and two nulls; other
            // readers fall to AwaitingCardState with true and null.
            state.readerInfo.isBluetoothSupported -> State.ReaderStateRecordAlt(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                event.response,
                true,
                null,
                null
            )
            else -> State.AwaitingCardState(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                event.response,
                true,
                null
            )
        }

        // ReaderStateFailure, and ReaderStateRejected below it, both become ReaderStateFailed
        // carrying the event's response.
        state is State.ReaderStateFailure -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            event.response
        )

        state is State.ReaderStateRejected -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            event.response
        )

        // && binds tighter than ||, so this reads as (PinEntryState with reverse set) or
        // AbortedState. A PinEntryState without reverse falls through to the Bluetooth test below.
        state is State.PinEntryState && state.reverse || state is State.AbortedState ->
            State.ReaderStateFailed(
                state.readerInfo,
                state.payload,
                state.metadata,
                state.transaction,
                state.transactionConfig,
                event.response
            )

        // Every remaining PaymentState with a matching id ends here or in the else.
        // Bluetooth-capable readers record in ReaderStateRecordAlt, and other readers wait again
        // in AwaitingCardState with true.
        state.readerInfo.isBluetoothSupported -> State.ReaderStateRecordAlt(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            event.response,
            true,
            null
        )

        else -> State.AwaitingCardState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            event.response,
            true,
            null
        )
    }

    /**
     * A null previous reply gives a null command, which differs from any non-null command, so the
     * state comes back unchanged. Only a reply repeating the previous command is appended.
     */
    private fun applyUpdateState(
        state: State.UpdateProgressState,
        response: MirivoResponse?,
        newResponse: MirivoResponse
    ): ReaderState = when {
        response?.command != newResponse.command -> state

        else -> {
            val currentState = state.payload.updateState
            // Any other update-state implementation is treated as a broken invariant and throws
            // AssertionError, not UnexpectedResponseForState.
            if (currentState !is MirivoUpdate.UpdateStateImpl) {
                throw AssertionError("Not expected update state [$currentState] for current state [$state]")
            }

            // The new bytes go onto the end of the existing command list, and source and version
            // carry over. For example, two stored entries plus this reply give three.
            val updatedState = MirivoUpdate.UpdateStateImpl(
                currentState.commands + newResponse.bytes,
                currentState.source,
                currentState.version
            )
            // copyWith replaces only updateState and leaves the rest of the payload as it was.
            val payload = state.payload.copyWith(updateState = updatedState)

            val transaction = state.transaction
            // With a transaction the reader returns to InitialState for it; without one it reports
            // ReaderStateUpdated.
            if (transaction != null) {
                State.InitialState(state.readerInfo, payload, state.metadata, transaction)
            } else {
                State.ReaderStateUpdated(state.readerInfo, payload, state.metadata)
            }
        }
    }

    /**
     * Handles TransactionAuthorizerFastContactLessRequestEvent. Only a PinEntryState for the same
     * transaction moves on, to PinEnteredState, and it keeps the reverse flag that
     * mapTransactionMatch later tests first. Every other case returns the state unchanged and
     * never throws.
     */
    private fun mapPinEntry(
        state: ReaderState,
        event: ReaderEvent.TransactionAuthorizerFastContactLessRequestEvent
    ): ReaderState = when {
        state !is State.PinEntryState -> state

        state.transaction.id != event.transactionId -> state

        else -> State.PinEnteredState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            reverse = state.reverse
        )
    }

    /**
     * Handles CancelGratuityEvent. Unlike most id checks in this class, a mismatch goes to
     * bindAction rather than being ignored, so it can throw. A matching ProcessingState becomes
     * ReaderStateFailed with null and the event's response.
     */
    private fun mapCancelOnId(
        state: ReaderState,
        event: ReaderEvent.CancelGratuityEvent
    ): ReaderState = when {
        state !is State.ProcessingState -> state.bindAction(event)

        state.transaction.id != event.transactionId -> state.bindAction(event)

        else -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            null,
            event.response
        )
    }

    /**
     * Handles TransactionAuthorizerFastContactlessAbortEvent. Only a PaymentState.Idle with the
     * same transaction id moves, to ReaderStateEmitAlt with its transactionConfig and the event's
     * response. Every other case is ignored without bindAction.
     */
    private fun mapAbortTransaction(
        state: ReaderState,
        event: ReaderEvent.TransactionAuthorizerFastContactlessAbortEvent
    ): ReaderState = when {
        state !is PaymentState.Idle -> state

        state.transaction.id != event.transactionId -> state

        else -> State.ReaderStateEmitAlt(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            event.response
        )
    }

    /**
     * Handles CancelTransactionEvent. Non-transaction states and other transactions are ignored.
     * Matching states fall into three groups: some fail outright, some rebuild themselves with the
     * event's response as their last argument, and some move to a follow-up state. Five card and
     * PIN states route the cancel to bindAction, and anything unlisted stays as it is.
     */
    private fun applyTransactionEvent(
        state: ReaderState,
        event: ReaderEvent.CancelTransactionEvent
    ): ReaderState = when {
        state !is TransactionState -> state

        state.transaction.id != event.transactionId -> state

        // InitialState fails with the event's reverse flag. The DoneNoticeState and
        // ReaderStateEmvApprove branches below pass true instead, and ReaderStateSendData passes
        // no flag.
        state is State.InitialState -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            null,
            event.response,
            event.reverse
        )

        // A rebuild keeps options and verification and only swaps in the event's response.
        // ErrorState, CardPromptState and CardRetryState below do the same with their own fields.
        state is State.ReaderStateEmvDecline -> State.ReaderStateEmvDecline(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.options,
            state.verification,
            event.response
        )

        state is State.ReaderStateSendData -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            null,
            event.response
        )

        // The LED-on state moves to ProcessingState with its verify data, amount and pan plus the
        // event's response.
        state is State.ReaderStateLedOn -> State.ProcessingState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.verifyData,
            state.amount,
            state.pan,
            event.response
        )

        state is State.ErrorState -> State.ErrorState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.verifyData,
            state.amount,
            state.pan,
            state.error,
            state.verification,
            event.response
        )

        state is State.DoneNoticeState -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            null,
            event.response,
            true
        )

        // ConfirmState moves to ReaderStateSign with the event's response.
        state is State.ConfirmState -> State.ReaderStateSign(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            event.response
        )

        state is State.ReaderStateEmvApprove -> State.ReaderStateFailed(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            null,
            event.response,
            true
        )

        state is State.CardPromptState -> State.CardPromptState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.cardInfo,
            state.context,
            state.changed,
            event.response
        )

        state is State.CardRetryState -> State.CardRetryState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.cardInfo,
            state.context,
            state.changed,
            event.response
        )

        // For these five states, whether the cancel is ignored or throws UnexpectedActionForState
        // depends on shouldRejectAction.
        state is State.ReaderStateInsertCard -> state.bindAction(event)

        state is State.VerifyState -> state.bindAction(event)

        state is State.PendingPinState -> state.bindAction(event)

        state is State.PinRequestedState -> state.bindAction(event)

        state is State.ReaderStateWaiting -> state.bindAction(event)

        // These three branches ignore the event's response. ReaderStateLed moves to
        // ReaderStateLedDone, ApprovedState to ReaderStateLedOff, and ReaderStateRefund to
        // RefundDoneState, each keeping its own fields.
        state is State.ReaderStateLed -> State.ReaderStateLedDone(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.selection,
            state.cardInfo,
            state.context
        )

        state is State.ApprovedState -> State.ReaderStateLedOff(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.selection,
            state.transactionConfig
        )

        state is State.ReaderStateRefund -> State.RefundDoneState(
            state.readerInfo,
            state.payload,
            state.metadata,
            state.transaction,
            state.transactionConfig,
            state.refund,
            state.changed
        )

        else -> state
    }

    /**
     * Handles TransactionAuthorizerFastContactlessApproveOnHoldEvent. PendingOnlineState and
     * OnlineState become ReaderStateFailure with the event's approval as the error and killReader
     * false; no transaction id is compared. Terminal and failure states keep themselves, so a
     * repeat of the event is absorbed.
     */
    private fun applyPinEntryAction(
        state: ReaderState,
        event: TransactionAuthorizerFastContactlessApproveOnHoldEvent
    ): ReaderState {
        return when (state) {
            is PendingOnlineState -> {
                ReaderStateFailure(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    error = event.approval,
                    killReader = false
                )
            }

            is OnlineState -> {
                ReaderStateFailure(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    error = event.approval,
                    killReader = false
                )
            }

            is ReaderStateTerminal,
            is ReaderStateFailure -> {
                state
            }

            else -> {
                // Every other state goes through bindAction.
                state.bindAction(event)
            }
        }
    }

    /**
     * Handles CommandNotSentEvent. Closed and ready states are kept. Every other state, whatever
     * transaction it held, is replaced by a new IdleState.
     */
    private fun applyCancelAction(
        state: ReaderState,
        event: CommandNotSentEvent
    ): ReaderState {
        return when (state) {
            is ClosedState -> {
                state
            }

            is UpdateEvent.ReadyEvent -> {
                state
            }

            else -> {
                IdleState()
            }
        }
    }

    /**
     * Handles TransactionAuthorizerFastContactlessDeclinedOnHoldEvent. It is shaped like
     * applyPinEntryAction but ends in ReaderStateCompleted, with the event's decline as the
     * result. Terminal and completed states absorb repeats.
     */
    private fun applyOnlineResultAction(
        state: ReaderState,
        event: TransactionAuthorizerFastContactlessDeclinedOnHoldEvent
    ): ReaderState {
        return when (state) {
            is PendingOnlineState -> {
                ReaderStateCompleted(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    result = event.decline,
                    killReader = false
                )
            }
            is OnlineState -> {
                ReaderStateCompleted(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    result = event.decline,
                    killReader = false
                )
            }
            is ReaderStateTerminal,
            is ReaderStateCompleted -> {
                state
            }
            else -> {
                state.bindAction(event)
            }
        }
    }

    /**
     * Handles CommandTimeoutEvent the same way applyCancelAction handles CommandNotSentEvent:
     * closed and ready states stay, and anything else becomes a new IdleState.
     */
    private fun applyCloseAction(
        state: ReaderState,
        event: CommandTimeoutEvent
    ): ReaderState {
        return when (state) {
            is ClosedState -> {
                state
            }

            is UpdateEvent.ReadyEvent -> {
                state
            }

            else -> {
                IdleState()
            }
        }
    }

    /**
     * Handles TransactionAuthorizerFastContactlessFailedEvent. Any PaymentState for the same
     * transaction becomes FailedState with the event's failure and keeps its transactionConfig.
     * Every other case comes back unchanged, so this handler never throws.
     */
    private fun applyTransactionCompleted(
        state: ReaderState,
        event: TransactionAuthorizerFastContactlessFailedEvent
    ): ReaderState {
        return when (state) {
            is PaymentState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    FailedState(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction,
                        transactionConfig = state.transactionConfig,
                        error = event.failure
                    )
                } else {
                    state
                }
            }
            else -> {
                state
            }
        }
    }

    /**
     * Handles CompleteTransactionEvent. Pending card and pending data states for the same
     * transaction move to CardRemovalState, which takes no transactionConfig. Idle and connected
     * states ignore the event, other transactions are ignored, and any unlisted state goes to
     * bindAction.
     */
    private fun applyAbortAction(
        state: ReaderState,
        event: CompleteTransactionEvent
    ): ReaderState {
        return when (state) {
            is PendingCardState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    CardRemovalState(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction
                    )
                } else {
                    state
                }
            }

            is PendingDataState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    CardRemovalState(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = state.transaction
                    )
                } else {
                    state
                }
            }

            is SignaturePendingState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {

                    // A matching signature-pending state must be ready, and then it emits its
                    // pending result through ReaderStateEmit. Otherwise the handler throws
                    // UnexpectedActionForState directly, bypassing bindAction, so
                    // shouldRejectAction is not consulted.
                    if (state.isReady()) {
                        ReaderStateEmit(
                            readerInfo = state.readerInfo,
                            readerState = state.readerState,
                            configuration = state.configuration,
                            transaction = state.transaction,
                            transactionConfig = state.transactionConfig,
                            data = state.pendingResult
                        )
                    } else {
                        throw UnexpectedActionForState(state, event)
                    }
                } else {
                    state
                }
            }

            is IdleState -> {
                state
            }

            is ReaderStateConnected -> {
                state
            }

            else -> {
                state.bindAction(event)
            }
        }
    }

    /**
     * Handles TransactionAuthorizerFastContactlessRestartEvent. The ids compared are those of the
     * state's transaction and the event's transaction object. The aborted state takes the event's
     * transaction rather than the one the state held. Non-card-data states stay unchanged.
     */
    private fun applyCardDataAction(
        state: ReaderState,
        event: TransactionAuthorizerFastContactlessRestartEvent
    ): ReaderState {
        return when (state) {
            is CardDataState -> {
                val stateTransaction = state.transaction
                val eventTransaction = event.transaction

                if (stateTransaction.id == eventTransaction.id) {
                    TransactionAbortedState(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = eventTransaction
                    )
                } else {
                    state
                }
            }

            else -> {
                state
            }
        }
    }

    /**
     * Handles ConfigurationBatchEvent. From ConnectingState or ConfirmingState the reader moves to
     * AuthorizeRequestedState with the event's descriptors, its batch id and an empty command
     * list, so each batch starts with no collected results. applyConfirmAction then moves it to
     * ConfirmingState, and the next batch repeats the loop.
     */
    private fun applyAuthorizeAction(
        state: ReaderState,
        event: ConfigurationBatchEvent
    ): ReaderState {
        return when (state) {
            is ConnectingState -> {
                AuthorizeRequestedState(
                    readerInfo = state.readerInfo,
                    readerMode = state.readerMode,
                    payloads = event.descriptors,
                    commands = emptyList(),
                    batchId = event.batchId
                )
            }

            is ConfirmingState -> {
                AuthorizeRequestedState(
                    readerInfo = state.readerInfo,
                    readerMode = state.readerMode,
                    payloads = event.descriptors,
                    commands = emptyList(),
                    batchId = event.batchId
                )
            }

            else -> {
                state
            }
        }
    }

    private fun applySignatureAction(
        state: ReaderState,
        event: TransactionAuthorizerFcCompletedDetachedFromReaderEvent
    ): ReaderState {
        return when (state) {
            is PaymentState.DetachedFromReader -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    ReaderStateEmit(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction,
                        transactionConfig = state.transactionConfig,
                        data = event.approval
                    )
                } else {
                    state
                }
            }
            else -> {
                state
            }
        }
    }

    /**
     * Handles ConfigurationBatchResultEvent. Only AuthorizeRequestedState accepts it, moving to
     * ConfirmingState with the event's results and batch id; every other state goes to bindAction.
     */
    private fun applyConfirmAction(
        state: ReaderState,
        event: ConfigurationBatchResultEvent
    ): ReaderState {
        return when (state) {
            is AuthorizeRequestedState -> {
                ConfirmingState(
                    readerInfo = state.readerInfo,
                    readerMode = state.readerMode,
                    commands = event.results,
                    batchId = event.batchId
                )
            }
            else -> {
                state.bindAction(event)
            }
        }
    }

    /**
     * Handles TransactionAuthorizerFinishOfflineAuthEvent. Signature-required and receipt states
     * for the same transaction both move to ReaderStateBeep with the event's results as data.
     * Other states and other transactions are left as they are.
     */
    private fun applyReceiptAction(
        state: ReaderState,
        event: TransactionAuthorizerFinishOfflineAuthEvent
    ): ReaderState {
        return when (state) {
            is SignatureRequiredState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    ReaderStateBeep(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction,
                        transactionConfig = state.transactionConfig,
                        data = event.results
                    )
                } else {
                    state
                }
            }

            is ReceiptState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    ReaderStateBeep(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction,
                        transactionConfig = state.transactionConfig,
                        data = event.results
                    )
                } else {
                    state
                }
            }

            else -> {
                state
            }
        }
    }

    /**
     * Handles ConfigurationDoneEvent. Card-waiting and connecting states move to
     * ReaderStateErrorReported, which keeps only reader info and the event's result. Every other
     * state is left unchanged.
     */
    private fun applyErrorAction(
        state: ReaderState,
        event: ConfigurationDoneEvent
    ): ReaderState {
        return when (state) {
            is ReaderStateAwaitingCard -> {
                ReaderStateErrorReported(
                    readerInfo = state.readerInfo,
                    error = event.result
                )
            }

            is ConnectingState -> {
                ReaderStateErrorReported(
                    readerInfo = state.readerInfo,
                    error = event.result
                )
            }

            else -> {
                state
            }
        }
    }

    /**
     * Handles TransactionAuthorizerParseOfflineOnlineAuthEvent. A matching offline-receipt-pending
     * state parses its first result into a receipt and keeps all the results as data.
     */
    private fun applyOfflineReceiptAction(
        state: ReaderState,
        event: TransactionAuthorizerParseOfflineOnlineAuthEvent
    ): ReaderState {
        return when (state) {
            is OfflineReceiptPendingState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    // A cast to a generic List checks only that the value is a List. The ByteArray
                    // element type is not checked at runtime, so a wrong element type fails only
                    // when results[0] is used.
                    @Suppress("UNCHECKED_CAST")
                    val results = event.results as List<ByteArray>
                    // An empty results list makes results[0] throw IndexOutOfBoundsException. Only
                    // the first entry is parsed; later entries reach the new state as data only.
                    val offlineReceipt = OfflineReceiptParser.parseOfflineReceipt(results[0])

                    OfflineReceiptState(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction,
                        transactionConfig = state.transactionConfig,
                        data = event.results,
                        receipt = offlineReceipt
                    )
                } else {
                    state
                }
            }
            else -> {
                state
            }
        }
    }

    /**
     * Handles ConfigurationFailedEvent. Connecting, authorize-requested, card-waiting and
     * confirming states all move to ReaderStateCancel with the event's error and message, and
     * reduceCardReadStarted later consumes that state on FinishConfigurationCommand. Unlisted
     * states stay unchanged.
     */
    private fun applyRetryAction(
        state: ReaderState,
        event: ConfigurationFailedEvent
    ): ReaderState {
        return when (state) {
            is ConnectingState -> {
                ReaderStateCancel(
                    readerInfo = state.readerInfo,
                    error = event.error,
                    message = event.message
                )
            }

            is AuthorizeRequestedState -> {
                ReaderStateCancel(
                    readerInfo = state.readerInfo,
                    error = event.error,
                    message = event.message
                )
            }
            is ReaderStateAwaitingCard -> {
                ReaderStateCancel(
                    readerInfo = state.readerInfo,
                    error = event.error,
                    message = event.message
                )
            }
            is ConfirmingState -> {
                ReaderStateCancel(
                    readerInfo = state.readerInfo,
                    error = event.error,
                    message = event.message
                )
            }
            else -> {
                state
            }
        }
    }

    /**
     * Handles TransactionAuthorizerRunCommandEvent. PendingOnlineState and OnlineState move to
     * ReaderStateFinish with their items, results and outcomes plus the event's command. Inside
     * also, clearPending() runs after authorizationResult has been read, so the receipt holds the
     * value from before the clear. Other states go to bindAction.
     */
    private fun applyResultsAction(
        state: ReaderState,
        event: TransactionAuthorizerRunCommandEvent
    ): ReaderState {
        return when (state) {
            is PendingOnlineState -> {
                ReaderStateFinish(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    itemId = state.items,
                    itemResult = state.results,
                    itemOutcome = state.outcomes,
                    command = event.command,
                    details = state.paymentDetails,
                    receipt = state.authorizationResult.also { state.clearPending() },
                    killReader = null
                )
            }
            is OnlineState -> {
                ReaderStateFinish(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    itemId = state.items,
                    itemResult = state.results,
                    itemOutcome = state.outcomes,
                    command = event.command,
                    details = state.paymentDetails,
                    receipt = state.authorizationResult.also { state.clearPending() },
                    killReader = null
                )
            }
            else -> {
                state.bindAction(event)
            }
        }
    }

    /**
     * Handles ConfigurationStartEvent. Only DoneState moves, to ReaderStateAuthorize, which gets
     * the event's configurationId as deviceName together with its settings.
     */
    private fun applyProgressAction(
        state: ReaderState,
        event: ConfigurationStartEvent
    ): ReaderState {
        return when (state) {
            is DoneState -> {
                ReaderStateAuthorize(
                    readerInfo = state.readerInfo,
                    deviceName = event.configurationId,
                    settings = event.settings
                )
            }
            else -> {
                state
            }
        }
    }

    /**
     * Handles TransactionRequireSignatureEvent. Both refund states move to ReaderStateRefund with
     * the event's signature as data, its approval as result and its prompt as approved. No
     * transaction id is compared, and other states go to bindAction.
     */
    private fun applyCardRemovedAction(
        state: ReaderState,
        event: TransactionRequireSignatureEvent
    ): ReaderState {
        return when (state) {

            is RefundRequiredState -> {
                ReaderStateRefund(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    data = event.signature,
                    result = event.approval,
                    approved = event.prompt
                )
            }

            is RefundAfterCardState -> {
                ReaderStateRefund(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    data = event.signature,
                    result = event.approval,
                    approved = event.prompt
                )
            }

            else -> {
                state.bindAction(event)
            }
        }
    }

    /**
     * Handles ConnectEvent. Only a failed or closed reader reacts, moving to the ReaderStateError
     * object; a connect in any other state is a no-op here.
     */
    private fun applyConnectAction(
        state: ReaderState,
        event: ConnectEvent
    ): ReaderState {
        return when (state) {

            is Failed,
            is ClosedState -> {
                ReaderStateError
            }

            else -> {
                state
            }
        }
    }

    /**
     * Handles GetCardStatusEvent. A results-ready state for the same transaction moves to
     * ReaderStateCheckCard, which applyCardStatus turns into CardCheckedState when a code 258
     * reply arrives.
     */
    private fun reduceCancelRequested(state: ReaderState, event: GetCardStatusEvent): ReaderState {
        if (state is CalnoRaState.ResultsReadyState && state.transaction.id == event.transactionId)
            return CalnoRaState.ReaderStateCheckCard(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                paymentDetails = state.paymentDetails
            )

        return state
    }

    /**
     * Handles FailGratuityEvent. Initial and display states for the same transaction fail with the
     * event's failure and no transactionConfig. Every other case, mismatched ids included, goes to
     * bindAction.
     */
    private fun reduceCardRemoved(state: ReaderState, event: FailGratuityEvent): ReaderState {
        if (state is CalnoRaState.InitialState && state.transaction.id == event.transactionId)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        if (state is CalnoRaState.DisplayState && state.transaction.id == event.transactionId)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        return state.bindAction(event)
    }

    /**
     * Handles DescriptorFetcherBatchEvent. TransactionAbortedState moves to ResultsState with the
     * fetched descriptors as payment details and no messages; no transaction id is compared. Later
     * replies accumulate in ResultsState through appendResults.
     */
    private fun reduceCardDataRead(state: ReaderState, event: DescriptorFetcherBatchEvent): ReaderState {
        if (state is CalnoRaState.TransactionAbortedState)
            return CalnoRaState.ResultsState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                paymentDetails = event.descriptors,
                messages = emptyList()
            )

        return state.bindAction(event)
    }

    /**
     * Handles FinishConfigurationCommand. Only ReaderStateCancel moves, to ReaderStateReadStarted
     * with the event's configuration map, software update and PIN bypass. Every other state comes
     * back unchanged.
     */
    private fun reduceCardReadStarted(state: ReaderState, event: FinishConfigurationCommand): ReaderState {
        if (state is CalnoRaState.ReaderStateCancel)
            return CalnoRaState.ReaderStateReadStarted(
                info = state.info,
                configurationMap = event.configurationMap,
                softwareUpdate = event.softwareUpdate,
                pinBypass = event.pinBypass
            )

        return state
    }

    /**
     * Handles DescriptorFetcherFailedEvent. TransactionAbortedState fails with the event's
     * failure, and other states go to bindAction.
     */
    private fun reduceCardInserted(state: ReaderState, event: DescriptorFetcherFailedEvent): ReaderState {
        if (state is CalnoRaState.TransactionAbortedState)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        return state.bindAction(event)
    }

    /**
     * Handles InitTransactionEvent. DoneNoticeState, which applyDescriptors builds, moves to
     * ReaderStateSign with the event's token. Its command is built from the event's builder and
     * settings.commandOptions, read from reader.buffer at this moment.
     */
    private fun reduceOnlineResult(state: ReaderState, event: InitTransactionEvent): ReaderState {
        if (state is CalnoRaState.DoneNoticeState)
            return CalnoRaState.ReaderStateSign(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                card = state.card,
                paymentToken = event.token,
                command = buildCommandFromBuilder(event.command, settings.commandOptions)
            )

        return state.bindAction(event)
    }

    /**
     * Handles TransportReadyEvent. A starting reader moves to StateCompleteRequest, which waits
     * for a code 1025 reply in applyDeviceInfo. A stopped reader, as reduceStateChanged leaves it,
     * moves to ReaderStateWaitCard. Other states keep themselves.
     */
    private fun reduceFinished(state: ReaderState, event: TransportReadyEvent): ReaderState {
        return when (state) {
            is CalnoRaState.ReaderStateStart -> {
                CalnoRaState.StateCompleteRequest
            }
            is CalnoRaState.ReaderStateStop -> {
                CalnoRaState.ReaderStateWaitCard
            }

            else -> state
        }
    }

    /**
     * Handles DisconnectEvent. Closed and failed states are kept. Every other state, with whatever
     * transaction it held, becomes a new IdleState.
     */
    private fun reduceIdle(state: ReaderState, event: DisconnectEvent): ReaderState {
        return when (state) {
            is ReaderState.ClosedState,
            is ReaderState.FailedState -> state
            else -> CalnoRaState.IdleState()
        }
    }

    /**
     * Handles TransactionSignatureCollectedEvent. A refund state for the same transaction becomes
     * SignatureCollectedState with its token as card, the event's signature and action false.
     * reduceStateChanged rebuilds it with action true on a transport disconnect.
     */
    private fun reduceTransactionUpdate(state: ReaderState, event: TransactionSignatureCollectedEvent): ReaderState {
        if (state is CalnoRaState.ReaderStateRefund && state.transaction.id == event.transactionId)
            return CalnoRaState.SignatureCollectedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                card = state.token,
                paymentDetails = state.paymentDetails,
                signature = event.signature,
                action = false
            )

        return state
    }

    /**
     * Handles TransactionSignatureFailedEvent. Any SignatureState for the same transaction fails
     * and keeps its transactionConfig; everything else is ignored without bindAction.
     */
    private fun reducePinEntered(state: ReaderState, event: TransactionSignatureFailedEvent): ReaderState {
        if (state is SignatureState && state.transaction.id == event.transactionId)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                failure = event.failure,
            )

        return state
    }

    /**
     * Handles UpdateRebootTimeoutEvent. A ready reader resets to IdleState, and any other state
     * stays.
     */
    private fun reduceReset(state: ReaderState, event: UpdateRebootTimeoutEvent): ReaderState {
        return if (state is ReadyEvent)
            CalnoRaState.IdleState()
        else state
    }

    /**
     * Handles UpdateDescriptorsFailedEvent. Awaiting and partial results states both move to
     * ReaderStateRecordAlt, which keeps only reader info, message and error. Other states go to
     * bindAction.
     */
    private fun reduceMessageDisplayed(state: ReaderState, event: UpdateDescriptorsFailedEvent): ReaderState {
        if (state is CalnoRaState.AwaitingResultsState)
            return CalnoRaState.ReaderStateRecordAlt(
                info = state.info,
                message = event.message,
                error = event.error
            )

        if (state is CalnoRaState.PartialResultsState)
            return CalnoRaState.ReaderStateRecordAlt(
                info = state.info,
                message = event.message,
                error = event.error
            )

        return state.bindAction(event)
    }

    /**
     * Handles FailInstallmentEvent. Transaction-started and command-sent states for the same
     * transaction fail with the event's failure and no transactionConfig. Everything else goes to
     * bindAction.
     */
    private fun reducePinRequired(state: ReaderState, event: FailInstallmentEvent): ReaderState {
        if (state is CalnoRaState.TransactionStartedState && state.transaction.id == event.transactionId)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        if (state is CalnoRaState.CommandSentState && state.transaction.id == event.transactionId)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        return state.bindAction(event)
    }

    /**
     * Handles UpdateDescriptorsDoneEvent. Awaiting and partial results states move to
     * ReaderStateInit with requests built from the event's descriptors. applyDeviceInfo then turns
     * ReaderStateInit into ReaderStateReset with the reported status, and applyCardStatus turns
     * that into ResetState.
     */
    private fun reduceReceiptPrinting(state: ReaderState, event: UpdateDescriptorsDoneEvent): ReaderState {
        if (state is CalnoRaState.AwaitingResultsState)
            return CalnoRaState.ReaderStateInit(
                info = state.info,
                cardReaderState = state.cardReaderState,
                requests = CardReaderState.create(descriptors = event.descriptors)
            )

        if (state is CalnoRaState.PartialResultsState)
            return CalnoRaState.ReaderStateInit(
                info = state.info,
                cardReaderState = state.cardReaderState,
                requests = CardReaderState.create(descriptors = event.descriptors)
            )

        return state.bindAction(event)
    }

    /**
     * Handles TransactionValidationRestartEvent and compares ids against the event's transaction.
     * The disconnected flag, which reduceStateChanged sets on transport loss, decides the outcome.
     * A disconnected pending state fails validation with the event's failure as items; a connected
     * one aborts and takes the event's transaction.
     */
    private fun reduceRetryRequested(state: ReaderState, event: TransactionValidationRestartEvent): ReaderState {
        if (state is CalnoRaState.ReaderStateTransactionPending && state.transaction.id == event.transaction.id) {
            return if (state.disconnected) CalnoRaState.ValidationFailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                items = event.failure
            )
            else CalnoRaState.TransactionAbortedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = event.transaction
            )
        }

        return state
    }

    /**
     * Handles UpdateDescriptorsBatchEvent. Only AwaitingResultsState moves, to PartialResultsState
     * with the event's descriptors, its batch id and no messages, so a second batch arriving while
     * already partial goes to bindAction. dispatchIfConditionMet sends update blocks only in
     * PartialResultsState.
     */
    private fun reduceSignatureRequired(state: ReaderState, event: UpdateDescriptorsBatchEvent): ReaderState {
        if (state is CalnoRaState.AwaitingResultsState)
            return CalnoRaState.PartialResultsState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                descriptors = event.descriptors,
                messages = emptyList(),
                batchId = event.batchId
            )

        return state.bindAction(event)
    }

    /**
     * Handles TransportDisconnectedEvent. A few states record the disconnect: the pending
     * transaction sets disconnected, the details and signature-collected states set action true,
     * the ready event waits in StatePending, a card-read state emits, and a stopping state becomes
     * ReaderStateStop. Every other state is replaced by a new ReaderStateDefault, dropping its
     * data.
     */
    private fun reduceStateChanged(state: ReaderState, event: TransportDisconnectedEvent): ReaderState {
        return when (state) {
            is CalnoRaState.ReaderStateTransactionPending -> CalnoRaState.ReaderStateTransactionPending(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                items = state.items,
                disconnected = true,
                action = state.action
            )
            is ReadyEvent -> CalnoRaState.StatePending(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
            )
            is CalnoRaState.ReaderStateWithDetails -> CalnoRaState.ReaderStateWithDetails(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                paymentDetails = state.paymentDetails,
                action = true,
                null
            )
            is CalnoRaState.SignatureCollectedState -> CalnoRaState.SignatureCollectedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                card = state.token,
                paymentDetails = state.paymentDetails,
                signature = state.signature,
                action = true
            )
            is CalnoRaState.ReaderStateCardRead -> CalnoRaState.ReaderStateEmit(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                paymentDetails = state.paymentDetails
            )
            is CalnoRaState.StoppingState -> CalnoRaState.ReaderStateStop
            else -> CalnoRaState.ReaderStateDefault()
        }
    }

    /**
     * Handles InitTransactionFailedEvent. DoneNoticeState and StatusFailedState fail with the
     * event's failure; StatusFailedState is what applyDataResponse builds on a non-zero status. No
     * transaction id is compared, and other states go to bindAction.
     */
    private fun reduceTimeout(state: ReaderState, event: InitTransactionFailedEvent): ReaderState {
        if (state is CalnoRaState.DoneNoticeState)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        if (state is CalnoRaState.StatusFailedState)
            return CalnoRaState.FailedState(
                info = state.info,
                cardReaderState = state.cardReaderState,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                failure = event.failure
            )

        return state.bindAction(event)
    }

    /**
     * create initial state from previous state.
     */
    private fun createInitialState(
        transaction: TransactionState,
        event: CancelTransactionEvent,
    ): ReaderState = if (transaction.info.isSupported())

        /**
         * info.isSupported() picks between ReaderStateEmitAlt and AwaitingCardState. Both get the
         * event's transactionId in the transactionConfig slot, followed by false and null.
         */
        CalnoRaState.ReaderStateEmitAlt(
            info = transaction.info,
            cardReaderState = transaction.cardReaderState,
            configuration = transaction.configuration,
            transaction = transaction.transaction,
            transactionConfig = event.transactionId,
            false,
            null,
        )

    else

        CalnoRaState.AwaitingCardState(
            info = transaction.info,
            cardReaderState = transaction.cardReaderState,
            configuration = transaction.configuration,
            transaction = transaction.transaction,
            transactionConfig = event.transactionId,
            false,
            null,
        )

    /**
     * Handles UpdateSetBatchEvent. States outside ReaderState.ActiveState are ignored before any
     * match. Among active states only StatePending moves on, to ReaderStateAwaiting, and the rest
     * go to bindAction.
     */
    private fun reduceStateCompleted(
        state: ReaderState, event: ReaderEvent.UpdateSetBatchEvent
    ): ReaderState {
        if (state !is ReaderState.ActiveState) return state

        return when (state) {
            is StatePending -> ReaderStateAwaiting(
                state.session, state.requests, state.readerInfo
            )

            else -> state.bindAction(event)
        }
    }

    /**
     * Handles UpdateReconnectEvent. An active StateWaitingForCard moves to ReaderStateStart, the
     * first step of an update run. UpdateRunCommandEvent then gives ReaderStateEmvWrite, and
     * UpdateSetRebootingEvent gives ReaderStateEmvReset.
     */
    private fun reduceAwaitingCard(
        state: ReaderState, event: ReaderEvent.UpdateReconnectEvent
    ): ReaderState {
        if (state !is ReaderState.ActiveState) return state

        return when (state) {
            is StateWaitingForCard -> ReaderStateStart(
                state.session, state.requests, state.readerInfo
            )

            else -> state.bindAction(event)
        }
    }

    /**
     * Handles UpdateRestartEvent, with no ActiveState guard. A waiting state whose pending command
     * is a batch update is rebuilt from the same session, requests and reader info; any other
     * waiting state comes back as the same instance. ReaderStateResult, left by a failed update
     * step, returns to StateWaitingForCard and drops its failure.
     */
    private fun reduceUpdateConfig(
        state: ReaderState, event: ReaderEvent.UpdateRestartEvent
    ): ReaderState {
        return when (state) {
            is StateWaitingForCard -> {
                if (state.requests.command is UpdateBatchCommands.BatchUpdate) {
                    StateWaitingForCard(
                        state.session, state.requests, state.readerInfo
                    )
                } else state
            }

            is ReaderStateResult -> {
                StateWaitingForCard(
                    state.session, state.requests, state.readerInfo
                )
            }

            else -> state
        }
    }

    /**
     * Handles RequestAuthEvent. Processing and auth states for the same transaction move to
     * AuthorizingState with the event's auth request and options. A mismatched id goes to
     * bindAction, as does any other state.
     */
    private fun reduceTransactionResult(
        state: ReaderState, event: ReaderEvent.RequestAuthEvent
    ): ReaderState {

        return when (state) {
            is ProcessingState -> {
                if (state.transaction.id == event.transactionId) {
                    AuthorizingState(
                        state.session, state.requests, state.readerInfo, state.transaction, event.authRequest, event.options
                    )
                } else {
                    state.bindAction(event)
                }
            }

            is AuthState -> {
                if (state.transaction.id == event.transactionId) {
                    AuthorizingState(
                        state.session, state.requests, state.readerInfo, state.transaction, event.authRequest, event.options
                    )
                } else {
                    state.bindAction(event)
                }
            }

            else -> state.bindAction(event)
        }

    }

    /**
     * Handles UpdateRunCommandEvent. Only an active ReaderStateStart moves, to ReaderStateEmvWrite
     * with the event's command. Inactive states are ignored, and other active ones go to
     * bindAction.
     */
    private fun reduceWithAmount(
        state: ReaderState, event: ReaderEvent.UpdateRunCommandEvent
    ): ReaderState {
        if (state !is ReaderState.ActiveState) return state

        return when (state) {
            is ReaderStateStart -> ReaderStateEmvWrite(
                state.session, state.requests, state.readerInfo, event.command
            )

            else -> state.bindAction(event)
        }
    }

    /**
     * Handles UpdateSetFailedEvent. An active waiting state records the failure in
     * ReaderStateResult, which UpdateRestartEvent later returns to waiting. An UpdateEvent state
     * is kept, and other active states go to bindAction.
     */
    private fun reduceWithCommandResult(
        state: ReaderState, event: ReaderEvent.UpdateSetFailedEvent
    ): ReaderState {
        if (state !is ReaderState.ActiveState) return state

        return when (state) {
            is StateWaitingForCard -> ReaderStateResult(
                state.session, state.requests, state.readerInfo, event.failure
            )

            is UpdateEvent -> state
            else -> state.bindAction(event)
        }
    }

    /**
     * Returns the UnchangedState object rather than the state passed in, whatever that state is.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun ignoreEvent(
        state: ReaderState, event: ReaderEvent.InvalidTransportEvent
    ): ReaderState {
        return UnchangedState
    }

    /**
     * Handles RemoveCardEvent. All three branches build the same ReadyTransactionState from
     * session, requests, reader info, transaction, config and options when the transaction id
     * matches. A mismatch, or any other state, comes back unchanged.
     */
    private fun updateMatchingTransaction(
        state: ReaderState, event: ReaderEvent.RemoveCardEvent
    ): ReaderState {
        return when (state) {
            is TransactionStartState ->
                if (state.transaction.id == event.transactionId) ReadyTransactionState(
                    state.session,
                    state.requests,
                    state.readerInfo,
                    state.transaction,
                    state.transactionConfig,
                    state.options
                )
                else state

            is CompletedState ->
                if (state.transaction.id == event.transactionId) ReadyTransactionState(
                    state.session,
                    state.requests,
                    state.readerInfo,
                    state.transaction,
                    state.transactionConfig,
                    state.options
                )
                else state

            is TransactionState -> if (state.transaction.id == event.transactionId) ReadyTransactionState(
                state.session,
                state.requests,
                state.readerInfo,
                state.transaction,
                state.transactionConfig,
                state.options
            )
            else state

            else -> state
        }
    }

    /**
     * Rebuilds five card-handling states with the new presence written into their requests through
     * withCardPresence, copying every other field as it is. Codes 33171, 33173 and 33174 reach it
     * with CardInserted, CardSwiped and CtlsCardRead. States not listed ignore the change.
     */
    private fun updateCardPresence(
        state: ReaderState, cardPresence: CardPresenceState
    ): ReaderState {
        return when (state) {
            is WaitingState -> WaitingState(
                state.session, state.requests.withCardPresence(cardPresence), state.readerInfo
            )

            is PromptState -> PromptState(
                state.session, state.requests.withCardPresence(cardPresence), state.readerInfo
            )

            is ReaderStateSendData -> ReaderStateSendData(
                state.session,
                state.requests.withCardPresence(cardPresence),
                state.readerInfo,
                state.transaction,
                state.cardData,
                state.context,
                state.pendingCommand,
                state.pendingOptions
            )

            is CardPresentState -> CardPresentState(
                state.session,
                state.requests.withCardPresence(cardPresence),
                state.readerInfo,
                state.transaction,
                state.cardData,
                state.context
            )

            is VerifyState -> VerifyState(
                state.session,
                state.requests.withCardPresence(cardPresence),
                state.readerInfo,
                state.transaction,
                state.message,
                state.cardData,
                state.context
            )

            else -> state
        }
    }

    // Marks the card as no longer presented in every state that tracks it.
    @Suppress("UNUSED_PARAMETER")
    private fun reduceCardRemoved(
        state: ReaderState, event: MirivoResponse
    ): ReaderState {
        // Applies NotPresented to a different set of states than updateCardPresence: it adds the
        // transaction start, pending, plain transaction and card-reading states, and it does not
        // include CardPresentState. AwaitingRemovalState is the one state that changes kind,
        // becoming CardRemovedState with its requests left untouched.
        return when (state) {
            is TransactionStartState -> TransactionStartState(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.transactionConfig,
                state.options
            )

            is WaitingState -> WaitingState(
                state.session, state.requests.withCardPresence(CardPresenceState.NotPresented), state.readerInfo
            )

            is PromptState -> PromptState(
                state.session, state.requests.withCardPresence(CardPresenceState.NotPresented), state.readerInfo
            )

            is ReaderStateSendData -> ReaderStateSendData(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.cardData,
                state.context,
                state.pendingCommand,
                state.pendingOptions
            )

            is TransactionPendingState -> TransactionPendingState(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.transactionConfig,
                state.options,
                state.pendingCommand
            )

            is TransactionState -> TransactionState(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.transactionConfig,
                state.options
            )

            is VerifyState -> VerifyState(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.message,
                state.cardData,
                state.context
            )

            is ReadingCardState -> ReadingCardState(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.result,
                state.cardData,
                state.context
            )

            is AwaitingRemovalState -> CardRemovedState(
                state.session,
                state.requests,
                state.readerInfo,
                state.transaction,
                state.transactionConfig,
                state.result
            )

            else -> state
        }
    }

    /**
     * Handles RequestEvent. Each known request type is sent only while the reader is in the state
     * it needs; otherwise it is logged as dropped. The input state is always what comes back, so
     * sending never causes a transition here, and a request of any other type is neither sent nor
     * logged.
     */
    private fun dispatchIfConditionMet(
        state: ReaderState, event: ReaderEvent.RequestEvent
    ): ReaderState {
        val request = event.request
        return when (request) {
            is ReadyCommand -> {
                // The inner when blocks are statements, so the Unit from the log call is discarded
                // and the outer branch returns state on its last line.
                when (state) {
                    is ReaderState.ConnectedState -> sendCommand(request)
                    else -> log.warn("Command: $request was dropped. Condition is not met.")
                }
                state
            }

            is ReaderConfigurator.Commands.BatchCommand -> {
                when (state) {
                    is ConfigurationState -> sendCommand(request)
                    else -> log.warn("Command: $request was dropped. Condition is not met.")
                }
                state
            }

            is UpdateCommands.UpdateBlock -> {
                // Update blocks need PartialResultsState, which reduceSignatureRequired builds
                // from a descriptor batch.
                when (state) {
                    is PartialResultsState -> sendCommand(request)
                    else -> log.warn("Command: $request was dropped. Condition is not met.")
                }
                state
            }

            is PaymentEvent.ResultReceived -> {
                when (state) {
                    is ResultsState -> sendCommand(request)
                    else -> log.warn("Command: $request was dropped. Condition is not met.")
                }
                state
            }

            else -> state
        }
    }

    /**
     * Returns false for IdleState, ReaderStateDisconnected, ReaderStateError and ReaderStateStop,
     * and true for every other state.
     */
    private fun isActiveState(state: ReaderState): Boolean {
        return when (state) {
            is IdleState, is ReaderStateDisconnected, is ReaderStateError, is ReaderStateStop -> false
            else -> true
        }
    }

    /**
     * The custom getter reads reader.buffer on every access, so sequence numbers, command options
     * and version come from the reader's current buffer, not a cached copy.
     */
    private val settings

        get() = reader.buffer

    /**
     * settings.nextSequence() is called once for each command sent. Its value is encoded into the
     * bytes before they are wrapped in a Send action and handed to reader.sendToTransport.
     */
    private fun sendCommand(command: ReaderCommand) {
        reader.sendToTransport(
            ReaderAction.ConnectionCommand.Send(
                command.toCommandBytes(settings.nextSequence())
            )
        )
    }

  /**
   * Reached for code 33431 with true and code 33432 with false. Both presence states are rebuilt
   * with readerStatus.withFlag(z), keeping device and session. Any other state ignores the reply,
   * whatever its status.
   */
  private fun applyFlag(x: ReaderState, z: Boolean) =

    when (x) {
      is CalnoRaState.PresenceState -> with(x) {
        CalnoRaState.PresenceState(device, readerStatus.withFlag(z), session)
      }
      is CalnoRaState.PresenceNotifyState -> with(x) {
        CalnoRaState.PresenceNotifyState(device, readerStatus.withFlag(z), session)
      }
      else -> x
    }

  /**
   * Handles RequestValidationEvent. A TransactionStartState whose id equals a0.transactionId
   * becomes ValidatedState with the event's options, its validation request and false. A mismatch,
   * or any other state, goes to bindAction.
   */
  private fun applyTransactionStart(
    x: ReaderState,
    a0: ReaderEvent.RequestValidationEvent,
  ) = when (x) {
    is CalnoRaState.TransactionStartState ->
      when (x.transaction.id) {
        a0.transactionId ->
          with(x) {
            CalnoRaState.ValidatedState(
              device,
              readerStatus,
              session,
              transaction,
              a0.options,
              a0.validationRequest,
              false,
            )
          }
        else -> x.bindAction(a0)
      }
    else -> x.bindAction(a0)
  }

  /**
   * Handles RequestInAppGratuityEvent. States outside TransactionState, and other transactions,
   * are ignored. Initial and ready states move to ReaderStateSign with the event's transaction,
   * amount selection, options and custom-amount flag, and no command. Failed, unavailable and
   * closed states keep themselves, and any other state goes to bindAction.
   */
  private fun applyTransactionEvent(
    x: ReaderState,
    z: ReaderEvent.RequestInAppGratuityEvent,
  ): ReaderState =

    when (x) {
      is TransactionState -> {
        when (x.transaction.id) {
          z.transaction.id ->
            when (x) {
              is CalnoRaState.InitialState -> with(x) {
                CalnoRaState.ReaderStateSign(
                  device,
                  readerStatus,
                  session,
                  z.transaction,
                  z.amountSelection,
                  z.options,
                  z.isCustomAllowed,
                  null,
                )
              }
              is CalnoRaState.ReadyState -> with(x) {
                CalnoRaState.ReaderStateSign(
                  device,
                  readerStatus,
                  session,
                  z.transaction,
                  z.amountSelection,
                  z.options,
                  z.isCustomAllowed,
                  null,
                )
              }
              is CalnoRaState.FailedState -> x
              is TransactionState.Unavailable -> x
              is TransactionState.Closed -> x
              else -> x.bindAction(z)
            }
          else -> x
        }
      }
      else -> x
    }

  /**
   * Handles RequestGratuityEvent with the same matching as the in-app variant above. Here
   * ReaderStateSign gets the gratuity options before the amount selection. Instead of null, it
   * gets a command built from y.runCommand with settings.version.
   */
  private fun applyAuthorization(
    x: ReaderState,
    y: ReaderEvent.RequestGratuityEvent,
  ) = when (x) {
    is TransactionState -> {
      when (x.transaction.id) {
        y.transaction.id ->
          when (x) {
            is CalnoRaState.InitialState -> with(x) {
              CalnoRaState.ReaderStateSign(
                device,
                readerStatus,
                session,
                y.transaction,
                y.gratuityOptions,
                y.amountSelection,
                y.isCustomAllowed,
                buildCommandFromBuilder(y.runCommand, settings.version),
              )
            }
            is CalnoRaState.ReadyState -> with(x) {
              CalnoRaState.ReaderStateSign(
                device,
                readerStatus,
                session,
                y.transaction,
                y.gratuityOptions,
                y.amountSelection,
                y.isCustomAllowed,
                buildCommandFromBuilder(y.runCommand, settings.version),
              )
            }
            is CalnoRaState.FailedState -> x
            is TransactionState.Unavailable -> x
            is TransactionState.Closed -> x
            else -> x.bindAction(y)
          }
        else -> x
      }
    }
    else -> x
  }

  /**
   * Handles WaitForInstallmentEvent. A TransactionStartedState for the same transaction moves to
   * ReaderStateEmvDecline with the event's installments, its label and null. Everything else goes
   * to bindAction.
   */
  private fun applyTransactionResult(
    x: ReaderState,
    b2: ReaderEvent.WaitForInstallmentEvent,
  ): ReaderState {
    return when (x) {
      is CalnoRaState.TransactionStartedState -> with(x) {
        when (transaction.id) {
          b2.transactionId -> {
            CalnoRaState.ReaderStateEmvDecline(
              device,
              readerStatus,
              session,
              transaction,
              b2.installments,
              b2.label,
              null,
            )
          }
          else -> x.bindAction(b2)
        }
      }
      else -> x.bindAction(b2)
    }
  }

  /**
   * Handles UpdateTransactionEvent without any id check. A VerifyState moves to PinAwaitState with
   * the event's transaction, keeping entry mode and context. A code 33182 reply with status 0 then
   * brings PinAwaitState back to VerifyState through applyCvm.
   */
  private fun applyNotification(x: ReaderState, a2: ReaderEvent.UpdateTransactionEvent) =

    when (x) {
      is CalnoRaState.VerifyState -> with(x) {
        CalnoRaState.PinAwaitState(device, readerStatus, session, a2.transaction, entryMode, context)
      }
      else -> x
    }

  /**
   * Reached for command code 258. The reply must have status 0 and exactly one byte; otherwise the
   * reader resets to IdleState. Byte 1 means CardInserted and any other value means NotPresented.
   * For example, body [1] gives CardInserted, [0] or [2] gives NotPresented, and a two-byte body
   * gives IdleState.
   */
  private fun applyCardStatus(x: ReaderState, a: MirivoResponse) =

    if (a.status == 0 && a.size == 1) {
      val state = if (a[0] == 1.toByte()) CardPresenceState.CardInserted else CardPresenceState.NotPresented
      // Three states copy the presence into their reader status and move on. IdleState ignores the
      // reply, and any other state throws UnexpectedResponseForState.
      when (x) {
        is CalnoRaState.ReaderStateReset -> with(x) {
          CalnoRaState.ResetState(
            device,
            readerStatus.copy(state),
            session,
          )
        }
        is CalnoRaState.ReaderStateCheckCard -> with(x) {
          CalnoRaState
            .CardCheckedState(device, readerStatus.copy(state), session, transaction, transactionConfig, commandResponses)
        }
        is CalnoRaState.ReaderStatePrepareData -> with(x) {
          CalnoRaState.ReaderStateSendData(
            device,
            readerStatus.copy(state),
            session,
            transaction,
            entryMode,
            context,
            extraData,
            extraCommand,
          )
        }
        is CalnoRaState.IdleState -> x
        else -> throw UnexpectedResponseForState(x, a)
      }
    } else {
      CalnoRaState.IdleState()
    }

  /**
   * Handles UpdateSetInProgressEvent. States outside ReaderState.Base are ignored. A
   * PendingPinState whose update is still Pending gets an Update with an empty list plus the
   * event's descriptors and result; one with any other update stays as it is, so the event applies
   * once. Other Base states go to bindAction.
   */
  private fun applyUpdateResult(
    x: ReaderState,
    y1: ReaderEvent.UpdateSetInProgressEvent,
  ): ReaderState {
    if (x !is ReaderState.Base) return x
    return when (x) {
      is CalnoRaState.PendingPinState -> {
        when (x.readerStatus.update) {
          is MirivoUpdate.Pending ->
            CalnoRaState.PendingPinState(x.device, x.readerStatus.copy(update = MirivoUpdate.Update(listOf(), y1.descriptors, y1.result)), x.session)
          else -> x
        }
      }
      else -> x.bindAction(y1)
    }
  }

  /**
   * Handles UpdateSetRebootingEvent. ReaderStateEmvWrite moves to ReaderStateEmvReset with the
   * event's command. Other Base states go to bindAction, and non-Base states are ignored.
   */
  private fun applyCardRead(
    x: ReaderState,
    z1: ReaderEvent.UpdateSetRebootingEvent,
  ) = when (x) {
    is ReaderState.Base -> when (x) {
      is CalnoRaState.ReaderStateEmvWrite ->
        CalnoRaState.ReaderStateEmvReset(x.device, x.readerStatus, x.session, z1.command)
      else -> x.bindAction(z1)
    }
    else -> x
  }

  /**
   * Handles SelectExtAppEvent. A PinRequestedState for the same transaction moves to
   * ExtAppSelectedState. The chosen app is encoded by toCommandBytes using settings.version, not a
   * sequence number. Everything else goes to bindAction.
   */
  private fun applyTransactionUpdate(
    x: ReaderState,
    c0: ReaderEvent.SelectExtAppEvent,
  ) = when (x) {
    is CalnoRaState.PinRequestedState -> when (x.transaction.id) {
      c0.transactionId -> with(x) {
        CalnoRaState.ExtAppSelectedState(
          device,
          readerStatus,
          session,
          transaction,
          c0.extApp.toCommandBytes(settings.version),
          entryMode,
          context,
        )
      }
      else -> x.bindAction(c0)
    }
    else -> x.bindAction(c0)
  }

  /**
   * Appends a1's bytes to the results only when a's command equals a1's; for example, two stored
   * results plus a matching reply give three. Otherwise k comes back unchanged. A null a reads as
   * a null command, which matches only when a1.command is also null.
   */
  private fun appendResults(
    k: CalnoRaState.ResultsState,
    a: MirivoResponse?,
    a1: MirivoResponse,
  ) = when (a?.command) {
    a1.command -> CalnoRaState.ResultsState(k.device, k.commands, k.settings, k.results.plus(a1.bytes), k.context)
    else -> k
  }

  /**
   * Reached for command code 33182; any status other than 0 leaves the state unchanged.
   * PinAwaitState and VerifyState end as VerifyState with MessageType.OnDeviceCVMRequired, and a
   * VerifyState already showing that message comes back as the same instance. PendingCvmState
   * moves to TransactionConfigState with its responses.
   */
  private fun applyCvm(x: ReaderState, a: MirivoResponse) =

    when (a.status) {
      0.toByte() -> {
        when (x) {
          is CalnoRaState.PinAwaitState -> with(x) {
            CalnoRaState.VerifyState(
              device,
              readerStatus,
              session,
              transaction,
              MessageType.OnDeviceCVMRequired,
              entryMode,
              context,
            )
          }
          is CalnoRaState.VerifyState -> with(x) {
            when (message) {
              MessageType.OnDeviceCVMRequired -> x
              else -> CalnoRaState.VerifyState(
                device,
                readerStatus,
                session,
                transaction,
                MessageType.OnDeviceCVMRequired,
                entryMode,
                context,
              )
            }
          }
          is CalnoRaState.PendingCvmState -> with(x) {
            CalnoRaState.TransactionConfigState(
              device,
              readerStatus,
              session,
              transaction,
              transactionConfig,
              responses,
            )
          }
          else -> x
        }
      }
      else -> x
    }

  /**
   * Reached for every ResponseEvent. States that collect several replies are matched first and get
   * both the primary and the secondary response, so they bypass the validity check and the code
   * table below. For all other states, an invalid secondary reply is logged and resets to
   * IdleState, and a valid one is routed on its command code.
   */
  private fun dispatchCommand(x: ReaderState, b0: ReaderEvent.ResponseEvent) =

    when (x) {
      is CalnoRaState.ResultsState -> appendResults(x, b0.primaryResponse, b0.secondaryResponse)
      is CalnoRaState.PartialResultsState -> appendPartialResults(x, b0.primaryResponse, b0.secondaryResponse)
      is ReaderResultEvent -> applyResultEvent(x, b0.primaryResponse, b0.secondaryResponse)
      is CalnoRaState.PendingOnlineState -> buildFinalState(x, b0.primaryResponse, b0.secondaryResponse)
      is CalnoRaState.OnlineState -> applyRefresh(x, b0.primaryResponse, b0.secondaryResponse)
      is CalnoRaState.ReaderStateFinish -> mergeCompletion(x, b0.primaryResponse, b0.secondaryResponse)
      is CalnoRaState.ReaderStateEmvProcess -> applyUpdateState(x, b0.primaryResponse, b0.secondaryResponse)
      else -> when {
        // This validity check guards only the code table; the collecting states above receive even
        // invalid replies.
        !b0.secondaryResponse.isValid() -> {
          log.warn("Not valid command received: ${b0.secondaryResponse}")
          CalnoRaState.IdleState()
        }
        else -> {
          // Dispatch on the command code of the response
          when (b0.secondaryResponse.code) {
            // Each command code maps to one handler, and only the secondary response is passed on;
            // this table does not consult the primary response.
            257 -> applyDeviceStatus(x, b0.secondaryResponse)
            258 -> applyCardStatus(x, b0.secondaryResponse)
            1025 -> applyDeviceInfo(x, b0.secondaryResponse)
            1027 -> x.resolveStatus(b0.secondaryResponse)
            1031 -> checkValidity(x, b0.secondaryResponse)
            1032 -> applyPinEntry(x, b0.secondaryResponse)
            1034 -> x.resolveCardResponse(b0.secondaryResponse)
            1153 -> applyCvmRequired(x, b0.secondaryResponse)
            1154 -> nextState(x, b0.secondaryResponse)
            1155 -> finishWithCards(x, b0.secondaryResponse)
            1156 -> x.resolveResponse(b0.secondaryResponse)
            1178 -> applyPinAttempt(x, b0.secondaryResponse)
            1180 -> applyCommandResult2(x, b0.secondaryResponse)
            1183 -> applyReply(x, b0.secondaryResponse)
            1190 -> applyConfirmation(x, b0.secondaryResponse)
            1281 -> applyCardEvent(x, b0.secondaryResponse)
            // Of the card-presence codes, three reuse updateCardPresence with a different presence
            // value, while 33172 goes to resetCardPresence.
            33171 -> updateCardPresence(x, CardPresenceState.CardInserted)
            33172 -> resetCardPresence(x, b0.secondaryResponse)
            33173 -> updateCardPresence(x, CardPresenceState.CardSwiped)
            33174 -> updateCardPresence(x, CardPresenceState.CtlsCardRead)
            33182 -> applyCvm(x, b0.secondaryResponse)
            33185 -> mapUseAnotherCard(x, b0.secondaryResponse)
            33186 -> mapInsertCard(x, b0.secondaryResponse)
            33431 -> applyFlag(x, true)
            33432 -> applyFlag(x, false)
            else -> {
              // An unknown code is logged but, unlike an invalid reply, leaves the state
              // unchanged.
              log.warn("Unknown command: ${b0.secondaryResponse}")
              x
            }
          }
        }
      }
    }

    /**
     * Reached for command code 1025. A non-zero status, or parsed device info without tag or
     * response, yields UnknownState whatever the current state. StateCompleteRequest becomes
     * DoneState with reader info built from the parsed tag, response, code and timeout, plus
     * reader.readerId and a fixed model, colour and capability set. ReaderStateInit becomes
     * ReaderStateReset with the reported status copied into its requests, and other states are
     * unchanged.
     */
    private fun applyDeviceInfo(state: ReaderState, response: MirivoResponse): ReaderState =

        if (response.status != 0) CalnoRaState.UnknownState

        else {
            val deviceInfo = response.parseDeviceInfo()
            if (deviceInfo.tag == null || deviceInfo.response == null) CalnoRaState.UnknownState
            else when (state) {
                is CalnoRaState.StateCompleteRequest -> CalnoRaState.DoneState(
                    CardReaderInfo(
                        ReaderModel.MirivoTerminal2, reader.readerId, ReaderColor.Unknown, deviceInfo.tag,
                        ReaderCapabilities(
                            hasBarcodeReader = false,
                            isContactlessPaymentSupported = true,
                            isManualCardInputSupported = false,
                            isMobileReader = true,
                            isLocationLoggingEnabled = false,
                        ), deviceInfo.response, deviceInfo.code, deviceInfo.timeout
                    )
                )
                is CalnoRaState.ReaderStateInit -> CalnoRaState.ReaderStateReset(
                    state.sessionId, state.settings, state.requests.copy(
                        status = deviceInfo.status
                    )
                )
                else -> state
            }
        }

    /**
     * Handles SelectInstallmentEvent. A CommandSentState for the same transaction moves to
     * ResponseReceivedState with the chosen installment. Everything else goes to bindAction.
     */
    private fun applyInstallmentSelected(state: ReaderState, event: ReaderEvent.SelectInstallmentEvent) =

        if (state is CalnoRaState.CommandSentState && state.transaction.id == event.transactionId) CalnoRaState.ResponseReceivedState(
            state.sessionId,
            state.requests,
            state.settings,
            state.transaction,
            event.installment
        ) else state.bindAction(event)

    // Leaves the state unchanged, unless the state does not accept unexpected actions.
    private fun ReaderState.bindAction(action: ReaderEvent): ReaderState {
        // shouldRejectAction is the only per-state input here. Changing it changes, all at once,
        // the outcome of every handler branch that ends in bindAction.
        if (shouldRejectAction(this)) {
            throw UnexpectedActionForState(this, action)
        }
        return this
    }

    /**
     * Maps a command acknowledgement. A non-zero status resets to IdleState. Otherwise each
     * request state moves to its matching result state, for example ReaderStateReadCard to
     * ReadingCardState and StateSendAid to ReadyState. Unlisted states stay unchanged.
     */
    private fun applyCommandResponse(state: ReaderState, response: MirivoResponse): ReaderState =

        if (response.status != 0) CalnoRaState.IdleState()

        else when (state) {
            is CalnoRaState.ReaderStateAuthorize -> CalnoRaState.AuthorizingState(state.sessionId, state.requests)
            is CalnoRaState.ReaderStateCancel -> CalnoRaState.ReadingState(
                state.sessionId,
                state.error
            )
            is CalnoRaState.ReaderStateReadCard -> CalnoRaState.ReadingCardState(
                state.sessionId,
                state.requests,
                state.settings
            )
            is CalnoRaState.ReaderStateReadPin -> CalnoRaState.ReadingPinState(state.sessionId, state.requests, state.settings)
            is CalnoRaState.ReaderStateSignature -> CalnoRaState.SignatureState(
                state.sessionId, state.requests, state.settings, state.transaction,
                state.reason
            )
            is CalnoRaState.StateSendAid -> CalnoRaState.ReadyState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                state.transactionConfig,
                state.readerInfo
            )
            is CalnoRaState.ReaderStateOnlinePin -> CalnoRaState.OnlinePinState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                state.transactionConfig,
                state.readerInfo
            )
            is CalnoRaState.ReaderStateEmvRead -> CalnoRaState.EmvReadState(state.sessionId, state.requests, state.settings)
            is CalnoRaState.ReaderStateEmvApprove -> state.failure?.let {
                // A recorded failure wins: when failure is set, the EMV approve and decline states
                // fail. When it is null, the elvis falls through to ApproveErrorState or
                // CommandSentState respectively.
                CalnoRaState.FailedState(
                    state.sessionId,
                    state.requests,
                    state.settings,
                    state.transaction,
                    null,
                    failure = it
                )
            }
                ?: CalnoRaState.ApproveErrorState(state.sessionId, state.requests, state.settings, state.transaction, state.results, state.error)
            is CalnoRaState.ReaderStateEmvDecline -> state.failure?.let {
                CalnoRaState.FailedState(
                    state.sessionId,
                    state.requests,
                    state.settings,
                    state.transaction,
                    null,
                    failure = it
                )
            }
                ?: CalnoRaState.CommandSentState(state.sessionId, state.requests, state.settings, state.transaction, state.options)
            is CalnoRaState.ReaderStateRemoveCard -> CalnoRaState.RemoveCardResultState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                state.transactionConfig,
                state.readerInfo
            )
            else -> state
        }

    /**
     * Handles SetApprovedMessageShownEvent. A ready or authorized state for the same transaction
     * becomes CompletedState. Every other case is ignored without bindAction.
     */
    private fun applyApprovedMessageShown(state: ReaderState, event: ReaderEvent.SetApprovedMessageShownEvent) =

        when {
            state is CalnoRaState.ReadyState && state.transaction.id == event.transactionId -> CalnoRaState.CompletedState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                state.transactionConfig,
                state.readerInfo
            )
            state is TransactionState.Authorized && state.transaction.id == event.transactionId -> CalnoRaState.CompletedState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                state.transactionConfig,
                state.readerInfo
            )
            else -> state
        }

    /**
     * Uses the same command test as appendResults: a null previous reply, or a different command,
     * returns the state unchanged. On a match, AuthorizedState gets the new bytes appended to its
     * results, and ErrorState turns into FailedState with its own reason, whatever the reply held.
     */
    private fun appendResultsToState(event: TransactionSessionState, previous: MirivoResponse?, current: MirivoResponse): ReaderState = when {
        previous == null || previous.command != current.command -> event
        event is CalnoRaState.AuthorizedState -> CalnoRaState.AuthorizedState(
            event.sessionId,
            event.requests,
            event.settings,
            event.transaction,
            event.card,
            event.results + current.bytes
        )
        event is CalnoRaState.ErrorState -> CalnoRaState.FailedState(
            event.sessionId,
            event.requests,
            event.settings,
            event.transaction,
            null,
            failure = event.reason
        )
        else -> event
    }

    /**
     * Handles SetFinalAmountEvent. Transaction-started and response-received states for the same
     * transaction move to TransactionAbortedState with the event's transaction. The
     * descriptor-fetch handlers then take TransactionAbortedState on to ResultsState or
     * FailedState.
     */
    private fun applyFinalAmount(state: ReaderState, event: ReaderEvent.SetFinalAmountEvent): ReaderState =

        when {
            state is CalnoRaState.TransactionStartedState && state.transaction.id == event.transaction.id -> CalnoRaState.TransactionAbortedState(
                state.sessionId,
                state.requests,
                state.settings,
                event.transaction
            )
            state is CalnoRaState.ResponseReceivedState && state.transaction.id == event.transaction.id -> CalnoRaState.TransactionAbortedState(
                state.sessionId,
                state.requests,
                state.settings,
                event.transaction
            )
            else -> state.bindAction(event)
        }

    /**
     * Follows the same accumulation rule as appendResults: only a reply repeating the previous
     * command appends its bytes, so one stored result becomes two.
     */
    private fun appendPartialResults(step: CalnoRaState.ResultsState, previous: MirivoResponse?, current: MirivoResponse): ReaderState =

        when {
            previous == null || previous.command != current.command -> step
            else -> CalnoRaState.ResultsState(step.sessionId, step.settings, step.card, step.results + current.bytes, step.context)
        }

    /**
     * Handles SetGratuityValueEvent. Initial, display and confirm states for the same transaction
     * move to TransactionStartedState with the event's transaction. The installment and
     * final-amount events work on that state.
     */
    private fun applyGratuity(state: ReaderState, event: ReaderEvent.SetGratuityValueEvent): ReaderState =

        when {
            state is CalnoRaState.InitialState && state.transaction.id == event.transaction.id -> CalnoRaState.TransactionStartedState(
                state.sessionId,
                state.requests,
                state.settings,
                event.transaction
            )
            state is CalnoRaState.DisplayState && state.transaction.id == event.transaction.id -> CalnoRaState.TransactionStartedState(
                state.sessionId,
                state.requests,
                state.settings,
                event.transaction
            )
            state is CalnoRaState.ConfirmState && state.transaction.id == event.transaction.id -> CalnoRaState.TransactionStartedState(
                state.sessionId,
                state.requests,
                state.settings,
                event.transaction
            )
            else -> state.bindAction(event)
        }

    /**
     * Only ReaderStateSendData may receive this reply; any other state throws. A non-zero status
     * gives StatusFailedState. Otherwise a pending PIN request leads to AwaitingCardState with
     * that request and false, and without one the reader moves to CardPresentState.
     */
    private fun applyDataResponse(state: ReaderState, response: MirivoResponse): ReaderState =

        when (state) {
            is CalnoRaState.ReaderStateSendData -> if (response.status != 0) CalnoRaState.StatusFailedState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction
            ) else {
                if (state.pinRequest != null) CalnoRaState.AwaitingCardState(
                    state.sessionId,
                    state.requests,
                    state.settings,
                    state.transaction,
                    state.pinRequest,
                    false
                ) else CalnoRaState.CardPresentState(
                    state.sessionId,
                    state.requests,
                    state.settings,
                    state.transaction,
                    state.cardInfo,
                    state.context,
                )
            }
            else -> throw UnexpectedResponseForState(state, response)
        }

    /**
     * Handles SetHasDescriptorsEvent. ErrorState fails with its own reason and ignores the
     * descriptors. AuthorizedState keeps them in DoneNoticeState, which reduceOnlineResult and
     * reduceTimeout move on from. Other states go to bindAction.
     */
    private fun applyDescriptors(state: ReaderState, event: ReaderEvent.SetHasDescriptorsEvent): ReaderState =

        when (state) {
            is CalnoRaState.ErrorState -> CalnoRaState.FailedState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                null,
                failure = state.reason
            )
            is CalnoRaState.AuthorizedState -> CalnoRaState.DoneNoticeState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                event.descriptors
            )
            else -> state.bindAction(event)
        }

    /**
     * Moves ReaderStateBeep to BeepedState without checking the reply's status. Every other state
     * is left unchanged.
     */
    private fun applyBeepResponse(state: ReaderState, response: MirivoResponse): ReaderState =

        when (state) {
            is CalnoRaState.ReaderStateBeep -> CalnoRaState.BeepedState(state.sessionId, state.requests, state.settings, state.transaction, state.transactionConfig, state.readerInfo)
            else -> state
        }

    /**
     * Handles SetNotConfiguredStateEvent. ReadingState becomes DoneState with its reader info, and
     * other states are passed to fallbackState.
     */
    private fun advanceWithResponse(
        state: ReaderState,
        event: ReaderEvent.SetNotConfiguredStateEvent
    ): ReaderState =

        when (state) {
            is ReadingState -> DoneState(state.readerInfo())
            else -> fallbackState(state, event)
        }

    /**
     * A non-zero status resets to IdleState. Five card and PIN states move to ProcessingState;
     * each applies the CVM parsed from the reply to its transaction, takes the payment method
     * parsed from it, and starts a new one-element list with the reply bytes. ReadingCompleteState
     * moves to ReadingDoneState with its card data, and unlisted states throw.
     */
    private fun applyCommandResult(
        state: ReaderState,
        response: MirivoResponse
    ): ReaderState {
        return if (response.status != 0) IdleState()
        else when (state) {
            is CardPresentState -> ProcessingState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction.withCvm(response.parseCvm()),
                state.amount(),
                response.parsePaymentMethod(),
                listOf(response.bytes),
                state.context
            )
            is EnterPinState -> ProcessingState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction.withCvm(response.parseCvm()),
                state.amount(),
                response.parsePaymentMethod(),
                listOf(response.bytes),
                state.context
            )
            is CardReadState -> ProcessingState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction.withCvm(response.parseCvm()),
                state.amount(),
                response.parsePaymentMethod(),
                listOf(response.bytes),
                state.context
            )
            is SelectAppState -> ProcessingState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction.withCvm(response.parseCvm()),
                state.amount(),
                response.parsePaymentMethod(),
                listOf(response.bytes),
                state.context
            )
            is CancelState -> ProcessingState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction.withCvm(response.parseCvm()),
                state.amount(),
                response.parsePaymentMethod(),
                listOf(response.bytes),
                state.context
            )
            // These states only record the CVM on their transaction and stay as they are
            is ReaderStateRecordAlt -> {
                state.transaction.withCvm(response.parseCvm())
                state
            }
            is AwaitingCardState -> {
                state.transaction.withCvm(response.parseCvm())
                state
            }
            is ReadingCompleteState -> ReadingDoneState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction,
                state.transactionConfig,
                state.cardData()
            )
            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * Handles SetReadyEvent. Ready states start a card read with the event's id. A reader already
     * reading a card or a PIN keeps its state, so a repeated event does not restart the read.
     * Others go to fallbackState.
     */
    private fun applyInputEvent(
        state: ReaderState,
        event: ReaderEvent.SetReadyEvent
    ): ReaderState =

        when (state) {
            is ReadyState -> ReaderStateReadCard(state.readerInfo(), state.readerSettings(), state.readerSession(), event.id)
            is ReadyAltState -> ReaderStateReadCard(state.readerInfo(), state.readerSettings(), state.readerSession(), event.id)
            is ReaderStateReadCard, is ReaderStateReadPin -> state
            else -> fallbackState(state, event)
        }

    /**
     * Reached when a reply arrives in PendingOnlineState. Every field is read from the old state
     * before clearTimer() runs on it. The secondary reply is appended to the state's commands to
     * form the extensions of the new OnlineState.
     */
    private fun buildFinalState(
        state: PendingOnlineState,
        result: MirivoResponse,
        response: MirivoResponse
    ): ReaderState {
        val readerInfo = state.readerInfo()
        val readerSettings = state.readerSettings()
        val readerSession = state.readerSession()
        val transaction = state.transaction
        val transactionConfig = state.transactionConfig
        val records = state.records()
        val results = state.results
        val extensions = state.commands().plus(response)
        val details = state.details()
        val outcome = state.outcome()
        state.clearTimer()
        return OnlineState(
            readerInfo,
            readerSettings,
            readerSession,
            transaction,
            transactionConfig,
            records,
            results,
            extensions,
            details,
            outcome,
            disconnectFurther = null
        )
    }

    /**
     * Handles SetTransactionValidatedEvent. A VerifyingState for the same transaction moves to
     * VerifiedState with the event's approval and its own approved() value. Everything else stays
     * without bindAction.
     */
    private fun applyTransactionMatch(
        state: ReaderState,
        event: ReaderEvent.SetTransactionValidatedEvent
    ): ReaderState =

        when (state) {
            is VerifyingState -> {
                if (state.transaction.id == event.transactionId) VerifiedState(
                    state.readerInfo(),
                    state.readerSettings(),
                    state.readerSession(),
                    state.transaction,
                    state.transactionConfig,
                    event.approval,
                    state.approved()
                )
                else state
            }
            else -> state
        }

    /**
     * Reached when a reply arrives in OnlineState. The new OnlineState is the old one with the
     * secondary reply appended to its extensions, built after the fields are read and clearTimer()
     * has run. This constructor call passes no details or outcome.
     */
    private fun applyRefresh(
        state: OnlineState,
        result: MirivoResponse,
        response: MirivoResponse
    ): ReaderState {
        val readerInfo = state.readerInfo()
        val readerSettings = state.readerSettings()
        val readerSession = state.readerSession()
        val transaction = state.transaction
        val transactionConfig = state.transactionConfig
        val records = state.records()
        val results = state.results
        val extensions = state.commands().plus(response)
        state.clearTimer()
        return OnlineState(
            readerInfo,
            readerSettings,
            readerSession,
            transaction,
            transactionConfig,
            records,
            results,
            extensions,
            disconnectFurther = null
        )
    }

    /**
     * Handles SetUpdatingEvent. ReadyState starts an EMV read with the event's id, and other
     * states go to fallbackState.
     */
    private fun applyCardEvent(
        state: ReaderState,
        event: ReaderEvent.SetUpdatingEvent
    ): ReaderState =

        when (state) {
            is ReadyState -> ReaderStateEmvRead(state.readerInfo(), state.readerSettings(), state.readerSession(), event.id)
            else -> fallbackState(state, event)
        }

    // A result for the same command as the previous response moves the state on to pending online
    private fun mergeCompletion(
        state: ReaderStateFinish,
        response: MirivoResponse?,
        result: MirivoResponse
    ): ReaderState =

        if (response == null || response.command != result.command) {
            // With a different or missing previous reply, the reader stays in ReaderStateFinish
            // and the new reply object is appended to extensions. Results stay as they were.
            val readerInfo = state.readerInfo()
            val readerSettings = state.readerSettings()
            val readerSession = state.readerSession()
            val transaction = state.transaction
            val transactionConfig = state.transactionConfig
            val records = state.records()
            val results = state.results
            val extensions = state.extensions().plus(result)
            val completion = state.completion()
            val details = state.details()
            val outcome = state.outcome()
            // clearTimer() runs only after every field has been read from the old state.
            state.clearTimer()
            ReaderStateFinish(
                readerInfo,
                readerSettings,
                readerSession,
                transaction,
                transactionConfig,
                records,
                results,
                extensions,
                completion,
                details,
                outcome,
                null
            )
        } else {
            // With the same command as the previous reply, the bytes go onto results and the
            // reader moves to PendingOnlineState, dropping completion. For example, one stored
            // result plus a matching reply gives two, and the next reply then passes through
            // buildFinalState to OnlineState.
            val readerInfo = state.readerInfo()
            val readerSettings = state.readerSettings()
            val readerSession = state.readerSession()
            val transaction = state.transaction
            val transactionConfig = state.transactionConfig
            val records = state.records()
            val results = state.results.plus(result.bytes)
            val extensions = state.extensions()
            val details = state.details()
            val outcome = state.outcome()
            state.clearTimer()
            PendingOnlineState(
                readerInfo,
                readerSettings,
                readerSession,
                transaction,
                transactionConfig,
                records,
                results,
                extensions,
                details,
                outcome,
                null
            )
        }

    /**
     * Handles SetValidationFailedEvent. A VerifyingState for the same transaction moves to
     * ReaderStateEmitAlt with the failure when approved() is true, and to FailedState otherwise.
     * Everything else stays unchanged.
     */
    private fun applyRetry(
        state: ReaderState,
        event: ReaderEvent.SetValidationFailedEvent
    ): ReaderState =

        when (state) {
            is VerifyingState -> {
                if (state.transaction.id == event.transactionId) {
                    if (state.approved()) {
                        ReaderStateEmitAlt(
                            state.readerInfo(),
                            state.readerSettings(),
                            state.readerSession(),
                            state.transaction,
                            state.transactionConfig,
                            event.failure
                        )
                    } else {
                        FailedState(
                            state.readerInfo(),
                            state.readerSettings(),
                            state.readerSession(),
                            state.transaction,
                            state.transactionConfig,
                            event.failure
                        )
                    }
                } else {
                    state
                }
            }
            else -> state
        }

    /**
     * Reached for command code 1155. SendingState clears its timer and moves to SentState with the
     * reply bytes and null. SendingAltState moves to SentState with emit = true and clears no
     * timer. Verifying states ignore the reply, and every other state throws.
     */
    private fun finishWithCards(
        state: ReaderState,
        result: MirivoResponse
    ): ReaderState =

        when (state) {
            is SendingState -> {
                val readerInfo = state.readerInfo()
                val readerSettings = state.readerSettings()
                val readerSession = state.readerSession()
                val transaction = state.transaction
                val transactionConfig = state.transactionConfig
                val extensions = listOf(result.bytes)
                state.clearTimer()
                SentState(
                    readerInfo,
                    readerSettings,
                    readerSession,
                    transaction,
                    transactionConfig,
                    extensions,
                    null
                )
            }
            is SendingAltState -> SentState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction,
                state.transactionConfig,
                listOf(result.bytes),
                emit = true
            )
            is VerifyingState, is VerifiedState -> state
            else -> throw UnexpectedResponseForState(state, result)
        }

    /**
     * Handles the PinRequested event. Ready and PIN-entry states start a PIN read with the event's
     * value, states already reading keep themselves, and others go to fallbackState.
     */
    private fun applyCancelRequest(
        state: ReaderState,
        event: MirivoEvent.PinRequested
    ): ReaderState =

        when (state) {
            is ReadyState -> ReaderStateReadPin(state.readerInfo(), state.readerSettings(), state.readerSession(), event.value)
            is PinEntryState -> ReaderStateReadPin(state.readerInfo(), state.readerSettings(), state.readerSession(), event.value)
            is ReaderStateReadCard, is ReaderStateReadPin -> state
            else -> fallbackState(state, event)
        }

    /**
     * Reached for command code 1031. An invalid reply or a non-zero status resets to IdleState.
     * Otherwise only PinRequestedState is allowed, moving to CancelState with its amount and
     * context; any other state throws.
     */
    private fun checkValidity(
        state: ReaderState,
        response: MirivoResponse
    ): ReaderState =

        if (!response.isValid || response.status != 0)

            IdleState()

        else when (state) {
            is PinRequestedState -> CancelState(
                state.readerInfo(),
                state.readerSettings(),
                state.readerSession(),
                state.transaction,
                state.amount(),
                state.context
            )
            else -> throw UnexpectedResponseForState(state, response)
        }

    /**
     * Handles ShowApprovedMessageEvent. An authorized state for the same transaction moves to
     * StateSendAid with its result and the event's message. nextState leaves StateSendAid
     * untouched on a code 1154 reply.
     */
    private fun applyPaymentResult(
        state: ReaderState,
        event: ReaderEvent.ShowApprovedMessageEvent
    ): ReaderState =

        when (state) {
            is TransactionState.Authorized -> {
                if (state.transaction.id == event.transactionId) {
                    StateSendAid(
                        state.readerInfo(),
                        state.readerSettings(),
                        state.readerSession(),
                        state.transaction,
                        state.transactionConfig,
                        state.result,
                        event.message
                    )
                } else state
            }
            else -> state
        }

    /**
     * Reached for command code 1180. With RESULT_OK, SelectAppState moves to EnterPinState and
     * AwaitConfigState to ConfigSetState, both keeping their attempts, and other states stay. Any
     * other status resets to IdleState.
     */
    private fun applyCommandResult2(state: ReaderState, response: MirivoResponse): ReaderState =

        when (response.status) {
            RESULT_OK -> {
                when (state) {
                    is SelectAppState -> EnterPinState(state.info, state.readerState, state.configuration, state.transaction, state.attempts, state.lines, state.context)
                    is AwaitConfigState -> ConfigSetState(state.info, state.readerState, state.configuration, state.transaction, state.attempts, state.transactionConfig)
                    else -> state
                }
            }
            else -> IdleState()
        }

    /**
     * Reached for command code 1178; any status other than RESULT_OK resets to IdleState. Waiting,
     * card-present and verify states enter SelectAppState with attempts at 0. ProcessingState
     * becomes ProcessingReadyState, and unlisted states throw.
     */
    private fun applyPinAttempt(state: ReaderState, response: MirivoResponse) =

        when (response.status) {
            RESULT_OK -> {
                when (state) {
                    is ProcessingState -> ProcessingReadyState(state.info, state.readerState, state.configuration, state.transaction, state.transactionConfig, state.lines)
                    is WaitingState -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, 0, state.lines, state.context)
                    is SelectAppState -> when (parsePinAttemptInfo(response)) {
                        // A SelectAppState checks the parsed attempt info. Retry gives
                        // RetryPinState with false, LastAttempt gives it with true, and anything
                        // else restarts SelectAppState at 0 attempts. applyConfirmation later
                        // returns RetryPinState to SelectAppState.
                        PinAttemptInfo.Retry -> RetryPinState(state.info, state.readerState, state.configuration, state.transaction, false, state.lines, state.context)
                        PinAttemptInfo.LastAttempt -> RetryPinState(state.info, state.readerState, state.configuration, state.transaction, true, state.lines, state.context)
                        else -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, 0, state.lines, state.context)
                    }
                    is CardPresentState -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, 0, state.lines, state.context)
                    is VerifyState -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, 0, state.lines, state.context)
                    is ReaderStateTimeout -> {
                        // release() runs on the timeout state before AwaitConfigState is built
                        // with 0 attempts and null.
                        state.release()
                        AwaitConfigState(state.info, state.readerState, state.configuration, state.transaction, 0, state.transactionConfig, null)
                    }
                    else -> throw UnexpectedResponseForState(state, response)
                }
            }
            else -> IdleState()
        }

    /**
     * Handles ShowThankYouMessageEvent. A waiting-online-PIN state for the same transaction moves
     * to ReaderStateOnlinePin with its payment data and the event's message. Other transactions
     * and other states are left unchanged.
     */
    private fun applyConfigUpdate(state: ReaderState, event: ShowThankYouMessageEvent): ReaderState =

        when (state) {
            is WaitingOnlinePinState -> when (state.transaction.id) {
                event.transactionId -> ReaderStateOnlinePin(state.info, state.readerState, state.configuration, state.transaction, state.transactionConfig, state.paymentData, event.message)
                else -> state
            }
            else -> state
        }

    /**
     * Reached for command code 1190. With RESULT_OK, a RetryPinState restarts SelectAppState at 0
     * attempts and other states stay. Any other status resets to IdleState.
     */
    private fun applyConfirmation(state: ReaderState, response: MirivoResponse): ReaderState =

        when (response.status) {
            RESULT_OK -> {
                when (state) {
                    is RetryPinState -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, 0, state.lines, state.context)
                    else -> state
                }
            }
            else -> IdleState()
        }

    /**
     * Handles ShowRemoveCardMessageEvent. The transaction id comes from the event's message, not
     * the event itself. A matching FiscalLabels state moves to ReaderStateRemoveCard.
     */
    private fun applyCancelRequest(state: ReaderState, event: ShowRemoveCardMessageEvent) =

        when (state) {
            is FiscalLabels -> when (state.transaction.id) {
                event.message.transactionId -> ReaderStateRemoveCard(state.info, state.readerState, state.configuration, state.transaction, state.transactionConfig, state.paymentData, event.message)
                else -> state
            }
            else -> state
        }

    /**
     * Reached for command code 1183. The reply must carry RESULT_OK and exactly one byte, whose
     * value becomes the attempt count: body [2] sets attempts to 2, and a two-byte body resets to
     * IdleState. ProcessingState ignores the count and moves to ProcessingReadyState, and unlisted
     * states throw.
     */
    private fun applyReply(state: ReaderState, response: MirivoResponse) =

        when (response.status == RESULT_OK && response.size == 1) {
            true -> {
                val attempts = response[0]

                when (state) {
                    is SelectAppState -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, attempts, state.lines, state.context)
                    is AwaitConfigState -> {
                        // As in applyPinAttempt, release() runs on the old state before its
                        // replacement is built.
                        state.release()
                        AwaitConfigState(state.info, state.readerState, state.configuration, state.transaction, attempts, state.transactionConfig, null)
                    }
                    is ReaderStateLed -> ReaderStateLed(state.info, state.readerState, state.configuration, state.transaction, attempts, state.lines, state.context)
                    is ReaderStateLedOff -> ReaderStateLedOff(state.info, state.readerState, state.configuration, state.transaction, attempts, state.transactionConfig)
                    is ProcessingState -> ProcessingReadyState(state.info, state.readerState, state.configuration, state.transaction, state.transactionConfig, state.lines)
                    else -> throw UnexpectedResponseForState(state, response)
                }
            }
            else -> IdleState()
        }

    /**
     * Handles ShowPaymentCanceledMessageEvent. A FailedState for the same transaction moves to
     * ReaderStateSignature with the event's message when needsSignature() is true, and to
     * ReaderStateCanceled otherwise. Everything else stays unchanged.
     */
    private fun applyRejection(state: ReaderState, event: ShowPaymentCanceledMessageEvent) =

        when (state) {
            is FailedState -> when (state.transaction.id) {
                event.transactionId -> when {
                    state.needsSignature() -> ReaderStateSignature(state.info, state.readerState, state.configuration, state.transaction, state.reason, event.message)
                    else -> ReaderStateCanceled(state.info, state.readerState, state.configuration, state.transaction, state.reason)
                }
                else -> state
            }
            else -> state
        }

    /**
     * Handles ShowGratuityErrorMessageEvent. A DisplayState for the same transaction moves to
     * ReaderStateEmvApprove with its EMV tags, CVM result and PIN tries, plus the event's error
     * and message. Mismatches and other states go to bindAction.
     */
    private fun applyApproval(state: ReaderState, event: ShowGratuityErrorMessageEvent) =

        when (state) {
            is DisplayState -> when (state.transaction.id) {
                event.transactionId -> ReaderStateEmvApprove(state.info, state.readerState, state.configuration, state.transaction, state.emvTags, state.cvmResult, state.pinTries, event.error, event.message)
                else -> state.bindAction(event)
            }
            else -> state.bindAction(event)
        }

    companion object {
        /**
         * RESULT_OK is used by applyCommandResult2, applyPinAttempt, applyConfirmation and
         * applyReply. The other handlers compare the status with the literal 0, so changing this
         * value affects only those four.
         */
        private const val RESULT_OK = 0
    }

    // Routes each reader event to the handler that reduces it into the next state.
    fun reduce(
        state: ReaderState,
        event: ReaderEvent,
    ): ReaderState {
        // The when has no else branch. Overloaded handler names such as applyTransactionUpdate,
        // applyTransactionEvent, applyCancelRequest and reduceCardRemoved resolve by the
        // smart-cast event type of each branch, so each branch calls the overload for its own
        // event class.
        return when (event) {
            is ReaderEvent.ResponseEvent -> dispatchCommand(state, event)
            is ReaderEvent.RequestEvent -> dispatchIfConditionMet(state, event)
            is ReaderEvent.ConnectEvent -> applyConnectAction(state, event)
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
            is ReaderEvent.StartTransactionEvent -> state.resolveDataUpdate(event)
            is ReaderEvent.TransactionApprovedEvent -> state.resolveTransactionUpdate(event)
            is ReaderEvent.DescriptorFetcherBatchEvent -> reduceCardDataRead(state, event)
            is ReaderEvent.DescriptorFetcherFailedEvent -> reduceCardInserted(state, event)
            is ReaderEvent.SetHasDescriptorsEvent -> applyDescriptors(state, event)
            is ReaderEvent.RequestGratuityEvent -> applyAuthorization(state, event)
            is ReaderEvent.RequestInAppGratuityEvent -> applyTransactionEvent(state, event)
            is ReaderEvent.CancelGratuityEvent -> mapCancelOnId(state, event)
            is ReaderEvent.FailGratuityEvent -> reduceCardRemoved(state, event)
            is ReaderEvent.SetGratuityValueEvent -> applyGratuity(state, event)
            is ReaderEvent.ShowGratuityErrorMessageEvent -> applyApproval(state, event)
            is ReaderEvent.FailInstallmentEvent -> reducePinRequired(state, event)
            is ReaderEvent.WaitForInstallmentEvent -> applyTransactionResult(state, event)
            is ReaderEvent.SelectInstallmentEvent -> applyInstallmentSelected(state, event)
            is ReaderEvent.SetFinalAmountEvent -> applyFinalAmount(state, event)
            is ReaderEvent.InitTransactionEvent -> reduceOnlineResult(state, event)
            is ReaderEvent.SelectExtAppEvent -> applyTransactionUpdate(state, event)
            is ReaderEvent.RequestAuthEvent -> reduceTransactionResult(state, event)
            is ReaderEvent.RequestValidationEvent -> applyTransactionStart(state, event)
            is ReaderEvent.InitTransactionFailedEvent -> reduceTimeout(state, event)
            is ReaderEvent.TransactionAuthorizerFailedEvent -> mapTransactionMatch(state, event)
            is ReaderEvent.TransactionAuthorizerBatchEvent -> applyTransactionUpdate(state, event)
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
            is ReaderEvent.CancelTransactionEvent -> applyTransactionEvent(state, event)
            is ReaderEvent.SetReadyEvent -> applyInputEvent(state, event)
            is ReaderEvent.SetWaitingForAmountEvent -> applyWaitingForAmount(state, event)
            is ReaderEvent.StopTransactionEvent -> state.resolveAcknowledgement(event)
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
