/*
 * Forwards payments stored offline, approved ones from eventsDatabase and declined ones from
 * declinedDatabase, by posting each stored deferredRequest to the backend. doForward reads both
 * stores: payments with no attempts go straight into an in-memory queue, and the rest get a
 * WorkManager retry delayed by backoff. retryForward puts a single payment back into the queue. A
 * collector, started at construction and restarted on demand, forwards up to 10 payments at once,
 * suspending on each until its network callback yields an outcome. Each outcome deletes the
 * payment, or bumps its attempt count and schedules a retry, and then records analytics and may
 * emit a result to forwardResults.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward

import app.payments.analytics.Analytics
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import device2.Environment
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import app.network.NetworkClientFactory
import app.offline.saf.OfflinePaymentStore
import offlinepayment.OfflinePaymentManager
import offlinepayment.PaymentEntityMapper
import offlinepayment.PaymentResult
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import device.DeviceStatusProvider
import com.torlatro.sdk.feature.cardreader.payment.refunds.createNetworkClient
import app.offline2.OfflinePaymentUtils
import app.offline2.StoredDeclinedPayment
import app.offline2.StoredPayment

/**
 * ForwardPaymentManagerImpl manages the forwarding of stored approved and declined payments to the server.
 */
class ForwardPaymentManagerImpl(
    private val featureFlags: OfflinePaymentManager,
    private val paymentStore: OfflinePaymentStore,
    private val forwardStats: DeviceStatusProvider,
    networkClientFactory: NetworkClientFactory,
    private val authService: MerchantAuth,
    private val environment: Environment,
    private val workManager: WorkManager,
    private val analytics: Analytics,
    private val forwardResults: MutableSharedFlow<PaymentResult>,
    dispatcher: CoroutineDispatcher,
) : ForwardPaymentManager, CoroutineScope {

    private val log = Log.forwardPaymentsLog
    /**
     * One client shared by both send methods; approved and declined payments are posted to the
     * same path.
     */
    private val networkService = networkClientFactory.createNetworkClient(Service.CardDeferred, Scope.Payment)
    /**
     * Holds the queue collector. It is null only after cancelForwarding, until startForwardQueue
     * launches a new one.
     */
    private var job: Job? = null

    /**
     * The collector is launched in this scope, so forwarding runs on dispatcher. cancelForwarding
     * cancels only the collector job, never this scope's Job.
     */
    override val coroutineContext = dispatcher + Job()

    /**
     * Default parameters give no replay and no buffer. emit therefore suspends until the collector
     * takes the payment, and a payment emitted with no subscriber is lost.
     */
    private val queue = kotlinx.coroutines.flow.MutableSharedFlow<OfflinePayment>()
    /**
     * Moves from NOT_STARTED to ACTIVE when a collector starts, to CANCELLED in cancelForwarding,
     * and back to ACTIVE on a restart.
     */
    val queueState = MutableStateFlow(QueueState.NOT_STARTED)

    /**
     * Payments with 0 attempts are forwarded now; the rest wait for a retry. For example, a row
     * with attempts 3 gets a retry after backoffSeconds(3) seconds, unless a retry for that
     * transaction is already scheduled (KEEP policy).
     */
    private suspend fun doForwardApprovedPayments() {
        val (simplifiedPayments, bumpedPayments) = paymentStore.eventsDatabase.getSimplifiedPayments()
            .partition { it.attempts == 0 }

        // Each enqueue can suspend: the queue has no buffer, and flatMapMerge takes no new item
        // while 10 forwards are in flight. The loop therefore advances only as slots free.
        simplifiedPayments.forEach { payment ->
            enqueueForwardWork(OfflinePayment.ApprovedPayment(payment.localTransactionId))
        }

        bumpedPayments.forEach { payment ->
            val delay = OfflinePaymentUtils.backoffSeconds(payment.attempts)
            scheduleRetry(OfflinePayment.ApprovedPayment(payment.localTransactionId), delay)
        }
    }

    /**
     * Same split as the approved path, but reads declinedDatabase and wraps ids as
     * DeclinedPayment.
     */
    private suspend fun doForwardDeclinedPayments() {
        val (simplifiedPayments, bumpedPayments) = paymentStore.declinedDatabase.getSimplifiedPayments()
            .partition { it.attempts == 0 }

        simplifiedPayments.forEach { payment ->
            enqueueForwardWork(OfflinePayment.DeclinedPayment(payment.localTransactionId))
        }

        bumpedPayments.forEach { payment ->
            val delay = OfflinePaymentUtils.backoffSeconds(payment.attempts)
            scheduleRetry(OfflinePayment.DeclinedPayment(payment.localTransactionId), delay)
        }
    }

    /**
     * Read once per approved send and passed into the callback by value. A subscriber that arrives
     * or leaves while the request is in flight does not change how a 202 is handled.
     */
    val hasSubscribers: Boolean
        get() = forwardResults.subscriptionCount.value > 0

    /**
     * Must stay below the property declarations it uses (log, queue, queueState, job). Kotlin runs
     * initializers in order, so moving it up would start the queue with null fields.
     */
    init {
        startForwardQueue()
    }

    /**
     * Returns true only when the payment was deleted, on Idle or Success. A missing row returns
     * false with no retry. Failure and Pending return false and leave the row stored with a retry
     * scheduled.
     */
    private suspend fun forwardApprovedPayment(localTxId: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val storedPayment = paymentStore.eventsDatabase.findByTxId(localTxId)
            if (storedPayment == null) {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            sendApprovedToBackend(storedPayment) {
                when (it) {
                    is DeferredResult.Failure -> {
                        log.d("[SAF] ForwardApprovedPaymentResult.Failed $localTxId")

                        // Network errors and timeouts do not bump the count, so the retry below
                        // reuses the same backoff step.
                        bumpAttempts(localTxId, it.error)

                        // Re-read so the delay uses the count after the bump, falling back to the
                        // snapshot if the row is gone. Example: a stored count of 2 with
                        // ServerError becomes 3, giving backoffSeconds(3); with NetworkTimeout it
                        // stays 2.
                        val attempts = paymentStore.eventsDatabase.findByTxId(localTxId)?.forwardAttempts
                            ?: storedPayment.forwardAttempts
                        val delay = OfflinePaymentUtils.backoffSeconds(attempts)
                        scheduleRetry(OfflinePayment.ApprovedPayment(localTxId), delay)

                        // Analytics reports the pre-bump count from the snapshot.
                        analytics.handleEvent(
                            Analytics.StoreAndForwardEvent.FailedForward(
                                storedPayment.paymentSessionId.toString(),
                                localTxId,
                                true,
                                storedPayment.forwardAttempts
                            )
                        )
                        continuation.resume(false)
                    }
                    is DeferredResult.Pending -> {
                        log.d("[SAF] ForwardApprovedPaymentResult.Uploaded $localTxId")
                        // DeferredProcessingInProgress is not in bumpAttempts' skip list, so a
                        // pending result always counts as an attempt.
                        bumpAttempts(localTxId, DeferredResponseError.DeferredProcessingInProgress)

                        // Unlike the Failure branch, the delay uses the snapshot count from before
                        // the bump. For example, a snapshot of 1 is bumped to 2 but waits
                        // backoffSeconds(1).
                        val delay = OfflinePaymentUtils.backoffSeconds(storedPayment.forwardAttempts)
                        scheduleRetry(OfflinePayment.ApprovedPayment(localTxId), delay)

                        analytics.handleEvent(
                            Analytics.StoreAndForwardEvent.UploadedTransaction(
                                storedPayment.paymentSessionId.toString(),
                                localTxId,
                                true,
                                storedPayment.forwardAttempts
                            )
                        )
                        // tryEmit never suspends and its result is ignored. Whether subscribers
                        // see this depends on how forwardResults was created. The row stays stored
                        // so the retry can fetch the final result.
                        forwardResults.tryEmit(PaymentResult.ProcessingOnline(PaymentEntityMapper.fromSource(storedPayment)))
                        continuation.resume(false)
                    }

                    is DeferredResult.Idle -> {
                        // A 202 with no observer at send time: the payment is deleted with no
                        // retry and nothing is emitted to forwardResults.
                        log.d("[SAF] ForwardApprovedPaymentResult.UploadedWithoutObserver $localTxId")
                        analytics.handleEvent(
                            Analytics.StoreAndForwardEvent.UploadedTransaction(
                                storedPayment.paymentSessionId.toString(),
                                storedPayment.localTransactionId,
                                true,
                                storedPayment.forwardAttempts
                            )
                        )
                        deleteApprovedPayment(storedPayment)
                        continuation.resume(true)
                    }

                    is DeferredResult.Success -> {
                        // The final result was parsed from a 200 body. The row is deleted before
                        // the result is published.
                        log.d("[SAF] ForwardApprovedPaymentResult.Processed $localTxId")

                        val payment = it.payload

                        analytics.handleEvent(
                            Analytics.StoreAndForwardEvent.ProcessedByBackend(
                                paymentSessionId = storedPayment.paymentSessionId.toString(),
                                localTransactionId = storedPayment.localTransactionId,
                                sdkApproved = true,
                                approved = payment.approved,
                                attempts = storedPayment.forwardAttempts,
                            )
                        )

                        deleteApprovedPayment(storedPayment)
                        forwardResults.tryEmit(PaymentResult.ProcessedOnline(payment))
                        continuation.resume(true)
                    }
                }
            }
        }
    }

    /**
     * Same suspension pattern as the approved path with only two outcomes. It returns true only
     * after Accepted deletes the row.
     */
    private suspend fun forwardDeclinedPayment(localTxId: String) = suspendCancellableCoroutine<Boolean> { continuation ->
        val declinedPayment = paymentStore.declinedDatabase.findByTxId(localTxId)
        if (declinedPayment == null) {
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }

        sendDeclinedToBackend(declinedPayment) {
            when (it) {
                ForwardOutcome.Rejected -> {
                    log.d("[SAF][Declined] ForwardDeclinedPaymentResult.Failed $localTxId")
                    // Every rejection counts as an attempt, network failures included, unlike
                    // bumpAttempts on the approved path.
                    bumpDeclinedAttempts(localTxId)
                    val attempts = paymentStore.declinedDatabase.findByTxId(localTxId)?.forwardAttempts
                        ?: declinedPayment.forwardAttempts
                    val delay = OfflinePaymentUtils.backoffSeconds(attempts)
                    scheduleRetry(OfflinePayment.DeclinedPayment(localTxId), delay)

                    analytics.handleEvent(
                        Analytics.StoreAndForwardEvent.FailedForward(
                            declinedPayment.paymentSessionId.toString(),
                            localTxId,
                            sdkApproved = false,
                            attempts = declinedPayment.forwardAttempts
                        )
                    )
                    continuation.resume(false)
                }
                ForwardOutcome.Accepted -> {
                    log.d("[SAF][Declined] ForwardDeclinedPaymentResult.Uploaded $localTxId")

                    analytics.handleEvent(
                        Analytics.StoreAndForwardEvent.UploadedTransaction(
                            declinedPayment.paymentSessionId.toString(),
                            localTxId,
                            sdkApproved = false,
                            attempts = declinedPayment.forwardAttempts
                        )
                    )
                    deleteDeclinedPayment(declinedPayment)
                    continuation.resume(true)
                }
            }
        }
    }

    /**
     * Sends the stored request unchanged. Any successful status counts as accepted, whatever the
     * body says.
     */
    private fun sendDeclinedToBackend(payment: StoredDeclinedPayment, callback: (ForwardOutcome) -> Unit) {
        val payload = payment.deferredRequest
        log.d("[SAF][Declined] App -> Backend $payload")
        networkService.post(
            path = "mirivo/deferred",
            json = payload,
            callback = DeclinedForwardCallback(log, callback)
        )
    }

    /**
     * The current hasSubscribers value is fixed into the callback here, at send time.
     */
    private fun sendApprovedToBackend(payment: StoredPayment, callback: (DeferredResult) -> Unit) {
        val payload = payment.deferredRequest
        log.d("[SAF] App -> Backend $payload")

        networkService.post(
            path = "mirivo/deferred",
            json = payload,
            callback = ApprovedForwardCallback(
                log = log,
                environment = environment,
                hasSubscribers = hasSubscribers,
                callback = callback
            )
        )
    }

    private fun startForwardQueue() {
        // The call skips a relaunch while a collector job is running, also before it has reached
        // ACTIVE (a second collector would forward each payment twice). After cancelForwarding,
        // job is null, so the next call starts a new collector.
        if (job?.isActive == true) {
            return
        }

        log.d("[SAF] startForwardQueue() - Starting queue")

        // Up to 10 payments are forwarded at once. launchIn collects and discards the Boolean each
        // forward emits. onStart sets the state to ACTIVE.
        job = queue
            .onStart { queueState.value = QueueState.ACTIVE }
            .flatMapMerge(concurrency = 10) {
                // Yields exactly one Boolean per known payment type. Any other OfflinePayment
                // yields nothing and is dropped silently.
                flow {
                    when (it) {
                        is OfflinePayment.ApprovedPayment -> emit(forwardApprovedPayment(it.localTransactionId))
                        is OfflinePayment.DeclinedPayment -> emit(forwardDeclinedPayment(it.localTransactionId))
                        else -> {}
                    }
                }
            }
            .launchIn(this)
    }

    /**
     * Network failures and timeouts do not count as a forward attempt.
     */
    private fun bumpAttempts(localTxId: String, error: DeferredResponseError) {
        when (error) {
            DeferredResponseError.NetworkError,
            DeferredResponseError.NetworkTimeout -> return
            else -> {}
        }

        // Store failures are logged and swallowed. Forwarding continues, and the caller then
        // computes the delay from the unchanged count.
        try {
            paymentStore.eventsDatabase.incrementForwardAttempts(localTxId)
            log.d("[SAF] Bump attempts $localTxId")
        } catch (e: Exception) {
            log.e("[SAF] Bump attempts failed", e)
        }
    }

    private fun bumpDeclinedAttempts(localTxId: String) {
        try {
            paymentStore.declinedDatabase.incrementForwardAttempts(localTxId)
            log.d("[SAF][Declined] Bump attempts $localTxId")
        } catch (e: Exception) {
            log.e("[SAF][Declined] Bump attempts failed", e)
        }
    }

    /**
     * If remove throws, the stats are not recorded. If remove succeeds but recordDeclinedDeletion
     * throws, the row is gone but the count is not updated.
     */
    private fun deleteDeclinedPayment(payment: StoredDeclinedPayment) {
        try {
            paymentStore.declinedDatabase.remove(payment.localTransactionId)
            forwardStats.recordDeclinedDeletion()
            log.d("[SAF][Declined] Delete declined ${payment.localTransactionId}" + "(count=${forwardStats.getCount()}, amount=${forwardStats.getTotalAmount()})")
        } catch (e: Exception) {
            log.e("[SAF][Declined] Update database failed", e)
        }
    }

    /**
     * The retention period reported is expiryTime minus localTransactionTime. An exception skips
     * the analytics and stats calls after the failing one.
     */
    private fun deleteApprovedPayment(payment: StoredPayment) {
        try {
            paymentStore.eventsDatabase.remove(payment.localTransactionId)
            analytics.handleEvent(
                Analytics.StoreAndForwardEvent.Deleted(
                    paymentSessionId = payment.paymentSessionId.toString(),
                    localTransactionId = payment.localTransactionId,
                    sdkApproved = true,
                    retentionPeriod = payment.expiryTime - payment.localTransactionTime
                )
            )
            forwardStats.recordApprovedDeletion(payment.amount)
            log.d("[SAF] Delete approved ${payment.localTransactionId}" + "(count=${forwardStats.getCount()}, amount=${forwardStats.getTotalAmount()})")
        } catch (e: Exception) {
            log.e("[SAF] Update database failed", e)
        }
    }

    suspend fun enqueueForwardWork(payment: OfflinePayment) {
        log.d("[SAF] Enqueue work $payment")

        // Restarts the collector if cancelForwarding stopped it, so enqueueing works again after a
        // cancel.
        startForwardQueue()

        // Wait for the queue collector to subscribe
        queue.subscriptionCount.first { it > 0 }

        // The queue has no replay and no extra buffer, so emit only hands the payment over while
        // a collector is subscribed.
        log.d("[SAF] ForwardQueue is Ready. Emit!")
        queue.emit(payment)
    }

    /**
     * Both gates return Forwarded without touching the stores. Otherwise all approved payments are
     * handled before any declined ones, and the method returns NotForwarded once every
     * first-attempt payment has been handed to the queue.
     */
    override suspend fun doForward(): ForwardDecision {
        if (!featureFlags.isForwardEnabled()) {
            log.d("[SAF] Cancel doForward() Beta flag disabled")
            return ForwardDecision.Forwarded
        }

        if (!authService.isLoggedIn()) {
            log.d("[SAF] Cancel doForward() User not logged in")
            return ForwardDecision.Forwarded
        }

        doForwardApprovedPayments()
        doForwardDeclinedPayments()

        log.d("[SAF] doForward() completed")
        return ForwardDecision.NotForwarded
    }

    /**
     * Acts only while a collector is active. A later enqueueForwardWork or retryForward starts a
     * fresh one.
     */
    override fun cancelForwarding() {
        if (job?.isActive == true) {
            log.d("[SAF] stopForwardQueue()")
            job?.cancel()
            job = null
            queueState.value = QueueState.CANCELLED
        }
    }

    /**
     * The work name is unique per transaction, for example forward_tx_work_ followed by the id.
     * KEEP drops this request when work with that name already exists, so the earlier delay wins.
     * When logged out, nothing is scheduled and the row waits for the next doForward.
     */
    fun scheduleRetry(payment: OfflinePayment, delay: Long) {
        if (!authService.isLoggedIn()) {
            log.d("[SAF] Schedule RetryWorker failed - Not loggedIn")
            return
        }

        log.d("[SAF] Schedule RetryWorker (delay=$delay) $payment")

        workManager.enqueueUniqueWork(
            "forward_tx_work_" + payment.localTransactionId,
            ExistingWorkPolicy.KEEP, // Keep already scheduled work
            RetryWorkRequests.createRetryRequest(payment, delay)
        )
    }

    /**
     * Same gates and return values as doForward. It enqueues whatever the payment's attempt count.
     */
    override suspend fun retryForward(payment: OfflinePayment): ForwardDecision {
        if (!featureFlags.isForwardEnabled()) {
            log.d("[SAF] Cancel retryForward() Beta flag disabled")
            return ForwardDecision.Forwarded
        }

        if (!authService.isLoggedIn()) {
            log.d("[SAF] Cancel retryForward() User not logged in")
            return ForwardDecision.Forwarded
        }

        enqueueForwardWork(payment)

        return ForwardDecision.NotForwarded
    }

    enum class QueueState {
        NOT_STARTED,
        ACTIVE,
        CANCELLED
    }

    /**
     * Maps transport failures and HTTP responses to a DeferredResult for forwardApprovedPayment.
     * Every path in both methods calls callback.
     */
    internal class ApprovedForwardCallback(
        private val log: Log,
        private val environment: Environment,
        private val hasSubscribers: Boolean,
        private val callback: (DeferredResult) -> Unit
    ) : NetworkClient.Callback2 {

        /**
         * Only SocketTimeoutException becomes NetworkTimeout; any other IOException,
         * UnknownHostException included, becomes NetworkError. bumpAttempts skips both.
         */
        override fun onFailure(e: IOException) {
            log.e("[SAF] Request failed", e)

            when (e) {
                is UnknownHostException -> callback(DeferredResult.Failure(DeferredResponseError.NetworkError))
                is SocketTimeoutException -> callback(DeferredResult.Failure(DeferredResponseError.NetworkTimeout))
                else -> callback(DeferredResult.Failure(DeferredResponseError.NetworkError))
            }
        }

        override fun onResponse(response: NetworkClient.NetworkResponse) {
            try {
                if (!response.isSuccessful) {
                    log.d("[SAF] App <- Backend [${response.code}]")

                    // 401 becomes AuthRequired, 500 to 599 become ServerError, and anything else
                    // becomes UnsuccessfulResponse; for example, a 404 gives UnsuccessfulResponse.
                    when (response.code) {
                        401 -> callback(DeferredResult.Failure(DeferredResponseError.AuthRequired))
                        in 500..599 -> callback(
                            DeferredResult.Failure(DeferredResponseError.ServerError)
                        )
                        else -> callback(
                            DeferredResult.Failure(DeferredResponseError.UnsuccessfulResponse)
                        )
                    }
                    return
                }

                // A 202 with subscribers skips this branch and becomes Pending below.
                if (response.code == 202 && !hasSubscribers) {
                    log.d("[SAF] App <- Backend [${response.code}]. No observer.")
                    callback(DeferredResult.Idle)
                    return
                }

                // Successful response without a final result
                if (response.code != 200) {
                    // Any successful code other than 200 lands here, such as 201, or a 202 while
                    // subscribers exist.
                    log.d("[SAF] App <- Backend [${response.code}] Payment in process.")
                    callback(DeferredResult.Pending)
                    return
                }

                val body = response.body()
                log.d("[SAF] App <- Backend [${response.code}] $body")

                // Only 200 responses get their body parsed; a null or empty body becomes
                // InvalidResponse.
                if (body.isNullOrEmpty()) {
                    log.d("[SAF] response body is empty")
                    callback(DeferredResult.Failure(DeferredResponseError.InvalidResponse))
                    return
                }

                try {
                    val paymentResult = parseForwardResult(body)

                    // Stamps the receipt time from the environment clock, not any time sent by the
                    // server.
                    paymentResult.forwardTime = environment.clock.now()

                    log.d("[SAF] Publish forward result: $paymentResult")
                    callback(DeferredResult.Success(paymentResult))
                } catch (e: IOException) {
                    // Parse failures become ParsingError; any other exception falls to the outer
                    // catch and becomes InvalidResponse.
                    log.e("[SAF] Parse payload failed", e)
                    callback(DeferredResult.Failure(DeferredResponseError.ParsingError))
                }
            } catch (e: Exception) {
                log.e("[SAF] Response processing failed", e)
                callback(DeferredResult.Failure(DeferredResponseError.InvalidResponse))
            }
        }

        /**
         * The top-level value must be a JSON object; an array or primitive throws IOException.
         * JSONException is wrapped as IOException so the caller reports ParsingError. Missing
         * fields take defaults: {"approved":true} gives approved true, amount 0 and empty strings.
         * Keys AID, TSI and TVR are matched in upper case.
         */
        private fun parseForwardResult(body: String): DeferredResponsePayload {
            return try {
                if (body.isEmpty()) {
                    throw IOException("Invalid response [$body]")
                }

                val json = JSONTokener(body).nextValue() as? JSONObject
                    ?: throw IOException("Invalid response [$body]")

                DeferredResponsePayload(
                    approved = json.optBoolean("approved", false),
                    transactionId = json.optString("transactionId", ""),
                    localTransactionId = json.optString("localTransactionId", ""),
                    referenceNumber = json.optString("referenceNumber", ""),
                    amount = json.optLong("amount", 0L),
                    entryMode = json.optString("entryMode", ""),
                    maskedPan = json.optString("maskedPan", ""),
                    aid = json.optString("AID", ""),
                    tsi = json.optString("TSI", ""),
                    tvr = json.optString("TVR", ""),
                    applicationName = json.optString("applicationName", ""),
                    authorizationCode = json.optString("authorizationCode", ""),
                    cardType = json.optString("cardType", ""),
                    cvm = json.optString("cvm", "")
                )
            } catch (e: JSONException) {
                throw IOException(e)
            }
        }
    }
    /**
     * Reduces every result to two outcomes. A transport failure, an unsuccessful status or a
     * processing exception gives Rejected; any successful status gives Accepted.
     */
    class DeclinedForwardCallback(
        val log: Log,
        val callback: (ForwardOutcome) -> Unit
    ) : NetworkClient.Callback2 {

        override fun onFailure(e: IOException) {
            log.e("[SAF][Declined] Request failed", e)
            callback(ForwardOutcome.Rejected)
        }

        override fun onResponse(response: NetworkClient.NetworkResponse) {
            try {
                if (!response.isSuccessful) {
                    log.d("[SAF][Declined] App <- Backend [${response.code}]")
                    callback(ForwardOutcome.Rejected)
                    return
                }

                // The body is only logged. If reading it throws, the outer catch reports Rejected.
                val body = response.body()
                log.d("[SAF][Declined] App <- Backend [${response.code}] [$body]")

                callback(ForwardOutcome.Accepted)
            } catch (e: Exception) {
                log.e("[SAF][Declined] Response processing failed", e)
                callback(ForwardOutcome.Rejected)
            }
        }
    }
}
