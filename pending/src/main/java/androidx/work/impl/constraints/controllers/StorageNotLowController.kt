package androidx.work.impl.constraints.controllers

import trackers.ConstraintTracker
import model.WorkSpec

/**
 * Constrains work while the device's available storage is low, for work specs that require
 * storage not to be low.
 */
internal class StorageNotLowController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override val constraintId: Int = 9

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresStorageNotLow
    }

    override fun isConstrained(value: Boolean): Boolean {
        // The tracker value is true when storage is not low, so a false value constrains the work.
        return !value
    }
}
