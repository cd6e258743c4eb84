package limits

/**
 * Offline card limits for one currency, in minor units: per transaction and in total.
 */
data class CardLimits(val perTransactionLimit: Long, val totalLimit: Long)
