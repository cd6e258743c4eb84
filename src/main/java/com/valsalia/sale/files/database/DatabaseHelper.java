package com.valsalia.sale.files.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.sale.core.App;
import com.valsalia.sale.files.database.table.Tables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Opens the legacy app's SQLite database "ValsaliaSale": one table per Tables constant, each with an
 * "_id" row key followed by its columns in declaration order (the order the table classes bind
 * statement parameters in). The current data layer reads this file once to migrate from it, then
 * deletes it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "ValsaliaSale";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(App.getContext());
        }
        return instance;
    }

    private static SQLiteDatabase db() {
        return getInstance().getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Tables table : Tables.values()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table.getName())
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Tables.Column column : table.fields) {
                sql.append(", ").append(column.getName()).append(' ').append(column.getType().name());
                if (column.getDefaultValue() != null) {
                    sql.append(" DEFAULT ").append(DatabaseUtils.sqlEscapeString(column.getDefaultValue()));
                }
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Statements

    private static String columnList(Tables table) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Tables.Column column : table.fields) {
            if (names.length() > 0) {
                names.append(", ");
                marks.append(", ");
            }
            names.append(column.getName());
            marks.append('?');
        }
        return " (" + names + ") VALUES (" + marks + ")";
    }

    /** INSERT of every column, bound at ordinal()+1. */
    public static SQLiteStatement compileInsertStatement(Tables table) {
        return db().compileStatement("INSERT INTO " + table.getName() + columnList(table));
    }

    public static SQLiteStatement compileInsert(Tables table) {
        return compileInsertStatement(table);
    }

    public static SQLiteStatement getInsertStatement(Tables table) {
        return compileInsertStatement(table);
    }

    public static SQLiteStatement insertStatement(Tables table) {
        return compileInsertStatement(table);
    }

    public static SQLiteStatement compileStatement(Tables table) {
        return compileInsertStatement(table);
    }

    public static SQLiteStatement compileInsertOrReplace(Tables table) {
        return db().compileStatement("INSERT OR REPLACE INTO " + table.getName() + columnList(table));
    }

    /** UPDATE table SET setColumn = ?1 WHERE whereColumn = ?2. */
    public static SQLiteStatement getUpdateStatement(Tables table, Tables.Column setColumn, Tables.Column whereColumn) {
        return db().compileStatement("UPDATE " + table.getName() + " SET " + setColumn.getName()
                + " = ? WHERE " + whereColumn.getName() + " = ?");
    }

    /** DELETE of the rows whose column holds one of the ids, bound as parameters. */
    public static SQLiteStatement compileDeleteByIds(Tables table, Tables.Column column, long[] ids) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        SQLiteStatement statement = db().compileStatement("DELETE FROM " + table.getName()
                + " WHERE " + column.getName() + " IN (" + marks + ")");
        for (int i = 0; i < ids.length; i++) {
            statement.bindLong(i + 1, ids[i]);
        }
        return statement;
    }

    public static SQLiteStatement compileDeleteStatement(Tables table, Tables.Column column, long[] ids) {
        return compileDeleteByIds(table, column, ids);
    }

    public static SQLiteStatement getDeleteStatement(Tables table, Tables.Column column, long[] ids) {
        return compileDeleteByIds(table, column, ids);
    }

    /** DELETE of the rows whose column holds one of the comma-separated values. */
    public static SQLiteStatement compileDeleteIn(Tables table, Tables.Column column, String commaSeparated) {
        List<String> values = new ArrayList<>();
        for (String value : commaSeparated.split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        SQLiteStatement statement = db().compileStatement("DELETE FROM " + table.getName()
                + " WHERE " + column.getName() + " IN (" + marks + ")");
        for (int i = 0; i < values.size(); i++) {
            statement.bindString(i + 1, values.get(i));
        }
        return statement;
    }

    // Rows

    public static long insert(Tables table, ContentValues values) {
        return insert(db(), table, values);
    }

    public static long insert(SQLiteDatabase database, Tables table, ContentValues values) {
        return database.insert(table.getName(), null, values);
    }

    public static long insertRow(Tables table, ContentValues values) {
        return insert(table, values);
    }

    /** Updates the row whose _id is rowId, or inserts the values under that _id when there is none. */
    public static void insertOrUpdate(Tables table, ContentValues values, String rowId, long id) {
        if (db().update(table.getName(), values, "_id = ?", new String[]{rowId}) == 0) {
            ContentValues row = new ContentValues(values);
            row.put("_id", id);
            db().insert(table.getName(), null, row);
        }
    }

    public static int update(Tables table, ContentValues values, String keyColumn, Object key) {
        return db().update(table.getName(), values, keyColumn + " = ?", new String[]{String.valueOf(key)});
    }

    /** Updates the keyed row, inserting it with that key when it does not exist yet. */
    public static void saveRow(Tables table, ContentValues values, String keyColumn, Object key) {
        saveRow(db(), table, values, keyColumn, key);
    }

    public static void saveRow(SQLiteDatabase database, Tables table, ContentValues values, String keyColumn, Object key) {
        String[] args = {String.valueOf(key)};
        if (database.update(table.getName(), values, keyColumn + " = ?", args) == 0) {
            ContentValues row = new ContentValues(values);
            row.put(keyColumn, String.valueOf(key));
            database.insert(table.getName(), null, row);
        }
    }

    /** Writes the whole keyed row: columns missing from values become null or their default. */
    public static void replaceRow(Tables table, ContentValues values, String keyColumn, Object key) {
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        row.put(keyColumn, String.valueOf(key));
        db().replace(table.getName(), null, row);
    }

    public static ContentValues readRow(Tables table) {
        return readRow(db(), table);
    }

    /** The first row of the table, or null when it is empty. */
    public static ContentValues readRow(SQLiteDatabase database, Tables table) {
        ContentValues[] rows = read(database.query(table.getName(), null, null, null, null, null, "_id", "1"));
        return rows.length == 0 ? null : rows[0];
    }

    public static void delete(Tables table, String column, Object value) {
        db().delete(table.getName(), column + " = ?", new String[]{String.valueOf(value)});
    }

    public static void deleteById(Tables table, String column, Object value) {
        delete(table, column, value);
    }

    public static void deleteByKey(Tables table, String column, Object value) {
        delete(table, column, value);
    }

    public static void clearTable(Tables table) {
        db().delete(table.getName(), null, null);
    }

    public static void clear(Tables table) {
        clearTable(table);
    }

    // Queries

    public static Cursor queryAll(Tables table) {
        return db().query(table.getName(), null, null, null, null, null, null);
    }

    public static Cursor query(Tables table) {
        return queryAll(table);
    }

    public static ContentValues[] query(Tables table, String selection, String[] selectionArgs,
                                        String groupBy, String having, String orderBy, String limit) {
        return queryInDatabase(db(), table, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public static ContentValues[] queryInDatabase(SQLiteDatabase database, Tables table, String selection,
                                                  String[] selectionArgs, String groupBy, String having,
                                                  String orderBy, String limit) {
        return read(database.query(table.getName(), null, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public static ContentValues[] query(String sql, String[] selectionArgs) {
        return rawQuery(sql, selectionArgs);
    }

    /** Runs the statement and reads every row it gives (a DELETE runs as the cursor is stepped). */
    public static ContentValues[] rawQuery(String sql, String[] selectionArgs) {
        return read(db().rawQuery(sql, selectionArgs));
    }

    public static ContentValues[] getAllValues(Tables table) {
        return read(queryAll(table));
    }

    /** Rows of a send queue table stay there until they are sent, so all of them are unsynced. */
    public static ContentValues[] getUnsynced(Tables table) {
        return getAllValues(table);
    }

    public static boolean exists(String table, String selection, String[] selectionArgs) {
        return DatabaseUtils.queryNumEntries(db(), table, selection, selectionArgs) > 0;
    }

    private static ContentValues[] read(Cursor cursor) {
        try {
            List<ContentValues> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
            return rows.toArray(new ContentValues[0]);
        } finally {
            cursor.close();
        }
    }

    // Transactions

    public static void runInTransaction(Runnable block) {
        SQLiteDatabase database = db();
        database.beginTransaction();
        try {
            block.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public static <T> T writeTransaction(Callable<T> block) throws Exception {
        SQLiteDatabase database = db();
        database.beginTransaction();
        try {
            T result = block.call();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Reads in one transaction, so a concurrent writer's half-done change is never seen. */
    public static <T> T readTransaction(Callable<T> block) throws Exception {
        SQLiteDatabase database = db();
        database.beginTransactionNonExclusive();
        try {
            return block.call();
        } finally {
            database.endTransaction();
        }
    }
}
