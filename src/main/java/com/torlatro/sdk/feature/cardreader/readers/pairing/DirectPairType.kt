package com.torlatro.sdk.feature.cardreader.readers.pairing

/** How a reader is paired directly, without a scan: plugged in, tapped, or from a scanned code. */
enum class DirectPairType {
    USB,
    NFC,
    QRC
}
