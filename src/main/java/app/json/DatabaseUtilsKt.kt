package app.json

import android.database.Cursor
import io.requery.android.database.sqlite.SQLiteDatabase
import java.util.Locale
import java.util.UUID

/**
 * Extension to find and wrap a column in a cursor
 */
fun Cursor.findColumn(columnName: String): BlobColumn? {
    // getColumnIndex returns -1 for an unknown column, which maps to null here.
    val index = getColumnIndex(columnName)
    return if (index != -1) {
        BlobColumn(index, this)
    } else {
        null
    }
}

/**
 * Checks if a table has a specific column
 */
fun SQLiteDatabase.hasColumn(tableName: String, columnName: String): Boolean {
    return rawQuery("PRAGMA table_info($tableName)", emptyArray<Any>()).use { cursor ->
        val nameIndex = cursor.getColumnIndex("name")
        // Iteration stops at the first matching row. The name match is exact and case-sensitive.
        // use closes the cursor afterwards.
        generateSequence { if (cursor.moveToNext()) cursor else null }
            .any { it.getString(nameIndex) == columnName }
    }
}

/**
 * Checks if a table exists in the database
 */
fun SQLiteDatabase.tableExists(tableName: String): Boolean {
    return rawQuery(
        "SELECT count(*) xcount FROM sqlite_master WHERE type='table' and name=?",
        arrayOf(tableName)
    ).use { cursor ->
        cursor.moveToFirst()
        // count(*) always returns exactly one row, so moveToFirst cannot land on an empty cursor.
        cursor.getInt(0) > 0
    }
}

/**
 * Converts UUID to hexadecimal string
 */
fun UUID.uuidToHex(): String {
    // Gives 32 uppercase hex digits with no dashes. Negative halves print as two's-complement. For
    // example, UUID(1, 255) gives 0000000000000001 followed by 00000000000000FF.
    return java.lang.String.format(
        Locale.ENGLISH,
        "%016X%016X",
        mostSignificantBits,
        leastSignificantBits
    )
}
