/*
 * Runs the SqlDatabase operations on an Android SQLiteDatabase taken from databaseProvider, which
 * is called again for every operation rather than stored. Insert, query and delete go straight to
 * the matching SQLiteDatabase methods. incrementColumn compiles and runs its own UPDATE statement
 * and closes it on both the success and the failure path.
 */
package app.offline.saf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

public final class SqliteDatabase implements SqlDatabase {
    public final Function0<SQLiteDatabase> databaseProvider;


    public SqliteDatabase(Function0<SQLiteDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public long insertRow(String table, ContentValues contentValues) {
        // The null argument means no nullColumnHack. SQLiteDatabase.insert returns the new row ID,
        // or -1 on error.
        return databaseProvider.invoke().insert(table, null, contentValues);
    }

    @Override
    public void incrementColumn(String table, String column, String whereColumn, String whereValue) {
        // Generate SQL to be executed
        String sql = "UPDATE " + table + " SET " + column + " = " + column + " + 1 WHERE " + whereColumn + " = ?";
        SQLiteDatabase database = databaseProvider.invoke();
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            // Bind the value of the WHERE clause
            statement.bindString(1, whereValue);
            statement.execute();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            try {
                // Rethrows the original failure after closeFinally closes the statement; any error
                // from closing is attached to that failure.
                throw th;
            } finally {
                CloseableKt.closeFinally(statement, th);
            }
        }
        // Reached only on success, so the statement is closed with no pending cause.
        CloseableKt.closeFinally(statement, null);
    }

    @Override
    public Cursor queryRows(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return databaseProvider.invoke().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int deleteRows(String table, String whereClause, String[] whereArgs) {
        // Returns the number of rows deleted.
        return databaseProvider.invoke().delete(table, whereClause, whereArgs);
    }
}
