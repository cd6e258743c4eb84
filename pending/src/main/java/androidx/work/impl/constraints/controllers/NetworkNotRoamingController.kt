package androidx.work.impl.constraints.controllers

import androidx.work.NetworkType
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState
import trackers.ConstraintTracker
import model.WorkSpec

/**
 * Constrains work while not connected or while roaming, for work specs whose required network
 * type is [NetworkType.NOT_ROAMING].
 */
internal class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // A disconnected network constrains too, even though it is not roaming.
        return !value.isConnected || !value.isNotRoaming
    }

    /**
     * Shared with the other network controllers, which match different network types.
     */
    override val constraintId: Int = 7

    companion object {
        private val TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
