package installlink

import android.content.Context
import android.net.Uri

/**
 * Stand-in for the ad network's deferred install link (the link an install came through, from an
 * ad): an ad service, not rebuilt. No link is ever stored, so [fetch] answers null.
 */
class InstallLinkData private constructor(
    private val linkUri: Uri?,
    private val promoCode: String?,
) {
    fun getLinkUri(): Uri? = linkUri

    fun getPromoCode(): String? = promoCode

    companion object {
        @JvmStatic
        fun fetch(context: Context, callback: (InstallLinkData?) -> Unit) = callback(null)
    }
}
