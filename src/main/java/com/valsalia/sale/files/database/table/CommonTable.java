/*
 * Keeps app-wide counters, flags and sync timestamps as columns of one row in the COMMON table,
 * the row whose _id is 1, with each enum constant naming a column, its SQL type and an optional
 * default. Getters read that row through readValues and return 0 or false when the row or the
 * column is missing. Setters put only their own columns into a ContentValues and pass it to
 * DatabaseHelper.saveRow keyed on _id 1, while the transaction-counter and sync-flag methods read
 * the full row, change one column and write it back with replaceRow. Receipt numbers only move
 * forward, the daily order number starts over each calendar day, and receipt internal ids are
 * read, incremented and written inside one write transaction.
 */
package com.valsalia.sale.files.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.valsalia.sale.core.AppState;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.utils.AppUtils;

import java.util.Calendar;

public enum CommonTable implements Tables.Column {
    LAST_SYNC_PRICE_LIST(Tables.ColumnType.INTEGER),
    LAST_SYNC_CLIENTS(Tables.ColumnType.INTEGER),
    LAST_SYNC_OWNER(Tables.ColumnType.INTEGER),
    LAST_SYNC_WARE_CATEGORIES(Tables.ColumnType.INTEGER),
    RECEIPT_DI(Tables.ColumnType.INTEGER),
    RECEIPT_PRINTED_NO(Tables.ColumnType.INTEGER),
    ORDER_DAILY_NO(Tables.ColumnType.INTEGER),
    ORDER_DAILY_NO_DATE(Tables.ColumnType.INTEGER),
    /**
     * Defaults are held as SQL text; constants built with the one-argument constructor have a null
     * default.
     */
    WAS_SEND_NEW_DEV_ID(Tables.ColumnType.INTEGER, "1"),
    RECEIPT_INTERNAL_ID(Tables.ColumnType.INTEGER),
    LAST_VANTIV_TRANSACTION_NO(Tables.ColumnType.INTEGER, "1"),
    LAST_SYNC_OPEN_RECEIPT(Tables.ColumnType.INTEGER),
    DEVICE_TO_CASHREGISTER_SYNCED(Tables.ColumnType.INTEGER, "0");

    private final Tables.ColumnType type;
    private final String defaultValue;

    CommonTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    CommonTable(Tables.ColumnType type, String defaultValue) {
        this.type = type;
        this.defaultValue = defaultValue;
    }

    /**
     * Returns 0 both when the COMMON row does not exist yet and when the column is NULL, so
     * callers never get null.
     */
    public static long getLastSyncPriceList() throws Exception {
        ContentValues values = readValues();
        Long lastSync = values != null ? values.getAsLong(LAST_SYNC_PRICE_LIST.getName()) : null;
        return lastSync == null ? 0 : lastSync;
    }

    public static void setLastSyncPriceList(long lastSyncPriceList) throws Exception {
        ContentValues v = new ContentValues();
        v.put(LAST_SYNC_PRICE_LIST.getName(), lastSyncPriceList);
        // v holds only this column; saveRow targets the row with _id 1, the same row every getter
        // here reads.
        DatabaseHelper.saveRow(Tables.COMMON, v, "_id", 1L);
    }

    /**
     * Same write as the method above, but through the SQLiteDatabase the caller passes in.
     */
    public static void setLastSyncPriceList(SQLiteDatabase database, long lastSyncPriceList) {
        ContentValues v = new ContentValues();
        v.put(LAST_SYNC_PRICE_LIST.getName(), lastSyncPriceList);
        DatabaseHelper.saveRow(database, Tables.COMMON, v, "_id", 1L);
    }

    public static long getLastSyncWareCategories() {
        ContentValues values = readValues();
        Long lastSync = values != null ? values.getAsLong(LAST_SYNC_WARE_CATEGORIES.getName()) : null;
        return lastSync == null ? 0 : lastSync;
    }

    public static void setLastSyncWareCategories(long lastSyncWareCategories) throws Exception {
        ContentValues values = new ContentValues();
        values.put(LAST_SYNC_WARE_CATEGORIES.getName(), lastSyncWareCategories);
        DatabaseHelper.saveRow(Tables.COMMON, values, "_id", 1L);
    }

    public static long getLastSyncClients() {
        ContentValues values = readValues();
        Long lastSync = values != null ? values.getAsLong(LAST_SYNC_CLIENTS.getName()) : null;
        return lastSync == null ? 0 : lastSync;
    }

