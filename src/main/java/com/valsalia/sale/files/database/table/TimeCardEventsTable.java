/*
 * Stores time-card events, one row per event, and converts between TimeCardEvent and column
 * values. insertEvent writes an event through DatabaseHelper.insertRow. toEvent builds an event
 * from a ContentValues keyed by the same column names. deleteByTimestamps removes stored events
 * whose EVENT_TS matches any of the given timestamps.
 */
package com.valsalia.sale.files.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.valsalia.loyversecommon.data.TimeCardEvent;
import com.valsalia.sale.files.database.DatabaseHelper;

import java.util.HashSet;
import java.util.Set;

public enum TimeCardEventsTable implements Tables.Column {
    TYPE(Tables.ColumnType.TEXT),
    EVENT_TS(Tables.ColumnType.INTEGER),
    OFFSET_TS(Tables.ColumnType.INTEGER),
    MERCHANT_ID(Tables.ColumnType.INTEGER),
    OUTLET_ID(Tables.ColumnType.INTEGER);

    private final com.valsalia.sale.files.database.table.Tables.ColumnType type;
    private final String defaultValue;

    private TimeCardEventsTable(final com.valsalia.sale.files.database.table.Tables.ColumnType $type) {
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

    public static void insertEvent(final TimeCardEvent event) {
        final ContentValues values = new ContentValues();

        // Stored as the type's text form, which toEvent turns back into a type with
        // TimeCardEvent.Type.fromText.
        values.put(TYPE.getName(), event.getType().getText());
        values.put(EVENT_TS.getName(), event.getEventTs());
        values.put(OFFSET_TS.getName(), event.getOffsetTs());
        values.put(OUTLET_ID.getName(), event.getOutletId());
        values.put(MERCHANT_ID.getName(), event.getMerchantId());

        DatabaseHelper.insertRow(Tables.TIMECARD_EVENTS, values);
    }

    /**
     * Reads each field by this enum's column names, so the ContentValues must use those same keys.
     */
    public static TimeCardEvent toEvent(final ContentValues values) {
        return new TimeCardEvent(
                TimeCardEvent.Type.fromText(values.getAsString(TYPE.getName())),
                values.getAsLong(EVENT_TS.getName()),
                values.getAsLong(OFFSET_TS.getName()),
                values.getAsLong(MERCHANT_ID.getName()),
                values.getAsLong(OUTLET_ID.getName())
        );
    }

    /**
     * Scans the whole table rather than querying by timestamp. Ids of matching rows are collected
     * first, the cursor is closed, and only then are rows deleted one by one by _ID. An empty
     * array deletes nothing but still reads every row.
     */
    public static void deleteByTimestamps(final long[] timestamps) {
        final Cursor cursor = DatabaseHelper.queryAll(Tables.TIMECARD_EVENTS);
        {
            final int tsColumn = cursor.getColumnIndex(EVENT_TS.getName());
            final Set<Long> tsSet = new HashSet<>();
            {
                // The set gives constant-time lookups and collapses repeated timestamps into one.
                for (final long ts : timestamps) tsSet.add(ts);
            }

            final Set<Integer> deleteIdSet = new HashSet<>();
            {
                long currentTs;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    currentTs = cursor.getLong(tsColumn);
                    if (tsSet.contains(currentTs)) {
                        // Column 0 of the query result is read as the row's _ID. Several rows
                        // sharing one timestamp are all collected.
                        deleteIdSet.add(cursor.getInt(0));
                    }
                }
            }

            // Closed before any delete, so no cursor is open over the rows being removed.
            cursor.close();

            for (final int deleteId : deleteIdSet) {
                DatabaseHelper.delete(Tables.TIMECARD_EVENTS, BaseColumns._ID, deleteId);
            }
        }
    }
}
