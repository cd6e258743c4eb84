/*
 * Maps receipt items to and from rows of the receipt item table. The enum constants name the
 * columns, each with its SQL type and an optional default. insert flattens a ReceiptItem into
 * ContentValues, and fromContentValues rebuilds one from a row using the same column-to-property
 * pairing. Discount, modifier option and tax quantities are stored as JSON text, and booleans as 1
 * or 0. loadByIds, deleteByIds and existsBySyncId look rows up by _id or SYNC_ID, and loading
 * reads taxes from AppState, so that state must be ready first.
 */
package com.valsalia.sale.files.database.table;

import static com.valsalia.sale.files.database.table.Tables.ColumnType.INTEGER;
import static com.valsalia.sale.files.database.table.Tables.ColumnType.TEXT;

import android.content.ContentValues;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.files.database.table.Tables.ColumnType;
import com.valsalia.sale.utils.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public enum ReceiptItemTable implements Tables.Column {

    WARE_ID(INTEGER),
    RECEIPT_ITEM_ID(INTEGER),
    WARE_SALE_PRICE(INTEGER),
    QUANTITY(INTEGER),
    COMMENT(TEXT),
    TAX_IDS_JSON(TEXT),
    DISCOUNTS_JSON(TEXT),
    WARE_NAME(TEXT),
    IS_FREE_PRICE(INTEGER),
    IS_WEIGHT_ITEM(INTEGER),
    MODIFIER_OPTIONS_JSON(TEXT),
    SYNC_ID(INTEGER, "0"),
    OPEN_RECEIPT_DELETED_RECEIPT_ITEMS_DISCOUNTS_IDS(TEXT),
    OPEN_RECEIPT_DELETED_MODIFIER_OPTIONS_IDS(TEXT),
    OPEN_RECEIPT_DELETED_TAXES_IDS(TEXT),
    PRIME_COST(INTEGER, "0"),
    CATEGORY_ID(INTEGER),
    GROUP_AMOUNT_BONUS(INTEGER, "0");

    private final ColumnType type;
    /**
     * Column default as SQL text: "0" for SYNC_ID, PRIME_COST and GROUP_AMOUNT_BONUS, and null for
     * every constant built with the one-argument constructor.
     */
    private final String defaultValue;

    ReceiptItemTable(ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    ReceiptItemTable(ColumnType type, String defaultValue) {
        this.type = type;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getName() {
        // The column name is the constant name itself, such as WARE_ID, so renaming a constant
        // also renames its column.
        return name();
    }

    @Override
    public ColumnType getType() {
        return type;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Writes every enum column but never _id, and returns the result of DatabaseHelper.insert.
     * Each put here has a matching read in fromContentValues; for example, isPrintable goes to
     * IS_FREE_PRICE and comes back through setPrintable. Any change to one side must be made on
     * the other.
     */
    public static long insert(ReceiptItem receiptItem) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(WARE_ID.getName(), receiptItem.getId());
        contentValues.put(RECEIPT_ITEM_ID.getName(), receiptItem.getRowId());
        contentValues.put(WARE_SALE_PRICE.getName(), receiptItem.getAmount());
        contentValues.put(QUANTITY.getName(), receiptItem.getQuantity());
        contentValues.put(COMMENT.getName(), receiptItem.getComment());
        contentValues.put(WARE_NAME.getName(), receiptItem.getName());
        // Each quantity map is serialized from its entry set as a JSON array string. The parse
        // methods in fromContentValues read these arrays back into the item's maps.
        contentValues.put(DISCOUNTS_JSON.getName(), CommonDiscount.toJsonArray(receiptItem.getDiscountQuantities().entrySet(), null, false).toString());
        contentValues.put(MODIFIER_OPTIONS_JSON.getName(), Modifiers.ModifierOption.toJsonArray(receiptItem.getModifierOptionQuantities().entrySet()).toString());
        contentValues.put(TAX_IDS_JSON.getName(), Tax.toJsonArray(receiptItem.getTaxQuantities().entrySet(), false).toString());
        // Booleans are stored as 1 or 0; on reading, only an exact 1 counts as true.
        contentValues.put(IS_FREE_PRICE.getName(), receiptItem.isPrintable() ? 1 : 0);
        contentValues.put(IS_WEIGHT_ITEM.getName(), receiptItem.isEnabled() ? 1 : 0);
        contentValues.put(SYNC_ID.getName(), receiptItem.getSyncId());
        // The three JSON arrays on the item are paired with columns as follows: modifier JSON goes
        // to ..._DISCOUNTS_IDS, discount JSON to ..._MODIFIER_OPTIONS_IDS, and tax JSON to
        // ..._TAXES_IDS. fromContentValues uses the same pairing, so both methods must change
        // together.
        contentValues.put(OPEN_RECEIPT_DELETED_RECEIPT_ITEMS_DISCOUNTS_IDS.getName(), receiptItem.getModifierJson().toString());
        contentValues.put(OPEN_RECEIPT_DELETED_MODIFIER_OPTIONS_IDS.getName(), receiptItem.getDiscountJson().toString());
        contentValues.put(OPEN_RECEIPT_DELETED_TAXES_IDS.getName(), receiptItem.getTaxJson().toString());
        contentValues.put(PRIME_COST.getName(), receiptItem.getPrimeCost());
        contentValues.put(CATEGORY_ID.getName(), receiptItem.getCategoryId());
        contentValues.put(GROUP_AMOUNT_BONUS.getName(), receiptItem.getExtraCharge());
        return DatabaseHelper.insert(Tables.RECEIPT_ITEM, contentValues);
    }

    /**
     * Appends to the caller's list and returns that same list. Each id runs its own query on _id,
     * so rows are added in the order of itemIds. An id with no row adds nothing.
     */
    public static List<ReceiptItem> loadByIds(String[] itemIds, List<ReceiptItem> receiptItems) {
        for (String itemId : itemIds) {
            ContentValues[] results = DatabaseHelper.query(Tables.RECEIPT_ITEM, "_id = ?", new String[]{itemId}, null, null, null, null);
            for (ContentValues contentValues : results) {
                receiptItems.add(fromContentValues(contentValues));
            }
        }
        return receiptItems;
    }

    /**
     * Issues one delete per id, matched on _id; an empty array deletes nothing.
     */
    public static void deleteByIds(String[] itemIds) {
        for (String itemId : itemIds) {
            DatabaseHelper.delete(Tables.RECEIPT_ITEM, "_id", itemId);
        }
    }

    /**
     * Concatenating SYNC_ID yields its constant name, because this enum does not override
     * toString. That is the same text getName returns, so the clause reads "SYNC_ID = ?".
     */
    public static boolean existsBySyncId(final long syncId){
        return AppUtils.callOnDb(() -> DatabaseHelper.exists(Tables.RECEIPT_ITEM.getName(), SYNC_ID +" = ?",
            new String[]{String.valueOf(syncId)}));
    }

    /**
     * Rebuilds an item from a row in the layout insert writes. It fills the quantity maps from
     * JSON, indexes their keys by id, and then restores the optional columns.
     */
    public static ReceiptItem fromContentValues(ContentValues contentValues) {
        try {
            final ReceiptItem receiptItem = new ReceiptItem();
            receiptItem.setId(contentValues.getAsInteger(WARE_ID.getName()));
            receiptItem.setRowId(contentValues.getAsInteger(RECEIPT_ITEM_ID.getName()));
            receiptItem.setAmount(contentValues.getAsLong(WARE_SALE_PRICE.getName()));
            receiptItem.setComment(contentValues.getAsString(COMMENT.getName()));
            receiptItem.setQuantity(contentValues.getAsInteger(QUANTITY.getName()));
            receiptItem.setName(contentValues.getAsString(WARE_NAME.getName()));
            receiptItem.setPrintable(contentValues.getAsInteger(IS_FREE_PRICE.getName()) == 1);
            receiptItem.setEnabled(contentValues.getAsInteger(IS_WEIGHT_ITEM.getName()) == 1);
            receiptItem.setExtraCharge(contentValues.getAsInteger(GROUP_AMOUNT_BONUS.getName()));
            // The parsed quantities must land in the item's own maps before the indexing below,
            // which reads their key sets.
            Modifiers.ModifierOption.addOptionAmountsFromJson(receiptItem.getModifierOptionQuantities(), contentValues.getAsString(MODIFIER_OPTIONS_JSON.getName()));
            CommonDiscount.parseDiscountAmounts(receiptItem.getDiscountQuantities(), null, contentValues.getAsString(DISCOUNTS_JSON.getName()));
            // Taxes AppState knows are taken from it, so AppState must be available here.
            Tax.parseTaxAmounts(receiptItem.getTaxQuantities(), receiptItem.getTaxAmounts(), contentValues.getAsString(TAX_IDS_JSON.getName()), AppState.getInstance().getTaxes());
            // Index the parsed modifier options, discounts and taxes by their ids
            CommonUtils.inserterByKey(receiptItem.getModifierOptionsById(), Modifiers.ModifierOption::getId).addAll(receiptItem.getModifierOptionQuantities().keySet());
            CommonUtils.inserterByKey(receiptItem.getDiscountsById(), CommonDiscount::getId).addAll(receiptItem.getDiscountQuantities().keySet());
            CommonUtils.inserterByKey(receiptItem.getTaxes(), Tax::getId).addAll(receiptItem.getTaxQuantities().keySet());
            receiptItem.setSyncId(contentValues.getAsLong(SYNC_ID.getName()));
            // Each of these three arrays is set only when its column is present and not null;
            // otherwise the item keeps whatever value its constructor gave.
            if (contentValues.containsKey(OPEN_RECEIPT_DELETED_RECEIPT_ITEMS_DISCOUNTS_IDS.getName())
                && contentValues.getAsString(OPEN_RECEIPT_DELETED_RECEIPT_ITEMS_DISCOUNTS_IDS.getName()) != null) {
                receiptItem.setModifierJson(new JSONArray(contentValues.getAsString(OPEN_RECEIPT_DELETED_RECEIPT_ITEMS_DISCOUNTS_IDS.getName())));
            }
            if (contentValues.containsKey(OPEN_RECEIPT_DELETED_MODIFIER_OPTIONS_IDS.getName())
                && contentValues.getAsString(OPEN_RECEIPT_DELETED_MODIFIER_OPTIONS_IDS.getName()) != null) {
                receiptItem.setDiscountJson(new JSONArray(contentValues.getAsString(OPEN_RECEIPT_DELETED_MODIFIER_OPTIONS_IDS.getName())));
            }
            if (contentValues.containsKey(OPEN_RECEIPT_DELETED_TAXES_IDS.getName())
                && contentValues.getAsString(OPEN_RECEIPT_DELETED_TAXES_IDS.getName()) != null) {
                receiptItem.setTaxJson(new JSONArray(contentValues.getAsString(OPEN_RECEIPT_DELETED_TAXES_IDS.getName())));
            }
            // PRIME_COST and CATEGORY_ID are treated as optional too: a null value leaves the
            // item's own value unchanged.
            if(contentValues.getAsLong(PRIME_COST.getName()) != null){
                receiptItem.setPrimeCost(contentValues.getAsLong(PRIME_COST.getName()));
            }
            if(contentValues.getAsLong(CATEGORY_ID.getName()) != null){
                receiptItem.setCategoryId(contentValues.getAsLong(CATEGORY_ID.getName()));
            }
            return receiptItem;
        } catch (JSONException exception) {
            // Malformed JSON in any of the array columns surfaces here as an unchecked exception,
            // so callers need not handle JSONException.
            throw new RuntimeException(exception);
        }
    }


}
