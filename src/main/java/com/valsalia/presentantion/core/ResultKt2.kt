/*
 * Shortcuts for ScrollEvent and ConsumableEvent values: fromBoolean maps true to Result and false
 * to Other, and asSuccess returns the event only when it is Triggered, else null.
 */
package com.valsalia.presentantion.core

val trueResult: ScrollEvent.Result = ScrollEvent.Result

val falseResult: ScrollEvent.Other = ScrollEvent.Other

val defaultState: ConsumableEvent.Consumed
    get() = ConsumableEvent.Consumed

fun fromBoolean(value: Boolean): ScrollEvent = if (value) trueResult else falseResult

fun <T> ConsumableEvent<T>.asSuccess() =
    takeIf { it is ConsumableEvent.Triggered<T> } as? ConsumableEvent.Triggered<T>

fun <T> success(value: T): ConsumableEvent.Triggered<T> = ConsumableEvent.Triggered(value)
