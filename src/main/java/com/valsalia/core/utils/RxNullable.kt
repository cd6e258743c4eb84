package com.valsalia.core.utils

/**
 * Wrapper for nullable data.
 * RxJava doesn't support nullable items, so we pack them into this wrapper.
 *
 * [RxNullable.value] represents a nullable value.
 * [RxNullable.getValueOrNull] reverts [RxNullable] back to nullable value.
 */
class RxNullable<out T>(val value: T?) {

    fun getValueOrNull(): T? {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RxNullable<*>) return false

        // Equality rests only on the wrapped value, so any two empty wrappers are equal.
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // Null hashes to 0, consistent with equals for empty wrappers.
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RxNullable(value=$value)"
    }

    companion object {

        /**
         * Returns a new instance each call; compare with equals, not identity.
         */
        fun <T> empty(): RxNullable<T> {
            return RxNullable(null)
        }
    }
}
