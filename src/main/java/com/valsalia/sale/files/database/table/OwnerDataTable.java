/*
 * Defines the owner settings table's columns and saves or loads an AppSettings object as that
 * table's settings row. saveOwnerData builds a ContentValues from AppSettings and updates the row
 * whose _id is 1. Both saveOwnerData and loadOwnerData read the stored row through
 * getOwnerDataValues, which takes the first row returned for the table. When no row exists,
 * loading falls back to AppSettings.createDefault() and saving keeps the incoming fraction-digit
 * count.
 */
package com.valsalia.sale.files.database.table;

import android.content.ContentValues;

import com.valsalia.sale.data.AppSettings;
import com.valsalia.sale.files.database.DatabaseHelper;

public enum OwnerDataTable implements Tables.Column {
    CREDIT_RATE(Tables.ColumnType.INTEGER),
    REQUIRE_QR_FOR_USE_OFFER(Tables.ColumnType.INTEGER),
    LOYALTY_TYPE(Tables.ColumnType.TEXT),
    OWNER_NAME(Tables.ColumnType.TEXT),
    OWNER_LANGUAGE(Tables.ColumnType.TEXT),
    PIN_LOGIN_ON(Tables.ColumnType.INTEGER),
    FISCAL_ENABLE(Tables.ColumnType.INTEGER),
    RECEIPT_HEADER(Tables.ColumnType.TEXT),
    RECEIPT_FOOTER(Tables.ColumnType.TEXT),
    SHIFTS_ENABLED(Tables.ColumnType.INTEGER),
    OWNER_SMS_CONFIRM_ON(Tables.ColumnType.INTEGER),
    USE_OPENED_RECEIPTS(Tables.ColumnType.INTEGER),
    USE_KITCHEN_PRINTERS(Tables.ColumnType.INTEGER),
    COUNTRY(Tables.ColumnType.TEXT),
    BILLING_STATUS(Tables.ColumnType.TEXT),
    BILLING_INFO_LIMITS(Tables.ColumnType.INTEGER),
    USE_PAY_TERMINAL(Tables.ColumnType.INTEGER),
    CAST_FRACTION_DIGITS(Tables.ColumnType.INTEGER),
    DEC_SEPARATOR(Tables.ColumnType.TEXT),
    GR_SEPARATOR_SYMBOL(Tables.ColumnType.TEXT),
    GR_SEPARATOR_FIRST(Tables.ColumnType.INTEGER),
    GR_SEPARATOR_OTHER(Tables.ColumnType.INTEGER),
    CURRENCY_SYMBOL(Tables.ColumnType.TEXT),
    CURRENCY_ON_THE_LEFT(Tables.ColumnType.INTEGER),
    CURRENCY_WITH_SPACE(Tables.ColumnType.INTEGER),
    MINUS_ON_THE_LEFT(Tables.ColumnType.INTEGER),
    MINUS_BEFORE_CURRENCY(Tables.ColumnType.INTEGER),
    INTERCOM_TOKEN(Tables.ColumnType.TEXT),
    TIME_CARD_ENABLED(Tables.ColumnType.INTEGER),
    LOYALTY_OCEAN_ENABLED(Tables.ColumnType.INTEGER);

    private final Tables.ColumnType type;
    private final String defaultValue;

