package offlinepayment

import app.cardreader.CardReaderInfo
import app.location.LocationSample
import app.offline.saf.OfflinePaymentStore
import app.offline2.ApprovedOfflineTransaction
import app.offline2.DeclinedOfflineTransaction
import app.offline2.OfflinePaymentHandler
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.PaymentUtils
import app.payment.cardreader.ReaderStateExtensions.getReceiptNumber
import app.payments.analytics.Analytics
import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.feature.cardreader.payment.network.MerchantDeclineReason
import com.torlatro.sdk.feature.cardreader.payment.offline.retentionPeriodSeconds
import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData
import device.DeviceStatusProvider
import device2.Environment
import readerflow.ConfirmedByReader
import java.util.UUID
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.ForwardPaymentManager
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflineForwardQueue
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflinePayment
import app.offline.OfflineConfig
import device2.Clock
import limits.SafCheck
import offline.OfflineConfigStore
import payment.failure.FailureReason
import java.util.concurrent.TimeUnit

/**
 * The offline payment keeper over the offline payment database: the approved payments waiting to
 * be forwarded and the declined ones waiting to be reported. A stored payment carries the time its
 * retention ends (taken time plus the retention period); once that time has passed it is dropped.
 * The offline time limit is the max offline time [configStore] keeps for the signed-in merchant
 * ([storeKey], the terminal locale of the session).
 */
internal class OfflinePaymentManagerImpl(
    private val store: OfflinePaymentStore,
    private val clock: Clock,
    private val configStore: OfflineConfigStore,
) : OfflinePaymentManager {

    @Volatile
    var storeKey: String? = null

    @Volatile
    var forwardEnabled: Boolean = false

    override lateinit var forwardService: ForwardPaymentManager

    /** The totals of the stored approved payments; set by create. */
    lateinit var stats: DeviceStatusProvider

    lateinit var events: Analytics

    /** Has a stored payment forwarded; set by create. */
    var forward: (OfflinePayment) -> Unit = {}

    private val handler = OfflinePaymentHandler.factory.create()

    /** The retention period of a payment stored now: the signed-in merchant's, else the default. */
    private fun retentionSeconds(): Long =
        storeKey?.let { configStore.getRetentionTime(it) } ?: retentionPeriodSeconds

    override fun storeApproved(
        user: ObjectTypeInfo?, reader: CardReaderInfo, session: PaymentSession, request: ConfirmedByReader,
        platform: Environment, events: List<*>, receipt: OfflineReceiptData, location: LocationSample?,
    ): PaymentDetails {
        val details = handler.storeApprovedPayment(
            ApprovedOfflineTransaction(
                user, reader, session, request, platform, events, store.eventsDatabase, stats, receipt,
                retentionSeconds(), location, session.id,
            )
        )
        // Only a payment stored under a receipt number (its local id) can be forwarded.
        val id = getReceiptNumber(details)
        if (id != null) forward(OfflinePayment.ApprovedPayment(id))
        this.events.handleEvent(
            Analytics.StoreAndForwardEvent.StoredTransaction(session, reader, id.orEmpty(), true, null, stats.getCount(), stats.getTotalAmount())
        )
        return details
    }

    override fun storeDeclined(
        user: ObjectTypeInfo?, reader: CardReaderInfo, session: PaymentSession, events: List<*>, descriptors: List<*>,
        reason: MerchantDeclineReason, platform: Environment, location: LocationSample?,
    ): UUID {
        val id = handler.storeDeclinedPayment(
            DeclinedOfflineTransaction(
                user, session.reference, events, descriptors, reason, PaymentUtils.getAmount(session), platform,
                store.declinedDatabase, stats, retentionSeconds(), location, session.id,
            )
        )
        forward(OfflinePayment.DeclinedPayment(id.toString()))
        this.events.handleEvent(
            Analytics.StoreAndForwardEvent.StoredTransaction(session, reader, id.toString(), false, reason.name, stats.getCount(), stats.getTotalAmount())
        )
        return id
    }

    override fun isForwardEnabled(): Boolean = forwardEnabled

    override fun contains(id: String): Boolean =
        store.eventsDatabase.exists(id) || store.declinedDatabase.exists(id)

    /** The time the oldest approved payment waiting to be forwarded was taken. */
    override fun getCount(): Long? = store.eventsDatabase.oldestTime

    /**
     * The max offline time is in seconds: with 86400 s, a payment taken more than 86,400,000 ms ago
     * is past it. No stored payment counts from now; no signed-in merchant or no max time counts as
     * reached.
     */
    override fun isLimitReached(count: Long?): Boolean {
        val now = clock.now()
        val key = storeKey ?: return true
        val maxTime = configStore.getMaxTime(key) ?: return true
        return now - (count ?: now) > TimeUnit.SECONDS.toMillis(maxTime)
    }

    override fun evaluate(amount: Long, config: OfflineConfig?): SafCheck.Result {
        if (config == null || !config.isAvailable || !config.hasValidAmountRange()) {
            return SafCheck.Result.Rejected(FailureReason.NotEligible())
        }
        val approved = store.eventsDatabase
        return when {
            approved.count + 1 > config.storageCountLimit ->
                SafCheck.Result.Rejected(FailureReason.OfflineStorageLimitReached())
            // Includes this payment: 900 stored plus 200 is over a 1000 cap.
            approved.totalAmount + amount > config.storageAmountLimit ->
                SafCheck.Result.Rejected(FailureReason.OfflineAmountLimitReached())
            amount > config.approveAmountMax -> SafCheck.Result.Rejected(FailureReason.AmountTooHigh())
            amount < config.approveAmountMin -> SafCheck.Result.Rejected(FailureReason.AmountTooLow())
            else -> SafCheck.Result.Accepted
        }
    }

    override suspend fun removeExpiredPayments() {
        val now = clock.now()
        val approved = store.eventsDatabase
        approved.findOlderThan(now).forEach { approved.remove(it.localTransactionId) }
        val declined = store.declinedDatabase
        declined.findOlderThan(now).forEach { declined.remove(it.localTransactionId) }
    }

    override val forwarder: OfflineForwardQueue = object : OfflineForwardQueue {
        override fun waiting(): List<OfflinePayment> =
            store.eventsDatabase.getAll().map { OfflinePayment.ApprovedPayment(it.localTransactionId) } +
                store.declinedDatabase.getAll().map { OfflinePayment.DeclinedPayment(it.localTransactionId) }
    }
}
