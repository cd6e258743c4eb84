/*
 * Defines the columns of the table of shift cash entries and converts between ShiftInOutCash
 * objects and its rows. insertShiftInOutCash writes an entry through
 * DatabaseHelper.insertOrUpdate, and toShiftInOutCash rebuilds one from a row.
 * saveShiftInOutCashInBackground runs that insert and then refreshes AppState inside a background
 * task. clearShiftInOutCash empties the table.
 */
package com.valsalia.sale.files.database.table;

import android.content.ContentValues;

import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.data.ShiftInOutCash;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.utils.AppUtils;

public enum ShiftInOutCashTable implements Tables.Column {
    CREATED(Tables.ColumnType.INTEGER),
    TYPE(Tables.ColumnType.TEXT),
    MERCHANT_NAME(Tables.ColumnType.TEXT),
    AMOUNT(Tables.ColumnType.INTEGER),
    COMMENT(Tables.ColumnType.TEXT),
    SHIFT_ID(Tables.ColumnType.INTEGER);

    /**
     * The enum has no default-value field, so getDefaultValue returns null for every column.
     */
    private final Tables.ColumnType type;

    ShiftInOutCashTable(Tables.ColumnType type) {
        this.type = type;
    }

    public static void insertShiftInOutCash(ShiftInOutCash shiftInOutCash) {
        ContentValues cv = new ContentValues();
        cv.put(CREATED.getName(), shiftInOutCash.getCreated());
        // TYPE holds the enum name, which toShiftInOutCash parses back with
        // ShiftEvent.Type.valueOf.
        cv.put(TYPE.getName(), shiftInOutCash.getType().name());
        cv.put(MERCHANT_NAME.getName(), shiftInOutCash.getMerchantName());
        cv.put(AMOUNT.getName(), shiftInOutCash.getAmount());
        cv.put(COMMENT.getName(), shiftInOutCash.getComment());
        cv.put(SHIFT_ID.getName(), shiftInOutCash.getShiftId());
        DatabaseHelper.insertOrUpdate(Tables.SHIFT_IN_OUT_CASH, cv, String.valueOf(shiftInOutCash.getShiftId()), shiftInOutCash.getShiftId());
    }

    public static ShiftInOutCash toShiftInOutCash(ContentValues cv) {
        // ShiftEvent.Type.valueOf throws IllegalArgumentException when the TYPE string is not a
        // constant name, and NullPointerException when TYPE is missing.
        return new ShiftInOutCash(cv.getAsLong(CREATED.getName()),
            ShiftEvent.Type.valueOf(cv.getAsString(TYPE.getName())),
            cv.getAsString(MERCHANT_NAME.getName()),
            cv.getAsLong(AMOUNT.getName()),
            cv.getAsString(COMMENT.getName()),
            cv.getAsInteger(SHIFT_ID.getName()));
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public Tables.ColumnType getType() {
        return type;
    }

    public static void saveShiftInOutCashInBackground(ShiftInOutCash shiftInOutCash) {
        AppUtils.runInBackground(() -> {
            ShiftInOutCashTable.insertShiftInOutCash(shiftInOutCash);
            // The refresh runs after the insert in the same task, so the new entry is already
            // written when it runs.
            AppState.getInstance().refresh();
        });
    }

    public static void clearShiftInOutCash() {
        // Removes every row of the table, not only those of one shift.
        DatabaseHelper.clearTable(Tables.SHIFT_IN_OUT_CASH);
    }

    @Override
    public String getDefaultValue() {
        return null;
    }
}
