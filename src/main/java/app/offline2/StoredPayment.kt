/*
 * Holds a stored payment with its expiry, amount and deferred request; forwardAttempts and
 * processState both start at zero.
 */
package app.offline2

import java.util.UUID

data class StoredPayment(val localTransactionId: String, val userId: String, val paymentSessionId: UUID, val references: String, val localTransactionTime: Long, val expiryTime: Long, val amount: Long, val deferredRequest: String, val forwardAttempts: Int = 0, val processState: Int = 0)
