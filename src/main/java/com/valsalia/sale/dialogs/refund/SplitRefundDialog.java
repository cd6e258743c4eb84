package com.valsalia.sale.dialogs.refund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.sale.R;
import com.valsalia.sale.data.receipts.ArchiveReceipt;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a refund over the payments of the sale it refunds: one amount per payment, at most what
 * that payment paid, adding up to the refund's total. The amounts start filled payment by payment.
 * The refund payments (copies of the sale's, with the refunded amounts) go back under
 * "dlg_split_refund_payments_list".
 */
public class SplitRefundDialog extends BaseDialogFragment {

    public static final String PAYMENTS_LIST = "dlg_split_refund_payments_list";

    private static final String ARGS_REFUND = "args_refund";
    private static final String ARGS_SOURCE = "args_source";

    private final List<EditText> amountFields = new ArrayList<>();

    public static SplitRefundDialog create(Receipt refundReceipt, ArchiveReceipt sourceReceipt) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_REFUND, refundReceipt);
        args.putParcelable(ARGS_SOURCE, sourceReceipt);
        SplitRefundDialog dialog = new SplitRefundDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Receipt refund = getArguments().getParcelable(ARGS_REFUND);
        ArchiveReceipt source = getArguments().getParcelable(ARGS_SOURCE);
        final long total = refund.getGrossTotal();
        final List<CommonPayment> payments = source.getPayments();

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        long left = total;
        for (CommonPayment payment : payments) {
            TextView label = new TextView(getActivity());
            label.setText(payment.getPaymentType().getName());
            content.addView(label);
            long share = Math.min(left, payment.getPaymentTotal());
            left -= share;
            EditText field = new EditText(getActivity());
            field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            field.setText(BigDecimal.valueOf(share, 2).toPlainString());
            amountFields.add(field);
            content.addView(field);
        }

        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.refund)
                .setView(content)
                .setPositiveButton(R.string.refund, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> submit(payments, total)));
        dialog = alert;
        return dialog;
    }

    private void submit(List<CommonPayment> payments, long total) {
        ArrayList<CommonPayment> refunds = new ArrayList<>();
        long sum = 0;
        for (int i = 0; i < payments.size(); i++) {
            long amount = parseHundredths(amountFields.get(i).getText().toString());
            if (amount < 0 || amount > payments.get(i).getPaymentTotal()) {
                amountFields.get(i).setError(ResourceUtils.getString(R.string.dlg_split_refund_invalid));
                return;
            }
            sum += amount;
            if (amount > 0) {
                CommonPayment refundPayment = payments.get(i).copy();
                refundPayment.setParentPaymentId(payments.get(i).getId());
                refundPayment.setAmounts(amount, 0);
                refunds.add(refundPayment);
            }
        }
        if (sum != total) {
            amountFields.get(amountFields.size() - 1).setError(ResourceUtils.getString(R.string.dlg_split_refund_invalid));
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(PAYMENTS_LIST, refunds);
        setResult(data);
        dismiss();
    }

    private static long parseHundredths(String text) {
        try {
            return new BigDecimal(text.trim().replace(',', '.')).movePointRight(2)
                    .setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
