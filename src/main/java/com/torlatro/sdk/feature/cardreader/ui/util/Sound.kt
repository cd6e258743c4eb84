package com.torlatro.sdk.feature.cardreader.ui.util

/** The sounds the payment screens play at the end of a payment (SoundPlayer picks the raw resource). */
enum class Sound {
    TRANSACTION_COMPLETE,
    TRANSACTION_CANCELLED,
}
