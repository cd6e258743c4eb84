package payments

/**
 * One payment method the account may take: its type (e.g. "EMV" for card payments), the ISO
 * currency code it applies to, and the lowest and highest amount in minor units (not positive when
 * not configured).
 */
data class PaymentMethodInfo(
    val type: String,
    val currency: String,
    val minAmount: Long,
    val maxAmount: Long
)
