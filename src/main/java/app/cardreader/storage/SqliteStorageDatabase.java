/*
 * Implements database access by forwarding each insert, update and query straight to an
 * SQLiteDatabase that the provider function returns on every call. It holds no connection of its
 * own, so whichever database the provider returns at that moment is the one used.
 */
package app.cardreader.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlatro.sdk.feature.cardreader.readers.storage.DatabaseAccess;

import kotlin.jvm.functions.Function0;

public final class SqliteStorageDatabase implements DatabaseAccess {
   public final Function0 databaseProvider;

   public SqliteStorageDatabase(Function0 databaseProvider) {
      this.databaseProvider = databaseProvider;
   }

   @Override
   public long insert(String table, ContentValues values) {
      // With a null nullColumnHack, empty values cannot be inserted. The new row ID, or -1 on
      // error, is returned unchanged.
      return ((SQLiteDatabase)this.databaseProvider.invoke()).insert(table, null, values);
   }

   @Override
   public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
      return ((SQLiteDatabase)this.databaseProvider.invoke()).update(table, values, whereClause, whereArgs);
   }

   @Override
   public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
      // The returned Cursor belongs to the caller, who must close it.
      return ((SQLiteDatabase)this.databaseProvider.invoke()).query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
   }
}
