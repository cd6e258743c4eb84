/*
 * Describes which scan results to accept: a required ScannerType plus an optional service UUID and
 * address, set through Builder. matches applies the two optional criteria, and equals and hashCode
 * compare all three fields.
 */
package app.scanner

import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerType
import java.util.UUID

class ScannerFilter private constructor(
    val scannerType: ScannerType,
    val serviceUuid: UUID?,
    val address: String?,
) {
    /**
     * A null criterion is skipped and scannerType isn't checked; a filter with only an address
     * accepts any result with that address, whatever its services.
     */
    fun matches(r: ScanResult2): Boolean {
        return when {
            serviceUuid != null && r.services.contains(serviceUuid) == false -> false
            address != null && address != r.address -> false
            else -> true
        }
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
                (other is ScannerFilter &&
                        scannerType == other.scannerType &&
                        serviceUuid == other.serviceUuid &&
                        address == other.address)

    /**
     * Mixes the same three fields equals uses, with 0 for a null one, so equal filters hash alike.
     */
    override fun hashCode(): Int {
        var result = scannerType.hashCode()
        result = 31 * result + (serviceUuid?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    class Builder(val scannerType: ScannerType) {
        private var serviceUuid: UUID? = null
        private var address: String? = null

        fun withServiceUuid(serviceUuid: UUID) = apply {
            this.serviceUuid = serviceUuid
        }

        fun withAddress(address: String) = apply {
            this.address = address
        }

        fun build() = ScannerFilter(
            scannerType,
            serviceUuid,
            address
        )
    }

}
