/*
 * Converts a reader's software-update state to and from an integer code for serialization.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.configuration

enum class ReaderSoftwareUpdate(private val value: Int) {
    Unknown(-1),
    UpToDate(0),
    Available(1),
    Necessary(2);

    companion object {
        /**
         * Codes outside -1..2 throw AssertionError rather than mapping to Unknown, so deserialize
         * fails on them too.
         */
        fun findByValue(value: Int): ReaderSoftwareUpdate {
            return values().firstOrNull { it.value == value }
                ?: throw AssertionError("Unknown ReaderSoftwareUpdate value $value")
        }

        @JvmStatic
        fun deserialize(value: Int): ReaderSoftwareUpdate {
            return findByValue(value)
        }
    }

    fun serialize(): Int {
        return value
    }
}
