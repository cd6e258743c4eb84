/*
 * Runs store-and-forward for offline card payments. It follows the merchant session, turns the
 * feature on when the terminal config lists the store-and-forward reader entry and SafSwitch is
 * not disabled, and then starts the retention and batch-forward WorkManager jobs once. Approved
 * and declined payments are stored through the transaction handler, and each store queues
 * forwarding work; approved payments are also emitted on a replaying flow. The expiry, staleness,
 * retention and limits checks all read storeKey, so until a non-null session value arrives they
 * fall back to their defaults: expired, stale, default retention, or no limits.
 */
package app.offline.saf

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.payments.analytics.Analytics
import app.offline.OfflineConfig
import app.device.StoredDeviceState
import device2.Environment
import app.events.EventObserver
import app.flags.SafSwitch
import app.limits.OfflineLimitsStore
import app.terminal.ObjectTypeInfo
import app.merchant.getTerminalLocaleString
import offlinepayment.OfflinePaymentLimits
import offlinepayment.PaymentResult
import app.model.toEntity
import app.network.NetworkClientFactory
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentRequest2
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.getAmount
import app.payment.cardreader.getReceiptNumber
import app.cardreader.CardReaderInfo
import app.receiver.EventReceiver
import devicecheck.SecurityChecker
import offline.OfflineConfigStore
import app.stats.ForwardStats
import app.offline2.ApprovedOfflineTransaction
import app.offline2.DeclinedOfflineTransaction
import app.offline2.OfflinePaymentHandler
import app.offline2.OfflinePaymentStorage
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.network.MerchantDeclineReason
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.payment.offline.createLog
import com.torlatro.sdk.feature.cardreader.payment.offline.defaultRetentionSeconds
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.ForwardPaymentManager
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.ForwardWorkRequests
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflinePaymentProcessorEvent
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.RetentionWorkRequests
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.RetryWorkRequests
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.concurrent.TimeUnit

