package com.valsalia.sale.dialogs.other;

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
 * Asks for the one-time code the customer got by SMS. The code goes back under "args_confirm_otp",
 * together with the arguments the dialog was given (the caller's ticket and offer ids).
 */
public class OtpDialog extends BaseDialogFragment {

    public static final String ARGS_CONFIRM_OTP = "args_confirm_otp";

    private EditText codeField;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        codeField = new EditText(getActivity());
        codeField.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dlg_otp_title)
                .setView(codeField)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String code = codeField.getText().toString().trim();
            if (code.isEmpty()) {
                codeField.setError(ResourceUtils.getString(R.string.dlg_otp_title));
                return;
            }
            Intent data = new Intent();
            if (getArguments() != null) {
                data.putExtras(getArguments());
            }
            data.putExtra(ARGS_CONFIRM_OTP, code);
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
