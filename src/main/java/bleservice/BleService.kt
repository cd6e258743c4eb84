package bleservice

/** A GATT service a scan looks for, by its UUID string. */
data class BleService(val uuid: String)
