/*
 * Moves Discount objects into and out of the DISCOUNT table. saveDiscounts binds each discount's
 * fields by position into one insert statement reused for all of them and runs it once per
 * discount. loadDiscounts reads every row back into a map keyed by server id, and clearDiscounts
 * empties the table. Because a column's bind position is its constant's ordinal plus one, the
 * order of the constants has to match the column order of the insert statement.
 */
package com.valsalia.sale.files.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.sale.data.Discount;
import com.valsalia.sale.files.database.DatabaseHelper;

import java.util.Map;

public enum DiscountTable implements Tables.Column {
    SERVER_ID(Tables.ColumnType.INTEGER),
    NAME(Tables.ColumnType.TEXT),
    VALUE(Tables.ColumnType.INTEGER),
    TYPE(Tables.ColumnType.TEXT),
    CALCULATION_TYPE(Tables.ColumnType.TEXT),
    LIMITED_ACCESS(Tables.ColumnType.INTEGER);

    private final Tables.ColumnType type;
    private final String defaultValue;

    DiscountTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    /**
     * SQLite bind positions start at 1, hence ordinal + 1; clearBindings drops the previous
     * discount's values before the new ones go in.
     */
    private static int bindDiscount(Discount discount, SQLiteStatement insert) {
        insert.clearBindings();
        insert.bindLong(SERVER_ID.ordinal() + 1, discount.getId());
        insert.bindString(NAME.ordinal() + 1, discount.getName());
        insert.bindLong(VALUE.ordinal() + 1, discount.getValue());
        // Enum values are stored by name and read back with valueOf, so renaming a Type or
        // CalculationType constant makes existing rows fail to load.
        insert.bindString(TYPE.ordinal() + 1, discount.getType().name());
        insert.bindString(CALCULATION_TYPE.ordinal() + 1, discount.getCalculationType().name());
        // The boolean is stored as 1 or 0 and read back as any non-zero value meaning true.
        insert.bindLong(LIMITED_ACCESS.ordinal() + 1, discount.isLimitedAccess() ? 1 : 0);
        return values().length + 1;
    }

    public static void saveDiscounts(Iterable<Discount> discounts) throws Exception {
        SQLiteStatement insert = DatabaseHelper.insertStatement(Tables.DISCOUNT);
        for (Discount discount : discounts) {
            bindDiscount(discount, insert);
            insert.execute();
        }
    }

    /**
     * Column indexes are looked up once by name before the loop, so the read does not depend on
     * column order.
     */
    public static void loadDiscounts(Map<Long, Discount> dest) {
        Cursor c = DatabaseHelper.queryAll(Tables.DISCOUNT);
        int serverIdColumn = c.getColumnIndex(SERVER_ID.getName());
        int nameColumn = c.getColumnIndex(NAME.getName());
        int valueColumn = c.getColumnIndex(VALUE.getName());
        int typeColumn = c.getColumnIndex(TYPE.getName());
        int calculationTypeColumn = c.getColumnIndex(CALCULATION_TYPE.getName());
        int limitedAccessColumn = c.getColumnIndex(LIMITED_ACCESS.getName());
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            Discount item = new Discount(c.getLong(serverIdColumn), c.getString(nameColumn), c.getLong(valueColumn),
                    CommonDiscount.Type.valueOf(c.getString(typeColumn)), CommonDiscount.CalculationType.valueOf(c.getString(calculationTypeColumn)),
                    c.getLong(limitedAccessColumn) != 0, false);
            // Rows with the same server id overwrite each other, so the last one read stays in the
            // map.
            dest.put(item.getId(), item);
        }
        c.close();
    }

    public static void clearDiscounts() throws Exception {
        DatabaseHelper.clearTable(Tables.DISCOUNT);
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
}
