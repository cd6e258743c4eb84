/*
 * Models a point-of-sale receipt by extending the shared receipt model with local fields. It
 * converts a receipt to and from four forms: database rows (fromContentValues), server JSON
 * (fromJson), Android parcels, and new sale or refund receipts built from the current session.
 * Saving follows one path. saveOpenReceipt or saveRefund stamps the user, shift, printed numbers
 * and timestamps, then sets the finished flag and calls saveToDatabase, which blocks while an
 * io-scheduler Completable inserts the items, then the receipt, then advances the stored receipt
 * counters. After a save, finishWithComment (reached through finish, finishWithEmail or
 * finishWithoutEmail) writes an email in the background and starts archive sync, touching shared
 * state in ShiftState, CommonTable and AppState along the way.
 */
package com.valsalia.sale.data.receipts;

import android.content.ContentValues;
import rx.schedulers.Schedulers;
import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.loyversecommon.data.LoyaltyType;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.ReceiptRecorder;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.files.database.table.ClientTable;
import com.valsalia.sale.files.database.table.CommonTable;
import com.valsalia.sale.files.database.table.ReceiptItemTable;
import com.valsalia.sale.files.database.table.ReceiptTable;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.services.ArchiveSyncStarter;
import com.valsalia.sale.utils.AppSchedulers;
import com.valsalia.sale.utils.AppUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.Completable;

import static com.valsalia.loyversecommon.utils.JsonUtils.optJSONArray;
import static com.valsalia.loyversecommon.utils.JsonUtils.optInt;
import static com.valsalia.loyversecommon.utils.JsonUtils.optLong;
import static com.valsalia.loyversecommon.utils.JsonUtils.optString;
import static com.valsalia.sale.files.database.table.ReceiptTable.*;

/**
 * Both copy and clone go through copy3, so every copy keeps the Receipt-only type field.
 */
public class Receipt extends CommonReceipt implements Parcelable, Cloneable {

    /**
     * Routed to copy3 so that callers working through CommonReceipt still get a Receipt with its
     * type set.
     */
    @Override
    public CommonReceipt copy() {
        //DON'T CALL super.copy();
        return copy3();
    }

    /**
     * Returns copy3 instead of using Object.clone, so this override never actually throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy3();
    }

    /**
     * The cast requires super.copy() to build a Receipt at runtime, otherwise it throws
     * ClassCastException; type is the only Receipt field set here on top of what super.copy
     * produces.
     */
    public Receipt copy3() {
        Receipt receipt = (Receipt) super.copy();

        receipt.type = this.type;

        return receipt;
    }

    /**
     * Null for receipts built by create; read from the row or from JSON (defaulting to "0")
     * otherwise.
     */
    public final String serialNo;
    /**
     * Zero when create finds no logged-in user or the user has no outlet.
     */
    public final long outletId;
    public final int fix;
    /**
     * Taken from CommonTable by createSale and createRefund.
     */
    public long sequenceNo;
    public Type type;
    /**
     * Overwritten with the current user's employee id by saveOpenReceipt and saveRefund.
     */
    private long merchId;
    /**
     * Filled from the LANGUAGE column in fromContentValues and from "lang" in fromJson; create
     * leaves it empty.
     */
    private String performerName;
    private String comment2;
    /**
     * Assigned through setClient, which also keeps the inherited id in step with it.
     */
    private Client client;
    private String receiptSrc;
    private long timestampCreated;
    private long timestampCreatedOffset;
    private String email;
    /**
     * Read from REFUNDED_RECEIPT_NO or the JSON "receiptId"; saveRefund sets it to the refunded
     * receipt's createdAt.
     */
    private long receiptId;
    private long shiftDeviceId;
    private String paymentRefId;

    //db related fields
    private boolean finished;
    /**
     * Zero until saveToDatabase stores the inserted row id; a positive value is what
     * finishWithComment requires and what canBeCreated accepts.
     */
    private long databaseId;
    /**
     * saveOpenReceipt sets this to the previous timestampCreated just before replacing that value.
     */
    private long timestampModified;

