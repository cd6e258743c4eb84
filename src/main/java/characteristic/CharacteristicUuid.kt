package characteristic

/** A GATT characteristic of a reader, by its UUID string. */
data class CharacteristicUuid(val uuid: String)
