package com.torlatro.sdk.feature.cardreader.readers.core

/** Whether and how a card is presented to the reader. */
enum class CardPresenceState {
    Unknown,
    NotPresented,
    CardInserted,
    CardSwiped,
    CtlsCardRead;

    /** Whether a card is in, was swiped or was read contactless. */
    fun isCardPresented(): Boolean = this == CardInserted || this == CardSwiped || this == CtlsCardRead
}