    /**
     * Field-by-field copy used by copyForPayment. The client object is shared by both receipts,
     * and endRecorded is not copied, so the copy starts with it false.
     */
    public Receipt(Receipt receipt) {
        super(receipt);

        serialNo = receipt.serialNo;
        outletId = receipt.outletId;
        fix = receipt.fix;

        sequenceNo = receipt.sequenceNo;
        type = receipt.type;
        merchId = receipt.getMerchId();
        performerName = receipt.performerName;
        comment2 = receipt.getComment2();
        client = receipt.getClient();
        receiptSrc = receipt.getReceiptSrc();
        timestampCreated = receipt.getTimestampCreated();
        timestampCreatedOffset = receipt.getTimestampCreatedOffset();
        email = receipt.getEmail();
        receiptId = receipt.getReceiptId();
        shiftDeviceId = receipt.getShiftDeviceId();
        paymentRefId = receipt.paymentRefId;

        finished = receipt.finished;
        databaseId = receipt.databaseId;
        timestampModified = receipt.timestampModified;
    }

    /**
     * All other fields keep Java defaults (0, null, false) until set.
     */
    public Receipt(String serialNo, Type type, long outletId, int fix, String performerName) {
        this.serialNo = serialNo;
        this.type = type;
        this.outletId = outletId;
        this.fix = fix;
        this.performerName = performerName;
    }

    /**
     * Builds a receipt from a receipts-table row and loads its item rows by the ids in
     * RECEIPT_ITEMS_IDS. Values passed to int or long parameters (OUTLET_ID, FIX, MERCH_ID,
     * TS_CREATED, SHIFT_DEVICE_ID, PRINTED_NO, DI and others) are unboxed, so a null in any of
     * them throws NullPointerException. Only AMOUNT_TOTAL and AMOUNT_TIPS go through
     * getLongValue's logged fallback to 0. An unknown TYPE or LOYALTY_TYPE name makes valueOf
     * throw IllegalArgumentException.
     */
    public static Receipt fromContentValues(ContentValues r) {
        Receipt receipt = new Receipt(
                r.getAsString(SERIAL_NO.getName()),
                Type.valueOf(r.getAsString(TYPE.getName())),
                r.getAsLong(OUTLET_ID.getName()),
                r.getAsInteger(FIX.getName()),
                r.getAsString(LANGUAGE.getName())
        );

        // Stored numbers are clamped by setPrintedNumbers; for example, a stored printedNo of 5
        // becomes a guest count of 1000.
        receipt.setPrintedNumbers(r.getAsInteger(PRINTED_NO.getName()), r.getAsInteger(DI.getName()));
        receipt.setClientRef(r.getAsString(OPEN_RECEIPT_ORDER_NO.getName()));
        receipt.setReceiptId(r.getAsInteger(REFUNDED_RECEIPT_NO.getName()));

        receipt.setMerchId(r.getAsLong(MERCH_ID.getName()));
        receipt.setId(r.getAsLong(CLIENT_ID.getName()));

        // load items
        ReceiptItemTable.loadByIds(AppUtils.parseIds(r.getAsString(RECEIPT_ITEMS_IDS.getName())), receipt.getItems());

        // load money values
        receipt.baseAmount = getLongValue(r, AMOUNT_TOTAL);
        // A null AMOUNT_TIPS column is logged and read as 0 instead of failing.
        receipt.setSurchargeAmount( getLongValue(r, AMOUNT_TIPS));
        receipt.setCashGiven(r.getAsLong(AMOUNT_CASH.getName()));
        receipt.setChangeGiven(r.getAsLong(AMOUNT_CARD.getName()));
        receipt.setTipAmount(r.getAsLong(AMOUNT_BONUS.getName()));
        receipt.setBonusAmount(r.getAsLong(EARN_BONUS.getName()));
        receipt.setComment2(r.getAsString(COMMENT.getName()));
        receipt.setReceiptSrc(r.getAsString(RECEIPT_SRC.getName()));
        receipt.setLoyaltyType(LoyaltyType.valueOf(r.getAsString(LOYALTY_TYPE.getName())));
        receipt.setTimestampCreated(r.getAsLong(TS_CREATED.getName()));
        receipt.setTimestampCreatedOffset(r.getAsLong(TS_CREATED_OFFSET.getName()));
        receipt.setEmail(r.getAsString(EMAIL.getName()));

        // Discount and tax amounts are stored as JSON text and parsed into the receipt's maps;
        // taxes are matched against the tax set AppState holds at load time.
        CommonDiscount.parseDiscountAmounts(receipt.getDiscounts(), CommonUtils.inserterByKey(receipt.getDiscountsById(), CommonDiscount::getId), r.getAsString(DISCOUNTS_JSON.getName()));
        Tax.parseTaxAmounts(receipt.getTaxes(), receipt.getTaxAmounts(), r.getAsString(TAXES_JSON.getName()), AppState.getInstance().getTaxes());

        receipt.setShiftDeviceId(r.getAsLong(SHIFT_DEVICE_ID.getName()));
        receipt.setSyncId(r.getAsLong(SYNC_ID.getName()));

        // Payments are rebuilt from the JSON text in PAYMENTS_LIST into the receipt's payment
        // list.
        CommonPayment.parsePayments(r.getAsString(PAYMENTS_LIST.getName()), receipt.getPayments());

        // getStringValue turns a null PAYMENT_REF_ID column into "" rather than null.
        receipt.setComment(getStringValue(r, PAYMENT_REF_ID));
        return receipt;
    }

