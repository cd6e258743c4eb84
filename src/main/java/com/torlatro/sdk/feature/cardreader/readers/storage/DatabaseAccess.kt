package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.ContentValues
import android.database.Cursor

/**
 * The reader database as the storages use it: plain inserts, updates and queries on one table.
 */
interface DatabaseAccess {

    fun insert(table: String, values: ContentValues): Long

    fun update(table: String, values: ContentValues, whereClause: String?, whereArgs: Array<String?>?): Int

    fun query(
        table: String,
        columns: Array<String>?,
        selection: String? = null,
        selectionArgs: Array<String?>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
    ): Cursor?
}
