package deeplink

import android.net.Uri
import applink.DeepLink

/**
 * Reads a direct-pair link. The link carries each pairing value as a query parameter of the same
 * name; a link missing any of them, or with one empty, is not a direct-pair link.
 */
object DeepLinkParser {

    fun parse(uri: Uri): DeepLink? {
        fun value(name: String): String? = uri.getQueryParameter(name)?.takeIf { it.isNotEmpty() }
        return DeepLink(
            serviceId = value("serviceId") ?: return null,
            startNonce = value("startNonce") ?: return null,
            certClientForDevice = value("certClientForDevice") ?: return null,
            certPrivateKeyDevice = value("certPrivateKeyDevice") ?: return null,
            nonceDevice = value("nonceDevice") ?: return null,
        )
    }

    fun isValid(uri: Uri): Boolean = parse(uri) != null
}
