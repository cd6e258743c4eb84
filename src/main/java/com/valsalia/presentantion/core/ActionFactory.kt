package com.valsalia.presentantion.core

/**
 * Makes the one-off triggers screens keep in their state: a trigger that fires (Triggered) or one
 * already spent (Consumed).
 */
object ActionFactory {
    fun createTrigger(triggered: Boolean = true): TriggerState =
        if (triggered) TriggerState.Triggered.INSTANCE else TriggerState.Consumed.INSTANCE
}
