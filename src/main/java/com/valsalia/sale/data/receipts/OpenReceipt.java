/*
 * Maps an open, still-editable receipt to and from database rows (ContentValues) and JSON, and
 * writes it back with Rx Completables that run on the io scheduler and deliver on the Android main
 * thread. On top of the base Receipt it keeps a name, a comment, a merchant name and four id sets:
 * deleted items, deleted total discounts, printed items and voided items. saveAll reads each
 * receipt's stored copy to fill the deleted-id sets, removes the stored rows, then inserts items
 * before the receipt row, because insertOpenReceipt needs the new item ids. assignDefaultName
 * builds a dated, numbered client reference in the background.
 */
package com.valsalia.sale.data.receipts;

import android.content.ContentValues;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.ReceiptRecorder;
import com.valsalia.sale.files.database.table.CommonTable;
import com.valsalia.sale.files.database.table.ReceiptItemTable;
import com.valsalia.sale.files.database.table.ReceiptTable;
import com.valsalia.sale.utils.AppUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.Completable;

/**
 * Comparable is raw, so compareTo casts its argument, and natural order is newest-created first.
 */
public class OpenReceipt extends Receipt implements Comparable {
    private String openReceiptName;
    private String comment3;
    private String merchName;

    /**
     * The two deleted-id sets start empty; only fromContentValues2 and mergeReceipt fill them, and
     * fromJson2 never reads them.
     */
    private Set<Long> deletedReceiptItemIds = new HashSet<>();
    private Set<Long> deletedDiscountIds = new HashSet<>();
    /**
     * The constructor replaces these starting sets with whatever the caller passes, so they hold
     * the caller's set objects and are null if the caller passes null.
     */
    private Set<Long> printedItemIds = new HashSet<>();
    private Set<Long> voidedItemIds = new HashSet<>();

    public OpenReceipt(Receipt receipt, String openReceiptName, String comment3, String merchName, Set<Long> voidedItemIds, Set<Long> printedItemIds) {
        super(receipt);
        this.openReceiptName = openReceiptName;
        this.comment3 = comment3;
        this.merchName = merchName;
        this.voidedItemIds = voidedItemIds;
        this.printedItemIds = printedItemIds;

        // Runs after the fields are set, so the recorder sees the name, comment and id sets, but
        // fromContentValues2 replaces those sets only after this call.
        ReceiptRecorder.record(this);
    }

    public Set<Long> getPrintedItemIds(){
        return printedItemIds;
    }
    public Set<Long> getVoidedItemIds(){
        return voidedItemIds;
    }

    public void setPrintedItemIds(Set<Long> printedItemIds){
        this.printedItemIds = printedItemIds;
    }
    public void setVoidedItemIds(Set<Long> voidedItemIds){
        this.voidedItemIds = voidedItemIds;
    }


