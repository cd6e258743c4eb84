package reasons

import android.content.Context
import resources2.ColorResIds

/**
 * The account-deletion reasons as the reason screen lists them: a reason code (from
 * [ReasonStringsRes.reasonCodes]) and, at the same position, its title.
 */
class ReasonDeleteResources(private val context: Context) {

    /** What the two analytics hubs record for one reason: the code itself, and its title. */
    data class Resolution(val analyticsReason: String, val mixpanelReason: String)

    /** An unknown code is recorded as it is in both. */
    fun resolve(reasonCode: String): Resolution {
        val codes = context.resources.getStringArray(ReasonStringsRes.reasonCodes)
        val titles = context.resources.getStringArray(ColorResIds.reasonTitles)
        val title = titles.getOrNull(codes.indexOf(reasonCode)) ?: reasonCode
        return Resolution(analyticsReason = reasonCode, mixpanelReason = title)
    }
}
