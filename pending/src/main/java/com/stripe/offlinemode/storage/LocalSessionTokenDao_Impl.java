/*
 * Runs the SQL behind LocalSessionTokenDao against the local_session_token table: inserting or
 * replacing a token row, deleting rows by id, finding one row by serial number, account and device
 * type, counting an account's rows, and listing an account's oldest rows. Each method bundles its
 * work in a Callable and hands it to CoroutinesRoom.execute, so callers suspend on the given
 * Continuation instead of blocking. The two writes run as transactions. The reads bind their
 * arguments before the callable is scheduled and give back the pooled query in its finally block.
 * A row's created Instant is stored as a millisecond long through one shared DateTimeConverter,
 * which is used in both directions.
 */
package com.stripe.offlinemode.storage;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import q5.a_2;
import q5.b_2;
import q5.d_2;

import u5.k_2;

public final class LocalSessionTokenDao_Impl implements LocalSessionTokenDao {
    /**
     * Converts between the entity's created Instant and the created_timestamp column: toTimeMs
     * when binding an insert and toInstant when reading rows.
     */
    private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every insert. Its bind order must stay in line
     * with the column list in createQuery.
     */
    private final EntityInsertionAdapter<LocalSessionTokenEntity> __insertionAdapterOfLocalSessionTokenEntity;

