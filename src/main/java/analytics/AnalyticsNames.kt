package analytics

import com.valsalia.core.analytics.AnalyticsEvent as CoreAnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam

// Older names the screens still use for the event and parameter enums of com.valsalia.core.analytics.

/** Screen-view and activity events sent to Mixpanel. */
typealias AnalyticsEvent = MixpanelEvent
typealias AnalyticsEventType = MixpanelEvent
typealias AnalyticsActivity = MixpanelEvent

/** Mixpanel parameter keys. */
typealias AnalyticsParam = MixpanelEventParam
typealias AnalyticsKey = MixpanelEventParam

/** Events sent to the services registered with [AnalyticsHub]. */
typealias EventName = CoreAnalyticsEvent
typealias AnalyticsScreen = CoreAnalyticsEvent
typealias EventParam = AnalyticsEventParam
