package dbcolumns

import app.persistence.converters.UuidConverter
import ce.split
import java.nio.ByteBuffer
import java.sql.ResultSet
import java.sql.SQLException
import java.util.UUID

/**
 * One column of the current row of a query on the old receipt tables, as the receipt migration
 * reads it. SQLite hands back a Long, Double, String, byte array or null; the readers convert.
 */
class DbColumn(val value: Any?) {

    fun asLong(): Long = when (val v = requireNotNull(value)) {
        is Number -> v.toLong()
        else -> v.toString().toLong()
    }

    fun asLongOrNull(): Long? = value?.let { asLong() }

    fun asLongObject(): Long? = asLongOrNull()

    fun asInt(): Int = asLong().toInt()

    fun asString(): String = requireNotNull(value).toString()

    fun asStringOrNull(): String? = value?.toString()

    fun asText(): String = asString()

    /** Booleans are stored as the integers 1 and 0. */
    fun asBoolean(): Boolean = when (val v = requireNotNull(value)) {
        is Boolean -> v
        is Number -> v.toLong() != 0L
        else -> v.toString() == "1" || v.toString().equals("true", ignoreCase = true)
    }

    fun asBooleanOrNull(): Boolean? = value?.let { asBoolean() }

    /** UUIDs are stored as their 16 bytes (UuidConverter); text is read as the UUID's string form. */
    fun asUuid(): UUID = when (val v = requireNotNull(value)) {
        is ByteArray -> UuidConverter().toUuid(UUID::class.java, v)
        else -> UUID.fromString(v.toString())
    }

    fun asUuidOrNull(): UUID? = value?.let { asUuid() }

    /** An id list stored as one comma-joined text (ce.join, as the product table keeps ids); null is no ids. */
    fun idSet(): Set<Long> = asList().map { it.toLong() }.toSet()

    /** A list stored as one comma-joined text; null or blank is empty. */
    fun asList(): List<String> = value?.toString()?.split().orEmpty()
}

/** The named column of the current row; null when the query has no such column. */
fun ResultSet.column(name: String): DbColumn? {
    val index = try {
        findColumn(name)
    } catch (e: SQLException) {
        return null
    } catch (e: IllegalArgumentException) {
        return null
    }
    return DbColumn(getObject(index))
}

/** SQLite's hex() of a UUID column stored as 16 bytes: the bytes in uppercase hex. */
object UuidHex {
    fun toHex(uuid: UUID): String {
        val bytes = ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()
        return bytes.joinToString("") { "%02X".format(it) }
    }
}
