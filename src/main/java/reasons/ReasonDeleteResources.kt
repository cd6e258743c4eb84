package reasons

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale
import resources2.ColorResIds

/**
 * Names a reason for deleting the account for the analytics: the reason screen offers the codes of
 * [ReasonStringsRes.reasonCodes] with the titles of [ColorResIds.reasonTitles] in the same order.
 */
class ReasonDeleteResources(private val context: Context) {

    /** [analyticsReason] is the code itself; [mixpanelReason] the reason's title. */
    data class Resolution(val analyticsReason: String, val mixpanelReason: String)

    /**
     * The title is read in English, so every device reports a reason in the same words; a code the
     * screen does not offer is reported as it is.
     */
    fun resolve(reason: String): Resolution {
        val codes = context.resources.getStringArray(ReasonStringsRes.reasonCodes)
        val titles = englishResources().getStringArray(ColorResIds.reasonTitles)
        val title = titles.getOrNull(codes.indexOf(reason)) ?: reason
        return Resolution(analyticsReason = reason, mixpanelReason = title)
    }

    private fun englishResources(): Resources {
        val configuration = Configuration(context.resources.configuration).apply { setLocale(Locale.ENGLISH) }
        return context.createConfigurationContext(configuration).resources
    }
}
