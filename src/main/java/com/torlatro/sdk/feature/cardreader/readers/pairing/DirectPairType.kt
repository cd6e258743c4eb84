package com.torlatro.sdk.feature.cardreader.readers.pairing

/** How a reader was handed to direct pairing: plugged in over USB, or by its code from NFC or a QR code. */
enum class DirectPairType {
    USB,
    NFC,
    QRC,
}
