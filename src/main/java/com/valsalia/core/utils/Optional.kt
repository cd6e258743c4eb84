package com.valsalia.core.utils

/**
 * A value that may be absent, for Rx streams, which cannot carry null. Destructure it with
 * val (value) = optional.
 */
data class Optional<out T>(val value: T?) {

    companion object {
        @JvmField
        val Empty: Optional<Nothing> = Optional(null)

        @JvmStatic
        fun <T> empty(): Optional<T> = Empty
    }
}
