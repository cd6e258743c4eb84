// Stand-in for requery's sqlite-android (io.requery:sqlite-android, not served by any registry), which bundles its own
// SQLite build behind copies of the Android database classes. Here the classes wrap the platform SQLite of
// android.database.sqlite, keeping the members the app and requery-android's sqlitex source call.
// The cursor over a query's rows (its window can be replaced with setWindow).
package io.requery.android.database.sqlite;

public class SQLiteCursor extends android.database.sqlite.SQLiteCursor {
    public SQLiteCursor(SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        super(driver.delegate, editTable, query.delegate);
    }
}
