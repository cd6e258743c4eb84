package app.json

import com.valsalia.domain.getRequired
import device.splitPath
import device.toIdSequence
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException
import java.sql.Types

/**
 * Reads ResultSetColumn as Set<Long>
 */
internal fun ResultSetColumn.getLongSet(): Set<Long> {
    // getString throws when the column is NULL. Repeated ids collapse into one set entry.
    return getString()
        .toIdSequence()
        .toSet()
}

/**
 * Reads ResultSetColumn as Map<K, Long> where keys are mapped keys and values are longs
 */
internal fun <K : Any> ResultSetColumn.getLongMap(mappedKeys: Map<Long, K>): Map<K, Long> {
    // Ids are read as alternating key, value pairs. An odd count leaves a one-element chunk, which
    // the two-part destructuring below cannot unpack.
    val pairs: Sequence<List<Long>> = getString()
        .toIdSequence()
        .chunked(2)

    // If a key repeats, the later pair wins.
    return pairs.associate { (key, value) ->
        mappedKeys.getRequired(key) to value
    }
}

/**
 * Reads ResultSetColumn as List<T> where elements are mapped from IDs
 */
internal fun <T : Any> ResultSetColumn.getMappedList(mappedValues: Map<Long, T>): List<T> {
    // The id order of the column is kept in the list.
    return getString()
        .toIdSequence()
        .map(mappedValues::getRequired)
        .toList()
}

/**
 * Reads ResultSetColumn as List<String> split from its string value
 */
internal fun ResultSetColumn.getValueList(): List<String> {
    return getString()
        .splitPath()
        .toList()
}

/**
 * Finds a column reader in ResultSet by name
 */
fun ResultSet.findColumnReader(columnName: String): ResultSetColumn? {
    val columnIndex = try {
        findColumn(columnName)
    } catch (e: SQLException) {
        -1
    }

    return when {
        // JDBC column indexes start at 1. The -1 from a missing column, or any index below 1,
        // yields null.
        columnIndex < 1 -> null
        else -> ResultSetColumn(this, columnIndex)
    }
}

/**
 * Sets byte array parameter with null handling
 */
fun PreparedStatement.bytesParameter(parameterIndex: Int, bytes: ByteArray?) {
    if (bytes != null) {
        setBytes(parameterIndex, bytes)
    } else {
        // The SQL type given to setNull matches the setter used for non-null values.
        setNull(parameterIndex, Types.VARBINARY)
    }
}

/**
 * Sets integer parameter with null handling
 */
fun PreparedStatement.intParameter(parameterIndex: Int, value: Int?) {
    if (value != null) {
        setInt(parameterIndex, value)
    } else {
        setNull(parameterIndex, Types.INTEGER)
    }
}

/**
 * Sets long parameter with null handling
 */
fun PreparedStatement.longParameter(parameterIndex: Int, value: Long?) {
    if (value != null) {
        setLong(parameterIndex, value)
    } else {
        setNull(parameterIndex, Types.BIGINT)
    }
}
