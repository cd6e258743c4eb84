/*
 * Accepts BooleanCondition objects one at a time through addCondition().
 */
package com.valsalia.presentantion;

public interface ConditionRegistry {
    void addCondition(BooleanCondition booleanCondition);
}
