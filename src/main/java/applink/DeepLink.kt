package applink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A direct-pair link opened in the app: the reader service to pair with and the keys and nonces
 * the pairing exchange starts from. The readers screen receives it as an argument.
 */
@Parcelize
data class DeepLink(
    val serviceId: String,
    val startNonce: String,
    val certClientForDevice: String,
    val certPrivateKeyDevice: String,
    val nonceDevice: String,
) : Parcelable
