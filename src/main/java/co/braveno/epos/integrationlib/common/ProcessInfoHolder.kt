/*
 * A process-wide singleton that tracks activity lifecycle once initialize registers it. It counts
 * started activities to derive a foreground flag, exposed as an eagerly shared StateFlow. Only
 * when the app's package matches a HandlerApp package does it keep a weak reference to the latest
 * resumed activity. initialize must run before the create and resume callbacks.
 */
package co.braveno.epos.integrationlib.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import co.braveno.epos.models.mappers.HandlerApp
import java.lang.ref.WeakReference
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

internal object ProcessInfoHolder : Application.ActivityLifecycleCallbacks {

    /**
     * Reading this before initialize assigns it throws IllegalStateException.
     */
    private var shouldUseActivity by Delegates.notNull<Boolean>()
    /**
     * The reference is weak so the activity can still be collected; currentActivityReference then
     * yields null.
     */
    private var currentActivity: WeakReference<Activity>? = null

    val currentActivityReference: Activity? get() = currentActivity?.get()

    private val startedCount = MutableStateFlow(0)
    private fun isStarted(count: Int): Boolean = count > 0
    /**
     * The flag is true while at least one activity is started. For example, a count of 1 gives
     * true, and dropping back to 0 gives false.
     */
    val foregroundState = startedCount
        .map { count -> isStarted(count) }
        .flowOn(Dispatchers.Main.immediate)
        .stateIn(scope = GlobalScope, started = SharingStarted.Eagerly, initialValue = isStarted(startedCount.value))

    fun initialize(application: Application) {
        shouldUseActivity = HandlerApp.entries.map { it.packageName }.contains(application.packageName)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Once any reference is stored, even one whose activity was collected, creation no longer
        // replaces it; only resume does.
        if (shouldUseActivity && currentActivity == null) {
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (shouldUseActivity) {
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // update applies the increment atomically, pairing with the decrement in
        // onActivityStopped.
        startedCount.update { it + 1 }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount.update { it - 1 }
    }

    /**
     * A destroyed activity is not cleared here; releasing it is left to the weak reference.
     */
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
