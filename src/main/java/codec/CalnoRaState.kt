package codec

import converter.TypeConverter

/**
 * Column converter of ReceiptHistoryContainer.sent: the flag is stored as the integer 1 or 0, as
 * SQLite keeps booleans (ReceiptMigration's setBoolean writes the same).
 */
class CalnoRaState : TypeConverter {

    override fun elementType(): Class<*> = Int::class.javaObjectType

    override fun collectionType(): Class<*> = Boolean::class.javaObjectType

    override fun defaultValue(): Int? = null

    override fun decode(type: Class<*>, value: Any?): Any? = when (value) {
        null -> null
        is Boolean -> value
        else -> (value as Number).toInt() != 0
    }

    override fun encode(value: Any?): Any? = (value as Boolean?)?.let { if (it) 1 else 0 }
}
