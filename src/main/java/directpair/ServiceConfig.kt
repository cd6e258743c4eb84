package directpair

/**
 * What the readers screens need of a direct-pair link to pair with its reader: the pairing
 * service, and the nonces and certificates of the exchange.
 */
data class ServiceConfig(
    val serviceId: String,
    val startNonce: String,
    val certClientForDevice: String,
    val certPrivateKeyDevice: String,
    val nonceDevice: String,
)
