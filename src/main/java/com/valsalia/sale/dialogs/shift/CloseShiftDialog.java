package com.valsalia.sale.dialogs.shift;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valsalia.sale.R;
import com.valsalia.sale.core.ShiftSession;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Closes the shift: asks the cash counted in the drawer, prefilled with the cash the shift expects,
 * and whether to print the Z report. They go back under "sum_args_key" and
 * "print_z_report_args_key".
 */
public class CloseShiftDialog extends BaseDialogFragment {

    public static final String SUM_ARGS_KEY = "sum_args_key";
    public static final String PRINT_Z_REPORT_ARGS_KEY = "print_z_report_args_key";

    private static final String ARGS_EXPECTED = "args_expected";

    private EditText sumField;
    private CheckBox printZReport;

    public static CloseShiftDialog newInstance(ShiftSession session) {
        Bundle args = new Bundle();
        args.putLong(ARGS_EXPECTED, session.getOpenCash() + session.getPaidCash() - session.getRefundCash()
                + session.getContributeAmount() - session.getTakeAwayAmount());
        CloseShiftDialog dialog = new CloseShiftDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        sumField = new EditText(getActivity());
        sumField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        sumField.setText(BigDecimal.valueOf(getArguments().getLong(ARGS_EXPECTED), 2).toPlainString());
        sumField.setSelectAllOnFocus(true);
        content.addView(sumField);
        printZReport = new CheckBox(getActivity());
        printZReport.setText(R.string.dlg_close_shift_print_z_report);
        content.addView(printZReport);
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.shift_manager_close_shift)
                .setMessage(R.string.dlg_close_shift_cash)
                .setView(content)
                .setPositiveButton(R.string.shift_manager_close_shift, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            long sum;
            try {
                String text = sumField.getText().toString().trim().replace(',', '.');
                sum = text.isEmpty() ? 0 : new BigDecimal(text).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
            } catch (NumberFormatException | ArithmeticException e) {
                sum = -1;
            }
            if (sum < 0) {
                sumField.setError(ResourceUtils.getString(R.string.dlg_close_shift_cash));
                return;
            }
            Intent data = new Intent();
            data.putExtra(SUM_ARGS_KEY, sum);
            data.putExtra(PRINT_Z_REPORT_ARGS_KEY, printZReport.isChecked());
            setResult(data);
            dismiss();
        }));
        dialog = alert;
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
