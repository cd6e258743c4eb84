/*
 * Describes the outlet table's columns as enum constants and writes Outlet objects into that
 * table. Each constant gives Tables.Column its column name and storage type. insertOutlet maps an
 * Outlet's getters onto those names in one ContentValues row and hands it to
 * DatabaseHelper.insert. clearOutlets empties the table through DatabaseHelper.
 */
package com.valsalia.sale.files.database.table;

import android.content.ContentValues;

import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.files.database.DatabaseHelper;

public enum OutletTable implements Tables.Column {
    OUTLET_ID(Tables.ColumnType.INTEGER),
    ADDRESS(Tables.ColumnType.TEXT),
    COMMENT(Tables.ColumnType.TEXT),
    TYPE(Tables.ColumnType.TEXT),
    NAME(Tables.ColumnType.TEXT),
    LOCATION(Tables.ColumnType.TEXT),
    PHONE(Tables.ColumnType.TEXT),
    SCHEDULE(Tables.ColumnType.TEXT),
    OWNER_ID(Tables.ColumnType.INTEGER),
    RECEIPT_HEADER(Tables.ColumnType.TEXT),
    RECEIPT_FOOTER(Tables.ColumnType.TEXT),
    RECEIPT_LANG(Tables.ColumnType.TEXT);

    private final Tables.ColumnType type;
    private final String defaultValue;

    /**
     * Every column gets a null default value; the constructor takes only a storage type.
     */
    OutletTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    @Override
    public String getName() {
        // The column name is the constant's own identifier, so renaming a constant renames the
        // column it reads and writes.
        return this.name();
    }

    @Override
    public Tables.ColumnType getType() {
        return type;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    public static long insertOutlet(Outlet outlet) {
        ContentValues values = new ContentValues();
        values.put(OUTLET_ID.getName(), outlet.getOutletId());
        values.put(ADDRESS.getName(), outlet.getAddress());
        values.put(COMMENT.getName(), outlet.getComment());
        // The outlet type is stored as the name of its enum constant, so renaming that constant
        // changes the text saved.
        values.put(TYPE.getName(), outlet.getType().name());
        values.put(NAME.getName(), outlet.getName());
        values.put(LOCATION.getName(), outlet.getLocation());
        values.put(PHONE.getName(), outlet.getPhone());
        values.put(SCHEDULE.getName(), outlet.getSchedule());
        values.put(OWNER_ID.getName(), outlet.getOwnerId());
        values.put(RECEIPT_HEADER.getName(), outlet.getReceiptHeader());
        values.put(RECEIPT_FOOTER.getName(), outlet.getReceiptFooter());
        values.put(RECEIPT_LANG.getName(), outlet.getReceiptLang());
        // Returns whatever DatabaseHelper.insert reports for the new row.
        return DatabaseHelper.insert(Tables.OUTLET, values);
    }

    public static void clearOutlets() {
        DatabaseHelper.clear(Tables.OUTLET);
    }
}
