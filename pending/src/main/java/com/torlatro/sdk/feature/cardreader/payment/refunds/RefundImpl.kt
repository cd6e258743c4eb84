package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import protocol.ProtocolRequest
import network.ConnectionMonitor
import platform.AppInfo
import platform.DeviceInfo
import refund.RefundPayment
import refund.RefundRequest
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
    private val eventsLoop: EventsLoop = TransactionsManager.eventsLoop
) : Refund {
    /**
     * The casts assume failures carry a RefundError and successes carry a RefundPayment; any other
     * type throws ClassCastException. Results go back through action(), so they are reduced like
     * any other action.
     */
    private val refundCallback: RefundsManager.RefundCallback = object : RefundsManager.RefundCallback {
        override fun onFailure(reason: Any?) {
            failed(reason as RefundError)
        }

        override fun onSuccess(payload: Any?) {
            completed(payload as RefundPayment)
        }

        fun failed(refundError: RefundError) {
            action(Refund.Action.Result.Failed(refundError))
        }

        fun completed(refundPayment: RefundPayment) {
            action(Refund.Action.Result.Completed(refundPayment))
        }
    }

    /** The initial state of the refund is Idle */
    override val state = MutableState(Refund.State.Idle as Refund.State, ::mutate)

    private val transactionReference: TransactionReference = refundRequest.transactionReference

    override val id: UUID = refundRequest.id

    /**
     * Called with the old and new state on each update. The request is sent only on entry into
     * Processing, so later updates made while in Processing never send it again.
     */
    private fun mutate(old: Refund.State, new: Refund.State) {
        when {
            old !is Refund.State.Processing && new is Refund.State.Processing -> sendRefund(refundRequest, refundCallback)
        }
    }

    fun reduce(state: Refund.State, action: Refund.Action): Refund.State =
        when (state) {
            is Refund.State.Idle -> reduceIdle(state, action)
            is Refund.State.Pending -> reducePending(state, action)
            is Refund.State.Processing -> reduceProcessing(state, action)
            is Refund.State.Failed -> reduceFailed(state, action)
            is Refund.State.Completed -> reduceCompleted(state, action)
        }

    /** Checks if we have network connectivity before setting the state to Pending */
    private fun reduceIdle(idle: Refund.State.Idle, action: Refund.Action) =
        when (action) {
            is Refund.Action.Start -> if (refundRequest.reader.isConnected) {
                Refund.State.Pending(refundRequest)
            } else {
                // A disconnected reader fails the refund at once, and Processing is never reached,
                // so no request is sent.
                Refund.State.Failed(refundRequest, RefundError.NetworkError(translations))
            }
            is Refund.Action.Error -> Refund.State.Failed(refundRequest, RefundError.Failed(translations))
            else -> idle
        }

    /** Sets the state to Processing on the Sent action; entering Processing sends the refund request to the backend */
    private fun reducePending(pending: Refund.State.Pending, action: Refund.Action) =
        when (action) {
            is Refund.Action.Sent -> Refund.State.Processing(pending.refundRequest)
            else -> pending
        }

    /**
     * Only a result action leaves Processing. A repeated Start or Sent is ignored here.
     */
    private fun reduceProcessing(processing: Refund.State.Processing, action: Refund.Action) =
        when (action) {
            is Refund.Action.Result.Completed -> Refund.State.Completed(refundRequest, action.refundPayment)
            is Refund.Action.Result.Failed -> Refund.State.Failed(refundRequest, action.refundError)
            else -> {
                processing
            }
        }

    /**
     * Failed and Completed are terminal and ignore every action, so a result that arrives late
     * cannot change them.
     */
    private fun reduceFailed(failed: Refund.State.Failed, action: Refund.Action) = failed

    private fun reduceCompleted(completed: Refund.State.Completed, action: Refund.Action) = completed

    /**
     * Reduction is deferred to the events loop, so the state is not yet updated when this returns.
     */
    override fun action(action: Refund.Action) = eventsLoop.post {
        state.update { state ->
            val idle = reduce(state, action)
            Log.Refund.log("State $state -> $idle. Action: $action")
            idle
        }
    }

    /**
     * The outcome reaches callback through RefundNetworkCallback, which RefundImpl's own callback
     * turns into a result action.
     */
    fun sendRefund(refundRequest: RefundRequest, callback: RefundsManager.RefundCallback) {
        val protocolRequest = ProtocolRequest.builder(appInfo, clock)
            .amount(refundRequest.amount)
            .reader(refundRequest.reader.identifier)
            .transactionReference(refundRequest.transactionReference)
            .build()

        Log.RefundsManager.log("App -> Backend [Refund] $protocolRequest")

        // A new client is created for each refund request.
        val client = networkModule.createClient(Service.CardPayment, Scope.Refund)
        client.post("refund", protocolRequest, RefundNetworkCallback(refundRequest, translations, callback))
    }
}
