/*
 * Stores and reloads ware categories. insertAll binds each category into one compiled
 * insert-or-replace statement through bindCategory. loadAll rebuilds categories from every row
 * into a map keyed by category id. deleteByServerIds removes rows whose SERVER_ID is among the
 * given ids.
 */
package com.valsalia.sale.files.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.files.database.DatabaseHelper;

import java.util.Map;

public enum WareCategoryTable implements Tables.Column {
    SERVER_ID(Tables.ColumnType.INTEGER),
    COLOR_HEX(Tables.ColumnType.TEXT),
    NAME(Tables.ColumnType.TEXT);

    private final Tables.ColumnType type;
    private final String defaultValue;

    private WareCategoryTable(final Tables.ColumnType $type) {
        type = $type;
        defaultValue = null;
    }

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

    /**
     * Parameters follow constant order: SERVER_ID to 1, COLOR_HEX to 2, NAME to 3. The returned
     * next index is 1 + 3 = 4. Clearing first drops the previous category's values.
     */
    private static int bindCategory(final WareCategory category, final SQLiteStatement dst) {
        dst.clearBindings();

        int bindIndex = 1;

        dst.bindLong(SERVER_ID.ordinal() + bindIndex, category.getCategoryId());
        dst.bindString(COLOR_HEX.ordinal() + bindIndex, category.getColor());
        dst.bindString(NAME.ordinal() + bindIndex, category.getName());

        bindIndex += values().length;

        return bindIndex;
    }

    public static void insertAll(final Iterable<WareCategory> src) throws Exception {
        // Closed in the finally block, so the statement is released even when an insert throws
        // partway through.
        final SQLiteStatement dst = DatabaseHelper.compileInsertOrReplace(Tables.WARE_CATEGORY);
        try {
            for (final WareCategory category : src) {
                bindCategory(category, dst);
                dst.execute();
            }
        } finally {
            dst.close();
        }
    }

    /**
     * dst - loaded from db {serverId, category}
     */
    public static void loadAll(final Map<Long, WareCategory> dst) {
        final Cursor cursor = DatabaseHelper.queryAll(Tables.WARE_CATEGORY);

        final int idColumn = cursor.getColumnIndex(SERVER_ID.getName());
        final int colorHexColumn = cursor.getColumnIndex(COLOR_HEX.getName());
        final int nameColumn = cursor.getColumnIndex(NAME.getName());

        {
            WareCategory category;
            // An empty table gives no iterations and leaves dst unchanged.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                category = new WareCategory();
                category.setCategoryId(cursor.getLong(idColumn));
                category.setColor(cursor.getString(colorHexColumn));
                category.setName(cursor.getString(nameColumn));

                // Keyed by the id just set from the row, so a repeated id keeps the last row read.
                dst.put(category.getCategoryId(), category);
            }
        }

        cursor.close();
    }

    /**
     * Passes the ids to DatabaseHelper.compileDeleteByIds with SERVER_ID as the matched column and
     * executes the compiled statement at once.
     */
    public static void deleteByServerIds(final long[] serverIds) {
        DatabaseHelper.compileDeleteByIds(Tables.WARE_CATEGORY, SERVER_ID, serverIds)
                .execute();
    }
}
