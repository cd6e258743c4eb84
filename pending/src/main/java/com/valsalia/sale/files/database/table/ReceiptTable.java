package com.valsalia.sale.files.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.sale.data.receipts.OpenReceipt;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Each constant is a column of the receipt table, and getName returns the constant name, so
 * renaming a constant renames the column.
 */
public enum ReceiptTable implements Tables.Column {

    DI(Tables.ColumnType.INTEGER),
    PRINTED_NO(Tables.ColumnType.INTEGER),
    MERCH_ID(Tables.ColumnType.INTEGER),
    MERCH_NAME(Tables.ColumnType.TEXT),
    SESSION_OVERRIDE_JSON(Tables.ColumnType.TEXT),
    IS_FISCAL(Tables.ColumnType.INTEGER),
    SERIAL_NO(Tables.ColumnType.TEXT),

    TS_CREATED(Tables.ColumnType.INTEGER),
    TS_CREATED_OFFSET(Tables.ColumnType.INTEGER),
    AMOUNT_TIPS(Tables.ColumnType.INTEGER),
    AMOUNT_TOTAL(Tables.ColumnType.INTEGER),
    AMOUNT_CASH(Tables.ColumnType.INTEGER),
    AMOUNT_CARD(Tables.ColumnType.INTEGER),
    AMOUNT_BONUS(Tables.ColumnType.INTEGER),
    EARN_BONUS(Tables.ColumnType.INTEGER),

    TYPE(Tables.ColumnType.TEXT),
    REFUNDED_RECEIPT_NO(Tables.ColumnType.INTEGER),
    OUTLET_ID(Tables.ColumnType.INTEGER),
    CASH_REGISTER_ID(Tables.ColumnType.INTEGER),
    FIX(Tables.ColumnType.INTEGER),
    COMMENT(Tables.ColumnType.TEXT),
    RECEIPT_ITEMS_IDS(Tables.ColumnType.TEXT),
    RECEIPT_SRC(Tables.ColumnType.TEXT),
    CLIENT_ID(Tables.ColumnType.INTEGER),
    LOYALTY_TYPE(Tables.ColumnType.TEXT),
    EMAIL(Tables.ColumnType.TEXT),
    IS_FINISHED(Tables.ColumnType.INTEGER),
    FAILED_TO_SEND(Tables.ColumnType.INTEGER),
    LANGUAGE(Tables.ColumnType.TEXT),
    SHIFT_DEVICE_ID(Tables.ColumnType.INTEGER),
    TAXES_JSON(Tables.ColumnType.TEXT),
    DISCOUNTS_JSON(Tables.ColumnType.TEXT),
    OPEN_RECEIPT_ORDER_NO(Tables.ColumnType.TEXT),
    OPEN_RECEIPT_NAME(Tables.ColumnType.TEXT),
    OPEN_RECEIPT_COMMENT(Tables.ColumnType.TEXT),
    PAYMENTS_LIST(Tables.ColumnType.TEXT),
    PAYMENT_REF_ID(Tables.ColumnType.TEXT),
    RECEIPT_PAY_TYPE_LIST(Tables.ColumnType.TEXT),
    RECEIPT_PAY_TYPE_ID(Tables.ColumnType.INTEGER),
    CARD_TYPE(Tables.ColumnType.TEXT),
    CARD_NUMBER(Tables.ColumnType.TEXT),
    TRANSACTION_NO(Tables.ColumnType.INTEGER),
    /**
     * A default of 0 means unsynced and not marked for deletion. The open-receipt queries compare
     * these columns with "0" and "1".
     */
    OPEN_RECEIPT_SYNCED_FLAG(Tables.ColumnType.INTEGER, "0"),
    OPEN_RECEIPT_TO_DELETE_FLAG(Tables.ColumnType.INTEGER, "0"),
    OPEN_RECEIPT_DELETED_RECEIPT_ITEMS_IDS(Tables.ColumnType.TEXT),
    OPEN_RECEIPT_DELETED_TOTAL_DISCOUNTS_IDS(Tables.ColumnType.TEXT),
    OPEN_RECEIPT_PRINTED_ITEMS_IDS(Tables.ColumnType.TEXT),
    OPEN_RECEIPT_VOIDED_ITEMS_IDS(Tables.ColumnType.TEXT),
    SYNC_ID(Tables.ColumnType.INTEGER, "0"),
    RECEIPT_INTERNAL_ID(Tables.ColumnType.INTEGER);