    /**
     * Most keys have defaults: serial "0", type SALE, loyalty BONUS, numbers 0 and strings "". An
     * unknown type or loyaltyType name still throws IllegalArgumentException. Money fields pass
     * through CommonUtils.convertAmount before they are set.
     */
    public static Receipt fromJson(JSONObject jsonObject) throws JSONException {
        Receipt receipt = new Receipt(
                optString(jsonObject, "serialNum", "0"),
                Type.valueOf(optString(jsonObject, "type", Type.SALE.name())),
                optLong(jsonObject, "outletId", 0),
                optInt(jsonObject, "fix", 0),
                optString(jsonObject, "lang", "")
        );

        receipt.setReceiptId(optLong(jsonObject, "receiptId", 0));

        receipt.setPrintedNumbers(optInt(jsonObject, "printedNo", 0), optInt(jsonObject, "di", 0));
        receipt.setClientRef(optString(jsonObject, "openReceiptOrderNo", null));
        receipt.setMerchId(optLong(jsonObject, "merchId", 0));
        receipt.setId(optLong(jsonObject, "clientId", 0));

        // Items are parsed against AppState's current tax list.
        ReceiptItem.parseList(optJSONArray(jsonObject, "receiptItems"), receipt.getItems(), AppState.getInstance().getTaxList());

        receipt.setSurchargeAmount(CommonUtils.convertAmount(optLong(jsonObject, "amountTips", 0)));
        receipt.setCashGiven(CommonUtils.convertAmount(optLong(jsonObject, "amountCash", 0)));
        receipt.setChangeGiven(CommonUtils.convertAmount(optLong(jsonObject, "amountCard", 0)));
        receipt.setTipAmount(CommonUtils.convertAmount(optLong(jsonObject, "amountBonus", 0)));
        receipt.setBonusAmount(CommonUtils.convertAmount(optLong(jsonObject, "earnBonus", 0)));

        receipt.setComment2(optString(jsonObject, "comment", ""));
        receipt.setReceiptSrc(optString(jsonObject, "receiptSrc", ""));

        // A null collection is passed, so only the by-id discount map is filled.
        CommonDiscount.parseDiscounts((Collection<CommonDiscount>) null, CommonUtils.inserterByKey(receipt.getDiscountsById(), CommonDiscount::getId),
                optString(jsonObject, "totalDiscounts", ""));

        receipt.setLoyaltyType(LoyaltyType.valueOf(optString(jsonObject, "loyaltyType", LoyaltyType.BONUS.name())));
        receipt.setTimestampCreated(optLong(jsonObject, "TSCreated", 0));
        receipt.setTimestampCreatedOffset(optLong(jsonObject, "TSCreatedOffset", 0));

        // Only the first sendType entry's "value" becomes the email; a missing or empty array
        // leaves email null. A first entry that is not an object makes getJSONObject throw
        // JSONException.
        JSONArray sendTypes = optJSONArray(jsonObject, "sendType");
        if (sendTypes != null && sendTypes.length() > 0 && sendTypes.get(0) != null) {
            receipt.setEmail(optString(sendTypes.getJSONObject(0), "value", ""));
        }

        optJSONArray(jsonObject, "sessionOverride");

        // The JSON key "shiftId" fills shiftDeviceId.
        receipt.setShiftDeviceId(optLong(jsonObject, "shiftId", 0L));

        receipt.setSyncId(optLong(jsonObject, "syncId", 0L));

        receipt.setComment(optString(jsonObject, "paymentRefId", ""));
        return receipt;
    }

