package discovery

import com.torlatro.sdk.feature.cardreader.readers.core.discovery.DiscoveryCandidate
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriter
import kotlinx.coroutines.flow.Flow

/** Somewhere readers are found (Bluetooth, USB): each request offers one candidate for discovery. */
internal interface DiscoverySource {
    fun requests(): Flow<DiscoveryRequest>
}

/**
 * A candidate found by a source; [discover], given what is already known of the reader, talks to
 * it and emits the result when the reader answered.
 */
internal class DiscoveryRequest(
    val target: DiscoveryCandidate,
    val discover: (ReaderInfo?) -> Flow<DiscoveryResult>,
) {
    override fun toString() = "DiscoveryRequest($target)"
}

/** A discovered reader: what it said of itself, how to talk to it, and a flow that ends when it goes away. */
internal class DiscoveryResult(
    val readerInfo: ReaderInfo,
    val readerWriter: ReaderWriter,
    val disconnection: Flow<Unit>,
) {
    override fun toString() = "DiscoveryResult($readerInfo, ${readerWriter.type})"
}
