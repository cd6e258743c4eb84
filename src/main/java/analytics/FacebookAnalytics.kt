/*
 * Forwards events to the Facebook SDK logger, which exists only after the SDK initialization
 * callback has run.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam

class FacebookAnalytics(private val context: Context) : AnalyticsService {

    private var sdkLogger: AppEventsLogger? = null

    override val name: String = "Facebook"

    init {
        FacebookSdk.sdkInitialize(context) { initLogger() }
    }

    private fun initLogger() {
        sdkLogger = AppEventsLogger.newLogger(context)
    }

    override fun logEvent(event: AnalyticsEvent, params: Map<AnalyticsEventParam, String>) {

        val bundle = Bundle().apply {
            params.entries.forEach {
                putString(it.key.value, it.value)
            }
        }

        // Until the init callback has set sdkLogger, requireNotNull throws and the catch drops the
        // event; any exception the SDK throws is dropped the same way.
        try {
            requireNotNull(sdkLogger).logEvent(event.value, bundle)
        } catch (_: Exception) { }
    }
}