    /**
     * Each of the four id columns holds a JSON array of longs, and a null column counts as an
     * empty array. For example, a printed-items column of "[4,9]" gives printed ids {4, 9}, and
     * duplicates collapse into the set.
     */
    public static OpenReceipt fromContentValues2(ContentValues values) {
        try {
            String openReceiptName = values.getAsString(ReceiptTable.OPEN_RECEIPT_NAME.getName());
            String comment = values.getAsString(ReceiptTable.OPEN_RECEIPT_COMMENT.getName());
            String merchName = values.getAsString(ReceiptTable.MERCH_NAME.getName());
            JSONArray deletedReceiptItemIds;
            if (values.getAsString(ReceiptTable.OPEN_RECEIPT_DELETED_RECEIPT_ITEMS_IDS.getName()) != null) {
                deletedReceiptItemIds = new JSONArray(values.getAsString(ReceiptTable.OPEN_RECEIPT_DELETED_RECEIPT_ITEMS_IDS.getName()));
            } else {
                deletedReceiptItemIds = new JSONArray();
            }
            JSONArray deletedDiscountIds;
            if (values.getAsString(ReceiptTable.OPEN_RECEIPT_DELETED_TOTAL_DISCOUNTS_IDS.getName()) != null) {
                deletedDiscountIds = new JSONArray(values.getAsString(ReceiptTable.OPEN_RECEIPT_DELETED_TOTAL_DISCOUNTS_IDS.getName()));
            } else {
                deletedDiscountIds = new JSONArray();
            }


            JSONArray printedItemIds;

            if (values.getAsString(ReceiptTable.OPEN_RECEIPT_PRINTED_ITEMS_IDS.getName()) != null){
                printedItemIds = new JSONArray(values.getAsString(ReceiptTable.OPEN_RECEIPT_PRINTED_ITEMS_IDS.getName()));
            } else {
                printedItemIds = new JSONArray();
            }
            JSONArray voidedItemIds;
            if (values.getAsString(ReceiptTable.OPEN_RECEIPT_VOIDED_ITEMS_IDS.getName()) != null){
                voidedItemIds = new JSONArray(values.getAsString(ReceiptTable.OPEN_RECEIPT_VOIDED_ITEMS_IDS.getName()));
            } else {
                voidedItemIds = new JSONArray();
            }

            // Null name, comment or merchant columns become "" here, so getters on a loaded
            // receipt return non-null strings.
            OpenReceipt openReceipt = new OpenReceipt(Receipt.fromContentValues(values), openReceiptName == null ? "" : openReceiptName,
                    comment == null ? "" : comment, merchName == null ? "" : merchName, new HashSet<Long>() , new HashSet<Long>());
            Set<Long> deletedReceiptItemIdsL = new HashSet<>();

            for (int i = 0; i < deletedReceiptItemIds.length(); i++) {
                deletedReceiptItemIdsL.add(deletedReceiptItemIds.getLong(i));
            }
            Set<Long> deletedDiscountIdsL = new HashSet<>();

            for (int i = 0; i < deletedDiscountIds.length(); i++) {
                deletedDiscountIdsL.add(deletedDiscountIds.getLong(i));
            }

            Set<Long> printedItemIdsL = new HashSet<>();

            for (int i = 0; i < printedItemIds.length(); i++) {
                printedItemIdsL.add(printedItemIds.getLong(i));
            }
            Set<Long> voidedItemIdsL = new HashSet<>();

            for (int i = 0; i < voidedItemIds.length(); i++) {
                voidedItemIdsL.add(voidedItemIds.getLong(i));
            }

            openReceipt.setDeletedReceiptItemIds(deletedReceiptItemIdsL);
            openReceipt.setDeletedDiscountIds(deletedDiscountIdsL);
            openReceipt.setPrintedItemIds(printedItemIdsL);
            openReceipt.setVoidedItemIds(voidedItemIdsL);

            return openReceipt;
        } catch (Exception e) {
            // Any failure, including malformed JSON in a column or an array entry that is not a
            // long, surfaces as an unchecked exception rather than a partial receipt.
            throw new RuntimeException(e);
        }
    }

    /**
     * Missing string keys default to "". When an id array is absent its set stays empty. A
     * non-long array entry throws JSONException to the caller.
     */
    public static OpenReceipt fromJson2(JSONObject json) throws JSONException {
        String openReceiptName = JsonUtils.getString(json, "openReceiptName", "");
        String comment = JsonUtils.getString(json, "openReceiptComment", "");
        String merchName = JsonUtils.getString(json, "merchName", "");

        JSONArray voidedItems = JsonUtils.getJsonArray(json, "voidedItems");
        JSONArray printedItems = JsonUtils.getJsonArray(json, "printedItems");

        Set<Long> voidedItemIdsL = new HashSet<>();

        if (voidedItems != null) {
            for (int i = 0; i < voidedItems.length(); i++) {
                voidedItemIdsL.add(voidedItems.getLong(i));
            }
        }

        Set<Long> printedItemIdsL = new HashSet<>();

        if (printedItems != null) {
            for (int i = 0; i < printedItems.length(); i++) {
                printedItemIdsL.add(printedItems.getLong(i));
            }
        }

        return new OpenReceipt(Receipt.fromJson(json), openReceiptName, comment, merchName, voidedItemIdsL, printedItemIdsL);
    }

    /**
     * Used by the UPDATE path of performOperation, so a single update takes the same merge, delete
     * and reinsert route as a batch.
     */
    private static Completable saveSingle(final OpenReceipt openReceipt) {
        return saveAll(Collections.singleton(openReceipt));
    }

