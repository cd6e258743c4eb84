/*
 * Adds nothing to ConditionRegistry, so any ConditionRegistrar works where a ConditionRegistry is
 * expected.
 */
package com.valsalia.presentantion;

public interface ConditionRegistrar extends ConditionRegistry {
}
