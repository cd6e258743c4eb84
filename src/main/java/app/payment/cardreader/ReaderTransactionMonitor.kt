package app.payment.cardreader

import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.zalsavel.payments.android.core.HealthMonitorException
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.EventObserver

/**
 * Monitors and tracks reader transaction states.
 *
 * Maintains state machines for each connected reader to track
 * transaction progress and handle disconnection scenarios.
 *
 * @param eventsLoop Event processing loop
 */
class ReaderTransactionMonitor(
    private val eventsLoop: EventsLoop
) : ReaderCallback2 {

    /**
     * Represents the current state of a reader transaction.
     *
     * State machine transitions:
     * Idle → LabeledState → Idle
     */
    sealed class ReaderState {
        /**
         * Idle state when no transaction is in progress.
         */
        object Idle : ReaderState()

        /**
         * Labeled state representing a specific transaction stage.
         *
         * @param label Human-readable description of the current state
         */
        class LabeledState(val label: String) : ReaderState()
    }

    // Map of reader tags to their transaction trackers
    private val monitors = mutableMapOf<String, TransactionTracker>()

    /**
     * Stops monitoring a reader and removes its tracker.
     *
     * @param tag Reader identifier
     */
    override fun onError(tag: String) {
        // The tracker is removed under the lock but stopped after the lock is released. An unknown
        // tag gives null and does nothing.
        synchronized(this) {
            monitors.remove(tag)
        }.also {
            it?.stopMonitoring()
        }
    }

    /**
     * Called when a reader connects.
     *
     * Creates and starts a transaction tracker for supported reader models.
     *
     * @param tag Reader identifier
     * @param model Connected reader model
     * @param stateSource Provider for reader state updates
     */
    override fun onConnected(tag: String, model: ReaderModel, stateSource: ReaderStateSource) {
        // Only these Mirivo models get a tracker. Connections from any other model are ignored.
        if (model == ReaderModel.MirivoV3 ||
            model == ReaderModel.MirivoV1 || model == ReaderModel.MirivoV2 ||
            model == ReaderModel.MirivoTouchV1 || model == ReaderModel.MirivoTerminal2
        ) {
            // The duplicate check and the put share one lock, so two connects with the same tag
            // cannot both register. The second one throws AssertionError.
            synchronized(this) {
                if (monitors.containsKey(tag)) {
                    throw AssertionError("Reader with tag '$tag' already registered")
                }
                val transactionTracker = TransactionTracker(model, stateSource)
                monitors.put(tag, transactionTracker)
                transactionTracker
            }.also {
                // Subscribing happens outside the lock. Events are delivered on eventsLoop.
                it.startMonitoring(eventsLoop)
            }
        }
    }

    /**
     * Tracks state transitions for a single reader.
     *
     * Detects transaction events and handles disconnection scenarios.
     *
     * @param model Reader model
     * @param stateSource State provider
     * @param log Logger for debugging
     */
    class TransactionTracker(
        private val model: ReaderModel,
        private val stateSource: ReaderStateSource,
        private val log: Log = Log["ReaderTransactionMonitor"],
    ) {
        private val monitorName = "DisconnectOnTx"

        /**
         * The state is LabeledState only after an authorizing, PIN entry or validation event, and
         * goes back to Idle on any other event except ConnectedState.
         */
        private var state: ReaderState = ReaderState.Idle

        /**
         * Updates state to indicate authorization in progress.
         */
        private fun setAuthorizing() {
            state = ReaderState.LabeledState("Authorizing")
        }

        /**
         * Handles reader disconnection, logging errors if disconnecting during transaction.
         *
         * @param reason Disconnection reason
         */
        private fun handleDisconnect(reason: String) {
            // Losing the reader while idle is not reported. Example message:
            // "[MirivoV2]PinEntrance -> Sleeping".
            if (state is ReaderState.LabeledState) {
                log.e(
                    "Reader disconnected during tx",
                    HealthMonitorException(monitorName, "[$model]${(state as ReaderState.LabeledState).label} -> $reason"),
                )
            }
            // After a report the tracker is Idle, so the next transaction starts clean.
            resetState()
        }

        /**
         * Resets state to idle.
         */
        private fun resetState() {
            state = ReaderState.Idle
        }

        /**
         * Updates state to indicate PIN entry in progress.
         */
        private fun setPinEntrance() {
            state = ReaderState.LabeledState("PinEntrance")
        }

        /**
         * Updates state to indicate validation in progress.
         */
        private fun setValidating() {
            state = ReaderState.LabeledState("Validating")
        }

        /**
         * Event observer for reader state changes.
         *
         * Maps reader events to tracker state transitions.
         */
        private val stateObserver = EventObserver<ReaderEvent> { event ->
            when (event) {
                is TransactionState.Authorizing -> setAuthorizing()
                is TransactionState.PinEntry -> setPinEntrance()
                is TransactionState.Authorized -> setValidating()
                is ReaderEvent.Asleep -> handleDisconnect("Sleeping")
                is ReaderEvent.ClosedState -> handleDisconnect("Disconnected")
                is ReaderEvent.FailedState -> handleDisconnect("Disconnecting")
                is ReaderEvent.Invalid -> handleDisconnect("Invalid")
                is ReaderEvent.Sleep -> handleDisconnect("FallingInSleep")
                is ReaderEvent.Connected -> Unit
                else -> resetState()
            }
        }

        /**
         * Starts monitoring state changes.
         *
         * @param eventsLoop Event processing loop
         */
        fun startMonitoring(eventsLoop: EventsLoop) {
            // The same stateObserver instance is used here and in stopMonitoring, so unsubscribe
            // removes exactly this subscription.
            stateSource.state.subscribe(stateObserver, eventsLoop)
        }

        /**
         * Stops monitoring state changes.
         */
        fun stopMonitoring() {
            stateSource.state.unsubscribe(stateObserver)
        }
    }
}
