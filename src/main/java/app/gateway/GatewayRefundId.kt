/*
 * Wraps a refund id string as an Identifiable; equality and hashing follow the string.
 */
package app.gateway

data class GatewayRefundId(private val id: String) : Identifiable {
    override fun getId(): String = id
}
