/*
 * Stores and reloads Tax records. insertAll compiles one insert-or-replace statement for the tax
 * table, rebinds it through bindTax for each tax, and closes it when done. loadAll reads every row
 * back into a map keyed by server id, and deleteAll empties the table. bindTax numbers its
 * parameters from the constant order below.
 */
package com.valsalia.sale.files.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.sale.files.database.DatabaseHelper;

import java.util.Map;

public enum TaxTable implements Tables.Column {
    SERVER_ID(Tables.ColumnType.INTEGER),
    NAME(Tables.ColumnType.TEXT),
    VALUE(Tables.ColumnType.INTEGER),
    TYPE(Tables.ColumnType.TEXT),
    /**
     * The only column with a default, the text "0", which matches the 0 stored for a tax that is
     * not applied to all.
     */
    IS_APPLY_ALL(Tables.ColumnType.INTEGER, String.valueOf(0));

    @Override
    public String getName() {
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

    private final Tables.ColumnType type;
    private final String defaultValue;

    TaxTable(final Tables.ColumnType type_) {
        type = type_;
        defaultValue = null;
    }

    TaxTable(final Tables.ColumnType type_, final String df) {
        type = type_;
        defaultValue = df;
    }

    /**
     * Each value goes to parameter ordinal()+1, so TYPE (ordinal 3) binds to 4. Clearing first
     * drops the values left from the previous tax. Returns the next free index, 1 + 5 = 6.
     */
    private static int bindTax(final Tax tax, final SQLiteStatement dst) {
        dst.clearBindings();

        int bindIndex = 1;

        dst.bindLong(SERVER_ID.ordinal() + bindIndex, tax.getId());
        dst.bindString(NAME.ordinal() + bindIndex, tax.getName());
        dst.bindLong(VALUE.ordinal() + bindIndex, tax.getValue());
        // Stored by enum name so that loadAll can restore it with Tax.TaxType.valueOf.
        dst.bindString(TYPE.ordinal() + bindIndex, tax.getType().name());
        dst.bindLong(IS_APPLY_ALL.ordinal() + bindIndex, tax.isApplyAll() ? 1 : 0);

        bindIndex += values().length;

        return bindIndex;
    }

    public static void insertAll(final Iterable<Tax> src) throws Exception {
        // Insert-or-replace lets a row that conflicts with an existing key replace it instead of
        // failing. The finally block releases the statement even if an insert throws.
        final SQLiteStatement dst = DatabaseHelper.compileInsertOrReplace(Tables.TAX);
        try {
            for (final Tax tax : src) {
                bindTax(tax, dst);
                dst.execute();
            }
        } finally {
            dst.close();
        }
    }

    public static void deleteAll() throws Exception {
        DatabaseHelper.clearTable(Tables.TAX);
    }

    /**
     * dst - loaded from db {serverId, tax}
     */
    public static void loadAll(final Map<Long, Tax> dst) {
        final Cursor cursor = DatabaseHelper.queryAll(Tables.TAX);

        final int idColumn = cursor.getColumnIndex(SERVER_ID.getName());
        final int nameColumn = cursor.getColumnIndex(NAME.getName());
        final int valueColumn = cursor.getColumnIndex(VALUE.getName());
        final int typeColumn = cursor.getColumnIndex(TYPE.getName());
        final int allColumn = cursor.getColumnIndex(IS_APPLY_ALL.getName());

        Tax tax;
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs and dst stays unchanged.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // A stored TYPE that is not a TaxType name makes valueOf throw
            // IllegalArgumentException. Any non-zero IS_APPLY_ALL reads as true.
            tax = new Tax(
                    cursor.getLong(idColumn),
                    cursor.getString(nameColumn),
                    cursor.getInt(valueColumn),
                    Tax.TaxType.valueOf(cursor.getString(typeColumn)),
                    cursor.getInt(allColumn) == 0 ? false : true,
                    false
            );

            // A later row with the same server id replaces an earlier one in dst.
            dst.put(tax.getId(), tax);
        }

        cursor.close();
    }
}
