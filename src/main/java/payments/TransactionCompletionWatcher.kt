package payments

import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.MirivoTransactionFinishedReporter
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.EventObserver

/**
 * Watches the transactions on the registered Mirivo readers and logs how each one finished
 * (approved, declined, failed or cancelled), once per transaction.
 */
class TransactionCompletionWatcher(
    private val eventsLoop: EventsLoop,
) : ReaderCallback2 {

    private val watchers = mutableMapOf<String, ReaderWatcher>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        if (model != ReaderModel.MirivoV3 && model != ReaderModel.MirivoV1 && model != ReaderModel.MirivoV2 &&
            model != ReaderModel.MirivoTouchV1 && model != ReaderModel.MirivoTerminal2
        ) return
        synchronized(this) {
            if (watchers.containsKey(tag)) throw AssertionError("Reader with tag '$tag' already registered")
            ReaderWatcher(tag, reader).also { watchers[tag] = it }
        }.start(eventsLoop)
    }

    override fun onError(tag: String) {
        synchronized(this) { watchers.remove(tag) }?.stop()
    }

    internal class ReaderWatcher(private val tag: String, private val reader: ReaderStateSource) {

        private var finished: Any? = null

        fun start(loop: EventsLoop) = reader.state.subscribe(observer, loop)

        fun stop() = reader.state.unsubscribe(observer)

        internal fun onState(state: ReaderEvent) {
            val outcome = when (state) {
                is TransactionState.Completed -> if (state.isApproved) "approved" else "declined"
                is TransactionState.Completed.Declined -> "declined"
                is TransactionState.Completed.Failed -> "failed"
                is TransactionState.Cancelled -> "cancelled"
                else -> return
            }
            val id = state.transaction.id
            if (id == finished) return
            finished = id
            Log.MirivoTransactionFinishedReporter.i("Transaction $id on reader $tag finished: $outcome")
        }

        private val observer = EventObserver<ReaderEvent> { onState(it) }
    }
}
