package com.valsalia.sale.data.receipts;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.loyversecommon.data.LoyaltyType;
import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.loyversecommon.data.TransactionInfo;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.server.ServerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Past receipt rebuilt from server JSON, with running amount fields adjusted item by item.
 */
public class ArchiveReceipt extends CommonReceipt implements Parcelable {

    protected final long receiptId;
    protected final Type type;
    protected final long createdAt;
    protected final boolean isFinal;
    protected final boolean isTemporary;
    protected List<ArchiveReceipt> mergedReceipts = new ArrayList<>();
    protected long mergedTotal;
    protected int sequence;
    protected String note;
    protected UserMigrated.MerchantType merchantType;

    /**
     * Builds a receipt from item, payment and tax arrays. The courier cost becomes the surcharge,
     * and change, cash and receipt number start at 0.
     */
    public ArchiveReceipt(long receiptId, int guestCount, long createdAt, boolean isFinal, boolean isTemporary, Type type,
                          long courierCost, JSONArray itemsJson, JSONArray paymentsJson, JSONArray taxesJson)
            throws JSONException, ServerException {
        this.receiptId = receiptId;
        setGuestCount(guestCount);
        this.createdAt = createdAt;
        this.isFinal = isFinal;
        this.isTemporary = isTemporary;
        this.type = type;
        this.surchargeAmount = courierCost;
        this.changeGiven = 0L;
        this.cashGiven = 0L;
        this.receiptNumber = 0;
        // These four amounts start from baseAmount. applyItemDetails and applyReceiptTaxes then
        // adjust them, so this must run before the item loop.
        this.discountAmount = this.baseAmount;
        this.roundingAmount = this.baseAmount;
        this.refundAmount = this.baseAmount;
        this.cardAmount = this.baseAmount;
        // roundingAmount also excludes the tip; e.g. base 1000 and tip 100 give 900.
        this.roundingAmount -= this.tipAmount;

        for (int i = 0; itemsJson.length() > i; ++i) {
            JSONObject itemJson = itemsJson.getJSONObject(i);
            long parentReceiptItemId = JsonUtils.optLong(itemJson, "parentReceiptItemId", 0);
            String name = itemJson.getString("name");
            long wareId = itemJson.getLong("wareId");
            String taxGroupsStr = JsonUtils.optString(itemJson, "taxGroupsStr", "");
            long primeCost = CommonUtils.fromServerAmount(JsonUtils.optLong(itemJson, "primeCost", 0));
            long categoryId = JsonUtils.optLong(itemJson, "categoryId", 0);
            int quantity = itemJson.getInt("quantity");
            // Unlike the other constructor, divisible is not read and net quantity is not updated
            // here.
            ReceiptItem receiptItem = ReceiptItem.create(parentReceiptItemId, wareId, false, false,
                    name, CommonUtils.fromServerAmount(itemJson.getLong("amount")),
                    taxGroupsStr, quantity, primeCost, JsonUtils.optString(itemJson, "comment", ""), categoryId);
            applyItemDetails(receiptItem, itemJson);
            this.items.add(receiptItem);
        }

        // Payments are optional; with a null array the payment list is left as it is.
        if (paymentsJson != null) {
            CommonPayment.parsePaymentsArray(paymentsJson, getPayments());
        }

        // Receipt-level taxes are applied after all items. recalcTotals runs last so it sees every
        // adjustment.
        applyReceiptTaxes(taxesJson);
        recalcTotals();
    }

