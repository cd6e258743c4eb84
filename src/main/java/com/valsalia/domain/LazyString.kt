/*
 * Defers building text until toString, which reruns creator on every call; two instances are equal
 * only when their creator objects are equal.
 */
package com.valsalia.domain

class LazyString(
    private val creator: () -> String,
) {
    override fun toString() = creator()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyString) return false
        return creator == other.creator
    }

    override fun hashCode(): Int {
        return creator.hashCode()
    }
}