    public static long getLastSyncOpenReceipt() {
        ContentValues values = readValues();
        Long lastSync = values != null ? values.getAsLong(LAST_SYNC_OPEN_RECEIPT.getName()) : null;
        return lastSync == null ? 0 : lastSync;
    }

    public static void setLastSyncOpenReceipt(long lastSyncOpenReceipt) {
        ContentValues values = new ContentValues();
        values.put(LAST_SYNC_OPEN_RECEIPT.getName(), lastSyncOpenReceipt);
        DatabaseHelper.saveRow(Tables.COMMON, values, "_id", 1L);
    }

    public static void setLastSyncClients(long lastSyncClients) {
        ContentValues v = new ContentValues();
        v.put(LAST_SYNC_CLIENTS.getName(), lastSyncClients);
        DatabaseHelper.saveRow(Tables.COMMON, v, "_id", 1L);
    }

    public static void setLastSyncOwner(long lastSyncOwner) throws Exception {
        ContentValues v = new ContentValues();
        v.put(LAST_SYNC_OWNER.getName(), lastSyncOwner);
        DatabaseHelper.saveRow(Tables.COMMON, v, "_id", 1L);
    }

    public static long getLastSyncOwner() {
        ContentValues values = readValues();
        Long lastSync = values != null ? values.getAsLong(LAST_SYNC_OWNER.getName()) : null;
        return lastSync == null ? 0 : lastSync;
    }

    public static int getReceiptDi() {
        ContentValues values = readValues();
        Integer receiptDi = values != null ? values.getAsInteger(RECEIPT_DI.getName()) : null;
        return receiptDi == null ? 0 : receiptDi;
    }

    /**
     * Forward-only: the value is written only when it is greater than the stored one, e.g. stored
     * 12, calling with 10 does nothing and calling with 13 stores 13. The read and the write are
     * separate calls with no transaction around them.
     */
    public static void setReceiptDi(int receiptDi) {
        int currentReceiptDi = getReceiptDi();
        if (receiptDi > currentReceiptDi) {
            ContentValues values = new ContentValues();
            values.put(RECEIPT_DI.getName(), receiptDi);
            DatabaseHelper.saveRow(Tables.COMMON, values, "_id", 1L);
        }
    }

    public static int getReceiptPrintedNo() {
        ContentValues values = readValues();
        Integer receiptPrintedNo = values != null ? values.getAsInteger(RECEIPT_PRINTED_NO.getName()) : null;
        return receiptPrintedNo == null ? 0 : receiptPrintedNo;
    }

    /**
     * Same forward-only rule as setReceiptDi, applied to RECEIPT_PRINTED_NO.
     */
    public static void setReceiptPrintedNo(int receiptPrintedNo) {
        int currentReceiptPrintedNo = getReceiptPrintedNo();
        if (receiptPrintedNo > currentReceiptPrintedNo) {
            ContentValues values = new ContentValues();
            values.put(RECEIPT_PRINTED_NO.getName(), receiptPrintedNo);
            DatabaseHelper.saveRow(Tables.COMMON, values, "_id", 1L);
        }
    }

