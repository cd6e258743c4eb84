package pairing

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor

/** A reader found while scanning, as the scanning screen lists it: by session id, name and colour. */
data class PairedDevice(val sessionId: String, val name: String, val colorId: ReaderColor)
