package jdbc

import java.sql.PreparedStatement
import java.sql.Types

/** Binds the value, or SQL NULL when there is none (the receipt migration's nullable columns). */
fun PreparedStatement.setIntOrNull(index: Int, value: Int?) {
    if (value == null) setNull(index, Types.INTEGER) else setInt(index, value)
}

fun PreparedStatement.setLongOrNull(index: Int, value: Long?) {
    if (value == null) setNull(index, Types.BIGINT) else setLong(index, value)
}

fun PreparedStatement.setBytesOrNull(index: Int, value: ByteArray?) {
    if (value == null) setNull(index, Types.BLOB) else setBytes(index, value)
}
