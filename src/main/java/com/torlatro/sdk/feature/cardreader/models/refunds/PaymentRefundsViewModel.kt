package com.torlatro.sdk.feature.cardreader.models.refunds

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundProcess as Refund
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundError
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailure
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundsManager
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import events.EventObserver
import payment3.RefundInfo as PaymentId
import payment3.ReceiptData as RefundPayment
import viewmodel.StateViewModel

/**
 * View model that manages the refund process for a payment.
 *
 * Coordinates with [RefundsManager] to schedule refunds and handles the lifecycle
 * of a refund from initial scheduling through processing to completion or failure.
 * Supports intents for starting/stopping the flow, confirming the refund,
 * and receiving state updates.
 *
 * @param refundsManager The refunds manager for scheduling and processing refunds.
 *   Defaults to the one from [CardReaderFeature].
 *
 * @see State for all possible states.
 * @see Intent2 for all supported intents.
 */
internal class PaymentRefundsViewModel(
    private val refundsManager: RefundsManager = CardReaderFeature.Configuration.refundsManager,
) : StateViewModel<PaymentRefundsViewModel.State, PaymentRefundsViewModel.Intent2> {

    /**
     * View model state.
     */
    internal sealed class State {

        /**
         * Initial idle state.
         *
         * Can transition to [Connecting.ConnectingToRefundsManager] on [Intent2.Start].
         */
        internal object Initial : State() {
            /**
             * These toString overrides feed the transition log in dispatch and print no fields.
             */
            override fun toString(): String = "Initial"
        }

        /**
         * Connecting to the refund process for a payment.
         *
         * Intermediate states between [Initial] and either [WaitingConfirmation],
         * [Refunding], [Completed], or [Failed].
         */
        internal sealed class Connecting : State() {
            /**
             * Initial sub-state while connecting to the [RefundsManager].
             *
             * Can transition to either [SchedulingRefund] if no refund for the payment is found, or
             * [ConnectingToRefund] otherwise.
             *
             * @param paymentId The payment being refunded.
             */
            internal class ConnectingToRefundsManager(
                val paymentId: PaymentId,
            ) : Connecting() {
                override fun toString(): String = "ConnectingToRefundsManager"
            }

            /**
             * Sub-state where the user refund is being scheduled.
             *
             * Can transition to [ConnectingToRefund] on [Intent2.Update.HasRefunds].
             *
             * @param paymentId The payment being refunded.
             */
            internal class SchedulingRefund(
                val paymentId: PaymentId,
            ) : Connecting() {
                /**
                 * Entering this state from any other makes mutate dispatch ScheduleRefund for
                 * paymentId.
                 */
                override fun toString(): String = "SchedulingRefund"
            }


            /**
             * Sub-state where the refund for the payment has been found.
             *
             * @param paymentId The payment being refunded.
             * @param refund The refund process instance.
             */
            internal class ConnectingToRefund(
                private val paymentId: PaymentId,
                val refund: Refund
            ) : Connecting() {
                /**
                 * Entering this state is where refundObserver is first subscribed to the refund.
                 */
                override fun toString(): String = "ConnectingToRefund"
            }

        }

        /**
         * Refund requires confirmation.
         *
         * Dispatch [Intent2.Confirm] to confirm the refund.
         *
         * @param paymentId The payment being refunded.
         * @param refund The refund process instance.
         */
        internal class WaitingConfirmation(
            val paymentId: PaymentId,
            val refund: Refund
        ) : State() {
            override fun toString(): String = "WaitingConfirmation"
        }

        /**
         * Refund is being processed.
         *
         * @param paymentId The payment being refunded.
         * @param refund The refund process instance.
         */
        internal class Refunding(
            val paymentId: PaymentId,
            val refund: Refund
        ) : State() {
            override fun toString(): String = "Refunding"
        }

        /**
         * Refund failed.
         *
         * @param paymentId The payment that was being refunded.
         * @param failure The error that caused the failure.
         */
        internal class Failed(
            val paymentId: PaymentId,
            val failure: RefundFailure
        ) : State() {
            /**
             * Holds no refund, so entering it from a refund-holding state unsubscribes
             * refundObserver.
             */
            override fun toString(): String = "Failed"
        }

        /**
         * Failed to retrieve payment data.
         *
         * @param failure The failure details describing what went wrong.
         */
        internal class RetrievePaymentFailed(
            val failure: RefundFailure,
        ) : State() {
            override fun toString(): String = "RetrievePaymentFailed"
        }

        /**
         * Refund completed successfully.
         *
         * @param paymentId The payment that was refunded.
         * @param result The refund payment result.
         */
        internal class Completed(
            val paymentId: PaymentId,
            val result: RefundPayment,
        ) : State() {
            /**
             * For Refunding and WaitingConfirmation the payment id is kept from the state, but
             * from Connecting it is taken from the update.
             */
            override fun toString(): String = "Completed"
        }
    }

    /**
     * Intents (actions) that can be dispatched to [PaymentRefundsViewModel] to change its state.
     */
    internal sealed class Intent2 {

        /**
         * Starts the refund flow for the given payment.
         *
         * This will connect to the [RefundsManager] and schedule the refund.
         *
         * @param paymentId The payment to refund.
         */
        internal class Start(val paymentId: PaymentId) : Intent2() {
            /**
             * The only toString that includes data, so the log records which payment started the
             * flow.
             */
            override fun toString(): String = "Start[${paymentId.id}]"
        }

        /**
         * Stops the refund flow and returns [State] to [State.Initial].
         */
        internal object Stop : Intent2() {
            /**
             * Stop resets from any state, and mutate then unsubscribes whichever observer the old
             * state held.
             */
            override fun toString(): String = "Stop"
        }

        /**
         * Confirms the refund.
         *
         * Only has an effect when the state is [State.WaitingConfirmation].
         */
        internal class Confirm : Intent2() {
            override fun toString(): String = "Confirm"
        }

        /**
         * Updates dispatched from the [RefundsManager] and the [Refund] internal state machine.
         */
        internal sealed class Update : Intent2() {
            /** The refunds manager has no refunds. */
            internal object EmptyRefunds : Update() {
                /**
                 * Ignored outside ConnectingToRefundsManager, so in SchedulingRefund an empty list
                 * keeps the flow waiting.
                 */
                override fun toString(): String = "EmptyRefunds"
            }

            /**
             * The refunds manager has at least one refund.
             *
             * @param refunds List of available refunds.
             */
            internal class HasRefunds(val refunds: List<Refund>) : Update() {
                /**
                 * refunds also holds the pending refunds, appended after the others by
                 * refundsManagerObserver.
                 */
                override fun toString(): String = "HasRefunds"
            }

            /**
             * The refund requires confirmation.
             *
             * @param paymentId The payment that requires confirmation.
             */
            internal class WaitingConfirmation(val paymentId: PaymentId) : Update() {
                override fun toString(): String = "WaitingConfirmation"
            }

            /**
             * The refund is being processed.
             *
             * @param paymentId The payment being refunded.
             */
            internal class Refunding(val paymentId: PaymentId) : Update() {
                override fun toString(): String = "Refunding"
            }

            /**
             * The refund completed successfully.
             *
             * @param paymentId The payment that was refunded.
             * @param result The refund payment result.
             */
            internal class Completed(
                val paymentId: PaymentId,
                val result: RefundPayment
            ) : Update() {
                override fun toString(): String = "Completed"
            }

            /**
             * The refund failed.
             *
             * @param paymentId The payment that failed to refund.
             * @param failure The error that caused the failure.
             */
            internal class Failed(
                val paymentId: PaymentId,
                val failure: RefundFailure
            ) : Update() {
                override fun toString(): String = "Failed"
            }

            /**
             * Failed to retrieve payment data.
             *
             * @param failure The failure details describing what went wrong.
             */
            internal class RetrievePaymentFailed(
                val failure: RefundFailure

            ) : Update() {
                /**
                 * Neither observer produces this update. It arrives only through dispatch or
                 * accept, and onRetrievePaymentFailed applies it from any state, including
                 * Initial.
                 */
                override fun toString(): String = "RetrievePaymentFailed"
            }
        }
    }

    /**
     * Observes state changes from [refundsManager] and converts them to [Intent2] updates.
     */
    private val refundsManagerObserver = object : EventObserver<RefundsManager.RefundsState> {
        override fun onNext(refundsState: RefundsManager.RefundsState) {
            // Pending refunds are appended after the others, so firstOrNull in onHasRefunds
            // prefers a non-pending refund with the same id. An empty state becomes EmptyRefunds,
            // which only ConnectingToRefundsManager acts on.
            when (refundsState) {
                is RefundsManager.RefundsState.EmptyState -> dispatch(Intent2.Update.EmptyRefunds)
                is RefundsManager.RefundsState.HasRefunds -> dispatch(
                    Intent2.Update.HasRefunds(refundsState.refunds + refundsState.pendingRefunds)
                )
            }
        }
    }

    /**
     * Observes state changes from [Refund] instances and converts them to [Intent2] updates.
     */
    private val refundObserver = object : EventObserver<Refund.RefundProcessState> {
        override fun onNext(refundState: Refund.RefundProcessState) {
            // The payment id comes from the refund's own state, and onFailed, onRefunding and
            // onWaitingConfirmation store it in the next state.
            when (refundState) {
                is Refund.RefundProcessState.WaitingConfirmation -> dispatch(Intent2.Update.WaitingConfirmation(refundState.payment))
                is Refund.RefundProcessState.Refunding -> dispatch(Intent2.Update.Refunding(refundState.payment))
                is Refund.RefundProcessState.Failed -> dispatch(Intent2.Update.Failed(refundState.payment, refundState.failure))
                is Refund.RefundProcessState.Completed ->
                    dispatch(Intent2.Update.Completed(refundState.payment, refundState.refund))
                is Refund.RefundProcessState.Initial -> Unit
            }
        }
    }

    /**
     * Passing ::mutate ties subscriptions and scheduling to state transitions. mutate takes the
     * previous and next state and compares them.
     */
    private val mutableState = MutableState.create<State>(State.Initial, ::mutate)

    /**
     * Current state of the view model.
     */
    override val state: MutableState<State> = mutableState

    /**
     * Extension property to find the [Refund] from a given [State].
     *
     * @return Refund or null if not available in the current state.
     */
    private val State.findRefund: Refund?
        get() = when (this) {
            is State.Connecting.ConnectingToRefund -> refund
            is State.WaitingConfirmation -> refund
            is State.Refunding -> refund
            else -> null
        }

    /**
     * Extension property to find the [RefundsManager] from a given [State].
     *
     * @return [RefundsManager] or null if not available in the current state.
     */
    private val State.findRefundsManager: RefundsManager?
        get() = when (this) {
            is State.Connecting.ConnectingToRefundsManager -> refundsManager
            is State.Connecting.SchedulingRefund -> refundsManager
            else -> null
        }

    /**
     * Handles [Intent2.Confirm] by confirming the refund if currently waiting for confirmation.
     *
     * @param state The current state.
     * @param intent The confirm intent.
     * @return The current state (unchanged).
     */
    private fun onConfirm(state: State, intent: Intent2.Confirm): State = state.also {
        // Confirm leaves the state as is. The refund's later state, such as Refunding, arrives
        // through refundObserver and drives the transition.
        when (it) {
            is State.WaitingConfirmation -> it.refund.perform(Refund.RefundAction.Confirm)
            else -> {}
        }
    }

    /**
     * Handles [Intent2.Update.Completed] when the refund completes successfully.
     *
     * For [State.Refunding], [State.WaitingConfirmation] and [State.Connecting], there is a
     * transition to [State.Completed].
     *
     * @param state The current state.
     * @param intent The completed update intent.
     * @return The updated state.
     */
    private fun onCompleted(
        state: State,
        intent: Intent2.Update.Completed
    ): State = when (state) {
        is State.Refunding -> State.Completed(state.paymentId, intent.result)
        is State.Connecting -> State.Completed(intent.paymentId, intent.result)
        is State.WaitingConfirmation -> State.Completed(state.paymentId, intent.result)
        else -> state
    }

    /**
     * Handles [Intent2.Update.EmptyRefunds] when the refunds manager has no refunds.
     *
     * For [State.Connecting.ConnectingToRefundsManager] -> [State.Connecting.SchedulingRefund].
     *
     * @param state The current state.
     * @param intent The empty refunds update intent.
     * @return The updated state.
     */
    private fun onEmptyRefunds(state: State, intent: Intent2.Update.EmptyRefunds): State = when (state) {
        is State.Connecting.ConnectingToRefundsManager -> State.Connecting.SchedulingRefund(state.paymentId)
        else -> state
    }

    /**
     * Handles [Intent2.Update.Failed] when the refund fails.
     *
     * For [State.Refunding], [State.WaitingConfirmation] and [State.Connecting] -> [State.Failed].
     *
     * @param state The current state.
     * @param intent The failed update intent.
     * @return The updated state.
     */
    private fun onFailed(state: State, intent: Intent2.Update.Failed): State = when (state) {
        is State.Connecting -> State.Failed(intent.paymentId, intent.failure)
        is State.Refunding -> State.Failed(intent.paymentId, intent.failure)
        is State.WaitingConfirmation -> State.Failed(intent.paymentId, intent.failure)
        else -> state
    }

    /**
     * Handles [Intent2.Update.HasRefunds] when refunds are available.
     *
     * For [State.Connecting.ConnectingToRefundsManager] and [State.Connecting.SchedulingRefund]
     *   -> [State.Connecting.ConnectingToRefund] when a refund for the payment is found.
     * Otherwise [State.Connecting.ConnectingToRefundsManager] -> [State.Connecting.SchedulingRefund].
     *
     * @param state The current state.
     * @param intent The has refunds update intent.
     * @return The updated state.
     */
    private fun onHasRefunds(
        state: State,
        intent: Intent2.Update.HasRefunds
    ): State = when (state) {
        is State.Connecting.SchedulingRefund -> {
            // With no match yet, stay in SchedulingRefund and wait for another HasRefunds. The
            // refund was already scheduled on entry, so nothing is requested again.
            val refund = intent.refunds.firstOrNull { it.id == state.paymentId.id }
            when (refund) {
                null -> state
                else -> State.Connecting.ConnectingToRefund(state.paymentId, refund)
            }
        }
        is State.Connecting.ConnectingToRefundsManager -> {
            // A refund already known for this payment, pending or not, is reused. Otherwise the
            // flow moves to SchedulingRefund, and entering that state in mutate requests one.
            val refund = intent.refunds.firstOrNull { it.id == state.paymentId.id }
            when (refund) {
                null -> State.Connecting.SchedulingRefund(state.paymentId)
                else -> State.Connecting.ConnectingToRefund(state.paymentId, refund)
            }
        }
        else -> state
    }

    /**
     * Handles [Intent2.Update.Refunding] when the refund is being processed.
     *
     * For [State.Connecting.ConnectingToRefund], [State.Refunding] and [State.WaitingConfirmation]
     *   -> [State.Refunding].
     *
     * @param state The current state.
     * @param intent The refunding update intent.
     * @return The updated state.
     */
    private fun onRefunding(state: State, intent: Intent2.Update.Refunding): State = when (state) {
        is State.Connecting.ConnectingToRefund -> State.Refunding(intent.paymentId, state.refund)
        is State.Refunding -> State.Refunding(intent.paymentId, state.refund)
        is State.WaitingConfirmation -> State.Refunding(intent.paymentId, state.refund)
        else -> state
    }

    /**
     * Handles [Intent2.Update.RetrievePaymentFailed] when payment retrieval fails.
     *
     * @param state The current state (unused).
     * @param intent The retrieve payment failed intent.
     * @return [State.RetrievePaymentFailed] state.
     */
    private fun onRetrievePaymentFailed(
        state: State,
        intent: Intent2.Update.RetrievePaymentFailed
    ): State = State.RetrievePaymentFailed(intent.failure)

    /**
     * Handles [Intent2.Update.WaitingConfirmation] when confirmation is needed.
     *
     * For [State.Connecting.ConnectingToRefund], [State.Refunding] and [State.WaitingConfirmation]
     *   -> [State.WaitingConfirmation].
     *
     * @param state The current state.
     * @param intent The waiting confirmation update intent.
     * @return The updated state.
     */
    private fun onWaitingConfirmation(
        state: State,
        intent: Intent2.Update.WaitingConfirmation
    ): State = when (state) {
        is State.Connecting.ConnectingToRefund -> State.WaitingConfirmation(intent.paymentId, state.refund)
        is State.Refunding -> State.WaitingConfirmation(intent.paymentId, state.refund)
        is State.WaitingConfirmation -> State.WaitingConfirmation(intent.paymentId, state.refund)
        else -> state
    }

    /**
     * Handles [Intent2.Start] and starts the refund flow.
     *
     * For [State.Initial] -> [State.Connecting.ConnectingToRefundsManager].
     *
     * @param state The current state.
     * @param intent The start intent.
     * @return The updated state.
     */
    private fun onStart(state: State, intent: Intent2.Start): State { return when (state) {
        is State.Initial -> State.Connecting.ConnectingToRefundsManager(intent.paymentId)
        else -> state
    } }

    /**
     * Handles [Intent2.Stop] and stops the refunds flow.
     *
     * For any state -> [State.Initial].
     *
     * @param state The current state (unused).
     * @param intent The stop intent.
     * @return The updated state.
     */
    private fun onStop(state: State, intent: Intent2.Stop): State = State.Initial

    /**
     * Dispatches an intent to the state machine.
     *
     * @param intent The intent to dispatch.
     */
    fun dispatch(intent: Intent2) {
        mutableState.update {
            // Every reduce path is free of side effects except onConfirm, which sends Confirm to
            // the refund. Subscribing and scheduling happen in mutate instead.
            val next = reduce(it, intent)
            // toString prints only type names, so a line reads like "State: Initial ->
            // ConnectingToRefundsManager. Action: Start[<payment id>]". Only Start shows an id.
            Log.logger.log("State: $it -> $next. Action: $intent")
            next
        }
    }

    /**
     * Subscribes to or unsubscribes from the [Refund] and the [RefundsManager] as they appear in or
     * leave the state, and schedules the refund when entering [State.Connecting.SchedulingRefund].
     *
     * @param current The previous state.
     * @param next The new state.
     */
    internal fun mutate(current: State, next: State) {
        val currentRefund = current.findRefund
        val nextRefund = next.findRefund
        // Subscribe only when a refund first appears. ConnectingToRefund, WaitingConfirmation and
        // Refunding each copy the refund from the previous state, so moving among them keeps the
        // one existing subscription instead of adding another.
        if (currentRefund == null && nextRefund != null) {
            nextRefund.state.subscribe(refundObserver)
        }
        // Leaving every refund-holding state drops the observer, so later refund events no longer
        // reach this view model. This covers Refunding to Completed, to Failed, or to Initial on
        // Stop.
        if (currentRefund != null && nextRefund == null) {
            currentRefund.state.unsubscribe(refundObserver)
        }
        val currentManager = current.findRefundsManager
        val nextManager = next.findRefundsManager
        // ConnectingToRefundsManager and SchedulingRefund both return the constructor's
        // refundsManager, so moving from one to the other keeps a single subscription. The
        // subscription ends once a refund is found or the flow stops or finishes.
        if (currentManager == null && nextManager != null) {
            nextManager.state.subscribe(refundsManagerObserver)
        }
        if (currentManager != null && nextManager == null) {
            currentManager.state.unsubscribe(refundsManagerObserver)
        }
        // Schedule only on entry. A HasRefunds without this payment leaves SchedulingRefund
        // unchanged, and that self-transition must not schedule a second refund.
        if (current !is State.Connecting.SchedulingRefund && next is State.Connecting.SchedulingRefund) {
            refundsManager.dispatch(RefundsManager.RefundAction.ScheduleRefund(next.paymentId))
        }
    }

    /**
     * Accepts an [Intent2] and dispatches it.
     *
     * @param value The intent to accept.
     */
    override fun accept(value: Intent2) {
        // Both entry points share dispatch, so every intent goes through reduce and the transition
        // log.
        dispatch(value)
    }

    /**
     * Reduces state and intent to a new state.
     */
    fun reduce(state: State, intent: Intent2): State = when (intent) {
        is Intent2.Stop -> onStop(state, intent)
        is Intent2.Start -> onStart(state, intent)
        is Intent2.Confirm -> onConfirm(state, intent)
        is Intent2.Update.Completed -> onCompleted(state, intent)
        is Intent2.Update.Failed -> onFailed(state, intent)
        is Intent2.Update.RetrievePaymentFailed -> onRetrievePaymentFailed(state, intent)
        is Intent2.Update.EmptyRefunds -> onEmptyRefunds(state, intent)
        is Intent2.Update.HasRefunds -> onHasRefunds(state, intent)
        is Intent2.Update.WaitingConfirmation -> onWaitingConfirmation(state, intent)
        is Intent2.Update.Refunding -> onRefunding(state, intent)
    }
}

/**
 * Created once, on first access, and shared by every caller.
 */
private val viewModelLog by lazy { Log.forTag("PaymentRefundsViewModel") }
private val Log.Companion.logger: Log
    get() = viewModelLog
