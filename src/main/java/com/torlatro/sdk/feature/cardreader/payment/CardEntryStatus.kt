package com.torlatro.sdk.feature.cardreader.payment

/**
 * What the reader asks of the card holder while it waits for a card.
 */
enum class CardEntryStatus {
    None,
    TryAnotherCard,
    PresentChip,
    ScaChallenge,
    OnDeviceCVMRequired
}
