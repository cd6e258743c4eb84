package com.torlatro.sdk.feature.cardreader.payment

/** The tip of a payment: none chosen, or a chosen amount in minor units. */
sealed class GratuityInfo {
    object None : GratuityInfo() {
        override fun toString() = "None"
    }

    class Value(val amount: Long) : GratuityInfo() {
        override fun equals(other: Any?) = other is Value && other.amount == amount
        override fun hashCode() = amount.hashCode()
        override fun toString() = "Value"
    }
}
