package lm

import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairType

/**
 * The reader a direct-pair link names: its code (as the reader shows it) and how the link came
 * (USB, NFC or QR code).
 */
data class DirectPairData(val readerCode: String, val type: DirectPairType)
