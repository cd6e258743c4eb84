/*
 * Keeps the link table between taxes and wares, one row per tax–ware pair of server ids.
 * replaceForWares first deletes every pair whose ware id is among the given wares. It then inserts
 * the given pairs through bindPair with one compiled insert statement. loadPairs reads all pairs
 * back into a list. The pairs passed in are inserted as given, whether or not their ware appears
 * in wares.
 */
package com.valsalia.sale.files.database.table;

import com.valsalia.sale.data.TaxWarePair;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.files.database.DatabaseHelper;

import java.util.ArrayList;

public enum TaxesWaresTable implements Tables.Column {
    // pair
    TAX_SERVER_ID(Tables.ColumnType.INTEGER),
    WARE_SERVER_ID(Tables.ColumnType.INTEGER);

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

    TaxesWaresTable(final Tables.ColumnType type_) {
        type = type_;
        defaultValue = null;
    }

    /**
     * TAX_SERVER_ID has ordinal 0 and WARE_SERVER_ID ordinal 1, so they go to parameters 1 and 2
     * whatever order the calls are written in. The return value is 1 + 2 = 3.
     */
    private static int bindPair(final TaxWarePair pair, final SQLiteStatement dst) {
        dst.clearBindings();

        int bindIndex = 1;

        dst.bindLong(WARE_SERVER_ID.ordinal() + bindIndex, pair.wareServerId);
        dst.bindLong(TAX_SERVER_ID.ordinal() + bindIndex, pair.taxServerId);

        bindIndex += values().length;

        return bindIndex;
    }

    public static void replaceForWares(final ArrayList<Ware> wares, final Iterable<TaxWarePair> pairs) throws Exception {
        // Builds a comma-separated id list: wares with ids 5 and 9 give "5,9". The flag keeps a
        // comma from being written before the first id.
        final StringBuilder whereBuilder = new StringBuilder();
        {
            boolean comma = false;
            for (final Ware ware : wares) {
                if (comma) whereBuilder.append(',');
                else comma = true;
                whereBuilder.append(ware.getId());
            }
        }

        // The delete runs and is closed before the insert statement is compiled, so old pairs for
        // these wares are gone before the new ones are added.
        final SQLiteStatement delete = DatabaseHelper.compileDeleteIn(Tables.TAXES_WARES, WARE_SERVER_ID, whereBuilder.toString());
        try {
            delete.execute();
        } finally {
            delete.close();
        }

        final SQLiteStatement dst = DatabaseHelper.compileInsert(Tables.TAXES_WARES);
        try {
            for (final TaxWarePair pair : pairs) {
                bindPair(pair, dst);
                dst.execute();
            }
        } finally {
            dst.close();
        }
    }

    /**
     * dst - loaded from db
     */
    public static void loadPairs(final ArrayList<TaxWarePair> dst) {
        final Cursor cursor = DatabaseHelper.queryAll(Tables.TAXES_WARES);

        final int taxServerIdColumn = cursor.getColumnIndex(TAX_SERVER_ID.getName());
        final int wareServerIdColumn = cursor.getColumnIndex(WARE_SERVER_ID.getName());

        // Reserving room for every row at once avoids repeated growth of the list while rows are
        // added.
        dst.ensureCapacity(cursor.getCount());

        TaxWarePair pair;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // Arguments are passed as tax id first, then ware id.
            pair = new TaxWarePair(
                    cursor.getLong(taxServerIdColumn),
                    cursor.getLong(wareServerIdColumn)
            );

            dst.add(pair);
        }

        cursor.close();
    }
}
