/*
 * Stateless helpers for strings, nullable longs, collections, maps, locales and Result, plus
 * UUID-to-Long conversion and BigDecimal proportional scaling; the Result helpers return their
 * receiver so they chain.
 */
package com.valsalia.domain

import logging2.Logger2
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException

fun String.blankToNull(): String? = if (isBlank()) null else this

/**
 * Unlike blankToNull, whitespace-only text such as "  " is returned unchanged.
 */
fun String.emptyToNull(): String? = if (isNotEmpty()) this else null

fun Long?.valueOrDefault(defaultValue: Long = 0L): Long = this ?: defaultValue

inline fun <T : Iterable<E>, E> T.symmetricDifference(a: Iterable<E>): Set<E> {
    // Keeps the elements found in exactly one of the two: {1, 2} with {2, 3} gives {1, 3}.
    return (this union a) - (this intersect a)
}

fun <K, V : Any> Map<K, V?>.withoutNullValues(): Map<K, V> {
    // LinkedHashMap keeps the receiver's iteration order for the entries that survive.
    val result = LinkedHashMap<K, V>()
    for ((key, value) in this) {
        if (value != null) {
            result[key] = value
        }
    }
    return result
}

fun <K, V : Any> Map<K, V>.getRequired(key: K): V = checkNotNull(this[key]) {  "Element with a key $key is not found in the collection" }

fun hasText(sequence: CharSequence?) = !sequence.isNullOrBlank()

fun Locale.isRightToLeft(): Boolean = language in RTL_LANGUAGES

private val RTL_LANGUAGES = setOf("ar", "dv", "fa", "ha", "he", "iw", "ji", "ps", "sd", "ug", "ur", "yi", "ku")

fun <T> MutableSet<T>.addTo(element: T): MutableSet<T> {
    add(element)
    return this
}

fun <T> MutableSet<T>.removeFrom(element: T): MutableSet<T> {
    remove(element)
    return this
}

fun <T> Result<T>.logFailure(): Result<T> {
    val exception = exceptionOrNull()
    if (exception != null) {
        Logger2.error(exception = exception)
    }
    return this
}

fun <T> Result<T>.rethrowIfCancelled(): Result<T> {
    val exception = exceptionOrNull()
    // Rethrows cancellation so it propagates instead of staying held in the Result.
    if (exception is CancellationException) throw exception
    return this
}

fun toPositiveLong(value: UUID): Long {
    // Clears the sign bit of the high 64 bits: -1 maps to Long.MAX_VALUE, and the low 64 bits are
    // dropped.
    return value.mostSignificantBits and Long.MAX_VALUE
}

/**
 * This amount scaled by numerator / denominator, rounded half up: 1000.proportionOf(1, 3) is 333.
 */
fun Long.proportionOf(numerator: Long, denominator: Long): Long =
    java.math.BigDecimal.valueOf(this).multiply(java.math.BigDecimal.valueOf(numerator))
        .divide(java.math.BigDecimal.valueOf(denominator), 0, java.math.RoundingMode.HALF_UP).toLong()