    /**
     * Each new sale draws the next internal id from CommonTable as its sequence number.
     */
    public static Receipt createSale() {
        return create(Type.SALE, CommonTable.nextReceiptInternalId());
    }

    /**
     * Works without a logged-in user, falling back to outletId 0. The result has no serial number,
     * fix 0, an empty performer name and databaseId 0, so canBeCreated stays false until an item
     * or a positive surcharge is added.
     */
    public static Receipt create(Type type, long sequenceNo) {
        UserMigrated user = SessionManager.getInstance().getCurrentUser();
        AppState appState = AppState.getInstance();
        Outlet outlet = user != null ? user.getOutlet() : null;
        Receipt receipt = new Receipt(null, type, outlet == null ? 0 : outlet.outletId, 0, "");

        receipt.setLoyaltyType(appState.getSettings().loyaltyType);
        receipt.setSequenceNo(sequenceNo);
        return receipt;
    }

    /**
     * Links the refund to the archive receipt by external reference and id. The payment, cash
     * given and change given are carried over only when the original had exactly one payment; with
     * none or several, the refund starts with an empty payment list.
     */
    public static Receipt createRefund(ArchiveReceipt receipt) {
        int sequenceNo = CommonTable.getReceiptInternalId();
        Receipt refundReceipt = create(Type.REFUND, sequenceNo);
        refundReceipt.setClientRef(receipt.getExternalReference());
        refundReceipt.setId(receipt.getId());
        if(receipt.getPayments().size() == 1) {
            refundReceipt.getPayments().add(receipt.getPayments().get(0));
            refundReceipt.setCashGiven(receipt.getCashGiven());
            refundReceipt.setChangeGiven(receipt.getChangeGiven());
        }
        return refundReceipt;
    }

    /**
     * Checks the column as a string first, so a null is logged and yields 0 instead of unboxing
     * null.
     */
    private static long getLongValue(ContentValues r, ReceiptTable column) {
        if (r.getAsString(column.getName()) == null) {
            AppUtils.logError(column.getName() + " == null");
            return 0;
        }

        return r.getAsLong(column.getName());
    }

    /**
     * Same null check as getLongValue, yielding "" for a missing column.
     */
    private static String getStringValue(ContentValues r, ReceiptTable column) {
        if (r.getAsString(column.getName()) == null) {
            AppUtils.logError(column.getName() + " == null");
            return "";
        }

        return r.getAsString(column.getName());
    }

