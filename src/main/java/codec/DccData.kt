package codec

import com.valsalia.data.entity.receipt.history.ReceiptHistoryEntity
import converter.TypeConverter
import kotlinx.serialization.json.Json

/**
 * Column converter of ReceiptHistoryContainer.receipt: the whole history receipt is stored as JSON
 * text, the form ReceiptMigration writes into that column.
 */
class DccData : TypeConverter {

    private val json = Json

    override fun elementType(): Class<*> = String::class.java

    override fun collectionType(): Class<*> = ReceiptHistoryEntity::class.java

    override fun defaultValue(): Int? = null

    override fun decode(type: Class<*>, value: Any?): Any? =
        (value as String?)?.let { json.decodeFromString(ReceiptHistoryEntity.serializer(), it) }

    override fun encode(value: Any?): Any? =
        (value as ReceiptHistoryEntity?)?.let { json.encodeToString(ReceiptHistoryEntity.serializer(), it) }
}
