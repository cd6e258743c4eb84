// Stand-in for requery's sqlite-android (io.requery:sqlite-android, not served by any registry), which bundles its own
// SQLite build behind copies of the Android database classes. Here the classes wrap the platform SQLite of
// android.database.sqlite, keeping the members the app and requery-android's sqlitex source call.
// The driver that runs a query and re-runs it on requery.
package io.requery.android.database.sqlite;

public final class SQLiteCursorDriver {
    final android.database.sqlite.SQLiteCursorDriver delegate;

    SQLiteCursorDriver(android.database.sqlite.SQLiteCursorDriver delegate) {
        this.delegate = delegate;
    }
}