    /**
     * The offset is in milliseconds for the default zone at that instant, daylight saving
     * included; for example, a zone at UTC+2 gives 7200000.
     */
    protected void updateTimestamps() {
        long ts = System.currentTimeMillis();
        setTimestampCreated(ts);
        setTimestampCreatedOffset(TimeZone.getDefault().getOffset(ts));
    }

    /**
     * Builds the item from the ware with the caller's quantity and price. It inherits every
     * receipt-level discount in the by-id map and a copy of the ware's taxes, then marks
     * modifiers, taxes and discounts exempt and the item unavailable before appending it.
     */
    public ReceiptItem addItem(Ware ware, long quantity, long price) {
        ReceiptItem item = ware.toReceiptItem();
        item.setQuantity(quantity);
        item.setAmount(price);
        item.getDiscountsById().putAll(discountsById);
        item.getTaxes().putAll(ware.getTaxesCopy());
        item.markAllModifiersExempt();

        item.markAllTaxesExempt();
        item.markAllDiscountsExempt();
        item.setAvailable(false);
        items.add(item);
        return item;
    }

    /**
     * Only the last two items are compared. When they match and no stored item row has the earlier
     * one's sync id, the later item is dropped and its quantity added to the earlier one; for
     * example, quantities q1 and q2 become one item with q1 + q2.
     */
    public void mergeLastItems() {
        if (items.size() > 1) {
            ReceiptItem first = items.get(items.size() - 2);
            ReceiptItem second = items.get(items.size() - 1);
            if (sameItems(first, second) && !ReceiptItemTable.existsBySyncId(first.getSyncId())) {
                getItems().remove(second);
                first.adjustQuantity(second.getQuantity());
            }
        }
    }

    /**
     * Each pair of mutual containsAll checks means equal key sets. Only ids and amounts are
     * compared, so modifier, discount or tax entries with the same keys but different values still
     * count as the same.
     */
    private boolean sameItems(ReceiptItem first, ReceiptItem second) {
        return first.getId() == second.getId() && first.getAmount() == second.getAmount() &&
                first.getModifierOptionsById().keySet().containsAll(second.getModifierOptionsById().keySet()) &&
                second.getModifierOptionsById().keySet().containsAll(first.getModifierOptionsById().keySet()) &&

                first.getDiscountsById().keySet().containsAll(second.getDiscountsById().keySet()) &&
                second.getDiscountsById().keySet().containsAll(first.getDiscountsById().keySet()) &&
                first.getTaxQuantities().keySet().containsAll(second.getTaxQuantities().keySet()) &&
                second.getTaxQuantities().keySet().containsAll(first.getTaxQuantities().keySet());
    }

    /**
     * With a null ware, all quantities are summed and divided by DECIMAL_SCALE with half-up
     * rounding; a total of 2.5 scales gives 3. With a ware, this returns the raw, unscaled
     * quantity of the first item with that ware's id, or 0 when none matches.
     */
    public long sumItemAmount(Ware excludeWare) {
        long itemsAmount = 0;

        for (ReceiptItem item : items) {
            if (excludeWare == null) {
                itemsAmount += item.getQuantity();
            } else if (item.getId() ==  excludeWare.getId()) {
                return item.getQuantity();
            }
        }
        return Math.round(itemsAmount / (double) ReceiptItem.DECIMAL_SCALE);
    }

    /**
     * get() subscribes and blocks the calling thread until the io work ends, returning the error
     * or null. Items are inserted first because the receipt row takes their ids. If any insert
     * throws, the later inserts and the counter update are skipped.
     */
    public boolean saveToDatabase() {
        if (!canBeCreated()) {
            throw new IllegalArgumentException("canBeCreated is false");
        }

        Throwable error = Completable.fromAction(() -> {
            List<ReceiptItem> items = getItems();
            Long[] itemIds = new Long[items.size()];
            for (int i = 0; i < items.size(); i++) {
                itemIds[i] = ReceiptItemTable.insert(items.get(i));
            }

            // Assigned on the io thread; the caller sees it after get() returns.
            databaseId = ReceiptTable.insertReceipt(this, itemIds);

            updateCounters();
        }).subscribeOn(Schedulers.io()).get();
        if (error != null) {
            AppUtils.logThrowable(error);
            return false;
        }
        // Returns false when an insert failed; canBeCreated() being false still throws.
        return true;
    }

