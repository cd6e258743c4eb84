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

/**
 * How much of the customer's credit to spend on the receipt. It starts at the proposed value and
 * takes whole units up to the credit the customer has; the amount goes back under
 * "credit_current_key".
 */
public class DlgEditCredit extends BaseDialogFragment {

    public static final String CREDIT_CURRENT_KEY = "credit_current_key";

    private static final String ARGS_TITLE = "args_title";
    private static final String ARGS_HINT = "args_hint";
    private static final String ARGS_VALUE = "args_value";
    private static final String ARGS_CREDIT = "args_credit";

    private EditText valueField;

    public static DlgEditCredit newInstance(String title, String hint, String value, String credit) {
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_HINT, hint);
        args.putString(ARGS_VALUE, value);
        args.putString(ARGS_CREDIT, credit);
        DlgEditCredit dialog = new DlgEditCredit();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        valueField = new EditText(getActivity());
        valueField.setInputType(InputType.TYPE_CLASS_NUMBER);
        valueField.setHint(args.getString(ARGS_HINT));
        valueField.setText(args.getString(ARGS_VALUE));
        valueField.setSelectAllOnFocus(true);
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARGS_TITLE))
                .setMessage(ResourceUtils.getString(R.string.credit) + ": " + args.getString(ARGS_CREDIT))
                .setView(valueField)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> submit()));
        dialog = alert;
        return dialog;
    }

    private void submit() {
        String digits = valueField.getText().toString().replaceAll("[^0-9]", "");
        String creditDigits = getArguments().getString(ARGS_CREDIT, "").replaceAll("[^0-9]", "");
        long limit = creditDigits.isEmpty() ? 0 : Long.parseLong(creditDigits);
        if (digits.isEmpty() || digits.length() > 18 || Long.parseLong(digits) > limit) {
            valueField.setError(ResourceUtils.getString(R.string.dlg_edit_credit_over_limit));
            return;
        }
        Intent data = new Intent();
        data.putExtra(CREDIT_CURRENT_KEY, Long.parseLong(digits));
        setResult(data);
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
