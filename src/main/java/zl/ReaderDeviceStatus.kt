package zl

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType

/**
 * The link to a reader as far as the app knows it: not known, up over a transport (null while the
 * reader does not tell which), down, or failed.
 */
internal sealed class ReaderDeviceStatus {

    object Unknown : ReaderDeviceStatus()

    class Connected(val transportType: TransportType?) : ReaderDeviceStatus()

    object Disconnected : ReaderDeviceStatus()

    object Failed : ReaderDeviceStatus()
}