    /**
     * Lazy: nothing runs until the caller subscribes. With no subscribeOn, the action runs on the
     * subscribing thread; only completion is delivered on the main thread. A matching open receipt
     * is marked for deletion before AppState deletes by database id.
     */
    public Completable delete() {
        return Completable.fromAction(() -> {
            if (AppState.getInstance().getOpenReceipt(getDatabaseId()) != null) {
                ReceiptTable.markOpenReceiptsToDelete(new long[]{getDatabaseId()});
            }
            AppState.getInstance().deleteReceipts(new long[]{getDatabaseId()});
        }).observeOn(AppSchedulers.mainThread());
    }

    /**
     * Advances the stored counters from this receipt's own numbers. For example, shift number 1
     * and guest count 1000 store di 2 and printedNo 1001 in CommonTable and AppState.
     */
    private void updateCounters() {
        int shiftNumber = getShiftNumber() + 1;
        int guestCount = getGuestCount() + 1;
        CommonTable.setReceiptDi(shiftNumber);
        CommonTable.setReceiptPrintedNo(guestCount);
        AppState.getInstance().updateReceiptNumbers(shiftNumber, guestCount);
    }

    public void finish() {
        finishWithComment(null);
    }

    /**
     * Preconditions are checked in order: a saved row (databaseId > 0), canBeCreated, and the
     * finished flag set (saveOpenReceipt and saveRefund set it). The comment replaces the email
     * field. The write and the sync start run in the background, so this returns before they
     * finish and errors are only logged.
     */
    public void finishWithComment(String comment) {
        if (getDatabaseId() <= 0) {
            throw new IllegalArgumentException("Receipt is not saved to database");
        }
        if (!canBeCreated()) {
            throw new IllegalArgumentException("canBeCreated is false");
        }
        if (!isFinished()) {
            throw new RuntimeException("Receipt already finished");
        }

        setEmail(comment);

        Completable.fromAction(() -> {
            ReceiptTable.updateReceiptEmail(this);
            ArchiveSyncStarter.start();
        }).subscribeOn(Schedulers.io()).doOnError((Action1<Throwable>) AppUtils::logThrowable).subscribe();
    }

    public boolean saveOpenReceipt() {
        prepareSave();
        setPrintedNumbers(AppState.getInstance().getPrintedNo(), AppState.getInstance().getDi());

        // The wrapper exists only for the kitchen-order check; the default name is applied to this
        // receipt.
        OpenReceipt openReceipt = this instanceof OpenReceipt ? (OpenReceipt) this : new OpenReceipt(this, null, null, null, new HashSet<>(), new HashSet<>());
        if (KitchenOrder.hasOrders(openReceipt, null, false)) {
            OpenReceipt.assignDefaultName(this, true);
        }
        UserMigrated user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            applyMerchId(user.getEmployeeId());
        }
        // Must come before updateTimestamps, which overwrites timestampCreated.
        timestampModified = timestampCreated;

        updateTimestamps();