    public static long nextOrderDailyNo(boolean shouldIncrement) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Encodes the local date as year * 1000 + day of year, e.g. day 45 of year Y gives Y*1000
        // + 45; DAY_OF_YEAR never exceeds 366, so each day gets its own code.
        long todayDate = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        ContentValues values = readValues();
        // oldDate and oldOrderNo are both null-checked before oldDate == todayDate unboxes
        // oldDate.
        Long oldDate = values != null ? values.getAsLong(ORDER_DAILY_NO_DATE.getName()) : null;
        Long oldOrderNo = values != null ? values.getAsLong(ORDER_DAILY_NO.getName()) : null;
        // numbering starts again at 1 on a new day or when nothing is stored yet
        long orderNo = oldDate != null && oldOrderNo != null && oldDate == todayDate ? oldOrderNo : 1L;
        ContentValues v = new ContentValues();
        v.put(ORDER_DAILY_NO_DATE.getName(), todayDate);
        v.put(ORDER_DAILY_NO.getName(), orderNo);
        // Today's code and the chosen number are written back, so once a day has passed the stored
        // number is 1 again until it is incremented.
        DatabaseHelper.saveRow(Tables.COMMON, v, "_id", 1L);
        return orderNo;
    }

	public static void incrementOrderDailyNo() {
		ContentValues cv = new ContentValues();
		// nextOrderDailyNo runs first and moves a past day's number to today's 1, then this stores
		// one more: stored 5 today becomes 6, stored 5 from a past day becomes 1 and then 2.
		cv.put(ORDER_DAILY_NO.getName(), nextOrderDailyNo(false) + 1L);
		DatabaseHelper.saveRow(Tables.COMMON, cv, "_id", 1L);
	}

    /**
     * Reads the COMMON row through the given database handle; the result is null when no row
     * exists.
     */
    private static ContentValues readValues(SQLiteDatabase database) {
        ContentValues cv = DatabaseHelper.readRow(database, Tables.COMMON);
        return cv == null ? null : cv;
    }

    private static ContentValues readValues() {
        return DatabaseHelper.readRow(Tables.COMMON);
    }

    public static int nextReceiptInternalId() {
        try {
            // The read and the incremented write share one write transaction, so two callers
            // cannot get the same id; numbering starts at 1 because a missing value counts as 0.
            return DatabaseHelper.writeTransaction(() -> {
                ContentValues cv = readValues();
                Integer id = cv != null ? cv.getAsInteger(RECEIPT_INTERNAL_ID.getName()) : null;
                int newId = id == null ? 0 : id;
                ++newId;
                ContentValues v = new ContentValues();
                v.put(RECEIPT_INTERNAL_ID.getName(), newId);
                DatabaseHelper.saveRow(Tables.COMMON, v, "_id", 1L);
                return newId;
            });
        } catch (Exception e) {
            // Any exception from the transaction, checked or not, leaves this method wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Same increment as the method above, but with no transaction of its own; it uses only the
     * database handle the caller passes in.
     */
    public static int nextReceiptInternalId(SQLiteDatabase database) {
        ContentValues cv = readValues(database);
        Integer id = cv != null ? cv.getAsInteger(RECEIPT_INTERNAL_ID.getName()) : null;
        int newId = id == null ? 0 : id;
        ++newId;
        ContentValues v = new ContentValues();
        v.put(RECEIPT_INTERNAL_ID.getName(), newId);
        DatabaseHelper.saveRow(database, Tables.COMMON, v, "_id", 1L);
        return newId;
    }

    public static void setLastVantivTransactionNo(int transactionNo) {
        // Nothing is stored when the COMMON row does not exist yet.
        ContentValues common = DatabaseHelper.readRow(Tables.COMMON);
        if (common == null) {
            return;
        }
        long lastTransaction = common.getAsLong(LAST_VANTIV_TRANSACTION_NO.getName());
        // Forward-only: a number not greater than the stored one is ignored.
        if(transactionNo > lastTransaction) {
            // The whole row read above is passed on, so replaceRow gets every existing column
            // along with the new number.
            storeVantivTransactionNo(common, transactionNo);
        }
    }

    /**
     * Returns the number after the stored one and stores it: stored 7 gives 8, and a missing row
     * or NULL column gives 1.
     */
    public static int nextVantivTransactionNo() {
        ContentValues common = DatabaseHelper.readRow(Tables.COMMON);
        if (common == null) {
            return storeVantivTransactionNo(new ContentValues(), 1);
        }
        Integer lastTransaction = common.getAsInteger(LAST_VANTIV_TRANSACTION_NO.getName());
        if(lastTransaction == null) {
            return storeVantivTransactionNo(common, 1);
        }
        return storeVantivTransactionNo(common, lastTransaction + 1);
    }

    /**
     * Returns the stored number without changing it, except that a missing row or NULL column
     * stores 1 and returns 1.
     */
    public static int getVantivTransactionNo() {
        ContentValues common = DatabaseHelper.readRow(Tables.COMMON);
        if (common == null) {
            return storeVantivTransactionNo(new ContentValues(), 1);
        }
        Integer lastTransaction = common.getAsInteger(LAST_VANTIV_TRANSACTION_NO.getName());
        if(lastTransaction == null) {
            return storeVantivTransactionNo(common, 1);
        }
        return lastTransaction;
    }

    /**
     * Puts the number into cv and writes cv with replaceRow under _id 1. Callers pass either the
     * full row they read or an empty ContentValues when no row exists.
     */
    public static int storeVantivTransactionNo(ContentValues cv, Integer lastTransaction) {
        cv.put(LAST_VANTIV_TRANSACTION_NO.getName(), lastTransaction);
        DatabaseHelper.replaceRow(Tables.COMMON, cv, "_id", 1L);
        return lastTransaction;
    }

    public static int getReceiptInternalId() {
        try {
            // Returns the last id handed out by nextReceiptInternalId, or 0 before any was issued;
            // no counter is changed.
            return DatabaseHelper.readTransaction(() -> {
                ContentValues cv = readValues();
                Integer id = cv != null ? cv.getAsInteger(RECEIPT_INTERNAL_ID.getName()) : null;
                return id == null ? 0 : id;
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Column names are the constants' own names, so renaming a constant renames its column.
     */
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
     * Reads the full row or, when there is none, starts from an empty one, sets the flag to 1 and
     * writes everything back under _id 1.
     */
    public static void setDeviceToCashregisterSynced() {
        try {
            ContentValues cv = DatabaseHelper.readRow(Tables.COMMON);
            if (cv == null) {
                cv = new ContentValues();
            }
            cv.put(DEVICE_TO_CASHREGISTER_SYNCED.getName(), 1);
            DatabaseHelper.replaceRow(Tables.COMMON, cv, "_id", 1L);
        }catch (Exception e){
            // Failures are logged and then rethrown to the caller.
            AppUtils.logException(e);
            AppUtils.logException((Throwable) e);
            throw e;
        }
    }

    public static boolean isDeviceToCashregisterSynced() {
        try {
            return DatabaseHelper.readTransaction(() -> {
                ContentValues cv = readValues();
                Integer synced = cv != null ? cv.getAsInteger(DEVICE_TO_CASHREGISTER_SYNCED.getName()) : null;
                // True only when the stored value is exactly 1; a missing row or NULL column reads
                // as false.
                return synced != null && synced == 1;
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void updateReceiptNumbers(int thisReceiptDi, int thisReceiptPrintedNo) {
        // The work runs off the calling thread, so the stored numbers may not yet be updated when
        // this method returns.
        AppUtils.runInBackground(() -> {
            // The next receipt's numbers are one past the given receipt's, e.g. di 41 gives 42.
            int newReceiptDi = thisReceiptDi + 1;
            int newPrintedNo = thisReceiptPrintedNo + 1;
            int currentReceiptDi = getReceiptDi();
            int currentPrintedNo = getReceiptPrintedNo();
            // Stored values only grow: with 45 stored and 42 computed, nothing is written;
            // setReceiptDi repeats the same check itself.
            if (newReceiptDi > currentReceiptDi) {
                setReceiptDi(newReceiptDi);
            }
            if (newPrintedNo > currentPrintedNo) {
                setReceiptPrintedNo(newPrintedNo);
            }
            // AppState, when an instance exists, gets the larger of its own numbers and the
            // computed ones, e.g. its di 40 and computed 42 give 42.
            if (AppState.hasInstance()) {
                AppState appState = AppState.getInstance();
                appState.setReceiptNumbers(newReceiptDi <= appState.getDi() ? appState.getDi() : newReceiptDi,
                        newPrintedNo <= appState.getPrintedNo() ? appState.getPrintedNo() : newPrintedNo);
            }
        });
    }

    /**
     * A cash register was chosen for this device: its link to the device is not confirmed yet,
     * so the next sync links it unless the link is confirmed first (setDeviceToCashregisterSynced).
     */
    public static void setCurrentCashRegister(int cashRegisterId) {
        ContentValues values = new ContentValues();
        values.put(DEVICE_TO_CASHREGISTER_SYNCED.getName(), 0);
        DatabaseHelper.saveRow(Tables.COMMON, values, "_id", 1L);
    }

    /** The chosen cash register's receipt numbering: its receipt di and last printed number, as they are. */
    public static void saveReceiptNumbering(int receiptDi, int printedNo) {
        // Both columns go out in one saveRow call, and neither passes through the forward-only
        // check of setReceiptDi or setReceiptPrintedNo, so a lower number replaces a higher one.
        ContentValues values = new ContentValues();
        values.put(RECEIPT_DI.getName(), receiptDi);
        values.put(RECEIPT_PRINTED_NO.getName(), printedNo);
        DatabaseHelper.saveRow(Tables.COMMON, values, "_id", 1L);
    }
}
