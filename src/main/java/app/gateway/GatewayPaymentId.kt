/*
 * Wraps an id string as an Identifiable; data-class equality and hashing follow that string.
 */
package app.gateway

data class GatewayPaymentId(private val id: String) : Identifiable {
    override fun getId(): String = id
}
