/*
 * Converts store-and-forward support state to and from an integer code; NotSupported is 0 and
 * Supported is 1, the reverse of PinByPassSupported's numbering.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.configuration

enum class StoreAndForwardSupported(private val value: Int) {
    Unknown(-1),
    NotSupported(0),
    Supported(1);

    companion object {
        fun findByValue(value: Int): StoreAndForwardSupported {
            return values().firstOrNull { it.value == value }
                ?: throw AssertionError("Unknown StoreAndForwardSupported value $value")
        }

        @JvmStatic
        fun deserialize(value: Int): StoreAndForwardSupported {
            return findByValue(value)
        }
    }

    fun serialize(): Int {
        return value
    }
}
