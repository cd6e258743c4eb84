package com.valsalia.sale.dialogs.clients;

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
 * Asks for the phone number of a new customer. The number goes back under
 * "dlg_add_client_by_phone_number_positive_result_value"; an empty one keeps the dialog open.
 */
public class DlgAddClientByPhoneNumber extends BaseDialogFragment {

    public static final String POSITIVE_RESULT_VALUE = "dlg_add_client_by_phone_number_positive_result_value";

    private EditText phoneField;

    public static DlgAddClientByPhoneNumber newInstance() {
        return new DlgAddClientByPhoneNumber();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        phoneField = new EditText(getActivity());
        phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_client)
                .setView(phoneField)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String phone = phoneField.getText().toString().trim();
            if (phone.isEmpty()) {
                phoneField.setError(ResourceUtils.getString(R.string.error_phone));
                return;
            }
            Intent data = new Intent();
            data.putExtra(POSITIVE_RESULT_VALUE, phone);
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
