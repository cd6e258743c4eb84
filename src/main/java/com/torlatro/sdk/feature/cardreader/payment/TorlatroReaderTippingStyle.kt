package com.torlatro.sdk.feature.cardreader.payment

/**
 * How the integrator asks the card reader to offer a tip: the reader's default screen, an amount
 * to key in, preset percentages, or no tip at all.
 */
enum class TorlatroReaderTippingStyle {
    Default,
    Amount,
    Percentage,
    None
}

/** The same choice as carried inside the SDK (parcelled by name with the payment action). */
enum class InternalTorlatroReaderTippingStyle {
    Default,
    Amount,
    Percentage,
    None
}
