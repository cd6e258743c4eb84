package com.valsalia.sale.dialogs.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * How much of the tip to refund, above zero and up to the amount given (two decimals). The amount
 * goes back under "amountTips"; when the tip is being taken back out of the refund (revert), it goes
 * back negative, so the caller's sum lowers the refund's tip.
 */
public class RefundAmountDialog extends BaseDialogFragment {

    public static final String AMOUNT_TIPS = "amountTips";

    private static final String ARGS_MAX = "args_max";
    private static final String ARGS_REVERT = "args_revert";

    private EditText amountField;

    public static RefundAmountDialog newInstance(long maxAmount, boolean revert) {
        Bundle args = new Bundle();
        args.putLong(ARGS_MAX, maxAmount);
        args.putBoolean(ARGS_REVERT, revert);
        RefundAmountDialog dialog = new RefundAmountDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final long max = getArguments().getLong(ARGS_MAX);
        final boolean revert = getArguments().getBoolean(ARGS_REVERT);
        amountField = new EditText(getActivity());
        amountField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountField.setText(BigDecimal.valueOf(max, 2).toPlainString());
        amountField.setSelectAllOnFocus(true);
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tip)
                .setView(amountField)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            long amount = parseHundredths(amountField.getText().toString());
            if (amount <= 0 || amount > max) {
                amountField.setError(ResourceUtils.getString(R.string.dlg_refund_amount_invalid));
                return;
            }
            Intent data = new Intent();
            data.putExtra(AMOUNT_TIPS, revert ? -amount : amount);
            setResult(data);
            dismiss();
        }));
        dialog = alert;
        return dialog;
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
