package androidx.work.impl.constraints.controllers

import trackers.ConstraintTracker
import model.WorkSpec

/**
 * Constrains work while the battery is low, for work specs that require the battery not to be
 * low.
 */
internal class BatteryNotLowController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override val constraintId: Int = 5

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow
    }

    override fun isConstrained(value: Boolean): Boolean {
        // The tracker value is true when the battery is not low, so a false value constrains the
        // work.
        return !value
    }
}
