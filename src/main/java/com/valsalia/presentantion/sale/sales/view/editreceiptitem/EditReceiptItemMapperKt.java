/*
 * Converts receipt data into presentation objects. toReceiptItem turns an applied-variation
 * snapshot plus a modifiers price into a VariationViewModel. toViewState turns a ReceiptItem into
 * a ViewState made of thirteen boolean flags. Both public methods only forward to private
 * builders. The view state builder chooses its flags by the item's concrete subtype:
 * PlainReceiptItem or VariationReceiptItem. Any other value, including null, ends in
 * NoWhenBranchMatchedException.
 */
package com.valsalia.presentantion.sale.sales.view.editreceiptitem;

import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemViewModel.ViewState;

import kotlin.NoWhenBranchMatchedException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.providers.ReceiptItem;
import app.providers.ReceiptItem.PlainReceiptItem;
import app.providers.ReceiptItem.VariationReceiptItem;
import app.providers.VariationViewModel;

import app.receipt.ReceiptItemBase.AppliedVariationSnapshot;

public abstract class EditReceiptItemMapperKt {

    @NotNull
    public static final VariationViewModel toReceiptItem(@NotNull AppliedVariationSnapshot snapshot,
            long modifiersPrice) {
        return buildReceiptItem(snapshot, modifiersPrice);
    }

    @NotNull
    public static final ViewState toViewState(@NotNull ReceiptItem receiptItem) {
        return buildViewState(receiptItem);
    }

    /**
     * Uses only the snapshot's variation id and values. modifiersPrice is passed twice, as the
     * fourth and eleventh arguments. Every other argument is a fixed literal: zeros, false or true
     * flags, two empty strings, and a boxed zero at the end.
     */
    private static final VariationViewModel buildReceiptItem(AppliedVariationSnapshot snapshot,
            long modifiersPrice) {
        // The cast to List<String> is checked at runtime only against List, not its element type.
        // A list holding other types would fail later, where an element is read as a String.
        return new VariationViewModel(snapshot.getVariationId(), 0L, (List<String>) snapshot.getValues(), modifiersPrice, 0L,
                false, 0L, "", "", true, modifiersPrice, false, true, Long.valueOf(0L));
    }

    private static final ViewState buildViewState(ReceiptItem receiptItem) {
        ViewState viewState;
        // Null fails every instanceof test, so a null item falls through to the exception branch.
        // For a plain item, nine flags come from the item's data and four are fixed to false or
        // true. For example, a discountable item with an empty comment, one tax and no discounts
        // gets first flag true, ninth flag false, eleventh flag true and twelfth flag false.
        if (receiptItem instanceof PlainReceiptItem) {
            viewState = new ViewState(
                    ((PlainReceiptItem)receiptItem).isDiscountable(),
                    false,
                    false,
                    true,
                    !((PlainReceiptItem)receiptItem).getEnabledModifierOptions().isEmpty(),
                    false,
                    ((PlainReceiptItem)receiptItem).getSelectedVariation() != null,
                    false,
                    ((PlainReceiptItem)receiptItem).getComment().length() > 0,
                    false,
                    !((PlainReceiptItem)receiptItem).getTaxes().isEmpty(),
                    !((PlainReceiptItem)receiptItem).getDiscounts().isEmpty(),
                    ((PlainReceiptItem)receiptItem).isModifiable());
        } else if (receiptItem instanceof VariationReceiptItem) {
            // For a variation item, the first flag is true only when the price is custom and there
            // are no variations. For example, a custom-priced item with two variations gives false
            // here and true for the seventh flag. Most other flags are fixed to true.
            viewState = new ViewState(
                    ((VariationReceiptItem)receiptItem).isCustomPrice() && ((VariationReceiptItem)receiptItem)
                            .getVariations()
                            .isEmpty(),
                    true,
                    true,
                    true,
                    !((VariationReceiptItem)receiptItem).getModifiers().isEmpty(),
                    true,
                    !((VariationReceiptItem)receiptItem).getVariations().isEmpty(),
                    true,
                    true,
                    true,
                    !((VariationReceiptItem)receiptItem).getTaxes().isEmpty(),
                    !((VariationReceiptItem)receiptItem).getDiscounts().isEmpty(),
                    ((VariationReceiptItem)receiptItem).isOpenPrice());
        } else {
            // Reached for null or for any ReceiptItem subtype other than the two handled above.
            // Adding a subtype requires a new branch here.
            throw new NoWhenBranchMatchedException();
        }
        return viewState;
    }
}
