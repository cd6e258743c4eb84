package crashguard

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps a listener or component that has thrown from running again: after [handleThrowable] the
 * target counts as crashing and its guarded entry points return early.
 */
object CrashGuard {
    private const val TAG = "CrashGuard"

    private val crashed: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun isCrashing(target: Any): Boolean = crashed.contains(target)

    fun handleThrowable(t: Throwable, target: Any) {
        crashed.add(target)
        Log.e(TAG, "Disabled ${target.javaClass.name} after a failure", t)
    }
}
