/*
 * Declares the payment types table's columns and moves PaymentType objects in and out of it.
 * savePaymentTypes compiles one insert statement and, for each payment type, fills its positional
 * parameters through bindPaymentType and executes it. toPaymentType rebuilds a PaymentType from a
 * ContentValues row keyed by column name.
 */
package com.valsalia.sale.files.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.sale.files.database.DatabaseHelper;

public enum PaymentTypesTable implements Tables.Column {
    SERVER_ID(Tables.ColumnType.INTEGER),
    METHOD(Tables.ColumnType.TEXT),
    NAME(Tables.ColumnType.TEXT);

    private final Tables.ColumnType type;
    private final String defaultValue;

    PaymentTypesTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    @Override
    public String getName() {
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

    public static PaymentType toPaymentType(ContentValues values) {
        // The method is read back through PayType.fromMethod from the enum constant name that
        // bindPaymentType stores.
        return new PaymentType(
                values.getAsLong(SERVER_ID.getName()),
                PaymentType.PayType.fromMethod(values.getAsString(METHOD.getName())),
                values.getAsString(NAME.getName())
        );
    }

    private static int bindPaymentType(PaymentType paymentType, SQLiteStatement statement) {
        statement.clearBindings();
        // Parameter indexes are the 1-based ordinal positions, so SERVER_ID, METHOD and NAME bind
        // to 1, 2 and 3. Reordering the constants moves which parameter each value lands in.
        statement.bindLong(SERVER_ID.ordinal() + 1, paymentType.getServerId());
        statement.bindString(METHOD.ordinal() + 1, paymentType.getMethod().name());
        statement.bindString(NAME.ordinal() + 1, paymentType.getName());
        // Returns one past the last column index, 4 for these three columns.
        return values().length + 1;
    }

    public static void savePaymentTypes(Iterable<PaymentType> paymentTypes) throws Exception {
        SQLiteStatement statement = DatabaseHelper.compileInsertStatement(Tables.PAYMENT_TYPES);
        try {
            for (PaymentType pt : paymentTypes) {
                bindPaymentType(pt, statement);
                statement.execute();
            }
        } finally {
            statement.close();
        }
    }

    public static void clearPaymentTypes() throws Exception {
        DatabaseHelper.clear(Tables.PAYMENT_TYPES);
    }
}