class OfflineForwardManager(
    private val workManager: WorkManager,
    private val authManager: MerchantAuth,
    private val eventsLoop: EventsLoop,
    private val transactionScheduler: OfflinePaymentHandler,
    private val storage: AuthManager,
    private val balanceTracker: ForwardStats,
    private val tokenStore: OfflineLimitsStore,
    private val configProvider: SecurityChecker,
    private val clockProvider: NetworkClientFactory,
    private val timeSource: Environment,
    private val expiryPolicy: OfflineConfigStore,
    private val eventLog: Analytics,
) : OfflinePaymentProcessor {

    /**
     * Re-evaluated on every non-null config. A later config that drops the feature clears this
     * flag, but jobs already started keep running until a null session value arrives.
     */
    private var safEnabled = false
    /**
     * Key taken from the terminal config. expiryPolicy and tokenStore are queried with it; null
     * means no config has been applied, or jobs were stopped after running.
     */
    private var storeKey: String? = null
    /**
     * Guards startJobs2 so that repeated configs do not re-enqueue the retention and forward work.
     */
    private var jobsStarted = false

    private val log = createLog(Log)

    /**
     * Replays up to the last 100 results to a new collector, so a late subscriber still sees
     * recent MerchantApproved events.
     */
    private val eventFlow = MutableSharedFlow<PaymentResult>(replay = 100)

    private val forwarder = ForwardPaymentManager.create(
        formProvider = this,
        offlineConfig = storage,
        tokenReceiver = balanceTracker,
        clockProvider = clockProvider,
        authManager = authManager,
        timeSource = timeSource,
        workManager = workManager,
        safForwardLog = eventLog,
        eventFlow = eventFlow
    )
    private val retention = RetentionPolicy.create(this)
    /**
     * A null session value means no session: running jobs are stopped. Any other value is applied
     * as a fresh config.
     */
    private val configCallback = object : EventObserver<ObjectTypeInfo?> {
        override fun onNext(value: ObjectTypeInfo?) {
            if (value == null) stopJobsIfRunning() else applyConfig(value)
        }
    }

    init {
        // This must come after configCallback is declared, because property initializers run in
        // order and an earlier subscribe would pass a null observer.
        authManager.session.subscribe(configCallback, eventsLoop)
    }

    private fun startJobs2() {
        log.debug("[SAF] startJobs()")
        // Retention work is enqueued whether or not the merchant is logged in. Batch forwarding is
        // skipped when logged out.
        enqueueRetentionWork2()
        enqueueBatchForward()
    }

    /**
     * Every stored approved and declined payment older than l is reported as a Stored event.
     * Approved ages count from localTransactionTime and declined ages from expiryTime, so the two
     * ages use different reference points.
     */
    private fun recordPending(l: Long) {
        val pending = storage.approvedPayments().findOlderThan(l).map {
            Analytics.Event.Stored(
                paymentSessionId = it.paymentSessionId,
                tid = it.localTransactionId,
                isApproved = true,
                ageInMillis = System.currentTimeMillis() - it.localTransactionTime
            )
        }
        val declined = storage.declinedPayments().findOlderThan(l).map {
            Analytics.Event.Stored(
                paymentSessionId = it.paymentSessionId.toString(),
                tid = it.localTransactionId,
                isApproved = false,
                ageInMillis = System.currentTimeMillis() - it.expiryTime
            )
        }
        for (entry in pending + declined) eventLog.track(entry)
    }

    private fun enqueueBatchForward() {
        if (!authManager.isLoggedIn()) return
        log.debug("[SAF] enqueueBatchForwardWork()")
        // KEEP leaves an already queued or running forward job in place, so calling this
        // repeatedly never stacks duplicate batch runs.
        workManager.enqueueUniqueWork(
            "work_manager_unique_name_saf_forward",
            ExistingWorkPolicy.KEEP,
            ForwardWorkRequests.buildForwardRequest()
        )
    }

    private fun isMirivoModel(model: ReaderModel): Boolean = when (model) {
        ReaderModel.MirivoV3, ReaderModel.MirivoTerminal2 -> true
        else -> false
    }

    private fun getQueue(): OfflinePaymentStorage = storage.approvedPayments()

    private fun applyConfig(config: ObjectTypeInfo) {
        storeKey = getTerminalLocaleString(config)
        // Both conditions are needed: the config must list the store-and-forward entry, and the
        // global switch must not be disabled.
        val enabled = config.getSupportedReaders().contains("android-sdk-store-and-forward") &&
                !SafSwitch.isDisabled()
        safEnabled = enabled
        // Jobs start once, on the first config that enables store-and-forward.
        if (!jobsStarted && enabled) {
            startJobs2()
            jobsStarted = true
        }
    }

    private fun stopJobsIfRunning() {
        if (jobsStarted) {
            stopJobs2()
            // storeKey is cleared only when jobs had been started. If they never started, the key
            // from the last config stays set.
            storeKey = null
            jobsStarted = false
        }
    }

    fun stopJobs2() {
        log.debug("[SAF] stopJobs()")
        workManager.a("work_manager_tag_saf_forward_worker")
        forwarder.stop()
    }

    /**
     * Returns false only when the mode is OFFLINE or AUTO, z is true and store-and-forward is
     * enabled. For example, AUTO with z = true and safEnabled = true gives false, while ONLINE
     * always gives true.
     */
    override fun isAllowedMode(mode: ProcessingMode, z: Boolean): Boolean {
        when (mode) {
            ProcessingMode.ONLINE -> Unit
            ProcessingMode.OFFLINE,
            ProcessingMode.AUTO ->
                if (z && isSafEnabled()) return false
        }
        return true
    }

    override fun createRetention(l: Long?, config: OfflineConfig): RetentionPolicy.RetentionResult =
        retention.create(l ?: 0L, config)


    /**
     * Checks run in order: no storeKey means expired, any unattempted approved payment means not
     * expired, and a missing cache TTL means expired. With a TTL of 3600 s (3,600,000 ms) and l
     * taken 4,000,000 ms ago, the result is true.
     */
    override fun isForwardExpired(l: Long): Boolean {
        val p = storeKey ?: return true
        if (storage.approvedPayments().countUnattempted() > 0) return false
        val l1 = expiryPolicy.getCacheTtl(p)
        return if (l1 != null) timeSource.clock.now() - l > TimeUnit.SECONDS.toMillis(l1) else true
    }

    override fun isRetentionExpired(l: Long?): Boolean {
        val a1 = timeSource.clock.now()
        // A null l falls back to the current time, so elapsed time is 0. The result is then false
        // whenever a max time is configured.
        val l1 = l ?: a1
        val p = storeKey
        if (p != null) {
            val l2 = expiryPolicy.getMaxTime(p)
            // The max time is in seconds and is compared against milliseconds. For example, 600 s
            // becomes 600,000 ms, so a start 700,000 ms ago counts as expired.
            if (l2 != null) return a1 - l1 > TimeUnit.SECONDS.toMillis(l2)
        }
        // With no storeKey or no configured max time, retention always counts as expired.
        return true
    }

    override fun getConfig(): SecurityChecker.CheckResult = configProvider.check()

    override fun hasPendingId(s: String): Boolean =
        storage.approvedPayments().exists(s) || storage.declinedPayments().exists(s)

    override fun getOldestPending(): Long? = storage.approvedPayments().getOldestTime()

    override fun isSafEnabled(): Boolean = safEnabled

    override fun forwardPending(): Int {
        // The same timestamp feeds both the age report and countSince, so the two agree on the
        // cut-off.
        val a1 = timeSource.clock.now()
        recordPending(a1)
        val e_ = storage.approvedPayments()
        val e = e_.countSince(a1)
        // The tracker is refreshed with the approved queue's total amount and count before the
        // approved count is returned.
        balanceTracker.update(e_.getTotalAmount(), e_.getCount())
        val e2 = storage.declinedPayments()
        e2.countSince(a1)
        return e
    }

    /**
     * Only the first configuration whose model matches is consulted. No match, a null scheme list
     * or a missing scheme all give false.
     */
    override fun supportsAccount(c: PaymentConfiguration, model: ReaderModel, s: String): Boolean =
        c.getAcceptedSchemes().firstOrNull { it?.getModel() == model }?.getAcceptedSchemes()?.contains(s) == true


    override fun createPaymentId(h: ObjectTypeInfo, b: CardReaderInfo, u0: PaymentSession, list: List<*>, list1: List<*>, reason: MerchantDeclineReason, g: Environment, a: EventReceiver): UUID {
        // The decline is tracked before it is stored. The later Receipt event has no receipt
        // number and is marked not approved.
        eventLog.track(Analytics.Event.Declined(u0, b, reason.name))
        val uuid = transactionScheduler.storeDeclinedPayment(
            DeclinedOfflineTransaction(
                objectTypeInfo = h,
                cardReaderInfo = u0.getCardReaderInfo(),
                amount = list,
                tip = list1,
                reason = reason,
                amountDue = u0.getAmount(),
                timeSource = g,
                declinedPaymentStorage = storage.declinedPayments(),
                tokenReceiver = balanceTracker,
                retentionMillis = getRetentionMillis(),
                eventReceiver = a,
                paymentSessionId = u0.getId()
            )
        )
        // The stored record's UUID becomes the event id, and enqueueTransactionWork uses it to
        // name the per-payment retry work.
        enqueueTransactionWork(OfflinePaymentProcessorEvent.Declined(uuid.toString()))
        eventLog.track(Analytics.Event.Receipt(u0, b, null, false, reason.name))
        return uuid
    }

    @Throws(NoSuchAlgorithmException::class, JSONException::class)
    override fun createReceipt(h: ObjectTypeInfo?, b: CardReaderInfo, u0: PaymentSession, s0: PaymentRequest2?, g: Environment, list: List<*>?, data: OfflineReceiptData?, a: EventReceiver): PaymentDetails {
        val d0 = transactionScheduler.storeApprovedPayment(
            ApprovedOfflineTransaction(
                objectTypeInfo = h,
                cardReaderInfo = b,
                state = u0,
                details = s0,
                timeSource = g,
                inputMethods = list,
                storage = getQueue(),
                tokenReceiver = balanceTracker,
                offlineContext = data,
                retentionMillis = getRetentionMillis(),
                receiptNumberGenerator = a,
                paymentSessionId = u0.getId()
            )
        )
        val s = getReceiptNumber(d0)
        // Forwarding work and the MerchantApproved emission happen only when a receipt number
        // exists. The Receipt analytics event below is tracked either way, possibly with a null
        // number.
        if (s != null) {
            enqueueTransactionWork(OfflinePaymentProcessorEvent.Approved(s))
            log.debug("[SAF] Emit OfflineEvent OfflinePaymentEvent.MerchantApproved")
            eventFlow.tryEmit(PaymentResult.MerchantApproved(d0.toEntity()))
        }
        eventLog.track(
            Analytics.Event.Receipt(
                u0, b, getReceiptNumber(d0), true,
                timestamp = balanceTracker.getTimestamp(),
                count = balanceTracker.getCount()
            )
        )
        return d0
    }

    override fun getBalanceTracker(): ForwardStats = balanceTracker

    /**
     * TTL and the unattempted-payment check come before the null check, so pending approved
     * payments make the reader non-stale even with no stored state.
     */
    override fun isReaderStale(a: StoredDeviceState?, b: CardReaderInfo): Boolean {
        val p = storeKey ?: return true
        val l = expiryPolicy.getCacheTtl(p) ?: return true
        if (storage.approvedPayments().countUnattempted() > 0) return false
        if (a == null) return true
        // Only Mirivo readers can be non-stale. Any other model, or a software or serial mismatch
        // against the stored state, counts as stale.
        if (!isMirivoModel(b.model)) return true
        if (b.version.software != a.softwareVersion) return true
        if (b.version.serial != a.firmwareVersion) return true
        // Model and both version fields all match, so staleness depends only on age. For example,
        // with a TTL of 86400 s, state stored 90,000,000 ms ago is stale, since that exceeds
        // 86,400,000 ms.
        return timeSource.clock.now() - a.timestamp > TimeUnit.SECONDS.toMillis(l)
    }

    override fun getDeviceKey(): OfflinePaymentLimits? {
        val p = storeKey
        return if (p != null) tokenStore.getLimits(p) else null
    }

    override fun getForwardService(): ForwardPaymentManager = forwarder

    /**
     * Does nothing when logged out. Otherwise, whether the named forward work is RUNNING decides
     * between a per-payment retry and a batch run.
     */
    fun enqueueTransactionWork(g: OfflinePaymentProcessorEvent) {
        if (!authManager.isLoggedIn()) return
        val workInfo = workManager.i("work_manager_unique_name_saf_forward")
            .get()
            ?.firstOrNull()
        // Only the first returned entry is inspected. No entries, or any state other than RUNNING,
        // takes the batch path.
        val state = workInfo?.state
        if (state == WorkInfo.State.RUNNING) {
            log.debug("[SAF] WorkInfo.State.RUNNING Schedule RetryWorker (delay=0) $g")
            // Each event gets its own unique work name. With KEEP, queuing the same id twice while
            // the first request is still pending adds nothing.
            workManager.enqueueUniqueWork(
                "forward_tx_work_${g.id}",
                ExistingWorkPolicy.KEEP,
                RetryWorkRequests.createRetryRequest(
                    event = g,
                    delay = 0L
                )
            )
        } else {
            enqueueBatchForward()
        }
    }

    fun enqueueRetentionWork2() {
        log.debug("[SAF] enqueueRetentionWork()")
        // REPLACE restarts the one-time retention pass on each job start, while KEEP on the
        // periodic work preserves its existing schedule.
        workManager.enqueueUniqueWork(
            "work_manager_unique_name_saf_retention_once",
            ExistingWorkPolicy.REPLACE,
            RetentionWorkRequests.createOneTimeRetention()
        )
        workManager.enqueueUniquePeriodicWork(
            "work_manager_unique_name_saf_retention_period",
            ExistingPeriodicWorkPolicy.KEEP,
            RetentionWorkRequests.createPeriodicRetention()
        )
    }

    /**
     * The retention time is configured in seconds; for example, 86400 s returns 86,400,000 ms.
     * With no storeKey, or no value for it, defaultRetentionSeconds is used instead.
     */
    fun getRetentionMillis(): Long {
        val p = storeKey ?: return TimeUnit.SECONDS.toMillis(defaultRetentionSeconds())
        val l = expiryPolicy.getRetentionTime(p)
        return TimeUnit.SECONDS.toMillis(l ?: defaultRetentionSeconds())
    }
}