    /**
     * Builds a receipt with stored totals. baseAmount and tipAmount must be set before the four
     * derived amounts below.
     */
    public ArchiveReceipt(long receiptId, int guestCount, String clientRef, long createdAt, boolean isFinal, boolean isTemporary,
                          Type type, long baseAmount, long tipAmount, long changeGiven, long cashGiven,
                          long surchargeAmount, int receiptNumber, long bonusAmount, LoyaltyType loyaltyType,
                          JSONArray itemsJson, String employeeName, String note,
                          UserMigrated.MerchantType merchantType, JSONArray taxesJson)
            throws JSONException, ServerException {
        this.receiptId = receiptId;
        setGuestCount(guestCount);
        setClientRef(clientRef);
        this.createdAt = createdAt;
        this.isFinal = isFinal;
        this.isTemporary = isTemporary;
        this.type = type;
        this.baseAmount = baseAmount;
        this.tipAmount = tipAmount;
        this.surchargeAmount = surchargeAmount;
        this.changeGiven = changeGiven;
        this.cashGiven = cashGiven;
        this.surchargeAmount = surchargeAmount;
        this.receiptNumber = receiptNumber;
        this.bonusAmount = bonusAmount;
        this.loyaltyType = loyaltyType;
        this.employeeName = employeeName;
        this.note = note;
        this.merchantType = merchantType;
        // Same starting point as the other constructor: four amounts from baseAmount, and
        // roundingAmount less the tip.
        this.discountAmount = this.baseAmount;
        this.roundingAmount = this.baseAmount;
        this.refundAmount = this.baseAmount;
        this.cardAmount = this.baseAmount;
        this.roundingAmount -= this.tipAmount;

        for (int i = 0; itemsJson.length() > i; ++i) {
            JSONObject itemJson = itemsJson.getJSONObject(i);
            long receiptItemId = JsonUtils.optLong(itemJson, "receiptItemId", 0);
            long wareId = itemJson.getLong("wareId");
            String name = itemJson.getString("name");
            int quantity = itemJson.getInt("quantity");
            long amount = CommonUtils.fromServerAmount(itemJson.getLong("amount"));
            String taxGroupsStr = JsonUtils.optString(itemJson, "taxGroupsStr", "");
            boolean divisible = itemJson.getBoolean("divisible");
            long primeCost = CommonUtils.fromServerAmount(JsonUtils.optLong(itemJson, "primeCost", 0));
            // Unlike the first constructor, the row id comes from "receiptItemId" and the
            // divisible flag is required.
            ReceiptItem receiptItem = ReceiptItem.create(receiptItemId, wareId, false,
                    false, name, amount, taxGroupsStr, quantity, primeCost,
                    JsonUtils.optString(itemJson, "comment", ""),
                    JsonUtils.optLong(itemJson, "categoryId", 0));
            receiptItem.setEnabled(divisible);
            applyItemDetails(receiptItem, itemJson);
            this.items.add(receiptItem);
            // Net quantity is refreshed after the item is fully built, including its details.
            receiptItem.updateNetQuantity();
        }

        applyReceiptTaxes(taxesJson);
        recalcTotals();
    }

    /**
     * Restores only what writeToParcel writes, in the same order. Type is read by ordinal, so
     * reordering Type constants breaks existing parcels.
     */
    protected ArchiveReceipt(Parcel in) {
        this.receiptId = in.readLong();
        this.type = Type.values()[in.readInt()];
        this.createdAt = in.readLong();
        this.isFinal = in.readInt() != 0;
        this.isTemporary = in.readInt() != 0;
        this.mergedReceipts = in.createTypedArrayList(ArchiveReceipt.CREATOR);
        this.sequence = in.readInt();
        this.note = in.readString();
        setTransactionInfo(TransactionInfo.CREATOR.createFromParcel(in));
    }

    public long getReceiptId() {
        return receiptId;
    }

