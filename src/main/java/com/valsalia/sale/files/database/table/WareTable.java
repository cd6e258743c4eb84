/*
 * Defines the columns of the ware table as enum constants and maps Ware objects to and from rows
 * of that table. Each constant carries a column type and an optional default, and its declaration
 * order is also the parameter position used when binding inserts. loadWares reads every row into a
 * map that the caller supplies, keyed by server id, and then links taxes to wares from a list of
 * pairs. saveWares writes wares in chunks through a reused compiled insert, and the remaining
 * methods delete rows by server id or empty the table.
 */
package com.valsalia.sale.files.database.table;

import com.valsalia.sale.data.TaxWarePair;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.sale.data.Shape;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.utils.AppUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public enum WareTable implements Tables.Column {
    SERVER_ID(Tables.ColumnType.INTEGER),
    NAME(Tables.ColumnType.TEXT),
    ARTICLE(Tables.ColumnType.TEXT),
    BARCODE(Tables.ColumnType.TEXT),
    SALE_PRICE(Tables.ColumnType.INTEGER),
    SUPPLY_PRICE(Tables.ColumnType.INTEGER),
    WARE_CATEGORY_ID(Tables.ColumnType.INTEGER),
    TAX_GROUP(Tables.ColumnType.TEXT),
    TAX_AMOUNT(Tables.ColumnType.INTEGER),

    IMAGE_URL(Tables.ColumnType.TEXT),
    COLOR_HEX(Tables.ColumnType.TEXT),
    SHAPE(Tables.ColumnType.TEXT),
    /**
     * IS_FAVORITE is the only column declared with a default, "0"; every other constant passes
     * none, so getDefaultValue returns null for them.
     */
    IS_FAVORITE(Tables.ColumnType.INTEGER, String.valueOf(0)),
    USE_CATEGORY_COLOR(Tables.ColumnType.INTEGER),
    IS_ITEM_WEIGH(Tables.ColumnType.INTEGER),
    IS_FREE_PRICE(Tables.ColumnType.INTEGER),
    IS_FISCAL(Tables.ColumnType.INTEGER),
    NUMERIC_TAX_GROUP(Tables.ColumnType.INTEGER),
    MODIFIERS_ID(Tables.ColumnType.TEXT),
    PRIME_COST(Tables.ColumnType.INTEGER),
    ;

    private final Tables.ColumnType type;
    private final String defaultValue;

    /**
     * The one-argument form leaves the default null, meaning the column has no default value.
     */
    WareTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    WareTable(Tables.ColumnType type, String defaultValue) {
        this.type = type;
        this.defaultValue = defaultValue;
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
     * Reads every row into map under the id set from SERVER_ID, so a row with an id already in map
     * replaces that entry. It then puts each pair's tax into the ware's taxes under the tax id,
     * and skips a pair whose ware id is not in map or whose tax id is not in taxes. Because the
     * links are added after all rows are read, wares that were already in map before the call can
     * also receive taxes.
     */
    public static void loadWares(Map<Long, Ware> map, Iterable<TaxWarePair> taxPairs, Map<Long, Tax> taxes) {
        Cursor cursor = DatabaseHelper.queryAll(Tables.WARE);

        // Indexes are looked up by column name once before the loop, so reading does not depend on
        // the column order in the table.
        int server_id_index = cursor.getColumnIndex(SERVER_ID.getName());
        int name_index = cursor.getColumnIndex(NAME.getName());
        int article_index = cursor.getColumnIndex(ARTICLE.getName());
        int barcode_index = cursor.getColumnIndex(BARCODE.getName());
        int sale_price_index = cursor.getColumnIndex(SALE_PRICE.getName());
        int supply_price_index = cursor.getColumnIndex(SUPPLY_PRICE.getName());
        int ware_category_index = cursor.getColumnIndex(WARE_CATEGORY_ID.getName());
        int taxGroupIndex = cursor.getColumnIndex(TAX_GROUP.getName());
        int taxAmountIndex = cursor.getColumnIndex(TAX_AMOUNT.getName());
        int imgUrl_index = cursor.getColumnIndex(IMAGE_URL.getName());
        int color_hex_index = cursor.getColumnIndex(COLOR_HEX.getName());
        int shape_index = cursor.getColumnIndex(SHAPE.getName());
        int favorites_index = cursor.getColumnIndex(IS_FAVORITE.getName());
        int use_category_color_index = cursor.getColumnIndex(USE_CATEGORY_COLOR.getName());
        int isItemWeight = cursor.getColumnIndex(IS_ITEM_WEIGH.getName());
        int isFreePrice = cursor.getColumnIndex(IS_FREE_PRICE.getName());
        int isFiscal = cursor.getColumnIndex(IS_FISCAL.getName());
        int numeric_tax_index = cursor.getColumnIndex(NUMERIC_TAX_GROUP.getName());
        int mod_ids_index = cursor.getColumnIndex(MODIFIERS_ID.getName());
        int prime_cost_index = cursor.getColumnIndex(PRIME_COST.getName());

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Ware ware = new Ware();
            ware.setId(cursor.getLong(server_id_index));
            ware.setName(cursor.getString(name_index));
            ware.setArticle(cursor.getString(article_index));
            ware.setBarcode(cursor.getString(barcode_index));
            ware.setAmount(cursor.getLong(sale_price_index));
            ware.setSupplyPrice(cursor.getLong(supply_price_index));
            ware.setCategoryId(cursor.getLong(ware_category_index));
            String taxGroup = cursor.getString(taxGroupIndex);
            if (taxGroup != null){
                // valueOf throws IllegalArgumentException when the stored name has no matching
                // TaxGroup constant; a null column just leaves the tax group unset.
                ware.setTaxGroup(Ware.TaxGroup.valueOf(taxGroup));
            }
            ware.setTaxAmount(cursor.getLong(taxAmountIndex));
            ware.setImgUrl(cursor.getString(imgUrl_index));
            ware.setColor(cursor.getString(color_hex_index));
            String shapeName = cursor.getString(shape_index);
            // Unlike the tax group, a shape name that Shape.containsName does not accept falls
            // back to ROUNDED_SQUARE instead of throwing.
            ware.setShape(Shape.containsName(shapeName) ? Shape.valueOf(shapeName) : Shape.ROUNDED_SQUARE);
            // Flag columns feed Ware fields with other names: IS_FAVORITE feeds divisible,
            // IS_ITEM_WEIGH feeds enabled and IS_FREE_PRICE feeds printable. bindWare writes them
            // back the same way, so any change to a pairing must be made in both places.
            ware.setDivisible(cursor.getInt(favorites_index) != 0);
            ware.setUseCategoryColor(cursor.getInt(use_category_color_index) != 0);
            ware.setEnabled(cursor.getInt(isItemWeight) != 0);
            ware.setPrintable(cursor.getInt(isFreePrice) != 0);
            ware.setFiscal(cursor.getInt(isFiscal) != 0);
            ware.setPrimeCost(cursor.getInt(prime_cost_index));
            // A modifier ids value that fails to parse as a JSON array is logged, and the ware is
            // still added to map.
            try {
                ware.loadModifierIds(new JSONArray(cursor.getString(mod_ids_index)));
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
            ware.setNumericTaxGroup(cursor.getInt(numeric_tax_index));
            map.put(ware.getId(), ware);
            cursor.moveToNext();
        }
        cursor.close();
        for (TaxWarePair p : taxPairs) {
            Ware w = map.get(p.wareServerId);
            Tax t = taxes.get(p.taxServerId);
            if (w != null && t != null) {
                w.getTaxes().put(t.getId(), t);
            }
        }
    }

    /**
     * Binds each column at position ordinal()+1, because SQLite parameters start at 1: SERVER_ID
     * goes to parameter 1 and PRIME_COST to parameter 20, so reordering or inserting constants
     * shifts every position. bindString rejects null, so name, article, barcode, color, shape and
     * the modifier ids must be non-null.
     */
    private static int bindWare(Ware w, SQLiteStatement statement) {
        // Clearing first matters because TAX_GROUP and IMAGE_URL are bound only when non-null;
        // without it, a ware lacking them would take the previous ware's values in the shared
        // statement instead of NULL.
        statement.clearBindings();
        statement.bindLong(SERVER_ID.ordinal() + 1, w.getId());
        statement.bindString(NAME.ordinal() + 1, w.getName());
        statement.bindString(ARTICLE.ordinal() + 1, w.getArticle());
        statement.bindString(BARCODE.ordinal() + 1, w.getBarcode());
        statement.bindLong(SALE_PRICE.ordinal() + 1, w.getAmount());
        statement.bindLong(SUPPLY_PRICE.ordinal() + 1, w.getSupplyPrice());
        statement.bindLong(WARE_CATEGORY_ID.ordinal() + 1, w.getCategoryId());
        if (w.getTaxGroup() != null) {
            statement.bindString(TAX_GROUP.ordinal() + 1, w.getTaxGroup().name());
        }
        statement.bindLong(TAX_AMOUNT.ordinal() + 1, w.getTaxAmount());
        if (w.getImgUrl() != null) {
            statement.bindString(IMAGE_URL.ordinal() + 1, w.getImgUrl());
        }
        statement.bindString(COLOR_HEX.ordinal() + 1, w.getColor());
        statement.bindString(SHAPE.ordinal() + 1, w.getShape().name());
        statement.bindLong(IS_FAVORITE.ordinal() + 1, w.isDivisible() ? 1L : 0L);
        statement.bindLong(USE_CATEGORY_COLOR.ordinal() + 1, w.isUseCategoryColor() ? 1L : 0L);
        statement.bindLong(IS_ITEM_WEIGH.ordinal() + 1, w.isEnabled() ? 1L : 0L);
        statement.bindLong(IS_FREE_PRICE.ordinal() + 1, w.isPrintable() ? 1L : 0L);
        statement.bindLong(IS_FISCAL.ordinal() + 1, w.isFiscal() ? 1L : 0L);
        statement.bindLong(NUMERIC_TAX_GROUP.ordinal() + 1, w.getNumericTaxGroup());
        statement.bindString(MODIFIERS_ID.ordinal() + 1, w.getModifierIds().toString());
        statement.bindLong(PRIME_COST.ordinal() + 1, w.getPrimeCost());
        return values().length + 1;
    }


    /**
     * Splits wares into chunks of at most 500 and runs each chunk in its own runInTransaction
     * call; for example, 1,200 wares give chunks of 500, 500 and 200. One insert statement is
     * compiled per chunk and reused for each ware in it.
     */
    public static void saveWares(final List<Ware> wares){
        List<List<Ware>> parts = AppUtils.splitList(wares,500);
        for (final List<Ware> part : parts){
            DatabaseHelper.runInTransaction(() -> {
                SQLiteStatement statement = DatabaseHelper.compileInsertStatement(Tables.WARE);
                try {
                    for (Ware ware : part) {
                        bindWare(ware, statement);
                        statement.execute();
                    }
                } finally {
                    // Closed in finally so the compiled statement is released even when an insert
                    // throws.
                    statement.close();
                }
            });
        }
    }

    /**
     * Deletes every ware row whose SERVER_ID is one of deletedIds, using a single compiled delete
     * statement.
     */
    public static void deleteByServerIds(long[] deletedIds) {
        DatabaseHelper.compileDeleteStatement(Tables.WARE, SERVER_ID, deletedIds).execute();
    }

    public static void clearTable() {
        DatabaseHelper.clearTable(Tables.WARE);
    }

}
