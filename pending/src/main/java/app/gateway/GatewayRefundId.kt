package app.gateway

/**
 * Separate type from GatewayPaymentId, so the compiler rejects passing one where the other is
 * expected.
 */
data class GatewayRefundId(override val id: String) : Identifiable
