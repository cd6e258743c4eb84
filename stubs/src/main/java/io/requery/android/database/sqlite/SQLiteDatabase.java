// Stand-in for requery's sqlite-android (io.requery:sqlite-android, not served by any registry), which bundles its own
// SQLite build behind copies of the Android database classes. Here the classes wrap the platform SQLite of
// android.database.sqlite, keeping the members the app and requery-android's sqlitex source call.
// An open database. Queries take typed arguments (Long, Double, byte[], String, null …), bound as such, and make
// their cursors with the database's CursorFactory when one was given.
package io.requery.android.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public final class SQLiteDatabase implements java.io.Closeable {
    public static final int CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

    /** Makes the cursor of each query. */
    public interface CursorFactory {
        Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query);
    }

    private final android.database.sqlite.SQLiteDatabase delegate;
    private final CursorFactory factory;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate, CursorFactory factory) {
        this.delegate = delegate;
        this.factory = factory;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null), factory);
    }

    /** The platform factory: binds the typed arguments, then hands the query to this database's factory. */
    private android.database.sqlite.SQLiteDatabase.CursorFactory cursorFactory(final Object[] bindArgs) {
        return (db, driver, editTable, query) -> {
            if (bindArgs != null) {
                for (int i = 0; i < bindArgs.length; i++) {
                    bind(query, i + 1, bindArgs[i]);
                }
            }
            if (factory == null) return new android.database.sqlite.SQLiteCursor(driver, editTable, query);
            return factory.newCursor(this, new SQLiteCursorDriver(driver), editTable, new SQLiteQuery(query));
        };
    }

    private static void bind(android.database.sqlite.SQLiteProgram program, int index, Object value) {
        if (value == null) program.bindNull(index);
        else if (value instanceof byte[]) program.bindBlob(index, (byte[]) value);
        else if (value instanceof Double || value instanceof Float) program.bindDouble(index, ((Number) value).doubleValue());
        else if (value instanceof Number) program.bindLong(index, ((Number) value).longValue());
        else if (value instanceof Boolean) program.bindLong(index, ((Boolean) value) ? 1 : 0);
        else program.bindString(index, value.toString());
    }

    public Cursor rawQuery(String sql, Object[] bindArgs) {
        return delegate.rawQueryWithFactory(cursorFactory(bindArgs), sql, null, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy) {
        return delegate.queryWithFactory(cursorFactory(selectionArgs), false, table, columns, selection, null,
                groupBy, having, orderBy, null);
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return delegate.insert(table, nullColumnHack, values);
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return delegate.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return delegate.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return delegate.delete(table, whereClause, whereArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(delegate.compileStatement(sql));
    }

    public void beginTransaction() {
        delegate.beginTransaction();
    }

    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        delegate.endTransaction();
    }

    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    public boolean isOpen() {
        return delegate.isOpen();
    }

    public boolean isReadOnly() {
        return delegate.isReadOnly();
    }

    public void setForeignKeyConstraintsEnabled(boolean enable) {
        delegate.setForeignKeyConstraintsEnabled(enable);
    }

    @Override
    public void close() {
        delegate.close();
    }
}
