package zl

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import kotlinx.coroutines.flow.StateFlow

/**
 * A reader's link that knows which transport it currently runs over; null while none is up.
 */
internal interface TransportChannel {
    val transport: StateFlow<TransportType?>
}
