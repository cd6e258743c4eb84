package androidx.work.impl.constraints.controllers

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import trackers.ConstraintTracker
import model.WorkSpec

/**
 * Constrains work while not connected to a network, for work specs whose required network type
 * is [NetworkType.CONNECTED].
 * From API 26 on, the network must also be validated.
 */
internal class NetworkConnectedController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // From API 26, a connected but unvalidated network still constrains the work. Below 26,
        // validation is not checked.
        return if (Build.VERSION.SDK_INT >= 26) {
            !value.isConnected || !value.isValidated
        } else {
            !value.isConnected
        }
    }

    /**
     * Shared with the other network controllers. A spec has one required network type, which
     * matches at most one of them.
     */
    override val constraintId: Int = 7
}
