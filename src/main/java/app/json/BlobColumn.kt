package app.json

import android.database.Cursor

/**
 * Provides a convenient API for reading BLOB columns from cursor
 */
class BlobColumn(
    private val index: Int,
    private val cursor: Cursor
) {
    /**
     * Reads the column value as byte array
     */
    fun readBytes(): ByteArray? = cursor.getBlob(index)
}
