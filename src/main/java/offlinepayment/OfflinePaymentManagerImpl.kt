package offlinepayment

import app.offline.saf.OfflinePaymentStore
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
