package gn

/**
 * What a paired reader is doing as the headless API reports it: connected and busy with a payment
 * ([ReaderStatusConnected]), connected and idle, known but not connected ([ReaderStatusNone]),
 * blocked for this app (with its link), not paired any more, or unknown.
 */
sealed interface ReaderStatusInfo {

    data class Blocked(val deviceStatus: DeviceStatus) : ReaderStatusInfo

    object Unpaired : ReaderStatusInfo {
        override fun toString() = "Unpaired"
    }
}

/** Connected; [busy] while the reader is taking a payment or updating. */
data class ReaderStatusConnected(val busy: Boolean) : ReaderStatusInfo

object ReaderStatusIdle : ReaderStatusInfo {
    override fun toString() = "Idle"
}

object ReaderStatusNone : ReaderStatusInfo {
    override fun toString() = "None"
}

object ReaderStatusUnknown : ReaderStatusInfo {
    override fun toString() = "Unknown"
}
