// Stand-in for requery's sqlite-android (io.requery:sqlite-android, not served by any registry), which bundles its own
// SQLite build behind copies of the Android database classes. Here the classes wrap the platform SQLite of
// android.database.sqlite, keeping the members the app and requery-android's sqlitex source call.
// A compiled query with its arguments bound; toString gives "SQLiteQuery: " and the SQL.
package io.requery.android.database.sqlite;

public final class SQLiteQuery {
    final android.database.sqlite.SQLiteQuery delegate;

    SQLiteQuery(android.database.sqlite.SQLiteQuery delegate) {
        this.delegate = delegate;
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
