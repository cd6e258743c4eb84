package zl

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import kotlinx.coroutines.flow.StateFlow

/** A reader's link that can change transport (Bluetooth, USB, dock) while it is connected. */
internal interface TransportReader {
    /** The transport in use; null until the link knows it. */
    val transportType: StateFlow<TransportType?>
}
