/*
 * Builds the attributes added to every event, here the screen orientation, as maps keyed either by
 * the general analytics params or by the Mixpanel params. Each entry pairs both key types with one
 * value, so the two maps always hold the same values.
 */
package analytics

import android.content.Context
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.utils.DeviceUtils

class CommonAttributes(private val context: Context) {

    /**
     * Rebuilt on each call, so the orientation is read fresh from the device every time an event
     * is logged.
     */
    private fun buildCommonAttributes(): List<CommonAttribute> {
        return listOf(
            // SCREEN_ORIENTATION
            CommonAttribute(
                AnalyticsEventParam.SCREEN_ORIENTATION,
                MixpanelEventParam.SCREEN_ORIENTATION,
                DeviceUtils.getScreenOrientation(context)
            )
        )
    }

    fun buildAnalyticsAttributes(): Map<AnalyticsEventParam, String> {
        return buildCommonAttributes().associate { it.analyticsParam to it.value }
    }

    fun buildMixpanelAttributes(): Map<MixpanelEventParam, String> {
        return buildCommonAttributes().associate { it.mixpanelParam to it.value }
    }

    private data class CommonAttribute(
        val analyticsParam: AnalyticsEventParam,
        val mixpanelParam: MixpanelEventParam,
        val value: String,
    )
}
