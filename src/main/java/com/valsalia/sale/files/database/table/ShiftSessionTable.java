/*
 * Defines the columns of the shift-session table and keeps that table as a single row whose _ID is
 * 1. insertSession writes every column of a ShiftSession into that row, and insertDefault does so
 * with ShiftSession.getDefault(). The update methods then rewrite one or more columns of the same
 * row through DatabaseHelper. Booleans are stored as 1 or 0 in INTEGER columns. The updates match
 * on _ID 1, so they only change data once that row has been inserted.
 */
package com.valsalia.sale.files.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.valsalia.sale.core.ShiftSession;
import com.valsalia.sale.files.database.DatabaseHelper;

/**
 * Constant order is the column order exposed through Tables.SHIFT_SESSION.fields, and every column
 * here is INTEGER with no default value.
 */
public enum ShiftSessionTable implements Tables.Column {
    IS_ENABLED(Tables.ColumnType.INTEGER),
    IS_OPENED(Tables.ColumnType.INTEGER),
    TIMESTAMP_SIFT_ID(Tables.ColumnType.INTEGER),
    OPEN_CASH(Tables.ColumnType.INTEGER),
    PAID_CASH(Tables.ColumnType.INTEGER),
    REFUND_CASH(Tables.ColumnType.INTEGER),
    CONTRIBUTE_AMOUNT(Tables.ColumnType.INTEGER),
    TAKE_AWAY_AMOUNT(Tables.ColumnType.INTEGER);

    private final com.valsalia.sale.files.database.table.Tables.ColumnType type;
    private final String defaultValue;

    private ShiftSessionTable(final com.valsalia.sale.files.database.table.Tables.ColumnType $type) {
        type = $type;
        defaultValue = null;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public com.valsalia.sale.files.database.table.Tables.ColumnType getType() {
        return type;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Fixing _ID at 1 keeps the table at one row, so a second insert targets the same key instead
     * of adding a row. What happens on that conflict is decided by DatabaseHelper.insert, whose
     * result is returned unchanged.
     */
    public static long insertSession(final SQLiteDatabase database, final ShiftSession session) {
        final ContentValues cv = new ContentValues();
        // only one row
        cv.put(BaseColumns._ID, 1);

        // true becomes 1 and false 0, the same mapping used by updateEnabled and updateSession.
        cv.put(IS_ENABLED.getName(), session.isEnabled() ? 1 : 0 );
        cv.put(IS_OPENED.getName(), session.isOpened() ? 1 : 0 );
        cv.put(TIMESTAMP_SIFT_ID.getName(), session.getTimestampShiftId());
        cv.put(OPEN_CASH.getName(), session.getOpenCash());
        cv.put(PAID_CASH.getName(), session.getPaidCash());
        cv.put(REFUND_CASH.getName(), session.getRefundCash());
        cv.put(CONTRIBUTE_AMOUNT.getName(), session.getContributeAmount());
        cv.put(TAKE_AWAY_AMOUNT.getName(), session.getTakeAwayAmount());

        // Writes through the database handle passed in, unlike the update methods, which take no
        // database parameter.
        return DatabaseHelper.insert(database, Tables.SHIFT_SESSION, cv);
    }

    /**
     * Changes only IS_ENABLED, the one column that updateSession leaves alone.
     */
    public static void updateEnabled(final boolean enabled) {
        final ContentValues cv = new ContentValues();
        cv.put(IS_ENABLED.getName(), enabled ? 1 : 0);
        // Every update method targets the fixed row id 1 written by insertSession.
        DatabaseHelper.update(Tables.SHIFT_SESSION, cv, BaseColumns._ID, 1L);
    }

    public static void updatePaidCash(final long paidCash) {
        final ContentValues cv = new ContentValues();
        cv.put(PAID_CASH.getName(), paidCash);
        DatabaseHelper.update(Tables.SHIFT_SESSION, cv, BaseColumns._ID, 1L);
    }

    public static void updateRefundCash(final long refundCash) {
        final ContentValues cv = new ContentValues();
        cv.put(REFUND_CASH.getName(), refundCash);
        DatabaseHelper.update(Tables.SHIFT_SESSION, cv, BaseColumns._ID, 1L);
    }

    /**
     * update all columns of the row except IS_ENABLED
     */
    public static void updateSession(final ShiftSession session) {
        // Because IS_ENABLED is left out, saving a session object cannot overwrite the enabled
        // flag set through updateEnabled. The other seven columns are all rewritten together in
        // one update.
        final ContentValues cv = new ContentValues();

        cv.put(IS_OPENED.getName(), session.isOpened() ? 1 : 0 );
        cv.put(TIMESTAMP_SIFT_ID.getName(), session.getTimestampShiftId());
        cv.put(OPEN_CASH.getName(), session.getOpenCash());
        cv.put(PAID_CASH.getName(), session.getPaidCash());
        cv.put(REFUND_CASH.getName(), session.getRefundCash());
        cv.put(CONTRIBUTE_AMOUNT.getName(), session.getContributeAmount());
        cv.put(TAKE_AWAY_AMOUNT.getName(), session.getTakeAwayAmount());

        DatabaseHelper.update(Tables.SHIFT_SESSION, cv, BaseColumns._ID, 1L);
    }

    public static void updateContributeAmount(final long contributeAmount) {
        final ContentValues cv = new ContentValues();
        cv.put(CONTRIBUTE_AMOUNT.getName(), contributeAmount);
        DatabaseHelper.update(Tables.SHIFT_SESSION, cv, BaseColumns._ID, 1L);
    }

    public static void updateTakeAwayAmount(final long takeAwayAmount) {
        final ContentValues cv = new ContentValues();
        cv.put(TAKE_AWAY_AMOUNT.getName(), takeAwayAmount);
        DatabaseHelper.update(Tables.SHIFT_SESSION, cv, BaseColumns._ID, 1L);
    }

    /**
     * Fills every column, IS_ENABLED included, by passing ShiftSession.getDefault() through
     * insertSession.
     */
    public static void insertDefault(final SQLiteDatabase db) {
        insertSession(db, ShiftSession.getDefault());
    }
}