    private final Tables.ColumnType type;
    private final String defaultValue;

    ReceiptTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    ReceiptTable(Tables.ColumnType type, String defaultValue) {
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public static long insertReceipt(Receipt receipt, Long[] ids) {
        ContentValues cv = toContentValues(receipt, ids);
        return DatabaseHelper.insert(Tables.RECEIPT, cv);
    }

    public static long insertOpenReceipt(OpenReceipt receipt, Long[] ids) {
        ContentValues cv = toContentValues(receipt, ids);
        cv.put(OPEN_RECEIPT_NAME.getName(), receipt.getOpenReceiptName());
        cv.put(OPEN_RECEIPT_COMMENT.getName(), receipt.getComment3());
        cv.put(OPEN_RECEIPT_DELETED_RECEIPT_ITEMS_IDS.getName(), AppUtils.toJsonArray(receipt.getDeletedReceiptItemIds()).toString());
        cv.put(OPEN_RECEIPT_DELETED_TOTAL_DISCOUNTS_IDS.getName(), AppUtils.toJsonArray(receipt.getDeletedDiscountIds()).toString());
        cv.put(OPEN_RECEIPT_PRINTED_ITEMS_IDS.getName(), AppUtils.toJsonArray(receipt.getPrintedItemIds()).toString());
        cv.put(OPEN_RECEIPT_VOIDED_ITEMS_IDS.getName(), AppUtils.toJsonArray(receipt.getVoidedItemIds()).toString());
        cv.put(MERCH_NAME.getName(), receipt.getMerchName());

        return DatabaseHelper.insert(Tables.RECEIPT, cv);
    }

    // Same as insertOpenReceipt, but the receipt is stored as already synced
    public static long insertSyncedOpenReceipt(OpenReceipt receipt, Long[] ids) {
        ContentValues cv = toContentValues(receipt, ids);
        cv.put(OPEN_RECEIPT_NAME.getName(), receipt.getOpenReceiptName());
        cv.put(OPEN_RECEIPT_COMMENT.getName(), receipt.getComment3());
        cv.put(OPEN_RECEIPT_DELETED_RECEIPT_ITEMS_IDS.getName(), AppUtils.toJsonArray(receipt.getDeletedReceiptItemIds()).toString());
        cv.put(OPEN_RECEIPT_DELETED_TOTAL_DISCOUNTS_IDS.getName(), AppUtils.toJsonArray(receipt.getDeletedDiscountIds()).toString());
        cv.put(OPEN_RECEIPT_PRINTED_ITEMS_IDS.getName(), AppUtils.toJsonArray(receipt.getPrintedItemIds()).toString());
        cv.put(OPEN_RECEIPT_VOIDED_ITEMS_IDS.getName(), AppUtils.toJsonArray(receipt.getVoidedItemIds()).toString());
        cv.put(MERCH_NAME.getName(), receipt.getMerchName());
        // Flag 1 keeps this row out of getOpenReceiptsToSync. Rows from insertOpenReceipt keep the
        // column default 0 and are picked up for sync.
        cv.put(OPEN_RECEIPT_SYNCED_FLAG.getName(), 1);

        return DatabaseHelper.insert(Tables.RECEIPT, cv);
    }

    private static ContentValues toContentValues(Receipt receipt, Long[] ids) {
        ContentValues cv = new ContentValues();

        cv.put(DI.getName(), receipt.getShiftNumber());
        cv.put(OPEN_RECEIPT_ORDER_NO.getName(), receipt.getClientRef());
        cv.put(PRINTED_NO.getName(), receipt.getGuestCount());
        cv.put(MERCH_ID.getName(), receipt.getMerchId());
        cv.put(SERIAL_NO.getName(), receipt.serialNo);

        cv.put(TS_CREATED.getName(), receipt.getTimestampCreated());
        cv.put(TS_CREATED_OFFSET.getName(), receipt.getTimestampCreatedOffset());

        cv.put(AMOUNT_TOTAL.getName(), receipt.getBaseAmount());
        cv.put(AMOUNT_TIPS.getName(), receipt.getSurchargeAmount());
        cv.put(AMOUNT_CASH.getName(), receipt.getCashGiven());
        cv.put(AMOUNT_CARD.getName(), receipt.getChangeGiven());
        cv.put(AMOUNT_BONUS.getName(), receipt.getTipAmount());
        cv.put(EARN_BONUS.getName(), receipt.getBonusAmount());

        cv.put(TYPE.getName(), receipt.type.name());
        cv.put(REFUNDED_RECEIPT_NO.getName(), receipt.getReceiptId());

        cv.put(OUTLET_ID.getName(), receipt.outletId);
        cv.put(CASH_REGISTER_ID.getName(), receipt.getServerId());
        cv.put(FIX.getName(), receipt.fix);
        cv.put(COMMENT.getName(), receipt.getComment2());

        // Only the item row ids are kept here, as an id string. The delete methods parse it back
        // with AppUtils.parseIds to remove the items.
        cv.put(RECEIPT_ITEMS_IDS.getName(), AppUtils.toIdString(ids));
        cv.put(RECEIPT_SRC.getName(), receipt.getReceiptSrc());

        cv.put(CLIENT_ID.getName(), receipt.getId());

        // Stored as the enum constant name. getLoyaltyType() and type must not be null, since
        // name() is called on them.
        cv.put(LOYALTY_TYPE.getName(), receipt.getLoyaltyType().name());

        // Stored as 1 or 0 because the queries match the strings "1" and "0".
        cv.put(IS_FINISHED.getName(), receipt.isFinished() ? 1 : 0);

        cv.put(EMAIL.getName(), receipt.getEmail());

        cv.put(LANGUAGE.getName(), receipt.getPerformerName());
        cv.put(SHIFT_DEVICE_ID.getName(), receipt.getShiftDeviceId());

        cv.put(DISCOUNTS_JSON.getName(), CommonDiscount.toJsonArray(receipt.getDiscounts().entrySet(), receipt.getDiscountsById(), false).toString());
        cv.put(TAXES_JSON.getName(), Tax.toJsonArray(receipt.getTaxes().entrySet(), false).toString());
        cv.put(SYNC_ID.getName(), receipt.getSyncId());
        cv.put(PAYMENTS_LIST.getName(), CommonPayment.toJsonArray(receipt.getPayments(), receipt.getTimestampCreated()).toString());
        cv.put(PAYMENT_REF_ID.getName(), receipt.getComment());

        cv.put(RECEIPT_INTERNAL_ID.getName(), receipt.getSequenceNo());

        return cv;
    }

    public static void updateReceiptEmail(Receipt receipt) {
        // 0 means the receipt was never read from or inserted into the table, so there is no row
        // to update.
        if (receipt.getDatabaseId() == 0)
            throw new IllegalArgumentException("receipt.databaseId = 0");

        ContentValues cv = new ContentValues();
        cv.put(EMAIL.getName(), receipt.getEmail());
        DatabaseHelper.update(Tables.RECEIPT, cv, "_id", receipt.getDatabaseId());
    }

    public static ContentValues[] getFinishedReceipts() {
        return DatabaseHelper.query(Tables.RECEIPT, IS_FINISHED + " = ?", new String[]{"1"}, null, null, null, null);
    }

    /**
     * Runs on the database the caller passes instead of the helper's own.
     */
    public static ContentValues[] queryFinishedReceipts(SQLiteDatabase db) {
        return DatabaseHelper.queryInDatabase(db, Tables.RECEIPT, IS_FINISHED + " = ?", new String[]{"1"}, null, null, null, null);
    }

    /**
     * Strict comparison against RECEIPT_INTERNAL_ID, which holds getSequenceNo(). With 10 passed,
     * finished receipts with 1 to 9 are returned, but not 10.
     */
    public static ContentValues[] getFinishedReceiptsBeforeInternalId(long externalId) {
        return DatabaseHelper.query(Tables.RECEIPT, IS_FINISHED + " = ? AND " + RECEIPT_INTERNAL_ID
            + " < ?", new String[]{"1", String.valueOf(externalId)}, null, null, null, null);
    }

    /**
     * Open receipts still in use: unfinished and not flagged for deletion.
     */
    public static ContentValues[] getUnfinishedReceipts() {
        return DatabaseHelper.rawQuery("SELECT * FROM " + Tables.RECEIPT + " WHERE " + IS_FINISHED + " = ? AND "
            + OPEN_RECEIPT_TO_DELETE_FLAG + " = ?", new String[]{"0", "0"});
    }

    public static void deletePrintedReceipts(int[] printedNos) {
        for (int no : printedNos) {
            if (no != 0) {
                ContentValues[] cv = DatabaseHelper.rawQuery("SELECT * FROM " + Tables.RECEIPT + " WHERE " + PRINTED_NO + " = ? AND " + IS_FINISHED + " = ?", new String[]{String.valueOf(no), "1"});
                for (ContentValues receipt : cv) {
                    ReceiptItemTable.deleteByIds(AppUtils.parseIds(receipt.getAsString(ReceiptTable.RECEIPT_ITEMS_IDS.name())));
                }
            }
        }

        // Items are removed in the first pass and receipt rows only in this one, because the item
        // ids are read from the receipt rows, which must still exist. Zero printed numbers are
        // skipped, and only finished receipts are touched.
        for (int no : printedNos) {
            if (no != 0) {
                DatabaseHelper.rawQuery("DELETE FROM " + Tables.RECEIPT + " WHERE " + PRINTED_NO + " = ? AND " + IS_FINISHED + " = ?", new String[]{String.valueOf(no), "1"});
            }
        }
    }

    /**
     * Removes open (unfinished) receipts with the given sync ids, their items first, then their
     * rows. A null array does nothing, and an id of 0 is rejected.
     */
    public static void deleteSyncedReceipts(long[] syncIds) {
        if (syncIds != null) {
            List<Long> receiptIds = new ArrayList<>();
            for (long no : syncIds) {
                if (no != 0) {
                    ContentValues[] cv = DatabaseHelper.rawQuery("SELECT * FROM " + Tables.RECEIPT + " WHERE " + SYNC_ID + " = ? AND " + IS_FINISHED + " = ? ", new String[]{String.valueOf(no), "0"});
                    for (ContentValues receipt : cv) {
                        ReceiptItemTable.deleteByIds(AppUtils.parseIds(receipt.getAsString(ReceiptTable.RECEIPT_ITEMS_IDS.name())));
                        receiptIds.add(receipt.getAsLong("_id"));
                    }
                } else {
                    // A zero id throws after the items of earlier ids are deleted but before any
                    // receipt row is deleted, since rows are removed only after the loop.
                    throw new IllegalStateException("SyncID must be > 0 ");
                }
            }
            for (long no : receiptIds) {
                DatabaseHelper.deleteById(Tables.RECEIPT, "_id", no);
            }
        }
    }

    /**
     * Same as deleteSyncedReceipts, except an id of 0 is skipped instead of throwing.
     */
    public static void deleteReceiptsBySyncId(long[] syncIds) {
        if (syncIds != null) {
            List<Long> receiptIds = new ArrayList<>();
            for (long no : syncIds) {
                if (no != 0) {
                    ContentValues[] cv = DatabaseHelper.rawQuery("SELECT * FROM " + Tables.RECEIPT + " WHERE " + SYNC_ID + " = ? AND " + IS_FINISHED + " = ? ", new String[]{String.valueOf(no), "0"});
                    for (ContentValues receipt : cv) {
                        ReceiptItemTable.deleteByIds(AppUtils.parseIds(receipt.getAsString(ReceiptTable.RECEIPT_ITEMS_IDS.name())));
                        receiptIds.add(receipt.getAsLong("_id"));
                    }
                }
            }
            for (long no : receiptIds) {
                DatabaseHelper.deleteById(Tables.RECEIPT, "_id", no);
            }
        }
    }

    /**
     * Updates every row with that printed number. Zero is not skipped here.
     */
    public static void markFailedToSend(int[] printedNos) {
        for (int no : printedNos) {
            ContentValues cv = new ContentValues();
            cv.put(FAILED_TO_SEND.getName(), 1);
            DatabaseHelper.update(Tables.RECEIPT, cv, PRINTED_NO.getName(), no);
        }
    }

    public static void saveOpenReceipts(ArrayList<OpenReceipt> openReceipts) {
        long[] syncIds = new long[openReceipts.size()];
        for (int i = 0; i < openReceipts.size(); i++) {
            syncIds[i] = openReceipts.get(i).getSyncId();
        }
        // Earlier local copies with the same sync ids are removed first, so saving replaces them
        // instead of duplicating. A sync id of 0 makes that call throw before any receipt here is
        // inserted.
        deleteSyncedReceipts(syncIds);
        for (OpenReceipt receipt : openReceipts) {
            List<ReceiptItem> items = receipt.getItems();
            Long[] ids = new Long[items.size()];
            for (int i = 0; i < items.size(); i++) {
                // Items are inserted before the receipt because their new row ids are stored in
                // the receipt row's RECEIPT_ITEMS_IDS.
                ids[i] = ReceiptItemTable.insert(items.get(i));
            }
            insertSyncedOpenReceipt(receipt, ids);
        }
    }

    /**
     * Open receipts changed locally: unfinished, not flagged for deletion and not marked synced.
     */
    public static ContentValues[] getOpenReceiptsToSync() {
        return DatabaseHelper.query(Tables.RECEIPT, OPEN_RECEIPT_SYNCED_FLAG + " = ?" +
            " AND " + OPEN_RECEIPT_TO_DELETE_FLAG + " = ?" +
            " AND " + IS_FINISHED + " = ?", new String[]{"0", "0", "0"}, null, null, null, null);
    }

    public static ContentValues[] getDeletedOpenReceipts() {
        return DatabaseHelper.query(Tables.RECEIPT, OPEN_RECEIPT_TO_DELETE_FLAG + " = ?" +
            " AND " + IS_FINISHED + " = ?", new String[]{"1", "0"}, null, null, null, null);
    }

    public static ContentValues[] getOpenReceiptsToDelete() {
        return DatabaseHelper.query(Tables.RECEIPT, OPEN_RECEIPT_TO_DELETE_FLAG + " = ?" +
            " AND " + IS_FINISHED + " = ?", new String[]{"1", "0"}, null, null, null, null);
    }

    /**
     * Rows are only flagged and stay in the table. Every row carrying that sync id gets the flag.
     */
    public static void markOpenReceiptsToDelete(long[] receiptsToDelete) {
        for (long no : receiptsToDelete) {
            ContentValues cv = new ContentValues();
            cv.put(OPEN_RECEIPT_TO_DELETE_FLAG.getName(), 1);
            DatabaseHelper.update(Tables.RECEIPT, cv, ReceiptTable.SYNC_ID.getName(), no);
        }
    }

    /**
     * Returns the first unfinished, not-to-delete match, or null when there is none.
     */
    public static OpenReceipt getOpenReceiptBySyncId(long syncId) {
        ContentValues[] cv = DatabaseHelper.rawQuery("SELECT * FROM " + Tables.RECEIPT +
            " WHERE " + IS_FINISHED + " = ?" +
            " AND " + OPEN_RECEIPT_TO_DELETE_FLAG + " = ?" +
            " AND " + ReceiptTable.SYNC_ID + " = ?", new String[]{"0", "0", String.valueOf(syncId)});
        if (cv != null && cv.length > 0) {
            OpenReceipt receipt = OpenReceipt.fromContentValues2(cv[0]);

            return receipt;
        }

        return null;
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
     * Stores the list returned by updateCounters() as printed items, matched by sync id.
     */
    public static void updatePrintedItems(Collection<OpenReceipt> values) {
        for (OpenReceipt receipt : values) {
            ContentValues cv = new ContentValues();
            cv.put(OPEN_RECEIPT_PRINTED_ITEMS_IDS.getName(), AppUtils.toJsonArray(receipt.getPrintedItemIds()).toString());
            DatabaseHelper.update(Tables.RECEIPT, cv, ReceiptTable.SYNC_ID.getName(), receipt.getSyncId());
        }
    }

    /** Finished receipts wait in the table until the server has them (they are deleted once sent). */
    public static ContentValues[] getUnsynced() {
        return getFinishedReceipts();
    }

    /** Open tickets changed here and not sent yet. */
    public static ContentValues[] getUnsyncedOpenTickets() {
        return getOpenReceiptsToSync();
    }

    /** Open tickets deleted here whose deletion is not sent yet. */
    public static ContentValues[] getUnsyncedDeletedOpenTickets() {
        return getOpenReceiptsToDelete();
    }
}
