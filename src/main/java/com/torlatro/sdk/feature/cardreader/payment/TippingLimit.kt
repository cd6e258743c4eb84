package com.torlatro.sdk.feature.cardreader.payment

/**
 * Which limit a tip the card holder entered broke: above the highest allowed tip or below the
 * lowest.
 */
sealed class TippingLimit {
    object TooHigh : TippingLimit() {
        override fun toString() = "TooHigh"
    }

    object TooLow : TippingLimit() {
        override fun toString() = "TooLow"
    }
}
