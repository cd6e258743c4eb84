/*
 * Creates the cursors for a requery SQLite database and gives a larger CursorWindow to queries
 * that touch either receipt container table. The choice is a substring match on the query's SQL
 * text, so any statement naming those tables, joins included, gets the larger window.
 */
package app.json

import android.database.Cursor
import io.requery.android.database.CursorWindow
import io.requery.android.database.sqlite.SQLiteCursor
import io.requery.android.database.sqlite.SQLiteCursorDriver
import io.requery.android.database.sqlite.SQLiteDatabase
import io.requery.android.database.sqlite.SQLiteQuery

/**
 * Custom CursorFactory that gives cursors of receipt container queries
 * a larger CursorWindow.
 */
class ReceiptCursorFactory : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        val cursor = SQLiteCursor(masterQuery, editTable, query)
        val sql = query.toString()
        
        // Use a 10 MB CursorWindow for receipt queries
        val shouldUseLargerWindow = sql.contains("ReceiptHistoryContainer") || 
                                    sql.contains("ReceiptOpenContainer")
        
        if (shouldUseLargerWindow) {
            // The window is 10 * 1024 * 1024 = 10,485,760 bytes. All other queries keep the
            // cursor's default window.
            cursor.setWindow(CursorWindow("receipt", 10 * 1024 * 1024))
        }
        
        return cursor
    }
}
