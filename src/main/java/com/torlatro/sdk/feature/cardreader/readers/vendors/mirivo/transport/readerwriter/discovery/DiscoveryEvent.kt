/*
 * Reports discovery changes by a caller-chosen key: Added carries the found candidate, and Deleted
 * carries only the key being removed.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery

import com.torlatro.sdk.feature.cardreader.readers.core.discovery.DiscoveryCandidate

internal sealed interface DiscoveryEvent {

    data class Added<K>(
        val key: K,
        val candidate: DiscoveryCandidate,
    ) : DiscoveryEvent

    data class Deleted<K>(
        val key: K,
    ) : DiscoveryEvent
}
