package androidx.work.impl.constraints.controllers

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import trackers.ConstraintTracker
import model.WorkSpec

/**
 * Constrains work while not connected to an unmetered network, for work specs whose required
 * network type is [NetworkType.UNMETERED].
 *
 * On API 30 & above, [NetworkType.TEMPORARILY_UNMETERED] is handled the same way.
 */
internal class NetworkUnmeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val requiredNetworkType = workSpec.constraints.requiredNetworkType
        // Below API 30, a TEMPORARILY_UNMETERED spec does not match here, so this controller
        // ignores it.
        return (requiredNetworkType == NetworkType.UNMETERED ||
                Build.VERSION.SDK_INT >= 30 && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED)
    }

    override fun isConstrained(value: NetworkState): Boolean {
        return !value.isConnected || value.isMetered
    }

    /**
     * Shared with the other network controllers, which match different network types.
     */
    override val constraintId: Int = 7
}
