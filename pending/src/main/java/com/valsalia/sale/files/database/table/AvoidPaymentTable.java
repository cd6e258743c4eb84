package com.valsalia.sale.files.database.table;

import android.content.ContentValues;

import com.valsalia.sale.data.payment.AvoidPayment;
import com.valsalia.sale.files.database.DatabaseHelper;

/**
 * Each constant's name() is its column name, so renaming a constant renames the column.
 */
public enum AvoidPaymentTable implements Tables.Column {
    ID(Tables.ColumnType.INTEGER),
    PAYMENT_TOTAL(Tables.ColumnType.INTEGER),
    PAYMENT_CASH(Tables.ColumnType.INTEGER),
    PAYMENT_CARD(Tables.ColumnType.INTEGER),
    PAYMENT_AMOUNT_TIPS(Tables.ColumnType.INTEGER),
    PAY_TYPE(Tables.ColumnType.TEXT),
    PAYMENT_TYPE_NAME(Tables.ColumnType.TEXT),
    TS_CREATED(Tables.ColumnType.INTEGER),
    PAYMENT_TYPE_VALUE(Tables.ColumnType.TEXT),
    REF_ID_VALUE(Tables.ColumnType.TEXT),
    CASH_REG_ID(Tables.ColumnType.INTEGER),
    CASH_REG_LAST_TRANS_NO(Tables.ColumnType.INTEGER),
    RECEIPT_INTERNAL_ID(Tables.ColumnType.INTEGER),
    PAYMENT_TYPE_ID(Tables.ColumnType.INTEGER);

    private final Tables.ColumnType type;
    private final String defaultValue;

    AvoidPaymentTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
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
     * Requires a non-null payment type. PAYMENT_TYPE_ID, PAY_TYPE and PAYMENT_TYPE_NAME are copied
     * from it at insert time.
     */
    private static ContentValues toContentValues(AvoidPayment avoidPayment) {
        ContentValues values = new ContentValues();
        values.put(ID.getName(), avoidPayment.getId());
        values.put(PAYMENT_TOTAL.getName(), avoidPayment.getPaymentTotal());
        values.put(PAYMENT_CASH.getName(), avoidPayment.getPaymentCash());
        values.put(PAYMENT_CARD.getName(), avoidPayment.getPaymentCard());
        values.put(PAYMENT_AMOUNT_TIPS.getName(), avoidPayment.getAmountTips());
        values.put(PAYMENT_TYPE_VALUE.getName(), avoidPayment.getEmail());
        values.put(REF_ID_VALUE.getName(), avoidPayment.getRefId());
        values.put(RECEIPT_INTERNAL_ID.getName(), avoidPayment.getReceiptId());
        values.put(CASH_REG_ID.getName(), avoidPayment.getCashRegId());
        values.put(CASH_REG_LAST_TRANS_NO.getName(), avoidPayment.getCashRegLastTransNo());
        values.put(PAYMENT_TYPE_ID.getName(),avoidPayment.getPaymentType().getServerId());
        values.put(PAY_TYPE.getName(), avoidPayment.getPaymentType().getMethod().mMethod);
        values.put(PAYMENT_TYPE_NAME.getName(), avoidPayment.getPaymentType().getName());
        return values;
    }

    public static void insert(AvoidPayment avoidPayment) {
        DatabaseHelper.insert(Tables.AVOID_PAYMENT, toContentValues(avoidPayment));
    }

    /**
     * The comparison is strict, so payments linked to receiptId itself are excluded. The column
     * name comes from the enum's toString, which is its name.
     */
    public static ContentValues[] selectBeforeReceipt(long receiptId) {
        return DatabaseHelper.query("SELECT * FROM " + Tables.AVOID_PAYMENT
                + " WHERE " + RECEIPT_INTERNAL_ID + " < ?", new String[]{String.valueOf(receiptId)});
    }

    public static ContentValues[] selectAll() {
        return DatabaseHelper.query("SELECT * FROM " + Tables.AVOID_PAYMENT, null);
    }

    /**
     * Deletes every row whose REF_ID_VALUE equals the argument, not just the first one.
     */
    public static void deleteByRefId(String paymentTypValue) {
        DatabaseHelper.delete(Tables.AVOID_PAYMENT, REF_ID_VALUE.getName(), paymentTypValue);
    }

    /** The voided payments wait in the table until they are sent, so every row is unsynced. */
    public static ContentValues[] getUnsynced() {
        return selectAll();
    }
}
