// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): a discovered or connected
// card reader.
package com.stripe.stripeterminal.external.models

class Reader(
    val deviceType: DeviceType = DeviceType.UNKNOWN,
    val serialNumber: String? = null,
) {
    override fun toString() = "Reader(deviceType=$deviceType, serialNumber=$serialNumber)"
}
