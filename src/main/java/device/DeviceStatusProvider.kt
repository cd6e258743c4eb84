package device

import android.content.Context
import android.content.SharedPreferences

/**
 * The totals of the card payments kept on this device for forwarding: their amount and count, and
 * when they were last counted. Kept in the app's preferences so they outlive the process.
 */
class DeviceStatusProvider private constructor(private val preferences: SharedPreferences) {

    fun update(totalAmount: Long, count: Int) {
        preferences.edit()
            .putLong(KEY_TOTAL_AMOUNT, totalAmount)
            .putInt(KEY_COUNT, count)
            .putLong(KEY_TIMESTAMP, System.currentTimeMillis())
            .apply()
    }

    /** An approved payment of [amount] was stored to be forwarded: it joins the totals. */
    fun registerApprovedPayment(amount: Long) {
        update(getTotalAmount() + amount, getCount() + 1)
    }

    /** A declined payment was stored to be reported; declined payments are not in the totals, so only the count time moves. */
    fun registerDeclinedPayment() {
        update(getTotalAmount(), getCount())
    }

    /** An approved payment of [amount] was forwarded and deleted: it leaves the totals. */
    fun recordApprovedDeletion(amount: Long) {
        update((getTotalAmount() - amount).coerceAtLeast(0L), (getCount() - 1).coerceAtLeast(0))
    }

    /** A declined payment was reported and deleted; declined payments are not in the totals, so only the count time moves. */
    fun recordDeclinedDeletion() {
        update(getTotalAmount(), getCount())
    }

    fun getTotalAmount(): Long = preferences.getLong(KEY_TOTAL_AMOUNT, 0L)

    fun getCount(): Int = preferences.getInt(KEY_COUNT, 0)

    /** When the totals were last counted, or null before the first count. */
    fun getTimestamp(): Long? = if (preferences.contains(KEY_TIMESTAMP)) preferences.getLong(KEY_TIMESTAMP, 0L) else null

    companion object {
        private const val PREFERENCES = "offline_payments_device_status"
        private const val KEY_TOTAL_AMOUNT = "total_amount"
        private const val KEY_COUNT = "count"
        private const val KEY_TIMESTAMP = "timestamp"

        fun create(context: Context): DeviceStatusProvider =
            DeviceStatusProvider(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
    }
}
