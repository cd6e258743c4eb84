package installlink

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import org.json.JSONObject

/**
 * The link an install came through (a deferred app link of an ad): the URI it targets and the
 * promotion code it carries.
 */
class InstallLinkData private constructor(
    private val linkUri: Uri?,
    private val promoCode: String?,
) {
    fun getLinkUri(): Uri? = linkUri

    fun getPromoCode(): String? = promoCode

    companion object {
        /**
         * Asks the Graph API for the link stored for this install and hands it to [callback], on
         * the SDK's executor; null when the SDK is not set up, nothing is stored or the answer
         * cannot be read.
         */
        @JvmStatic
        fun fetch(context: Context, callback: (InstallLinkData?) -> Unit) {
            if (!FacebookSdk.isInitialized()) {
                callback(null)
                return
            }
            val applicationId = FacebookSdk.getApplicationId()
            val packageName = context.applicationContext.packageName
            FacebookSdk.getExecutor().execute {
                val params = Bundle().apply {
                    putString("event", "DEFERRED_APP_LINK")
                    putString("application_package_name", packageName)
                }
                val response = GraphRequest(null, "$applicationId/activities", params, HttpMethod.POST, null)
                    .executeAndWait()
                callback(if (response.error == null) fromResponse(response.getJSONObject()) else null)
            }
        }

        /**
         * The answer holds the link as a JSON string under "applink_args": "target_url" is the
         * URI, "extras"."deeplink_context"."promo_code" the promotion code.
         */
        internal fun fromResponse(response: JSONObject?): InstallLinkData? {
            val args = response?.optString("applink_args")?.takeIf { it.isNotEmpty() } ?: return null
            return runCatching {
                val json = JSONObject(args)
                val target = json.optString("target_url").takeIf { it.isNotEmpty() }?.let(Uri::parse)
                val promoCode = json.optJSONObject("extras")
                    ?.optJSONObject("deeplink_context")
                    ?.optString("promo_code")
                    ?.takeIf { it.isNotEmpty() }
                InstallLinkData(target, promoCode)
            }.getOrNull()
        }
    }
}
