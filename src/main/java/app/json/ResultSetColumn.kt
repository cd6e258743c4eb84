package app.json

import app.persistence.converters.UuidConverter
import java.sql.ResultSet
import java.util.UUID

/**
 * Provides a convenient API for reading from ResultSet columns with null safety
 */
class ResultSetColumn(
    private val resultSet: ResultSet,
    private val columnIndex: Int
) {
    /**
     * Gets nullable value, returns null if value was null
     */
    private fun <T> getNullable(value: T): T? {
        return when {
            // wasNull reports on the last value read. Callers must read the column just before
            // this call, because a SQL NULL reads as 0, false or null.
            resultSet.wasNull() -> null
            else -> value
        }
    }

    /**
     * Gets Boolean value (required)
     */
    fun getBoolean(): Boolean = getBooleanOrNull() ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Gets Boolean value or null
     */
    fun getBooleanOrNull(): Boolean? = resultSet.getInt(columnIndex).let { value ->
        getNullable(value == 1)
    }

    /**
     * Gets Int value (required)
     */
    fun getInt(): Int = getIntOrNull() ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Gets Int value or null
     */
    fun getIntOrNull(): Int? = resultSet.getInt(columnIndex).let { value ->
        getNullable(value)
    }

    /**
     * Gets Long value (required)
     */
    fun getLong(): Long = getLongOrNull() ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Gets Long value or null
     */
    fun getLongOrNull(): Long? = resultSet.getLong(columnIndex).let { value ->
        getNullable(value)
    }

    /**
     * Gets String value (required)
     */
    fun getString(): String = getStringOrNull() ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Gets String value or null
     */
    fun getStringOrNull(): String? = resultSet.getString(columnIndex).let { value ->
        getNullable(value)
    }

    /**
     * Gets UUID value (required)
     */
    fun getUuid(): UUID = getUuidOrNull() ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Gets UUID value or null
     */
    fun getUuidOrNull(): UUID? = resultSet.getBytes(columnIndex).let { bytes ->
        when {
            // A null byte array means NULL, so wasNull is not needed here.
            bytes != null -> UuidConverter().toUuid(UUID::class.java, bytes)
            else -> null
        }
    }
}
