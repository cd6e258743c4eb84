/*
 * Sealed hierarchy of three reader descriptors, each holding a nullable ValsaliaSupportedReader.
 * Bluetooth adds a serial number and location id, and internet adds a serial number.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia

sealed class ReaderDescriptor(open val reader: ValsaliaSupportedReader?) {
    data class BluetoothReader(
        val serialNumber: String,
        val locationId: String,
        override val reader: ValsaliaSupportedReader?
    ) : ReaderDescriptor(reader)

    data class InternetReader(
        val serialNumber: String,
        override val reader: ValsaliaSupportedReader?
    ) : ReaderDescriptor(reader)

    /**
     * Tap to pay always sets reader to TAP_TO_PAY, so only locationId varies.
     */
    data class TapToPayReader(val locationId: String) : ReaderDescriptor(
        reader = ValsaliaSupportedReader.TAP_TO_PAY,
    )
}
