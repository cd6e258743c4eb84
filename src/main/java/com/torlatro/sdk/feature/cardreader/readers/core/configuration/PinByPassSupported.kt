/*
 * Converts PIN-bypass support state to and from an integer code for serialization.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.configuration

enum class PinByPassSupported(private val value: Int) {
    Unknown(-1),
    Supported(0),
    NotSupported(1);

    companion object {
        /**
         * Any code other than -1, 0 or 1 throws AssertionError; Unknown is an explicit code, not a
         * fallback.
         */
        fun findByValue(value: Int): PinByPassSupported {
            return values().firstOrNull { it.value == value }
                ?: throw AssertionError("Unknown PinByPassSupported value $value")
        }

        @JvmStatic
        fun deserialize(value: Int): PinByPassSupported {
            return findByValue(value)
        }
    }

    fun serialize(): Int {
        return value
    }
}
