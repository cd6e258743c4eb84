/*
 * Saves merchant roles as rows of the MERCHANT_ROLE table, one per server id, with the permission
 * set stored as a JSON array in text form. clearMerchantRoles empties the table.
 */
package com.valsalia.sale.files.database.table;

import android.content.ContentValues;

import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.files.database.DatabaseHelper;

public enum MerchantRoleTable implements Tables.Column {
    SERVER_ID(Tables.ColumnType.INTEGER),
    PERMISSION(Tables.ColumnType.TEXT);

    private final Tables.ColumnType type;
    private final String defaultValue;

    MerchantRoleTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    public static void saveMerchantRole(MerchantRole role) throws Exception {
        ContentValues v = new ContentValues();
        v.put(SERVER_ID.getName(), role.serverId);
        // Permissions go through MerchantPermission.toJsonArray and are stored as the resulting
        // JSON text.
        v.put(PERMISSION.getName(), MerchantRole.MerchantPermission.toJsonArray(role.permissions).toString());
        // The row is keyed on SERVER_ID, so saving a role with an existing server id targets that
        // same row.
        DatabaseHelper.saveRow(Tables.MERCHANT_ROLE, v, SERVER_ID.getName(), role.serverId);
    }

    public static void clearMerchantRoles() throws Exception {
        DatabaseHelper.clearTable(Tables.MERCHANT_ROLE);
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
