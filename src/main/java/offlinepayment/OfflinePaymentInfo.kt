/*
 * Carries an offline payment's local transaction id, amount and approval value.
 */
package offlinepayment

data class OfflinePaymentInfo(
    val localTransactionId: String?,
    val amount: Long,
    val merchantApprovedAt: Long
)
