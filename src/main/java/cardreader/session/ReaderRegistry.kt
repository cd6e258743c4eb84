/*
 * Keeps one session per connected reader address for the supported Mirivo models and sends their
 * transaction outcomes to the payment backend. onConnected creates a ReaderSession and registers
 * it to observe the reader's state on the events loop; onError removes it and unregisters it. Each
 * session remembers the last Ready or Busy reader info. It turns a Settled state into a finalize
 * request and a Rejected state into an abort request, and skips offline transactions. Failed
 * requests are retried, and abort outcomes are reported together with the backend session cookie.
 */
package cardreader.session

import android.os.Handler
import android.os.Looper
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader2.ReaderRequestBuilder
import app.cardreader2.TransactionRequestBuilder
import device2.Environment
import device2.PaymentSettings
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.PaymentProcessor2
import com.torlatro.sdk.feature.cardreader.payment.TransactionReporter
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.EventObserver
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class ReaderRegistry(
    private val config: PaymentSettings,
    private val repository: Environment,
    private val platform: LocationInfo,
    private val eventsLoop: EventsLoop,
    private val transactions: TransactionReporter,
    private val paymentProcessor: PaymentProcessor2,
) : ReaderCallback2 {
    /**
     * Keyed by reader address; every read and write happens inside synchronized(this).
     */
    private val sessions = mutableMapOf<String, ReaderSession>()

    override fun onError(address: String) {
        // The session is removed under the lock and unregistered outside it; an unknown address
        // yields null, so nothing happens.
        synchronized(this) { sessions.remove(address) }?.unregister()
    }

    override fun onConnected(
        address: String,
        model: ReaderModel?,
        state: ReaderStateSource,
    ) {
        // Only the five listed Mirivo models get a session; a null or any other model is ignored.
        when (model) {
            ReaderModel.MirivoV3,
            ReaderModel.MirivoV2,
            ReaderModel.MirivoV1,
            ReaderModel.MirivoTouchV1,
            ReaderModel.MirivoTerminal2,
            -> synchronized(this) {
                // A second onConnected for the same address without an onError in between throws
                // instead of replacing the existing session.
                if (sessions.containsKey(address)) {
                    throw AssertionError("Reader with tag '$address' already registered")
                }
                // The session is created and stored under the lock, but register runs after the
                // synchronized block returns it.
                ReaderSession(address, state, config, repository, platform, transactions, paymentProcessor).also {
                    sessions[address] = it
                }
            }.register(eventsLoop)
            else -> Unit
        }
    }

    /**
     * Per-reader observer whose backend requests use the network client carried by each
     * transaction state.
     */
    class ReaderSession(
        tag: String,
        private val reader: ReaderStateSource,
        private val config: PaymentSettings,
        private val repository: Environment,
        private val platform: LocationInfo,
        private val transactions: TransactionReporter,
        private val processor: PaymentProcessor2,
    ) {
        private val log = Log[tag]

        /**
         * Shared counter, not used for retries; each request's callback keeps its own retry count.
         * It is reset to 0 by sendImmediate and sendImmediateTimeout.
         */
        private val inFlight = AtomicInteger(0)

        /** The reader as its last Ready or Busy state described it; transaction states carry no reader info. */
        @Volatile
        private var info: CardReaderInfo? = null

        /**
         * Runs on the loop passed to register; Ready and Busy only refresh info, and all other
         * events except Settled and Rejected are ignored.
         */
        private val callback: EventObserver<ReaderEvent> =
            object : EventObserver<ReaderEvent> {
                override fun onNext(event: ReaderEvent) {
                    when (event) {
                        is ReaderEvent.Ready -> info = event.info
                        is ReaderEvent.Busy -> info = event.info
                        is TransactionState.Settled -> finalizeTransaction(event)
                        is TransactionState.Rejected -> abortTransaction(event)
                        else -> Unit
                    }
                }
            }

        /**
         * Returns the value of the first cookie named RP-SESS for the path, or null if there is
         * none.
         */
        private fun findSessionCookie(send: NetworkClient, path: String): String? {
            return send.loadCookies(path)
                .find { it.name == "RP-SESS" }?.value
        }


        /**
         * Retries are scheduled on the main thread, whatever thread delivered the failure.
         */
        private val handler = Handler(Looper.getMainLooper())

        /**
         * The same callback object is re-posted on retry, so its counter spans attempts: failures
         * at retries 0 and 1 each schedule another post 2 s later, and the third failure stops,
         * giving at most three attempts.
         */
        private fun sendWithRetry(send: NetworkClient, path: String, event: String) {
            send.post(path, event, object : NetworkClient.Callback2 {
                @Volatile
                private var retries = 0

                override fun onFailure(e: IOException) {
                    // Runs on every failure, including ones that will be retried, so an abort can
                    // be reported as not unchanged up to three times.
                    emitAbortEvent(send, path, false)
                    log.e("Request failed", e)
                    val retry = retries
                    if (retry < 2) {
                        retries = retry + 1
                        handler.postDelayed({ send.post(path, event, this) }, 2_000L)
                    }
                }

                override fun onResponse(c: NetworkClient.NetworkResponse) {
                    // Any response counts as delivered and is reported as unchanged, even a
                    // non-success HTTP code, which is only logged and never retried.
                    emitAbortEvent(send, path, true)
                    if (!c.isSuccessful) {
                        log.d("App <- Backend http code: ${c.code}")
                    } else {
                        val body = c.body()
                        log.d("App <- Backend $body")
                    }
                }
            })
        }

        /**
         * Same retry scheme as sendWithRetry, but uses postRequest with an empty map and the given
         * timeout for both timeout arguments.
         */
        private fun sendWithRetryTimeout(send: NetworkClient, path: String, event: String, timeout: Long) {
            send.postRequest(path, event, object : NetworkClient.Callback2 {
                @Volatile
                private var retries = 0

                override fun onFailure(e: IOException) {
                    emitAbortEvent(send, path, false)
                    val retry = retries
                    log.e("$path request failed: retry = $retry", e)
                    if (retry < 2) {
                        retries = retry + 1
                        // The retry reuses the original timeout, so each of the up to three
                        // attempts gets the full value.
                        handler.postDelayed({ send.postRequest(path, event, this, emptyMap(), timeout, timeout) }, 2_000L)
                    }
                }

                override fun onResponse(c: NetworkClient.NetworkResponse) {
                    emitAbortEvent(send, path, true)
                    if (!c.isSuccessful) {
                        log.d("App <- Backend http code: ${c.code}")
                    } else {
                        val body = c.body()
                        log.d("App <- Backend $body")
                    }
                }
            }, emptyMap(), timeout, timeout)
        }

        private fun finalizeTransaction(state: TransactionState.Settled) {
            // Offline transactions are not finalized; the reader identifier below is null until a
            // Ready or Busy state has been seen.
            if (state.transaction.processingMode == ProcessingMode.OFFLINE) return
            // Build a request body based on successful finalization transaction
            val event = ReaderRequestBuilder.factory.create(config, repository.os())
                .setReaderIdentifier(info?.let { it.model.identifier(it.capabilities) })
                .addReference(state.transaction.reference)
                .setLocalUuid(state.transaction.id)
                .build()

            val transactionConfig = state.transactionConfig

            // processor.timedRequests selects the timed send. The finalize request uses a 15 s timeout.
            if (processor.timedRequests) {
                log.d("App -> Backend [mirivo/finalize] (with timeout 10s) $event")
                // TimeUnit.SECONDS.toMillis(15) gives 15000 ms.
                sendImmediateTimeout(transactionConfig.networkConfig, "mirivo/finalize", event, TimeUnit.SECONDS.toMillis(15))
            } else {
                log.d("App -> Backend [mirivo/finalize] $event")
                sendImmediate(transactionConfig.networkConfig, "mirivo/finalize", event)
            }
        }

        /**
         * Returns early when the rejected state has no transaction config, and then for offline
         * transactions, in that order.
         */
        private fun abortTransaction(state: TransactionState.Rejected) {
            val transactionConfig = state.transactionConfig ?: return
            if (state.transaction.processingMode == ProcessingMode.OFFLINE) return

            // Build a request body based on unsuccessful transaction
            val message = state.reason.message
            // The rejection reason's message becomes the reversal reason, alongside the same
            // reader, reference and local id fields that finalize sends.
            val event = TransactionRequestBuilder.factory.create(config, repository.os())
                .withReversalReason(message)
                .withReaderIdentifier(info?.let { it.model.identifier(it.capabilities) })
                .withReference(state.transaction.reference)
                .withLocalUuid(state.transaction.id)
                .build()

            log.d("App -> Backend [mirivo/abort] (with timeout 10s) $event")

            if (processor.timedRequests) {
                // TimeUnit.SECONDS.toMillis(10) gives 10000 ms.
                sendImmediateTimeout(transactionConfig.networkConfig, "mirivo/abort", event, TimeUnit.SECONDS.toMillis(10))
            } else {
                sendImmediate(transactionConfig.networkConfig, "mirivo/abort", event)
            }
        }

        private fun sendImmediate(send: NetworkClient, path: String, event: String) {
            inFlight.set(0)
            sendWithRetry(send, path, event)
        }

        private fun sendImmediateTimeout(send: NetworkClient, path: String, event: String, timeout: Long) {
            inFlight.set(0)
            sendWithRetryTimeout(send, path, event, timeout)
        }

        // Reports the outcome of an abort request together with its session cookie
        private fun emitAbortEvent(send: NetworkClient, path: String, dataUnchanged: Boolean) {
            // Only abort requests are reported; finalize outcomes never reach the transaction
            // reporter.
            if (path != "mirivo/abort") return
            // Without a session cookie nothing is reported, even though the request itself went
            // through.
            val session = findSessionCookie(send, path) ?: return
            transactions.report(TransactionReporter.AbortOutcome(session, dataUnchanged))
        }

        /**
         * Adds this session's single callback instance, so unregister can remove exactly that
         * observer.
         */
        fun register(loop: EventsLoop) {
            reader.state.addObserver(callback, loop)
        }

        fun unregister() {
            reader.state.removeObserver(callback)
        }
    }
}
