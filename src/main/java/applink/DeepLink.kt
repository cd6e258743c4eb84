package applink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A direct-pair link opened from outside the app: the pairing service it names, and the nonces
 * and certificates the reader and the app exchange to pair without a scan.
 */
@Parcelize
data class DeepLink(
    val serviceId: String,
    val startNonce: String,
    val certClientForDevice: String,
    val certPrivateKeyDevice: String,
    val nonceDevice: String,
) : Parcelable
