/*
 * Classifies HistoryReceiptAdapter view-holder types: isDiscountType delegates to a private check
 * that accepts both DISCOUNT and BONUS_DISCOUNT, so bonus discounts count as discounts.
 */
package com.valsalia.presentantion.adapter;

public abstract class ViewHolderTypes {

    public static final boolean isDiscountType(HistoryReceiptAdapter.ViewHolderType $this$isDiscountType) {
        return isDiscountOrBonus($this$isDiscountType);
    }

    /**
     * A null argument matches neither constant and yields false rather than throwing.
     */
    private static final boolean isDiscountOrBonus(HistoryReceiptAdapter.ViewHolderType $this$isDiscountOrBonus) {
        return $this$isDiscountOrBonus == HistoryReceiptAdapter.ViewHolderType.DISCOUNT
                || $this$isDiscountOrBonus == HistoryReceiptAdapter.ViewHolderType.BONUS_DISCOUNT;
    }
}
