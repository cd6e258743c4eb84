/*
 * Declares only the columns of the ware-bookmark table: three TEXT columns with no default,
 * exposed through Tables.WARE_BOOKMARK.fields. No read or write helpers are defined here.
 */
package com.valsalia.sale.files.database.table;

public enum WareBookmarkTable implements Tables.Column {
    WARE_IDS(Tables.ColumnType.TEXT),
    NAME(Tables.ColumnType.TEXT),
    SHAPE(Tables.ColumnType.TEXT);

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

    private WareBookmarkTable(final Tables.ColumnType type_) {
        type = type_;
        defaultValue = null;
    }
}
