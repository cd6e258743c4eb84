package androidx.work.impl.constraints.controllers

import android.os.Build
import androidx.work.NetworkType
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState
import trackers.ConstraintTracker
import model.WorkSpec

/**
 * Constrains work while not connected to a metered network, for work specs whose required
 * network type is [NetworkType.METERED].
 * From API 26 on, the network must be connected and metered.
 * Below API 26 only the connected state is checked.
 */
internal class NetworkMeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        return if (Build.VERSION.SDK_INT < 26) {
            // This is logged on every evaluation below API 26. There, any connected network
            // satisfies the constraint, whether metered or not.
            Logger.get().warning(
                TAG,
                "Metered network constraint is not supported before API "
                        + "26, only checking for connected state."
            )
            !value.isConnected
        } else {
            !value.isConnected || !value.isMetered
        }
    }

    /**
     * Same id as the other network controllers. The spec's single required network type matches at
     * most one of them.
     */
    override val constraintId: Int = 7

    companion object {
        private val TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
