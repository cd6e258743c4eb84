package logging

import android.content.Context
import android.util.Log
import com.torlatro.sdk.core.log.HealthMonitor
import events.ReaderSettings
import profile.UserProfile
import timber.log.Timber

/**
 * Sends the SDK's warnings and errors to the health monitor, each marked with the signed-in
 * merchant's organization, once started.
 */
class LogController private constructor(
    private val merchant: ReaderSettings<*>,
    private val healthMonitor: HealthMonitor,
) {
    private val tree = object : Timber.Tree() {
        override fun isLoggable(tag: String?, priority: Int) = priority >= Log.WARN

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            val organization = (merchant.value as? UserProfile)?.organizationUUID ?: "-"
            healthMonitor.record(tag, "$organization ${t?.let { "$message ($it)" } ?: message}")
        }
    }

    private var started = false

    @Synchronized
    fun start() {
        if (started) return
        Timber.plant(tree)
        started = true
    }

    companion object {
        fun create(context: Context, merchant: ReaderSettings<*>, healthMonitor: HealthMonitor) =
            LogController(merchant, healthMonitor)
    }
}
