/*
 * Holds a stored payment's ids, local time and attempt count as plain values.
 */
package app.offline2

data class SimplifiedStoredPayment(val localTransactionId: String, val paymentSessionId: String, val localTransactionTime: Long, val attempts: Int)
