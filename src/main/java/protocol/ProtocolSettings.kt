package protocol

/** The descriptor written to switch a characteristic's notifications on or off, by its UUID string. */
data class ProtocolSettings(val uuid: String)
