/*
 * Runs one refund as a small state machine: actions go through perform onto the events loop,
 * reduce maps the current state and action to the next state, and MutableState applies it. Start
 * moves Initial to WaitingConfirmation when online, or straight to Failed when offline. Confirm
 * moves to Refunding, and mutate sends the backend request on entering Refunding. The network
 * result comes back through refundCallback as a Finished action, which moves the refund to
 * Completed or Failed, after which every action is ignored.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.transactionsEventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import app.cardreader2.RefundRequestBuilder
import app.network.NetworkClientFactory as ConnectionMonitor
import app.network.NetworkConnection
import device2.PaymentSettings as AppInfo
import device2.Environment.Device as DeviceInfo
import payment3.ReceiptData as RefundPayment
import payment3.RefundInfo as RefundRequest
import java.util.UUID

/**
 * Keeps track of its own refund state in memory while sending refund requests and receiving refund events.
 */
internal class RefundImpl(
    private val networkModule: ConnectionMonitor,
    private val translations: Translations,
    private val refundRequest: RefundRequest,
    private val appInfo: AppInfo,
    private val clock: DeviceInfo,
    private val locationInfo: LocationInfo,
    private val eventsLoop: EventsLoop = transactionsEventsLoop.value
) : RefundProcess {
    /**
     * Turns backend results into Finished actions; reason must be a RefundError and payload a
     * RefundPayment, or the cast throws. Results go through perform, so they reach the state on
     * the events loop.
     */
    private val refundCallback: RefundsManager.RefundCallback = object : RefundsManager.RefundCallback {
        override fun onFailure(reason: Any?) {
            failed(reason as RefundError)
        }

        override fun onSuccess(payload: Any?) {
            completed(payload as RefundPayment)
        }

        fun failed(refundError: RefundError) {
            perform(RefundProcess.RefundAction.Finished.Failed(refundError.toRefundFailure()))
        }

        fun completed(refundPayment: RefundPayment) {
            perform(RefundProcess.RefundAction.Finished.Completed(refundPayment))
        }
    }

    /** The initial state of the refund is Idle */
    override val state = MutableState(RefundProcess.RefundProcessState.Initial as RefundProcess.RefundProcessState, ::mutate)

    private val transactionReference: TransactionReference = refundRequest.reference

    override val id: UUID = refundRequest.id

    /**
     * Sends the request only on the step into Refunding from another state, so actions that leave
     * the state at Refunding never send it a second time.
     */
    private fun mutate(old: RefundProcess.RefundProcessState, new: RefundProcess.RefundProcessState) {
        when {
            old !is RefundProcess.RefundProcessState.Refunding && new is RefundProcess.RefundProcessState.Refunding -> sendRefund(refundRequest, refundCallback)
        }
    }

    /**
     * Picks the reducer for the current state; for example Initial with Start while online gives
     * WaitingConfirmation, then Confirm gives Refunding, then Finished.Completed gives Completed.
     */
    fun reduce(state: RefundProcess.RefundProcessState, action: RefundProcess.RefundAction): RefundProcess.RefundProcessState =
        when (state) {
            is RefundProcess.RefundProcessState.Initial -> reduceIdle(state, action)
            is RefundProcess.RefundProcessState.WaitingConfirmation -> reducePending(state, action)
            is RefundProcess.RefundProcessState.Refunding -> reduceProcessing(state, action)
            is RefundProcess.RefundProcessState.Failed -> reduceFailed(state, action)
            is RefundProcess.RefundProcessState.Completed -> reduceCompleted(state, action)
        }

    /** Checks if we have network connectivity before setting the state to Pending */
    private fun reduceIdle(idle: RefundProcess.RefundProcessState.Initial, action: RefundProcess.RefundAction) =
        when (action) {
            is RefundProcess.RefundAction.Start -> if (networkModule.connection == NetworkConnection.Online) {
                // The request is kept as the payment that Confirm later carries into Refunding.
                RefundProcess.RefundProcessState.WaitingConfirmation(refundRequest)
            } else {
                // With no network the refund fails at once, and Processing is never reached,
                // so no request is sent.
                RefundProcess.RefundProcessState.Failed(refundRequest, RefundError.NetworkError(translations).toRefundFailure())
            }
            is RefundProcess.RefundAction.Outcome -> RefundProcess.RefundProcessState.Failed(refundRequest, RefundError.Failed(translations).toRefundFailure())
            else -> idle
        }

    /** Sets the state to Processing on the Sent action; entering Processing sends the refund request to the backend */
    private fun reducePending(pending: RefundProcess.RefundProcessState.WaitingConfirmation, action: RefundProcess.RefundAction) =
        when (action) {
            is RefundProcess.RefundAction.Confirm -> RefundProcess.RefundProcessState.Refunding(pending.payment)
            else -> pending
        }

    /**
     * Only Finished actions leave Refunding; a Start or Confirm arriving while the request is in
     * flight keeps the current state.
     */
    private fun reduceProcessing(processing: RefundProcess.RefundProcessState.Refunding, action: RefundProcess.RefundAction) =
        when (action) {
            is RefundProcess.RefundAction.Finished.Completed -> RefundProcess.RefundProcessState.Completed(refundRequest, action.refund)
            is RefundProcess.RefundAction.Finished.Failed -> RefundProcess.RefundProcessState.Failed(refundRequest, action.failure)
            else -> {
                processing
            }
        }

    /**
     * Failed is terminal: every action returns the same state.
     */
    private fun reduceFailed(failed: RefundProcess.RefundProcessState.Failed, action: RefundProcess.RefundAction) = failed

    /**
     * Completed is terminal as well, keeping the received refund payment.
     */
    private fun reduceCompleted(completed: RefundProcess.RefundProcessState.Completed, action: RefundProcess.RefundAction) = completed

    /**
     * Posts the action to the events loop so that reductions, including those from network
     * results, run on that loop; the new state is logged with the old one before it is returned.
     */
    override fun perform(action: RefundProcess.RefundAction) = eventsLoop.post {
        state.update { state ->
            val idle = reduce(state, action)
            Log.Refund.log("State $state -> $idle. Action: $action")
            idle
        }
    }

    /**
     * Builds the protocol request from the app settings and the device clock with the amount, card
     * payment id and reference, then posts it to the "refund" endpoint of the card payment
     * service; the network callback is given the callback so it can report the result.
     */
    fun sendRefund(refundRequest: RefundRequest, callback: RefundsManager.RefundCallback) {
        val protocolRequest = RefundRequestBuilder.factory.create(appInfo, clock)
            .setRefundAmount(refundRequest.amount)
            .setCardPaymentUuid(refundRequest.cardPayment.id)
            .addReference(refundRequest.reference)
            .build()

        Log.getLog().log("App -> Backend [Refund] ${refundRequest.amount} of ${refundRequest.cardPayment.id}")

        val client = networkModule.createNetworkClient(Service.CardPayment, Scope.Refund)
        client.post("refund", protocolRequest, RefundNetworkCallback(refundRequest, translations, callback))
    }
}
