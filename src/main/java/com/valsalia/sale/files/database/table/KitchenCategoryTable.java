/*
 * Moves KitchenCategory objects into and out of the KITCHEN_CATEGORY table. Saving binds each
 * category into one compiled statement by column position and runs it once per category. The
 * category id list is flattened into one comma-separated TEXT column and parsed back with
 * AppUtils.parseIds on load, and loading fills a map keyed by id.
 */
package com.valsalia.sale.files.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.sale.data.KitchenCategory;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.utils.AppUtils;

import java.util.Map;

public enum KitchenCategoryTable implements Tables.Column {
    ID(Tables.ColumnType.INTEGER),
    NAME(Tables.ColumnType.TEXT),
    CATEGORIES_IDS(Tables.ColumnType.TEXT);

    private final Tables.ColumnType type;
    private final String defaultValue;

    KitchenCategoryTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    /**
     * The column name is the constant's own name, so renaming a constant renames its column.
     */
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

    private static int bindKitchenCategory(KitchenCategory kitchenCategory, SQLiteStatement insert) {
        insert.clearBindings();
        // Bind positions are ordinal + 1 because SQLite numbers parameters from 1, so constant
        // order has to match the statement's columns.
        insert.bindLong(ID.ordinal() + 1, kitchenCategory.getId());
        insert.bindString(NAME.ordinal() + 1, kitchenCategory.getName());
        // Ids are joined with commas, e.g. ids 3, 7 and 12 are stored as "3,7,12".
        insert.bindString(CATEGORIES_IDS.ordinal() + 1, android.text.TextUtils.join(",", kitchenCategory.getCategoryIds()));
        return values().length + 1;
    }

    public static void saveKitchenCategories(Iterable<KitchenCategory> kitchenCategories) {
        SQLiteStatement insert = DatabaseHelper.compileStatement(Tables.KITCHEN_CATEGORY);
        for (KitchenCategory kitchenCategory : kitchenCategories) {
            bindKitchenCategory(kitchenCategory, insert);
            insert.execute();
        }
    }

    public static void clearKitchenCategories() {
        DatabaseHelper.clearTable(Tables.KITCHEN_CATEGORY);
    }

    public static void loadKitchenCategories(Map<Long, KitchenCategory> dest) {
        Cursor c = DatabaseHelper.queryAll(Tables.KITCHEN_CATEGORY);
        int idColumn = c.getColumnIndex(ID.getName());
        int nameColumn = c.getColumnIndex(NAME.getName());
        int categoriesIdsColumn = c.getColumnIndex(CATEGORIES_IDS.getName());
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            KitchenCategory kitchenCategory = new KitchenCategory(c.getLong(idColumn), c.getString(nameColumn),
                    AppUtils.parseIds(c.getString(categoriesIdsColumn)));
            // A repeated id replaces the earlier entry in dest.
            dest.put(kitchenCategory.getId(), kitchenCategory);
        }
        c.close();
    }
}
