package com.torlatro.sdk.feature.cardreader.readers.core.discovery

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType

/** A device that may be a card reader of [readerModel], reachable over [transportType]. */
internal interface DiscoveryCandidate {
    val readerModel: ReaderModel
    val address: String?
    val transportType: TransportType
}