    public LocalSessionTokenDao_Impl(@NonNull final RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLocalSessionTokenEntity = new EntityInsertionAdapter<LocalSessionTokenEntity>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            @NonNull
            protected String createQuery() {
                // Column order here sets the bind positions below. nullif(?, 0) writes an id of 0
                // as NULL and any other id as given. INSERT OR REPLACE replaces a row that clashes
                // on a unique key rather than failing.
                return "INSERT OR REPLACE INTO `local_session_token` (`account_id`,`serial_number`,`device_type`,`data_blob`,`iv_blob`,`created_timestamp`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(@NonNull k_2 statement, @NonNull LocalSessionTokenEntity localSessionTokenEntity) {
                // Positions 1 to 7 follow the column list exactly: account, serial, device type,
                // encrypted data, IV, created milliseconds, then id.
                statement.bindString(1, localSessionTokenEntity.getAccountId());
                statement.bindString(2, localSessionTokenEntity.getSerialNumber());
                statement.bindString(3, localSessionTokenEntity.getDeviceType());
                statement.bindBlob(4, localSessionTokenEntity.getEncryptedData());
                statement.bindBlob(5, localSessionTokenEntity.getEncryptionIv());
                statement.bindLong(6, LocalSessionTokenDao_Impl.this.__dateTimeConverter.toTimeMs(localSessionTokenEntity.getCreated()));
                statement.bindLong(7, localSessionTokenEntity.getId());
            }
        };
    }

    /**
     * Returns an empty list because the only converter this DAO uses is created here, so none has
     * to be supplied from outside.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.stripe.offlinemode.storage.LocalSessionTokenDao
    public Object insert(final LocalSessionTokenEntity localSessionTokenEntity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Long call() throws Exception {
                LocalSessionTokenDao_Impl.this.__db.beginTransaction();
                try {
                    Long lInsertAndReturnId = LocalSessionTokenDao_Impl.this.__insertionAdapterOfLocalSessionTokenEntity.insertAndReturnId(localSessionTokenEntity);
                    // Marked successful only after the insert returns. If the insert throws,
                    // endTransaction in the finally block rolls the transaction back.
                    LocalSessionTokenDao_Impl.this.__db.setTransactionSuccessful();
                    return lInsertAndReturnId;
                } finally {
                    LocalSessionTokenDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.stripe.offlinemode.storage.LocalSessionTokenDao
    public Object deleteByIds(final List<Long> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Unit call() throws Exception {
                StringBuilder sbNewStringBuilder = d_2.b();
                sbNewStringBuilder.append("DELETE FROM local_session_token WHERE id IN (");
                d_2.a(sbNewStringBuilder, list.size());
                sbNewStringBuilder.append(")");
                k_2 statement = LocalSessionTokenDao_Impl.this.__db.compileStatement(sbNewStringBuilder.toString());
                // SQLite parameters start at 1, and ids are bound in list order. For example, ids
                // [4, 9] put 4 at position 1 and 9 at position 2.
                int i = 1;
                for (Long l : list) {
                    statement.bindLong(i, l);
                    i++;
                }
                // The statement is compiled and bound before the transaction starts. Only the
                // delete itself runs inside it.
                LocalSessionTokenDao_Impl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    LocalSessionTokenDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LocalSessionTokenDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.stripe.offlinemode.storage.LocalSessionTokenDao
    public Object getByDeviceAndAccount(String str, String str2, String str3, Continuation<? super LocalSessionTokenEntity> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM local_session_token WHERE serial_number = ? AND account_id = ? AND device_type = ? LIMIT 1", 3);
        statement.bindString(1, str);
        statement.bindString(2, str2);
        statement.bindString(3, str3);
        return CoroutinesRoom.execute(this.__db, false, b_2.a(), new Callable<LocalSessionTokenEntity>() {
            @Override // java.util.concurrent.Callable
            @Nullable
            public LocalSessionTokenEntity call() throws Exception {
                LocalSessionTokenEntity localSessionTokenEntity;
                // The finally block closes the cursor and releases the pooled query even when
                // reading a row throws.
                Cursor cursorQuery = b_2.c(LocalSessionTokenDao_Impl.this.__db, statement, false, null);
                try {
                    // Columns are looked up by name, so the result of SELECT * can be mapped
                    // whatever order the table's columns have.
                    int columnIndex = a_2.e(cursorQuery, "account_id");
                    int columnIndex2 = a_2.e(cursorQuery, "serial_number");
                    int columnIndex3 = a_2.e(cursorQuery, "device_type");
                    int columnIndex4 = a_2.e(cursorQuery, "data_blob");
                    int columnIndex5 = a_2.e(cursorQuery, "iv_blob");
                    int columnIndex6 = a_2.e(cursorQuery, "created_timestamp");
                    int columnIndex7 = a_2.e(cursorQuery, "id");
                    // LIMIT 1 allows at most one row, so only the first position is read.
                    if (cursorQuery.moveToFirst()) {
                        localSessionTokenEntity = new LocalSessionTokenEntity(cursorQuery.getString(columnIndex), cursorQuery.getString(columnIndex2), cursorQuery.getString(columnIndex3), cursorQuery.getBlob(columnIndex4), cursorQuery.getBlob(columnIndex5), LocalSessionTokenDao_Impl.this.__dateTimeConverter.toInstant(cursorQuery.getLong(columnIndex6)), cursorQuery.getLong(columnIndex7));
                    } else {
                        localSessionTokenEntity = null;
                    }
                    return localSessionTokenEntity;
                } finally {
                    cursorQuery.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override // com.stripe.offlinemode.storage.LocalSessionTokenDao
    public Object getCountByAccount(String str, Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM local_session_token WHERE account_id = ?", 1);
        statement.bindString(1, str);
        return CoroutinesRoom.execute(this.__db, false, b_2.a(), new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public Integer call() throws Exception {
                Integer numValueOf;
                Cursor cursorQuery = b_2.c(LocalSessionTokenDao_Impl.this.__db, statement, false, null);
                try {
                    if (cursorQuery.moveToFirst()) {
                        numValueOf = Integer.valueOf(cursorQuery.getInt(0));
                    } else {
                        numValueOf = 0;
                    }
                    return numValueOf;
                } finally {
                    cursorQuery.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override // com.stripe.offlinemode.storage.LocalSessionTokenDao
    public Object getOldestByAccount(String str, int i, Continuation<? super List<LocalSessionTokenEntity>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM local_session_token WHERE account_id = ? ORDER BY created_timestamp ASC LIMIT ?", 2);
        statement.bindString(1, str);
        statement.bindLong(2, i);
        return CoroutinesRoom.execute(this.__db, false, b_2.a(), new Callable<List<LocalSessionTokenEntity>>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public List<LocalSessionTokenEntity> call() throws Exception {
                Cursor cursorQuery = b_2.c(LocalSessionTokenDao_Impl.this.__db, statement, false, null);
                try {
                    int columnIndex = a_2.e(cursorQuery, "account_id");
                    int columnIndex2 = a_2.e(cursorQuery, "serial_number");
                    int columnIndex3 = a_2.e(cursorQuery, "device_type");
                    int columnIndex4 = a_2.e(cursorQuery, "data_blob");
                    int columnIndex5 = a_2.e(cursorQuery, "iv_blob");
                    int columnIndex6 = a_2.e(cursorQuery, "created_timestamp");
                    int columnIndex7 = a_2.e(cursorQuery, "id");
                    // Sized from the cursor's row count. A query with no matches gives an empty
                    // list, not null.
                    ArrayList<LocalSessionTokenEntity> arrayList = new ArrayList<>(cursorQuery.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row in
                    // timestamp order.
                    while (cursorQuery.moveToNext()) {
                        arrayList.add(new LocalSessionTokenEntity(cursorQuery.getString(columnIndex), cursorQuery.getString(columnIndex2), cursorQuery.getString(columnIndex3), cursorQuery.getBlob(columnIndex4), cursorQuery.getBlob(columnIndex5), LocalSessionTokenDao_Impl.this.__dateTimeConverter.toInstant(cursorQuery.getLong(columnIndex6)), cursorQuery.getLong(columnIndex7)));
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