    /**
     * Each column is declared with a null default value.
     */
    OwnerDataTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    @Override
    public String getName() {
        // Column names equal the constant identifiers, and the keys written in saveOwnerData are
        // exactly these names.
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

    /**
     * Reads the current row before writing, so that a stored CAST_FRACTION_DIGITS value survives
     * the update. Every other column put into values is taken from appSettings.
     */
    public static void saveOwnerData(AppSettings appSettings) throws Exception {
        int valsaliaCastFractionDigits = appSettings.castFractionDigits;

        // A previously stored fraction digits value takes precedence over the incoming one
        int castFractionDigits = valsaliaCastFractionDigits;
        ContentValues previousContentValues = getOwnerDataValues();
        // For example, an incoming castFractionDigits of 2 with a stored value of 3 writes 3. With
        // no stored row, or a row lacking that key, 2 is written.
        if (previousContentValues != null) {
            if (previousContentValues.containsKey(CAST_FRACTION_DIGITS.getName())) {
                castFractionDigits = previousContentValues.getAsInteger(CAST_FRACTION_DIGITS.getName());
            }
        }

        final ContentValues values = new ContentValues();
        values.put(OWNER_NAME.getName(), appSettings.ownerName);
        values.put(LOYALTY_TYPE.getName(), appSettings.loyaltyType.name());
        values.put(CREDIT_RATE.getName(), appSettings.creditRate);
        // Boolean settings become 1 for true and 0 for false in their INTEGER columns.
        values.put(REQUIRE_QR_FOR_USE_OFFER.getName(), appSettings.requireQrForUseOffer ? 1 : 0);
        values.put(OWNER_LANGUAGE.getName(), appSettings.ownerLanguage);
        values.put(PIN_LOGIN_ON.getName(), appSettings.pinLoginOn ? 1 : 0);
        values.put(FISCAL_ENABLE.getName(), appSettings.fiscalEnable ? 1 : 0);
        values.put(RECEIPT_HEADER.getName(), appSettings.receiptHeader);
        values.put(RECEIPT_FOOTER.getName(), appSettings.receiptFooter);
        values.put(SHIFTS_ENABLED.getName(), appSettings.shiftsEnabled ? 1 : 0);
        values.put(OWNER_SMS_CONFIRM_ON.getName(), appSettings.ownerSmsConfirmOn ? 1 : 0);
        values.put(USE_OPENED_RECEIPTS.getName(), appSettings.useOpenedReceipts ? 1 : 0);
        values.put(USE_KITCHEN_PRINTERS.getName(), appSettings.useKitchenPrinters ? 1 : 0);
        values.put(COUNTRY.getName(), appSettings.country);

        // The pay terminal flag comes from a method call rather than a field, so whatever
        // usePayTerminal() computes is what gets stored.
        values.put(USE_PAY_TERMINAL.getName(), appSettings.usePayTerminal() ? 1 : 0);
        values.put(TIME_CARD_ENABLED.getName(), appSettings.timeCardEnabled ? 1 : 0);
        // Uses the value chosen above, not appSettings.castFractionDigits directly.
        values.put(CAST_FRACTION_DIGITS.getName(), castFractionDigits);
        values.put(DEC_SEPARATOR.getName(), appSettings.decSeparator);
        values.put(GR_SEPARATOR_SYMBOL.getName(), appSettings.grSeparatorSymbol);
        values.put(GR_SEPARATOR_FIRST.getName(), appSettings.grSeparatorFirst);
        values.put(GR_SEPARATOR_OTHER.getName(), appSettings.grSeparatorOther);
        values.put(CURRENCY_SYMBOL.getName(), appSettings.currencySymbol);
        values.put(CURRENCY_ON_THE_LEFT.getName(), appSettings.currencyOnTheLeft);
        values.put(CURRENCY_WITH_SPACE.getName(), appSettings.currencyWithSpace);
        values.put(MINUS_ON_THE_LEFT.getName(), appSettings.minusOnTheLeft);
        values.put(MINUS_BEFORE_CURRENCY.getName(), appSettings.minusBeforeCurrency);
        values.put(INTERCOM_TOKEN.getName(), appSettings.intercomToken);
        values.put(LOYALTY_OCEAN_ENABLED.getName(), appSettings.loyaltyOceanEnabled);

        // Only the row whose _id is 1 is written, while loading takes the first row the table
        // returns.
        DatabaseHelper.update(Tables.OWNER_DATA, values, "_id", 1L);
    }

    public static AppSettings loadOwnerData() {
        ContentValues values = getOwnerDataValues();
        // An empty table or a null result yields default settings instead of null.
        return values != null ? AppSettings.fromContentValues(values) : AppSettings.createDefault();
    }

    private static ContentValues getOwnerDataValues() {
        ContentValues[] valuesList = DatabaseHelper.getAllValues(Tables.OWNER_DATA);
        // Returns null both when the helper returns null and when it returns an empty array. With
        // several rows, only index 0 is used.
        if (valuesList != null && valuesList.length > 0) {
            return valuesList[0];
        }
        return null;
    }
}
