// Stand-in for requery's sqlite-android (io.requery:sqlite-android, not served by any registry), which bundles its own
// SQLite build behind copies of the Android database classes. Here the classes wrap the platform SQLite of
// android.database.sqlite, keeping the members the app and requery-android's sqlitex source call.
// A cursor window of a chosen size.
package io.requery.android.database;

public class CursorWindow extends android.database.CursorWindow {
    public CursorWindow(String name, int windowSizeBytes) {
        super(name, windowSizeBytes);
    }
}
