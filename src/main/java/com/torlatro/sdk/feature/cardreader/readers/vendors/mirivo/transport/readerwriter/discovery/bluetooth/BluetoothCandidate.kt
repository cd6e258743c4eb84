/*
 * Describes a reader found over Bluetooth by its model and address. Equality and hashing use only
 * these two values, so candidates with the same pair compare equal.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.discovery.DiscoveryCandidate
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType

internal class BluetoothCandidate(
    override val readerModel: ReaderModel,
    override val address: String,
) : DiscoveryCandidate {

    /**
     * The value is the same for every instance, so leaving it out of equals loses nothing.
     */
    override val transportType = TransportType.Bluetooth

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BluetoothCandidate) return false

        if (readerModel != other.readerModel) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two values that equals compares, using the usual multiplier of 31.
        return 31 * readerModel.hashCode() + address.hashCode()
    }

    override fun toString(): String {
        return "BluetoothDiscoveryCandidate(readerModel=$readerModel, bluetoothAddress=$address)"
    }
}
