package offlineevents

import app.payments.analytics.Analytics
import app.payments.analytics.StoreAndForwardAnalytics
import com.torlatro.sdk.analytics.EventReporter

/** The offline payment manager's store-and-forward events, each sent as one analytics event. */
object OfflinePaymentManagerEventsReporter {
    fun create(analytics: EventReporter): Analytics = StoreAndForwardAnalytics(analytics)
}
