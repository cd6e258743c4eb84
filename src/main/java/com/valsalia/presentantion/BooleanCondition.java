/*
 * Single-method contract giving a checked state as a boolean; ConditionRegistry.addCondition
 * accepts these.
 */
package com.valsalia.presentantion;

public interface BooleanCondition {
    boolean isChecked();
}
