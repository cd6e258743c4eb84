/*
 * Abstracts four table operations: insert, increment one column, query and delete. DefaultImpls
 * lets a caller leave out the trailing query arguments.
 */
package app.offline.saf;

import android.content.ContentValues;
import android.database.Cursor;

public interface SqlDatabase {
    long insertRow(String table, ContentValues contentValues);

    void incrementColumn(String table, String column, String whereColumn, String whereValue);

    Cursor queryRows(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    int deleteRows(String table, String whereClause, String[] whereArgs);

    public abstract static class DefaultImpls {
        // Applies the default value of every argument whose bit is set in the mask
        public static Cursor queryRowsDefault(SqlDatabase sqlDatabase, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: query");
            }
            // table and columns are never replaced. The bits from 4 to 128 set selection,
            // selectionArgs, groupBy, having, orderBy or limit to null. Example: mask 252 nulls
            // all six, leaving only table and columns.
            return sqlDatabase.queryRows(table, columns, (mask & 4) != 0 ? null : selection, (mask & 8) != 0 ? null : selectionArgs, (mask & 16) != 0 ? null : groupBy, (mask & 32) != 0 ? null : having, (mask & 64) != 0 ? null : orderBy, (mask & 128) != 0 ? null : limit);
        }
    }
}
