package androidx.work.impl.constraints.controllers

import trackers.BatteryChargingTracker
import model.WorkSpec

/**
 * Constrains work while the device is not charging, for work specs that require charging.
 */
internal class BatteryChargingController(tracker: BatteryChargingTracker) :
    ConstraintController<Boolean>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresCharging
    }

    override fun isConstrained(value: Boolean): Boolean {
        // The tracker value is true while charging, so any false reading constrains the work.
        return !value
    }

    override val constraintId: Int = 6
}
