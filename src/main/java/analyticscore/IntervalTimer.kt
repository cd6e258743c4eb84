package analyticscore

import android.content.Context
import com.torlatro.sdk.analytics.AnalyticsScheduler
import device2.Environment
import sync2.AnalyticsWorkScheduler
import java.util.concurrent.TimeUnit

/** The next analytics upload, [start]ed to run one interval from now through the work scheduler. */
class IntervalTimer private constructor(private val scheduler: AnalyticsScheduler) {

    fun start() = scheduler.schedule()

    companion object {
        /** An upload after [interval] in [unit], on a network that is not roaming where the device can tell. */
        fun schedule(context: Context, interval: Long, unit: TimeUnit): IntervalTimer =
            IntervalTimer(AnalyticsWorkScheduler(context, interval, unit, Environment.os(), true, false))
    }
}
