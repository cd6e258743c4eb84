package model

import java.util.Currency
import java.util.UUID

/**
 * A QR-code payment the wallet completed: the checkout it paid, the amount in minor units and the
 * wallet's transaction id.
 */
data class Payment(
    val checkoutId: UUID,
    val amount: Long,
    val currency: Currency,
    val transactionId: String,
)
