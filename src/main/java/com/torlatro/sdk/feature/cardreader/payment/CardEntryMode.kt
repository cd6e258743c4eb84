package com.torlatro.sdk.feature.cardreader.payment

/** How the card was read for a payment. */
enum class CardEntryMode {
    Chip,
    Contactless,
    Magstripe
}
