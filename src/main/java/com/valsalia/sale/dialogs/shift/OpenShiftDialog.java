package com.valsalia.sale.dialogs.shift;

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
 * Opens a shift: asks the cash in the drawer at the start (two decimals, zero allowed), which goes
 * back under "sum_args_key".
 */
public class OpenShiftDialog extends BaseDialogFragment {

    public static final String SUM_ARGS_KEY = "sum_args_key";

    private EditText sumField;

    public static OpenShiftDialog getInstance() {
        return new OpenShiftDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        sumField = new EditText(getActivity());
        sumField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        sumField.setHint("0.00");
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.open_shift)
                .setMessage(R.string.dlg_open_shift_cash)
                .setView(sumField)
                .setPositiveButton(R.string.open_shift, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = sumField.getText().toString().trim();
            long sum = text.isEmpty() ? 0 : parseHundredths(text);
            if (sum < 0) {
                sumField.setError(ResourceUtils.getString(R.string.dlg_open_shift_cash));
                return;
            }
            Intent data = new Intent();
            data.putExtra(SUM_ARGS_KEY, sum);
            setResult(data);
            dismiss();
        }));
        dialog = alert;
        return dialog;
    }

    private static long parseHundredths(String text) {
        try {
            return new BigDecimal(text.replace(',', '.')).movePointRight(2)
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
