package com.valsalia.sale.dialogs.clients;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * No customer has the phone number in the "phone" argument: asks whether to add one with it. Yes
 * sends the number back under "phone".
 */
public class DlgConfirmClientPhone extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String phone = getArguments().getString("phone");
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error_client_not_found)
                .setMessage(getString(R.string.add_client) + ": " + phone)
                .setPositiveButton(R.string.yes, (d, which) -> {
                    Intent data = new Intent();
                    data.putExtra("phone", phone);
                    setResult(data);
                })
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
