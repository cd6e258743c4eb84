// Stand-in for requery's sqlite-android (io.requery:sqlite-android, not served by any registry), which bundles its own
// SQLite build behind copies of the Android database classes. Here the classes wrap the platform SQLite of
// android.database.sqlite, keeping the members the app and requery-android's sqlitex source call.
// A compiled statement.
package io.requery.android.database.sqlite;

public final class SQLiteStatement implements java.io.Closeable {
    private final android.database.sqlite.SQLiteStatement delegate;

    SQLiteStatement(android.database.sqlite.SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    public void clearBindings() {
        delegate.clearBindings();
    }

    public void execute() {
        delegate.execute();
    }

    public long executeInsert() {
        return delegate.executeInsert();
    }

    public int executeUpdateDelete() {
        return delegate.executeUpdateDelete();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