    /**
     * Nothing runs until the Completable is subscribed, and the whole action then runs on the io
     * scheduler.
     */
    public static Completable saveAll(final Collection<OpenReceipt> openReceipts) {
        return Completable.fromAction(() -> {
            // syncIds lines up with the iteration order of openReceipts and collects every
            // receipt's id for the single deleteSyncedReceipts call.
            final long[] syncIds = new long[openReceipts.size()];
            int listIdx = 0;
            for (OpenReceipt openReceipt : openReceipts) {
                ReceiptRecorder.record(openReceipt);
                syncIds[listIdx] = openReceipt.getSyncId();
                listIdx += 1;
            }

            // The stored copy is read here, before deleteSyncedReceipts removes the stored rows,
            // so the merge must stay ahead of that call.
            for (OpenReceipt openReceipt : openReceipts) {
                OpenReceipt existingReceipt = ReceiptTable.getOpenReceiptBySyncId(openReceipt.getSyncId());
                if (existingReceipt != null) {
                    mergeReceipt(openReceipt, existingReceipt);
                } else {
                    ReceiptTable.markOpenReceiptsToDelete(new long[]{openReceipt.getSyncId()});
                    AppState.getInstance().deleteReceipts(new long[]{openReceipt.getSyncId()});
                }
            }
            // One delete for the whole batch, made after every merge has read its stored copy.
            ReceiptTable.deleteSyncedReceipts(syncIds);

            for (OpenReceipt openReceipt : openReceipts) {
                List<ReceiptItem> receiptItems = openReceipt.getItems();
                Long[] receiptItemIds = new Long[receiptItems.size()];
                for (int i = 0; i < receiptItems.size(); i++) {
                    // Item ids are collected in getItems order, and that parallel array is what
                    // insertOpenReceipt receives for this receipt.
                    receiptItemIds[i] = ReceiptItemTable.insert(receiptItems.get(i));
                }

                ReceiptTable.insertOpenReceipt(openReceipt, receiptItemIds);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Work runs through AppUtils.runInBackground, so the receipt's client reference is set some
     * time after this method returns.
     */
    public static void assignDefaultName(CommonReceipt receipt, boolean releaseId) {
        AppUtils.runInBackground(() -> {
            long dailyNo = CommonTable.nextOrderDailyNo(false);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            int cashRegisterNo = SessionManager.getInstance().getCashRegister().getRegisterNo();
            // Month and day come from the current time, followed by the register number and daily
            // counter, both padded to at least two digits. For example, 5 March, register 3 and
            // counter 7 give "#0305-03-07"; a counter of 123 stays "123".
            String defaultName = String.format(Locale.getDefault(), "#%1$tm%1$td-%2$02d-%3$02d", calendar, cashRegisterNo, dailyNo);
            // The daily counter advances only when releaseId is false and the receipt has no
            // reference yet or already carries the name just built, so a custom name keeps the
            // counter where it is.
            if (!releaseId && (receipt.getClientRef() == null || receipt.getClientRef().isEmpty()
                    || receipt.getClientRef().equals(defaultName))) {
                CommonTable.incrementOrderDailyNo();
            }
            // An existing non-empty reference is never overwritten; AppState hears of the default
            // name only when it is assigned here.
            if (receipt.getClientRef() == null || receipt.getClientRef().isEmpty()) {
                receipt.setClientRef(defaultName);

                AppState.getInstance().setReceiptDefaultName(receipt.getSyncId(), defaultName);
            }
        });
    }

    /**
     * Deletion marks the rows in the table and tells AppState, both inside the lazily run action
     * on the io scheduler.
     */
    public static Completable deleteReceipts(final long[] receiptIds) {
        return Completable.fromAction(() -> {
            ReceiptTable.markOpenReceiptsToDelete(receiptIds);
            AppState.getInstance().deleteReceipts(receiptIds);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Server items and total discounts missing from the local receipt are recorded as deleted.
    private static void mergeReceipt(OpenReceipt localReceipt, OpenReceipt serverReceipt) {
        // Items are matched by sync id with a linear scan, so each server item costs one pass over
        // the local items.
        for (ReceiptItem serverItem : serverReceipt.getItems()) {
            boolean hasItem = false;
            for (ReceiptItem localItem : localReceipt.getItems()) {
                if (serverItem.getSyncId() == localItem.getSyncId()) {
                    sameItems(localItem, serverItem);
                    // Timestamps are refreshed once for every matched item, not once per receipt.
                    localReceipt.updateTimestamps();
                    hasItem = true;
                    break;
                }
            }

            if (!hasItem) {
                localReceipt.getDeletedReceiptItemIds().add(serverItem.getSyncId());
            }
        }

        // Total discounts are matched only by id, and any server discount whose id has no local
        // match goes into the deleted-discount set.
        for (CommonDiscount serverDiscount : serverReceipt.getDiscounts().keySet()) {
            boolean hasTotalDiscount = false;
            for (CommonDiscount localDiscount : localReceipt.getDiscounts().keySet()) {
                if (serverDiscount.getId() == localDiscount.getId()) {
                    hasTotalDiscount = true;
                    break;
                }
            }
            if (!hasTotalDiscount) {
                localReceipt.getDeletedDiscountIds().add(serverDiscount.getId());
            }
        }
    }

    /**
     * For every discount, modifier option and tax key on itemTo, looks for an entry with the same
     * id on itemFrom, and appends the id of each entry with no match to one of itemFrom's JSON
     * arrays. itemFrom is changed and itemTo is only read.
     */
    private static void sameItems(ReceiptItem itemFrom, ReceiptItem itemTo) {
        boolean hasItemDiscount;
        for (CommonDiscount discount : itemTo.getDiscountQuantities().keySet()) {
            hasItemDiscount = false;
            for (CommonDiscount oldDiscount : itemFrom.getDiscountQuantities().keySet()) {
                if (discount.getId() == oldDiscount.getId()) {
                    hasItemDiscount = true;
                    break;
                }
            }
            if (!hasItemDiscount) {
                itemFrom.getModifierJson().put(discount.getId());
            }
        }
        boolean hasModifierOption;
        for (Modifiers.ModifierOption modifierOption : itemTo.getModifierOptionQuantities().keySet()) {
            hasModifierOption = false;
            for (Modifiers.ModifierOption oldModifierOption : itemFrom.getModifierOptionQuantities().keySet()) {
                if (oldModifierOption.getId() == modifierOption.getId()) {
                    hasModifierOption = true;
                    break;
                }
            }
            if (!hasModifierOption) {
                itemFrom.getDiscountJson().put(modifierOption.getId());
            }
        }
        boolean hasTax;
        for (Tax tax : itemTo.getTaxQuantities().keySet()) {
            hasTax = false;
            for (Tax oldTax : itemFrom.getTaxQuantities().keySet()) {
                if (oldTax.getId() == tax.getId()) {
                    hasTax = true;
                    break;
                }
            }
            if (!hasTax) {
                itemFrom.getTaxJson().put(tax.getId());
            }
        }
    }

    /**
     * Callers can use this to tell an open receipt from a plain Receipt without casting.
     */
    public static boolean isOpenReceipt(Receipt r) {
        return r instanceof OpenReceipt;
    }

    public static class Comparators {
        /**
         * Compares the right side against the left, so larger creation timestamps sort first.
         */
        public static Comparator<OpenReceipt> byCreatedDateDesc =
                (lhs, rhs) -> Long.valueOf(rhs.getTimestampCreated())
                        .compareTo(lhs.getTimestampCreated());

        public static Comparator<OpenReceipt> byOpenReceiptName =
                (lhs, rhs) -> lhs.getOpenReceiptName().compareTo(rhs.getOpenReceiptName());

        /**
         * Sorts by the display name of the user found for each merchant id in SessionManager, not
         * by the stored merchName field.
         */
        public static Comparator<OpenReceipt> byMerchName =
                (lhs, rhs) -> {
                    UserMigrated leftUser = SessionManager.getInstance().getUserById(lhs.getMerchId());
                    UserMigrated rightUser = SessionManager.getInstance().getUserById(rhs.getMerchId());
                    // An unknown merchant gets the same placeholder string on both sides, so
                    // receipts with missing users sort together.
                    String leftName = leftUser != null ? leftUser.getDisplayName() : "\u2014";
                    String rightName = rightUser != null ? rightUser.getDisplayName() : "\u2014";
                    return leftName.compareTo(rightName);
                };

        /**
         * Reversed like byCreatedDateDesc, so the highest sync id comes first.
         */
        public static Comparator<OpenReceipt> byIdDesc =
                (lhs, rhs) -> Long.valueOf(rhs.getSyncId()).compareTo(lhs.getSyncId());
    }

    public int compareWith(OpenReceipt other) {
        return Comparators.byCreatedDateDesc.compare(this, other);
    }

    /**
     * Every tax in the receipt's tax map gets its modified flag set to true, and nothing is ever
     * cleared here.
     */
    public void markTaxesIncluded() {
        Set<Tax> taxes = getTaxes().keySet();
        for (Tax tax : taxes) {
            tax.setModified(true);
        }
    }

    public enum OperationType {
        SAVE, UPDATE
    }

    /**
     * Both branches start by clearing the modified flags on the receipt and its items.
     */
    public Completable performOperation(OperationType operation) {
        clearChanges();

        switch (operation) {
            case SAVE:
                prepareSave();

                // With no current user, the merchant id and name set before the call stay as they
                // are.
                UserMigrated merchant = SessionManager.getInstance().getCurrentUser();
                if (merchant != null) {
                    applyMerchId(merchant.getEmployeeId());
                    setMerchName(merchant.getDisplayName());
                }
                updateTimestamps();

                // SAVE inserts directly without reading or deleting stored rows, unlike UPDATE.
                return saveAsync();
            case UPDATE:
                return saveSingle(this);
            default:
                // Only reached if a new OperationType value is added without a case here.
                throw new IllegalArgumentException("Operation " + operation.name() + " not implemented");
        }
    }

    public void prepare() {
        clearChanges();
    }

    /**
     * Uses the inherited items list directly, so it clears the same items that getItems returns.
     */
    private void clearChanges() {
        clearModified();
        for (ReceiptItem item : items) {
            item.clearModified();
        }
    }

    public Completable saveAsync() {
        // This check throws at call time, before any Completable exists, so callers see it as a
        // thrown exception and not as onError.
        if (!canBeCreated()) {
            throw new IllegalArgumentException("canBeCreated is false");
        }

        return Completable.fromAction(() -> {
            List<ReceiptItem> receiptItems = getItems();
            // As in saveAll, the item ids stay parallel to getItems order for insertOpenReceipt.
            Long[] receiptItemIds = new Long[receiptItems.size()];

            for (int i = 0; i < receiptItems.size(); i++) {
                receiptItemIds[i] = ReceiptItemTable.insert(receiptItems.get(i));
            }

            ReceiptTable.insertOpenReceipt(this, receiptItemIds);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError((Action1<Throwable>) AppUtils::logError);
    }

    @Override
    public int compareTo(Object o) {
        // Passing anything other than an OpenReceipt throws ClassCastException.
        return compareWith((OpenReceipt) o);
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getOpenReceiptName() {
        return openReceiptName;
    }

    public void setOpenReceiptName(String openReceiptName) {
        this.openReceiptName = openReceiptName;
    }

    public String getComment3() {
        return comment3;
    }

    public void setComment3(String comment3) {
        this.comment3 = comment3;
    }

    public Set<Long> getDeletedReceiptItemIds() {
        return deletedReceiptItemIds;
    }

    public void setDeletedReceiptItemIds(Set<Long> deletedReceiptItemIds) {
        this.deletedReceiptItemIds = deletedReceiptItemIds;
    }

    public Set<Long> getDeletedDiscountIds() {
        return deletedDiscountIds;
    }

    public void setDeletedDiscountIds(Set<Long> deletedDiscountIds) {
        this.deletedDiscountIds = deletedDiscountIds;
    }

    /**
     * A null item throws instead of returning false.
     */
    public boolean isItemVoided(ReceiptItem item) {
        if (item == null) {
            throw new NullPointerException("receiptItem");
        }

        long syncId = item.getSyncId();

        // A sync id of 0 always counts as not voided, even if 0 is in the set; isItemPrinted
        // follows the same rule.
        return syncId != 0 && voidedItemIds.contains(syncId);
    }

    public boolean isItemPrinted(ReceiptItem item) {
        if (item == null) {
            throw new NullPointerException("receiptItem");
        }

        long syncId = item.getSyncId();

        return syncId != 0 && printedItemIds.contains(syncId);
    }

    /**
     * Replaces the printed set with the sync ids of all current items, so every item now counts as
     * printed. Items with sync id 0 still test as not printed.
     */
    public void resetPrintedItems() {
        Set<Long> newPrintedItems = new HashSet<>();
        for (ReceiptItem item : getItems()) {
            newPrintedItems.add(item.getSyncId());
        }
        setPrintedItemIds(newPrintedItems);
    }
    /** The ids of the wares on this receipt: AppState marks them again when the receipt is shown. */
    public Set<Long> getCachedState() {
        // Collects item ids, not sync ids, so two items for the same ware add one entry and the
        // set can be smaller than the item count.
        Set<Long> wareIds = new HashSet<>();
        for (ReceiptItem item : getItems()) {
            wareIds.add(item.getId());
        }
        return wareIds;
    }
}
