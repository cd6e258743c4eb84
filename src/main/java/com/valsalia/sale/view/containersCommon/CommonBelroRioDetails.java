/*
 * Builds the row views of a receipt details screen inside a fragment: one inflated row per sold
 * item, tax, discount or payment, each filled from receipt data. Subclasses call the protected
 * make methods and add the returned views to their own layouts, because none of these methods
 * attaches the view it builds. Amounts are formatted through AppUtils and labels come from a
 * StringProvider or from resources. Optional sections of the inflated layouts are made visible
 * only when their data is present; otherwise they keep the visibility set in the layout.
 */
package com.valsalia.sale.view.containersCommon;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.loyversecommon.utils.StringProvider;
import com.valsalia.sale.R;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.Map;

public class CommonBelroRioDetails extends CommonFragment {

    protected View makeWareView(ReceiptItem receiptItem) {
        // Inflated with a null root, so the layout's root params are not applied until the caller
        // adds the view to a parent.
        View response = LayoutInflater.from(getContext()).inflate(R.layout.receipt_archive_details_item, null);
        TextView name = response.findViewById(R.id.receipt_archive_details_ware_name);
        TextView countPrice = response.findViewById(R.id.receipt_archive_details_ware_count);
        TextView total = response.findViewById(R.id.receipt_archive_details_ware_total);
        TextView tax = response.findViewById(R.id.receipt_archive_details_ware_tax);
        LinearLayout llContainerForTvs = response.findViewById(R.id.receipt_archive_details_item_ll_container_for_tv);

        // The middle line reads "<quantity> x <unit price>", with the quantity formatted to the
        // item's decimal scale.
        String quantity = AppUtils.formatQuantity(receiptItem.getQuantity(), receiptItem.getDecimalScale()) + " x " +
                AppUtils.formatMoney(receiptItem.getPrice());
        String nameText = receiptItem.getName();
        String totalText = AppUtils.formatMoney(receiptItem.getTotalAmount());
        String taxText = receiptItem.getTaxGroup().isEmpty() ? "" : receiptItem.getTaxGroup();

        name.setText(nameText);
        countPrice.setText(quantity);
        total.setText(totalText);
        tax.setText(taxText);
        // Adds one "+ option" line per modifier entry, in the map's iteration order, all placed
        // above the comment line.
        if (!receiptItem.getModifierOptionQuantities().isEmpty()) {
            for (Map.Entry<Modifiers.ModifierOption, Long> entry : receiptItem.getModifierOptionQuantities().entrySet()) {
                llContainerForTvs.addView(addModifierToWare(entry.getKey(), entry.getValue()));
            }
        }
        // A comment line appears only for a non-null, non-empty comment, styled with the same grey
        // color and size as the modifier lines.
        if (receiptItem.getComment() != null && !receiptItem.getComment().isEmpty()){
            TextView commentTextView = new TextView(getContext());
            commentTextView.setText(receiptItem.getComment());
            commentTextView.setTextColor(ResourceUtils.getColor(R.color.grey_medium));
            commentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceUtils.getDimension(R.dimen.receipt_archive_details_text_size));
            llContainerForTvs.addView(commentTextView);
        }
        return response;
    }

    /**
     * Produces a grey line "+ name", followed by " (formatted amount)" only when the amount is not
     * zero; for example, an amount of 0 gives just "+ name".
     */
    private View addModifierToWare(Modifiers.ModifierOption modifierOption, long amount) {
        TextView response = new TextView(getContext());
        response.append("+ ");
        response.append(modifierOption.getName());
        if (amount != 0) {
            response.append(" (");
            response.append(AppUtils.formatMoney(amount));
            response.append(")");
        }
        response.setTextColor(ResourceUtils.getColor(R.color.grey_medium));
        response.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.receipt_archive_details_text_size));
        return response;
    }

    /**
     * Fills a tax row with the tax name, the formatted amount and the formatted rate.
     */
    protected View makeTaxView(Tax tax, long amount, boolean showNet, StringProvider stringProvider) {
        View response = LayoutInflater.from(getContext()).inflate(R.layout.receipt_archive_details_tax_item, null);

        String nameText = tax.getName();
        String totalText = AppUtils.formatMoney(amount);
        String percentText = AppUtils.formatPercent(tax.getRate());

        TextView name = response.findViewById(R.id.receipt_archive_details_tax_title);
        TextView total = response.findViewById(R.id.receipt_archive_details_tax_total);
        TextView percent = response.findViewById(R.id.receipt_archive_details_tax_percent);

        name.setText(nameText);
        total.setText(totalText);
        percent.setText(percentText);

        // The included label is shown only when showNet is false and the tax type is INCLUDED;
        // this early return leaves it at its layout visibility.
        if (showNet || tax.getType() != Tax.TaxType.INCLUDED) return response;
        TextView included = response.findViewById(R.id.receipt_archive_details_tax_included);
        included.setText(stringProvider.getString(R.string.included));
        response.findViewById(R.id.receipt_archive_details_tax_included).setVisibility(View.VISIBLE);
        return response;
    }

    protected View makeDiscountView(String discountName, Long discountValue) {
        // Reuses the refund row layout with the count column hidden, and shows the value as a
        // discount by prefixing a minus sign to the formatted amount.
        View response = LayoutInflater.from(getContext()).inflate(R.layout.frg_receipt_refund_item, null);

        String total = "-" + AppUtils.formatMoney(discountValue);

        TextView discountTV = response.findViewById(R.id.receipt_refund_ware_name);
        TextView amount = response.findViewById(R.id.receipt_refund_ware_total);
        response.findViewById(R.id.receipt_refund_ware_count).setVisibility(View.GONE);
        discountTV.setText(discountName);
        amount.setText(total);
        return response;
    }

    protected View makePaymentsView(CommonPayment commonPayment, StringProvider stringProvider,
                                    boolean isFender, boolean breakSell) {
        // Builds one payment row: an amount-due block, the paid method and sum, change for cash, a
        // card block, and extra terminal details for VANTIV payments.
        View response = LayoutInflater.from(getContext()).inflate(R.layout.receipt_archive_details_payment_item, null);
        LinearLayout paymentTVBlock = response.findViewById(R.id.receipt_archive_details_payment_item_tv_block);
        LinearLayout amountDueBlock = response.findViewById(R.id.receipt_archive_details_amount_due_block);

        TextView sumToPay = response.findViewById(R.id.receipt_archive_details_payment_item_tv_to_pay_sum);
        TextView payType = response.findViewById(R.id.receipt_archive_details_payment_item_tv_pay_type);
        TextView paySum = response.findViewById(R.id.receipt_archive_details_payment_item_tv_pay_type_sum);
        TextView change = response.findViewById(R.id.receipt_archive_details_payment_item_tv_change);
        TextView changeSum = response.findViewById(R.id.receipt_archive_details_payment_item_tv_change_sum);
        TextView toPay = response.findViewById(R.id.receipt_archive_details_payment_item_tv_to_pay);

        // Amount due includes tips, while the change calculation below uses the total without
        // tips.
        sumToPay.setText(AppUtils.formatMoney(commonPayment.getPaymentTotalWithTips()));

        String type = commonPayment.getPaymentType().getDisplayName(stringProvider.getString(R.string.cash_pay),
                stringProvider.getString(R.string.card),
                stringProvider.getString(R.string.payment_type_check),
                stringProvider.getString(R.string.payment_type_other));
        payType.setText(type);
        change.setText(stringProvider.getString(R.string.change));
        PaymentType.PayType payType1 = commonPayment.getPaymentType().getMethod();

        // The paid sum shows the cash amount for CASH and the card amount for every other method.
        paySum.setText(AppUtils.formatMoney((payType1 == PaymentType.PayType.CASH) ?
                commonPayment.getPaymentCash() : commonPayment.getPaymentCard()));

        // The change label and sum share one condition: they appear only for cash when cash
        // differs from the total. For example, cash 2000 against a total of 1500 shows a change of
        // 500, while cash equal to the total hides both.
        changeSum.setVisibility((payType1 == PaymentType.PayType.CASH) &&
                (commonPayment.getPaymentCash() - commonPayment.getPaymentTotal() != 0) ?
                View.VISIBLE : View.GONE);
        change.setVisibility((payType1 == PaymentType.PayType.CASH) &&
                (commonPayment.getPaymentCash() - commonPayment.getPaymentTotal() != 0) ?
                View.VISIBLE : View.GONE);

        // The change text is set even when the change views are hidden.
        changeSum.setText(AppUtils.formatMoney((commonPayment.getPaymentCash() - commonPayment.getPaymentTotal())));
        toPay.setText(stringProvider.getString(R.string.to_pay));

        // Either flag hides the whole amount-due block.
        if (isFender || breakSell) {
            amountDueBlock.setVisibility(View.GONE);
        }

        // A non-empty refId hides the paid-method text block.
        if (!commonPayment.getRefId().isEmpty()) {
            paymentTVBlock.setVisibility(View.GONE);
        }

        // A non-empty card type reveals the card block, whose value shows the total with tips.
        if (!commonPayment.getTransactionInfo().getCardType().equals("")) {
            LinearLayout cardInfoBlock = response.findViewById(R.id.receipt_archive_details_payment_item_card_info_block);
            TextView cardInfoText = response.findViewById(R.id.receipt_archive_details_payment_card_info_label);
            TextView cardInfoValue = response.findViewById(R.id.receipt_archive_details_payment_card_info_value);
            cardInfoBlock.setVisibility(View.VISIBLE);

            String cardInfoTextMessage = commonPayment.getTransactionInfo().getCardType() + " " +
                    commonPayment.getTransactionInfo().getCardLabel();

            String cardHolder = commonPayment.getTransactionInfo().getCardHolder();
            // The label reads "type label (holder)" when a non-null, non-empty holder is present,
            // and "type label" otherwise.
            cardInfoText.setText(commonPayment.getTransactionInfo().getCardHolder() != null
                    && !cardHolder.isEmpty() ? cardInfoTextMessage + " (" +
                    commonPayment.getTransactionInfo().getCardHolder() + ")" : cardInfoTextMessage);
            cardInfoValue.setText(AppUtils.formatMoney(commonPayment.getPaymentTotalWithTips()));
        }

        //Vantiv info only for Vantiv payment
        if (payType1 == PaymentType.PayType.VANTIV) {
            LinearLayout referenceBlock = response.findViewById(R.id.receipt_archive_details_payment_item_reference_block);
            LinearLayout tvrBlock = response.findViewById(R.id.receipt_archive_details_payment_item_tvr_block);
            LinearLayout tsiBlock = response.findViewById(R.id.receipt_archive_details_payment_item_tsi_block);
            LinearLayout signatureBlock = response.findViewById(R.id.receipt_archive_details_payment_item_signature_block);

            TextView referenceValue = response.findViewById(R.id.receipt_archive_details_payment_item_reference_value);
            TextView tvrValue = response.findViewById(R.id.receipt_archive_details_payment_item_tvr_value);
            TextView tsiValue = response.findViewById(R.id.receipt_archive_details_payment_item_tsi_value);
            TextView signatureValue = response.findViewById(R.id.receipt_archive_details_payment_item_signature_value);

            LinearLayout authCodeBlock = response.findViewById(R.id.receipt_archive_details_payment_item_authorization_code_block);
            TextView authCodeText = response.findViewById(R.id.receipt_archive_details_payment_item_authorization_code_title);
            TextView authCodeValue = response.findViewById(R.id.receipt_archive_details_payment_item_authorization_code_value);

            // Each detail block here is revealed only when its value is non-empty. The values are
            // written regardless, so hidden blocks still hold their text.
            if (!commonPayment.getTransactionInfo().getAuthorizationCode().equals("")) {
                authCodeBlock.setVisibility(View.VISIBLE);
            }
            authCodeText.setText(stringProvider.getString(R.string.authorization_code));
            authCodeValue.setText(commonPayment.getTransactionInfo().getAuthorizationCode());

            LinearLayout cardInfoAidBlock = response.findViewById(R.id.receipt_archive_details_payment_item_aid_block);
            LinearLayout appLabelBlock = response.findViewById(R.id.receipt_archive_details_payment_item_app_label_block);
            LinearLayout pinStatementBlock = response.findViewById(R.id.receipt_archive_details_payment_item_pin_statement_block);

            if (!commonPayment.getTransactionInfo().getAid().equals("")) {
                cardInfoAidBlock.setVisibility(View.VISIBLE);
            }

            if (!commonPayment.getTransactionInfo().getAppLabel().equals("")) {
                appLabelBlock.setVisibility(View.VISIBLE);
            }

            if (!commonPayment.getTransactionInfo().getPinStatement().equals("")) {
                pinStatementBlock.setVisibility(View.VISIBLE);
            }

            if (!commonPayment.getTransactionInfo().getReferenceNumber().equals("")) {
                referenceBlock.setVisibility(View.VISIBLE);
            }

            if (!commonPayment.getTransactionInfo().getTvr().equals("")) {
                tvrBlock.setVisibility(View.VISIBLE);
            }

            if (!commonPayment.getTransactionInfo().getTsi().equals("")) {
                tsiBlock.setVisibility(View.VISIBLE);
            }

            // For VANTIV payments the signature block is always shown; its text says either
            // verified or not required.
            signatureBlock.setVisibility(View.VISIBLE);

            TextView aidValue = response.findViewById(R.id.receipt_archive_details_payment_item_aid_value);
            TextView appLabelValue = response.findViewById(R.id.receipt_archive_details_payment_item_app_label_value);
            TextView pinStatementValue = response.findViewById(R.id.receipt_archive_details_payment_item_pin_statement_value);

            aidValue.setText(commonPayment.getTransactionInfo().getAid());
            appLabelValue.setText(commonPayment.getTransactionInfo().getAppLabel());
            pinStatementValue.setText(commonPayment.getTransactionInfo().getPinStatement());

            referenceValue.setText(commonPayment.getTransactionInfo().getReferenceNumber());
            tvrValue.setText(commonPayment.getTransactionInfo().getTvr());
            tsiValue.setText(commonPayment.getTransactionInfo().getTsi());
            signatureValue.setText(commonPayment.getTransactionInfo().isSignatureVerified() ?
                    getResources().getString(R.string.signature_verified) :
                    getResources().getString(R.string.signature_not_required));
        }

        return response;
    }
}
