/*
 * Holds a stored declined payment, its deferred request and its forward attempt count.
 */
package app.offline2

import java.util.UUID

data class StoredDeclinedPayment(val localTransactionId: String, val localTransactionTime: Long, val expiryTime: Long, val deferredRequest: String, val paymentSessionId: UUID, val forwardAttempts: Int = 0)