        // Only a positive receiptNumber records the receipt and credits bonusAmount minus
        // tipAmount; for example, bonus 500 and tip 200 credit 300.
        if (receiptNumber > 0) {
            ReceiptRecorder.record(this, AppState.getInstance().getSettings());
            ClientTable.addCredits(receiptNumber, bonusAmount - tipAmount);
        }
        // Set before saving, so it stays true even when saveToDatabase returns false.
        finished = true;
        boolean isSaved = saveToDatabase();
        // Shift payments are added only after saving, which returns false when an insert fails.
        if (isSaved) {
            ShiftState.getInstance().addPayments(payments);
        }
        return isSaved;
    }

    /**
     * Stamps the receipt like saveOpenReceipt, but reads the current user directly, so a missing
     * user throws NullPointerException. The refund takes its id and references from the refunded
     * receipt and its receiptId from createdAt. Shift payments are removed whatever saveToDatabase
     * returned.
     */
    public boolean saveRefund(ArchiveReceipt refundedReceipt) throws IOException, JSONException, ServerException, InterruptedException {
        prepareSave();
        setPrintedNumbers(AppState.getInstance().getPrintedNo(), AppState.getInstance().getDi());
        applyMerchId(SessionManager.getInstance().getCurrentUser().getEmployeeId());
        ReceiptRecorder.record(refundedReceipt, -1L, null);
        setClientRef(refundedReceipt.getClientRef());
        setReceiptId(refundedReceipt.createdAt);
        setId(refundedReceipt.getId());
        setClientRef(refundedReceipt.getExternalReference());
        updateTimestamps();
        finished = true;
        boolean saved = saveToDatabase();
        ShiftState.getInstance().removePayments(payments);
        return saved;
    }

    /**
     * Requires a logged-in user, since getCurrentUser() is dereferenced without a check.
     */
    protected void prepareSave() {
        setEmployeeName(SessionManager.getInstance().getCurrentUser().getDisplayName());
        setShiftDeviceId(ShiftState.getInstance().getShiftDeviceId());
    }

    /**
     * Clamps both values: di below 1 becomes 1 and printedNo below 1000 becomes 1000, so (0, 0)
     * gives shift 1 and guest 1000, while (1500, 3) is kept.
     */
    private void setPrintedNumbers(int printedNo, int di) {
        setShiftNumber(di < 1 ? 1 : di);
        setGuestCount(printedNo < 1000 ? 1000 : printedNo);
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * A receipt with no saved row, no items and no positive surcharge cannot be saved.
     */
    public boolean canBeCreated() {
        return getDatabaseId() > 0 || items.size() > 0 || surchargeAmount > 0;
    }

    public void clearClient() {
        setClient((Client)null);
    }

    public Client getClient() {
        return client;
    }

    /**
     * Passing null clears the client and resets the inherited id to 0.
     */
    public void setClient(Client client) {
        setId(client != null ? client.id : 0);
        this.client = client;
    }

    public String getComment2() {
        return comment2;
    }

    public void setComment2(String comment2) {
        this.comment2 = comment2;
    }

    public String getReceiptSrc() {
        return receiptSrc;
    }

    public void setReceiptSrc(String receiptSrc) {
        this.receiptSrc = receiptSrc;
    }

    public long getTimestampCreated() {
        return timestampCreated;
    }

    public void setTimestampCreated(long timestampCreated) {
        this.timestampCreated = timestampCreated;
    }

    public long getTimestampCreatedOffset() {
        return timestampCreatedOffset;
    }

    public void setTimestampCreatedOffset(long timestampCreatedOffset) {
        this.timestampCreatedOffset = timestampCreatedOffset;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPerformerName() {
        return performerName;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }

    /**
     * Not stored on the receipt; read from the current cash register at each call, so copies and
     * parcels carry no server id of their own.
     */
    public long getServerId() {
        return SessionManager.getInstance().getCashRegister().serverId;
    }

    public long getShiftDeviceId() {
        return shiftDeviceId;
    }

    public void setShiftDeviceId(long shiftDeviceId) {
        this.shiftDeviceId = shiftDeviceId;
    }

    public long getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(long sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public long getMerchId() {
        return merchId;
    }

    public void setMerchId(long merchId) {
        this.merchId = merchId;
    }

    /**
     * Same effect as setMerchId; used by both save paths.
     */
    public void applyMerchId(long merchId) {
        this.merchId = merchId;
    }

    public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel parcel) {
            return new Receipt(parcel);
        }

        @Override
        public Receipt[] newArray(int i) {
            return new Receipt[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written after the superclass fields, in the exact order Receipt(Parcel) reads them. type is
     * stored as its ordinal, so reordering the Type constants changes how existing parcels read.
     * client goes as a 1/0 flag followed by the serializable object; endRecorded is not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(serialNo);
        parcel.writeLong(outletId);
        parcel.writeInt(fix);
        parcel.writeLong(sequenceNo);
        parcel.writeInt(type.ordinal());
        parcel.writeLong(merchId);
        parcel.writeString(performerName);
        parcel.writeString(comment2);
        if (this.client != null) {
            parcel.writeInt(1);
            parcel.writeSerializable(this.client);
        } else  {
            parcel.writeInt(0);
        }
        parcel.writeString(receiptSrc);
        parcel.writeLong(timestampCreated);
        parcel.writeLong(timestampCreatedOffset);
        parcel.writeString(email);
        parcel.writeLong(receiptId);
        parcel.writeLong(shiftDeviceId);
        parcel.writeString(paymentRefId);
        parcel.writeInt(finished ? 1 : 0);
        parcel.writeLong(databaseId);
        parcel.writeLong(timestampModified);
    }

    /**
     * Reads in the same order as writeToParcel; client stays null when the flag is 0.
     */
    protected Receipt(Parcel parcel) {
        super(parcel);
        serialNo = parcel.readString();
        outletId = parcel.readLong();
        fix = parcel.readInt();
        sequenceNo = parcel.readLong();
        // An ordinal outside Type's range throws ArrayIndexOutOfBoundsException.
        type = Type.values()[parcel.readInt()];
        merchId = parcel.readLong();
        performerName = parcel.readString();
        comment2 = parcel.readString();
        if (parcel.readInt() > 0) {
            this.client = (Client) parcel.readSerializable();
        }
        receiptSrc = parcel.readString();
        timestampCreated = parcel.readLong();
        timestampCreatedOffset = parcel.readLong();
        email = parcel.readString();
        receiptId = parcel.readLong();
        shiftDeviceId = parcel.readLong();
        paymentRefId = parcel.readString();
        finished = parcel.readInt() != 0;
        databaseId = parcel.readLong();
        timestampModified = parcel.readLong();
    }

    /**
     * Clears the modified flag on the receipt-level discounts and on every item's own discounts.
     */
    public void resetDiscounts() {
        for (CommonDiscount discount : discountsById.values()) {
            discount.setModified(false);
        }

        for (ReceiptItem item : items) {
            for (CommonDiscount discount : item.getDiscountsById().values()) {
                discount.setModified(false);
            }
        }
    }
    /** A new sale receipt (the receipt view's form of createSale). */
    public static Receipt newReceipt() {
        return createSale();
    }

    /** The local id AppState holds the open receipts by (and deletes them by). */
    public long getInternalId() {
        return getDatabaseId();
    }

    /**
     * The receipt the payment flow works on: a copy, so that the payment's changes stay off the
     * receipt the sale screen shows until the payment ends.
     */
    public Receipt copyForPayment() {
        // The copy shares the client object, and its endRecorded starts false.
        return new Receipt(this);
    }
    /** The amount the customer pays for this receipt. */
    public long getTotalAmount() {
        return getReceiptTotal();
    }
    /** Set once the end of the paid receipt (an email to send it to, or none) is recorded. */
    private boolean endRecorded;

    /**
     * Whether the end of the paid receipt has been recorded (by finishWithEmail or
     * finishWithoutEmail).
     */
    public boolean isEndRecorded() {
        return endRecorded;
    }

    /** Records the end of the paid receipt with the email it is sent to. */
    public void finishWithEmail(String email) {
        finishWithComment(email);
        // Set only after finishWithComment returns, so a failed precondition leaves endRecorded
        // false; finishWithoutEmail follows the same rule.
        endRecorded = true;
    }

    /** Records the end of the paid receipt with no email. */
    public void finishWithoutEmail() {
        finish();
        endRecorded = true;
    }
}
