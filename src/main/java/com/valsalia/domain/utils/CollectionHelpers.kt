package com.valsalia.domain.utils

/**
 * Модифицирует множество на месте.
 * Возвращает тот же набор для цепочек.
 */
fun <T> MutableSet<T>.setMembership(element: T, shouldContain: Boolean): Set<T> {
    // The receiver itself is changed and returned.
    if (shouldContain) {
        this += element
    } else {
        this -= element
    }
    return this
}

/**
 * Копирует множество и модифицирует членство.
 * Возвращает новый набор.
 */
fun <T> Set<T>.setMembershipCopy(element: T, shouldContain: Boolean): Set<T> {
    // Only the copy changes, and the receiver is left untouched.
    return toMutableSet().setMembership(element, shouldContain)
}

/**
 * Увеличивает значение по ключу на [delta]; отсутствующее значение считается равным [initial].
 */
fun <T : Any> MutableMap<T, Long>.addToCount(key: T, delta: Long, initial: Long = 0L) {
    // With an empty map, addToCount(k, 3, initial = 10) stores 13. A second call stores 16,
    // because initial applies only to an absent key.
    this[key] = (this[key] ?: initial) + delta
}
