/*
 * Holds one receipt in memory (items, discounts, taxes, payments and a set of money amounts) and
 * carries it between Android components as a Parcelable. Three derived totals, grossTotal,
 * netTotal and taxTotal, are not parcelled. recalcTotals rebuilds them from baseAmount,
 * surchargeAmount, cashGiven and changeGiven, and it runs after a parcel read, after the copy
 * constructor and inside the setters for surcharge, cash given and change given. addDiscount and
 * removeDiscount keep the receipt's discountsById and each item's own discount map in step.
 * writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.valsalia.loyversecommon.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.utils.ParcelHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class CommonReceipt extends BaseRecord implements Parcelable, Cloneable {
    public CommonReceipt() {
    }

    public enum Type {
        SALE, REFUND, VOID
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so this never throws in practice. If super.clone fails inside copy,
        // the result is null instead.
        return copy();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, dropped or moved
     * on one side but not the other shifts every later read.
     */
    protected CommonReceipt(Parcel in) {
        recordId = in.readLong();
        receiptNumber = in.readLong();
        guestCount = in.readInt();
        shiftNumber = in.readInt();
        clientRef = in.readString();
        employeeName = in.readString();
        // loyaltyType travels as an ordinal, so reordering or inserting LoyaltyType constants
        // changes what existing parcels decode to. An out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        loyaltyType = LoyaltyType.values()[in.readInt()];

        ParcelHelper.readMap(in, discountsById, CommonDiscount.CREATOR);
        in.readTypedList(items, ReceiptItem.CREATOR);
        ParcelHelper.readSortedMap(in, discounts, CommonDiscount.CREATOR);
        ParcelHelper.readSortedMap(in, taxes, Tax.CREATOR);
        // readLongArray fills the existing array and throws if the parcelled length differs from
        // Tax.TaxType.values().length, so both ends must agree on the number of tax types.
        in.readLongArray(taxAmounts);

        receiptTotal = in.readLong();
        cashAmount = in.readLong();
        cardAmount = in.readLong();
        refundAmount = in.readLong();
        roundingAmount = in.readLong();
        baseAmount = in.readLong();
        bonusAmount = in.readLong();
        tipAmount = in.readLong();
        surchargeAmount = in.readLong();
        cashGiven = in.readLong();
        changeGiven = in.readLong();
        in.readTypedList(payments, CommonPayment.CREATOR);
        roundingOffset = in.readLong();
        comment = in.readString();
        transactionInfo = TransactionInfo.CREATOR.createFromParcel(in);
        closed = in.readInt() != 0;
        externalReference = in.readString();

        // The derived totals are not in the parcel, so they are rebuilt here from the amounts just
        // read.
        recalcTotals();
    }

    /**
     * Items are deep-copied and payments are copied one by one. The four maps are filled with
     * putAll, so their keys and values are the same objects as in the source, and transactionInfo
     * is shared too.
     */
    public CommonReceipt(CommonReceipt that) {
        this.recordId = that.recordId;
        this.receiptNumber = that.receiptNumber;
        this.guestCount = that.guestCount;
        this.shiftNumber = that.shiftNumber;
        this.clientRef = that.clientRef;
        this.employeeName = that.employeeName;
        this.loyaltyType = that.loyaltyType;

        this.modifierOptionAmounts.putAll(that.modifierOptionAmounts);
        this.discounts.putAll(that.discounts);
        this.taxes.putAll(that.taxes);
        this.discountsById.putAll(that.discountsById);

        for (ReceiptItem item : that.items) {
            this.items.add(item.deepCopy());
        }

        this.receiptTotal = that.receiptTotal;
        this.cashAmount = that.cashAmount;
        this.cardAmount = that.cardAmount;
        this.refundAmount = that.refundAmount;
        this.roundingAmount = that.roundingAmount;
        this.baseAmount = that.baseAmount;
        this.bonusAmount = that.bonusAmount;
        this.tipAmount = that.tipAmount;
        this.surchargeAmount = that.surchargeAmount;
        this.cashGiven = that.cashGiven;
        this.changeGiven = that.changeGiven;

        for (CommonPayment payment : that.payments) {
            this.payments.add(payment.copy());
        }
        this.roundingOffset = that.roundingOffset;
        this.comment = that.comment;
        this.transactionInfo = that.transactionInfo;
        this.closed = that.closed;
        this.externalReference = that.externalReference;

        recalcTotals();
    }

    public static final Creator<CommonReceipt> CREATOR = new Creator<CommonReceipt>() {
        @Override
        public CommonReceipt createFromParcel(Parcel in) {
            return new CommonReceipt(in);
        }

        @Override
        public CommonReceipt[] newArray(int size) {
            return new CommonReceipt[size];
        }
    };

    protected long receiptNumber;
    protected int guestCount;
    protected int shiftNumber;
    protected String clientRef;
    protected String employeeName;
    protected LoyaltyType loyaltyType;

    /**
     * addOrUpdateItem appends a new row only when no existing row has the same row id.
     */
    protected List<ReceiptItem> items = new ArrayList<>();
    protected SortedMap<Modifiers.ModifierOption, Long> modifierOptionAmounts = new TreeMap<>();

    /**
     * Amount per discount and per tax, ordered by the natural ordering of CommonDiscount and Tax.
     * Keys that compare equal share one entry.
     */
    protected SortedMap<CommonDiscount, Long> discounts = new TreeMap<>();
    protected SortedMap<Tax, Long> taxes = new TreeMap<>();

    /**
     * Receipt-level discounts by id. addDiscount and removeDiscount mirror each change into every
     * item's own discountsById.
     */
    protected Map<Long, CommonDiscount> discountsById = new HashMap<>();

    /**
     * One accumulated amount per Tax.TaxType, indexed by the type's ordinal, e.g.
     * taxAmounts[Tax.TaxType.ADDED.ordinal()].
     */
    protected long taxAmounts[] = new long[Tax.TaxType.values().length];

    protected List<CommonPayment> payments = Collections.synchronizedList(new ArrayList<>());
    protected String comment = "";

    protected TransactionInfo transactionInfo = TransactionInfo.EMPTY;

    public long receiptTotal;
    public long cashAmount;
    public long cardAmount;
    public long refundAmount;
    public long roundingAmount;
    public long baseAmount;
    public long bonusAmount;
    public long tipAmount;
    protected long surchargeAmount;
    protected long cashGiven;
    protected long changeGiven;
    protected long roundingOffset;

    public long discountAmount;
    /**
     * Written only by recalcTotals.
     */
    protected long grossTotal;
    protected long netTotal;
    protected long taxTotal;
    protected boolean closed;
    protected String externalReference;

    /**
     * Returns receiptNumber, not the inherited recordId.
     */
    public long getId() {
        return receiptNumber;
    }

    public void setId(long receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    public int getShiftNumber() {
        return shiftNumber;
    }

    public void setShiftNumber(int shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public String getClientRef() {
        return clientRef;
    }

    public void setClientRef(String clientRef) {
        this.clientRef = clientRef;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public LoyaltyType getLoyaltyType() {
        return loyaltyType;
    }

    public void setLoyaltyType(LoyaltyType loyaltyType) {
        this.loyaltyType = loyaltyType;
    }

    public List<ReceiptItem> getItems() {
        return items;
    }

    public SortedMap<Modifiers.ModifierOption, Long> getModifierOptionAmounts() {
        return modifierOptionAmounts;
    }

    public SortedMap<CommonDiscount, Long> getDiscounts() {
        return discounts;
    }

    public SortedMap<Tax, Long> getTaxes() {
        return taxes;
    }

    public Map<Long, CommonDiscount> getDiscountsById() {
        return discountsById;
    }

    public long[] getTaxAmounts() {
        return taxAmounts;
    }

    public long getReceiptTotal() {
        return receiptTotal;
    }

    public long getCashAmount() {
        return cashAmount;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public long getBaseAmount() {
        return baseAmount;
    }

    public long getTipAmount() {
        return tipAmount;
    }

    // Set tip for receipt
    public void setTipAmount(long tipAmount) {
        // Does not call recalcTotals, because tipAmount is not one of its inputs.
        this.tipAmount = tipAmount;
    }

    public long getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(long bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public long getSurchargeAmount() {
        return surchargeAmount;
    }

    public void setSurchargeAmount(long surchargeAmount) {
        this.surchargeAmount = surchargeAmount;
        recalcTotals();
    }

    public long getCashGiven() {
        return cashGiven;
    }

    public void setCashGiven(long cashGiven) {
        this.cashGiven = cashGiven;
        // cashGiven feeds netTotal, so the totals are rebuilt at once, as in the surcharge and
        // change setters.
        recalcTotals();
    }

    public long getChangeGiven() {
        return changeGiven;
    }

    public void setChangeGiven(long changeGiven) {
        this.changeGiven = changeGiven;
        recalcTotals();
    }

    public long getGrossTotal() {
        return grossTotal;
    }

    public long getTaxTotal() {
        return taxTotal;
    }

    public boolean hasIncludedTax() {
        // True if the accumulated INCLUDED amount is positive, or if any INCLUDED tax is on the
        // receipt even with a zero amount. A negative accumulated amount alone gives false.
        // hasAddedTax applies the same two tests to ADDED.
        if (taxAmounts[Tax.TaxType.INCLUDED.ordinal()] > 0)
            return true;
        for (Tax tax : taxes.keySet()) {
            if (tax.getType() == Tax.TaxType.INCLUDED)
                return true;
        }
        return false;
    }

    public boolean hasAddedTax() {
        if (taxAmounts[Tax.TaxType.ADDED.ordinal()] > 0)
            return true;
        for (Tax tax : taxes.keySet()) {
            if (tax.getType() == Tax.TaxType.ADDED)
                return true;
        }
        return false;
    }

    public List<CommonPayment> getPayments() {
        return payments;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public void setTransactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getExternalReference() {
        return externalReference;
    }

    public void setExternalReference(String externalReference) {
        this.externalReference = externalReference;
    }

    public PaymentType.PayType getPayType() {
        // Chooses in priority order. An auth code other than the empty string gives VANTIV;
        // otherwise a non-zero changeGiven gives NONINTEGRATEDCARD; otherwise the result is CASH.
        // For example, no auth code with changeGiven 250 yields NONINTEGRATEDCARD. getAuthCode()
        // must not return null.
        return !getTransactionInfo().getAuthCode().equals("")
                ? PaymentType.PayType.VANTIV
                : getChangeGiven() != 0L
                ? PaymentType.PayType.NONINTEGRATEDCARD
                : PaymentType.PayType.CASH;
    }

    /**
     * Matches on payment.getId() and returns the first payment whose id equals the argument, or
     * null if none does.
     */
    public CommonPayment findPaymentByType(int id) {
        for (CommonPayment payment : payments) {
            if (payment.getId() == id) {
                return payment;
            }
        }
        return null;
    }

    public void recalcTotals() {
        // Worked example: baseAmount 1000 plus surchargeAmount 50 gives grossTotal 1050. cashGiven
        // 2000 plus changeGiven 950 gives netTotal 2950, so taxTotal is 2950 - 1050 = 1900. Tip
        // and bonus play no part.
        grossTotal = baseAmount + surchargeAmount;
        netTotal = cashGiven + changeGiven;
        taxTotal = netTotal - grossTotal;
    }

    public void addOrUpdateItem(ReceiptItem item, long quantity) {
        // Only the first row with a matching row id changes. quantity is passed to adjustQuantity
        // as a delta, which removeItemQuantity relies on by passing a negative one.
        for (ReceiptItem i : items) {
            if (i.getRowId() == item.getRowId()) {
                i.adjustQuantity(quantity);
                return;
            }
        }

        ReceiptItem copy = ReceiptItem.copyWithQuantity(item, quantity);

        items.add(copy);
    }

    public void removeItemQuantity(long itemRowId, long quantity) {
        for (ReceiptItem i : items) {
            if (i.getRowId() == itemRowId) {
                // A row holding more than the requested quantity is reduced; otherwise the whole
                // row goes. For example, a row of 3 minus 2 keeps 1, while removing 3 or 5 drops
                // it.
                if (i.getQuantity() > quantity) {
                    i.adjustQuantity(-quantity);
                } else {
                    items.remove(i);
                }
                // Leaving the loop right after items.remove matters, because continuing the
                // for-each over the modified list can throw ConcurrentModificationException.
                break;
            }
        }
    }

    public boolean addDiscount(CommonDiscount discount) {
        // The same instance goes into every item's map and into discountsById, so resetting it
        // through the receipt in clearModified also clears the flag the items see.
        discount.setModified(true);
        boolean changed = false;
        for (ReceiptItem item : items) {
            // Becomes true if any item lacked this id. An item that already had it gets the new
            // object without counting as a change.
            changed |= item.getDiscountsById().put(discount.getId(), discount) == null;
        }
        // Must be evaluated before the put below, which would otherwise make containsKey true
        // every time.
        changed |= !discountsById.containsKey(discount.getId());
        discountsById.remove(discount.getId());
        discountsById.put(discount.getId(), discount);
        // False only when every item and the receipt already held a discount with this id.
        return changed;
    }


    public boolean removeDiscount(long id) {
        boolean changed = false;
        for (ReceiptItem item : items) {
            changed |= item.getDiscountsById().remove(id) != null;
        }
        changed |= discountsById.remove(id) != null;
        return changed;
    }

    public boolean isDiscountOnAllItems(long id) {
        // An empty receipt reports false rather than a vacuous true.
        if (items.isEmpty()) return false;

        for (ReceiptItem item : items) {
            if (!item.getDiscountsById().containsKey(id)) {
                return false;
            }
        }
        return true;
    }

    public boolean removeModifierFromItems(long modifierOptionId) {
        boolean changed = false;
        for (ReceiptItem item : items) {
            // Only the items' modifier maps are edited; the receipt-level modifierOptionAmounts is
            // left as is.
            changed |= item.getModifierOptionsById().remove(modifierOptionId) != null;
        }
        return changed;
    }

    public CommonReceipt copy() {
        try {
            // super.clone copies every field shallowly. The lines below then give the copy fresh
            // items, discount, tax and id maps, taxAmounts and payments, while map entries,
            // modifierOptionAmounts and transactionInfo still refer to the original's objects.
            CommonReceipt copy = (CommonReceipt) super.clone();
            List<ReceiptItem> copyItems = new ArrayList<>();
            for (ReceiptItem item : items) {
                copyItems.add(item.deepCopy());
            }
            copy.items = copyItems;
            copy.discounts = new TreeMap<>(discounts);
            copy.taxes = new TreeMap<>(taxes);
            copy.discountsById = new HashMap<>(discountsById);
            copy.taxAmounts = taxAmounts.clone();
            List<CommonPayment> copyPayments = new ArrayList<>();
            for (CommonPayment payment : payments) {
                copyPayments.add(payment.copy());
            }
            copy.payments = copyPayments;
            return copy;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Callers of copy() and clone() can therefore receive null.
            return null;
        }
    }

    public boolean hasAmounts() {
        // True if the receipt number is positive or a tip or bonus is positive. Other amounts such
        // as receiptTotal do not count.
        return receiptNumber > 0 || tipAmount > 0 || bonusAmount > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(recordId);
        parcel.writeLong(receiptNumber);
        parcel.writeInt(guestCount);
        parcel.writeInt(shiftNumber);
        parcel.writeString(clientRef);
        parcel.writeString(employeeName);
        // loyaltyType must be non-null here because ordinal() is called on it.
        parcel.writeInt(loyaltyType.ordinal());

        ParcelHelper.writeMap(parcel, i, discountsById);
        parcel.writeTypedList(items);
        ParcelHelper.writeSortedMap(parcel, i, discounts);
        ParcelHelper.writeSortedMap(parcel, i, taxes);
        parcel.writeLongArray(taxAmounts);

        parcel.writeLong(receiptTotal);
        parcel.writeLong(cashAmount);
        parcel.writeLong(cardAmount);
        parcel.writeLong(refundAmount);
        parcel.writeLong(roundingAmount);
        parcel.writeLong(baseAmount);
        parcel.writeLong(bonusAmount);
        parcel.writeLong(tipAmount);
        parcel.writeLong(surchargeAmount);
        parcel.writeLong(cashGiven);
        parcel.writeLong(changeGiven);
        parcel.writeTypedList(payments);
        parcel.writeLong(roundingOffset);
        parcel.writeString(comment);
        // Written inline with no null flag and read back by TransactionInfo.CREATOR, so
        // transactionInfo must be non-null when parcelling.
        transactionInfo.writeToParcel(parcel, i);
        parcel.writeInt(closed ? 1 : 0);
        parcel.writeString(externalReference);
    }

    /** The receipt's own discounts count as unchanged again. */
    public void clearModified() {
        // Covers the keys of the sorted discounts map and the values of discountsById. A discount
        // held only in some item's map is not reset.
        for (CommonDiscount discount : getDiscounts().keySet()) {
            discount.setModified(false);
        }
        for (CommonDiscount discount : getDiscountsById().values()) {
            discount.setModified(false);
        }
    }
}
