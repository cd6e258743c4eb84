package com.valsalia.presentantion.core

/**
 * A one-shot event that is either pending ([Triggered]) or already handled ([Consumed]).
 *
 * `sealed interface` restricts subtypes to the two variants below, so
 * `when` expressions over [ConsumableEvent] are exhaustive without an
 * `else` branch.
 *
 * - [Triggered] - the event is active; [Triggered.value] carries optional
 *   payload data.
 * - [Consumed]  - the event has already been delivered.
 */
sealed interface ConsumableEvent<out T> {
    /**
     * A single shared instance, so every Consumed compares equal.
     */
    data object Consumed : ConsumableEvent<Nothing>
    /**
     * Equality compares value, so two Triggered events with equal payloads are equal.
     */
    data class Triggered<T>(val value: T) : ConsumableEvent<T>
}
