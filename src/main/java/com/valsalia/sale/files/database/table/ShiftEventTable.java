/*
 * Defines the columns of the shift event table and two writes on it. insertShiftEvent copies a
 * ShiftEvent's fields into one row. deleteShiftEvents removes rows by their EVENT_ID text key
 * rather than by row id.
 */
package com.valsalia.sale.files.database.table;

import android.content.ContentValues;

import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.files.database.DatabaseHelper;

public enum ShiftEventTable implements Tables.Column {
    DEVICE_SHIFT_ID(Tables.ColumnType.INTEGER),
    CASH_REGISTER_ID(Tables.ColumnType.INTEGER),
    OUTLET_ID(Tables.ColumnType.INTEGER),
    TIMESTAMP(Tables.ColumnType.INTEGER),
    TYPE(Tables.ColumnType.TEXT),
    CASH(Tables.ColumnType.INTEGER),
    COMMENT(Tables.ColumnType.TEXT),
    EVENT_ID(Tables.ColumnType.TEXT);

    private final Tables.ColumnType type;
    /**
     * Always null, since the only constructor sets no default.
     */
    private final String defaultValue;

    ShiftEventTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    @Override
    public String getName() {
        // The column name is the constant's name, so renaming a constant renames its column.
        return name();
    }

    @Override
    public Tables.ColumnType getType() {
        return type;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    public static long insertShiftEvent(ShiftEvent shiftEvent) {
        ContentValues cv = new ContentValues();
        cv.put(EVENT_ID.getName(), shiftEvent.shiftEventId);
        cv.put(DEVICE_SHIFT_ID.getName(), shiftEvent.deviceShiftId);
        cv.put(CASH_REGISTER_ID.getName(), shiftEvent.cashRegisterId);
        cv.put(OUTLET_ID.getName(), shiftEvent.outletId);
        cv.put(TIMESTAMP.getName(), shiftEvent.timestamp);
        // The type is stored by its enum name; a null type throws NullPointerException.
        cv.put(TYPE.getName(), shiftEvent.type.name());
        cv.put(CASH.getName(), shiftEvent.cash);
        cv.put(COMMENT.getName(), shiftEvent.getComment());

        return DatabaseHelper.insert(Tables.SHIFT_EVENT, cv);
    }

    public static void deleteShiftEvents(String[] shiftEventIds) {
        // Each id removes the rows whose EVENT_ID equals it. A null array throws
        // NullPointerException.
        for (String id : shiftEventIds)
            DatabaseHelper.deleteByKey(Tables.SHIFT_EVENT, EVENT_ID.getName(), id);
    }
}