    public Type getType() {
        return type;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public boolean isTemporary(){
        return isTemporary;
    }

    public String getNote() {
        return note;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<ArchiveReceipt> getMergedReceipts() {
        return mergedReceipts;
    }

    /**
     * Adds an item's options, discounts and taxes to both the item and the receipt-wide totals. A
     * null or missing array is skipped.
     */
    private void applyItemDetails(ReceiptItem receiptItem, JSONObject itemJson) throws JSONException {
        if (!itemJson.isNull("options")) {
            JSONArray options = itemJson.getJSONArray("options");

            Map<Long, Modifiers.ModifierOption> oldOptions = receiptItem.getModifierOptionsById();
            Map<Modifiers.ModifierOption, Long> optionsQ = receiptItem.getModifierOptionQuantities();

            for (int j = 0; options.length() > j; ++j) {
                JSONObject optionJson = options.getJSONObject(j);
                Modifiers.ModifierOption option = new Modifiers.ModifierOption(optionJson, 0, 0);
                // The item's sale price grows by each option's own price, apart from the group
                // amount below.
                receiptItem.salePrice += option.getPrice();

                long amount = CommonUtils.fromServerAmount(JsonUtils.optLong(optionJson, "groupAmount", 0));
                // Per-item maps use put, so a repeated option keeps only its last amount. The
                // receipt-wide map below adds both.
                oldOptions.put(option.getId(), option);
                optionsQ.put(option, amount);

                long currentAmount = modifierOptionAmounts.containsKey(option)
                        ? modifierOptionAmounts.get(option) : 0;
                modifierOptionAmounts.put(option, currentAmount + amount);
                receiptItem.totalAmount += amount;
                receiptItem.grossTotal += amount;
                receiptItem.netTotal += amount;
                receiptItem.roundedTotal += amount;
                // Option amounts raise the item totals but lower cardAmount.
                cardAmount -= amount;
            }
        }
        if (!itemJson.isNull("discounts")) {
            JSONArray discounts = itemJson.getJSONArray("discounts");
            Map<Long, CommonDiscount> oldDiscounts = receiptItem.getDiscountsById();
            Map<CommonDiscount, Long> discountsQ = receiptItem.getDiscountQuantities();

            // Each discount lowers the item's gross, net and rounded totals. It raises extraCharge
            // and receiptTotal and lowers cardAmount and refundAmount by the same amount.
            for (int k = 0; discounts.length() > k; ++k) {
                JSONObject discountJson = discounts.getJSONObject(k);
                CommonDiscount discount = new CommonDiscount(discountJson);
                long amount = CommonUtils.fromServerAmount(JsonUtils.optLong(discountJson, "amount", 0));

                oldDiscounts.put(discount.getId(), discount);
                discountsQ.put(discount, amount);

                long currentAmount = this.discounts.containsKey(discount) ? this.discounts.get(discount) : 0;
                this.discounts.put(discount, currentAmount + amount);
                receiptItem.grossTotal -= amount;
                receiptItem.netTotal -= amount;
                receiptItem.roundedTotal -= amount;
                receiptItem.extraCharge += amount;
                cardAmount -= amount;
                refundAmount -= amount;
                receiptTotal += amount;
            }
        }
        if (!itemJson.isNull("taxes")) {
            JSONArray taxes = itemJson.getJSONArray("taxes");
            Map<Long, Tax> oldTaxes = receiptItem.getTaxes();
            Map<Tax, Long> taxQ = receiptItem.getTaxQuantities();

            for (int k = 0; taxes.length() > k; ++k) {
                JSONObject taxJson = taxes.getJSONObject(k);
                Tax tax = new Tax(taxJson);
                long amount = CommonUtils.fromServerAmount(JsonUtils.optLong(taxJson, "amount", 0));

                oldTaxes.put(tax.getId(), tax);
                taxQ.put(tax, amount);

                long currentAmount = this.taxes.containsKey(tax) ? this.taxes.get(tax) : 0;
                this.taxes.put(tax, currentAmount + amount);
                // Only ADDED taxes are taken out of the item and receipt amounts. For example, an
                // ADDED tax of 5 lowers extendedAmount, totalAmount, grossTotal, netTotal and the
                // four receipt amounts by 5 each.
                if (tax.getType() == Tax.TaxType.ADDED) {
                    receiptItem.extendedAmount -= amount;
                    receiptItem.totalAmount -= amount;
                    receiptItem.grossTotal -= amount;
                    receiptItem.netTotal -= amount;
                    cardAmount -= amount;
                    refundAmount -= amount;
                    roundingAmount -= amount;
                    discountAmount -= amount;
                }
                // Every tax type counts in the per-type totals, indexed by TaxType ordinal, and in
                // roundedAdjustment and cashAmount.
                receiptItem.getTaxAmounts()[tax.getType().ordinal()] += amount;
                receiptItem.roundedAdjustment += amount;
                this.taxAmounts[tax.getType().ordinal()] += amount;
                cashAmount += amount;
            }
        }
    }

    /**
     * Receipt-level taxes. A null array is skipped. An unknown "type" string makes valueOf throw
     * IllegalArgumentException.
     */
    private void applyReceiptTaxes(JSONArray taxes) throws JSONException {
        if (taxes != null) {
            for (int i = 0; taxes.length() > i; ++i) {
                JSONObject taxJson = taxes.getJSONObject(i);
                Tax tax = new Tax(taxJson.getLong("taxId"),
                        taxJson.getString("taxName"), taxJson.getInt("value"),
                        Tax.TaxType.valueOf(taxJson.getString("type")), false, false);
                long amount = CommonUtils.fromServerAmount(taxJson.getLong("amount"));
                // put replaces any amount already stored for the same tax, but the per-type totals
                // and cashAmount still accumulate.
                this.taxes.put(tax, amount);
                this.taxAmounts[tax.getType().ordinal()] += amount;
                cashAmount += amount;
                if (tax.getType() == Tax.TaxType.ADDED) {
                    cardAmount -= amount;
                    refundAmount -= amount;
                    roundingAmount -= amount;
                    discountAmount -= amount;
                }
            }
        }
    }

    /**
     * Keeps the given list itself as the merged receipts. mergedTotal becomes the sum of their
     * surcharge amounts.
     */
    public void mergeReceipts(ArrayList<ArchiveReceipt> splittedSiblings) {
        mergedReceipts = splittedSiblings;
        mergedTotal = 0;
        for (int i = 0; i < splittedSiblings.size(); i++) {
            ArchiveReceipt mergedRec = splittedSiblings.get(i);
            mergedTotal += mergedRec.getSurchargeAmount();
            for (int k = 0; k < mergedRec.items.size(); k++) {
                ReceiptItem item = mergedRec.items.get(k);
                for (int l = 0; l < items.size(); l++) {
                    // Every item here with the same row id is adjusted by the sibling item's
                    // quantity; the search does not stop at the first match.
                    if (item.getRowId() == items.get(l).getRowId()) {
                        ReceiptItem returnedItem = items.get(l);
                        returnedItem.adjustReturnedQuantity(item.getQuantity());
                        returnedItem.updateNetQuantity();
                    }
                }
            }
        }
    }

    public long getMergedTotal() {
        return mergedTotal;
    }

    public UserMigrated.MerchantType getMerchantType(){
        return merchantType;
    }

    /**
     * Adjusts the returned quantity of the first item with this row id and returns the result, or
     * null if no item matches.
     */
    public Long findItemAmount(long rowId, long adjustReturnedQty) {
        for(ReceiptItem item : items){
            if (item.getRowId() == rowId){
                return item.adjustReturnedQuantity(adjustReturnedQty);
            }
        }
        return null;
    }

    public static final Creator<ArchiveReceipt> CREATOR = new Creator<ArchiveReceipt>() {
        @Override
        public ArchiveReceipt createFromParcel(Parcel source) {
            return new ArchiveReceipt(source);
        }

        @Override
        public ArchiveReceipt[] newArray(int size) {
            return new ArchiveReceipt[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.receiptId);
        dest.writeInt(this.type.ordinal());
        dest.writeLong(this.createdAt);
        dest.writeInt(this.isFinal ? 1 : 0);
        dest.writeInt(this.isTemporary ? 1 : 0);
        // Merged receipts are written recursively through this same CREATOR.
        dest.writeTypedList(this.mergedReceipts);
        dest.writeInt(this.sequence);
        dest.writeString(this.note);
        // Transaction info goes last, matching the read order.
        getTransactionInfo().writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /** The printed number of the receipt this one refunds ("parentPrintedNo"). */
    public int getRefundNumber() {
        return getSequence();
    }
}
