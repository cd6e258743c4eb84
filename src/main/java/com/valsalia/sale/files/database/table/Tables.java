/*
 * Lists every database table as an enum constant and attaches to each the full set of its columns,
 * taken from that table's column enum. Column is the contract those enums implement, and
 * ColumnType names the three storage types they may declare.
 */
package com.valsalia.sale.files.database.table;

public enum Tables {
    WARE(
        WareTable.values()
    ),
    WARE_CATEGORY(
        WareCategoryTable.values()
    ),
    RECEIPT(
        ReceiptTable.values()
    ),
    RECEIPT_ITEM(
        ReceiptItemTable.values()
    ),
    COMMON(
        CommonTable.values()
    ),
    OWNER_DATA(
        OwnerDataTable.values()
    ),
    CLIENT(
        ClientTable.values()
    ),
    OUTLET (
        OutletTable.values()
    ),
    WARE_BOOKMARK (
        WareBookmarkTable.values()
    ),
    TAX (
        TaxTable.values()
    ),
    TAXES_WARES(
        TaxesWaresTable.values()
    ),
    MERCHANT_ROLE (
        MerchantRoleTable.values()
    ),
    SHIFT_EVENT(
        ShiftEventTable.values()
    ),
    DISCOUNT(
        DiscountTable.values()
    ),
    MODIFIERS(
        ModifiersTable.values()
    ),
    MODIFIERS_OPTIONS(
        ModifiersOptionsTable.values()
    ),
    SHIFT_IN_OUT_CASH(
        ShiftInOutCashTable.values()
    ),
    AVOID_PAYMENT(
        AvoidPaymentTable.values()
    ),
    PAYMENT_TYPES(
        PaymentTypesTable.values()
    ),
    SHIFT_SESSION(
        ShiftSessionTable.values()
    ),
    KITCHEN_CATEGORY(
        KitchenCategoryTable.values()
    ),
    PRINTER_SETTINGS(
        PrinterSettingsTable.values()
    ),
    TIMECARD_EVENTS(
        TimeCardEventsTable.values()
    );

    /**
     * Implemented by each per-table column enum. There, getName returns the constant's name, and
     * getDefaultValue returns null unless a constant supplies one, as TaxTable.IS_APPLY_ALL does.
     */
    public interface Column {
        public String getName();
        public ColumnType getType();
        public String getDefaultValue();
    }

    public enum ColumnType {
        INTEGER,
        TEXT,
        BLOB
    }

    /**
     * Holds the column enum's values() array, so entries follow declaration order and each
     * column's ordinal is its index here. The bind helpers use ordinal()+1 as the statement
     * parameter number.
     */
    public final Column[] fields;

    private Tables(final Column[] $fields) {
        fields = $fields;
    }

    public String getName() {
        return name();
    }
}
