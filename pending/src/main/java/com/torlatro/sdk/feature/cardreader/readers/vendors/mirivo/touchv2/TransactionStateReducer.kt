package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseExtApps
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.MirivoTouchEvent.StartTransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.MirivoTouchEvent.StopTransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.MirivoTouchEvent.TransactionApprovedEvent
import state.ReaderState

// Reduces the current reader state and an incoming response or event into the next state.
class TransactionStateReducer(private val reader: CalnoRaTouchV2) {
    private val log = Log.touchV2Logger()

    private fun ReaderState.resolveResponse(response: MirivoResponse): ReaderState = when {
        // The validity and status check runs before any state match, so a failed response returns
        // to IdleState from every state, including CardPresentState.
        !response.isValid || response.status != 0 -> IdleState()
        // A valid status-0 response is only expected while a card is present; the card data for
        // the PIN step is parsed from it.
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
     * A new transaction from the event replaces the current one. Most states restart at
     * InitialState and drop card data and other fields, while ReaderStateEmvWrite keeps its type
     * and params.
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

        else -> resolveUnhandled(command)
    }

    /**
     * Any state without a branch here throws UnexpectedResponseForState rather than being left
     * unchanged.
     */
    private fun ReaderState.resolveStatus(response: MirivoResponse): ReaderState = when {
        // The response content is not read here; any status completes the request.
        this is WaitCardState ->
            StateCompleteRequest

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

        this is ReaderStateLedOff ->
            ReaderStateLedFlash(
                reference = reference,
                paymentMethod = paymentMethod,
                processingMode = processingMode,
                transaction = transaction,
                cardData = cardData,
                transactionConfig = transactionConfig
            )

        // The state is returned as is, so the response is absorbed without a transition.
        this is ReaderStateIgnored -> this

        // Only status 30 fails the record; every other status, including 0, moves on to
        // ReaderStateRecordLink.
        this is ReaderStateRecord -> when (response.status) {
            30 ->
                FailedState(reference, paymentMethod, processingMode, transaction, transactionConfig, reason, entryStatus)
            else ->
                ReaderStateRecordLink(reference, paymentMethod, processingMode, transaction, reason, entryStatus, transactionConfig)
        }

        else -> throw UnexpectedResponseForState(this, response)
    }

    /**
     * Only a state that asked to stop accepts the stop acknowledgement; every other state goes to
     * resolveUnhandled.
     */
    private fun ReaderState.resolveAcknowledgement(command: StopTransactionEvent): ReaderState = when (this) {
        is ReaderStateStopRequested ->
            ReaderStateInit(reference, processingMode, paymentMethod)

        else -> resolveUnhandled(command)
    }

    /**
     * This follows resolveStatus but matches ReaderStateRecordAlt instead of ReaderStateRecord and
     * has no WaitCardState branch, so a card response in WaitCardState throws.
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
        // Only the four transaction states accept an approval; every other state goes to
        // resolveUnhandled.
        return when (this) {
            is ReaderStateTxnPending -> if (transaction.id == command.transactionId) {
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
                // Unlike the pending and active states, a match here always clears fallback and
                // marks emvWrite, whatever the state held.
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
                // A match here always clears fallback, while the pending and active branches carry
                // the state's own fallback over.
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

            else -> resolveUnhandled(command)
        }
    }
}
