package com.valsalia.sale.dialogs.sale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.fragments.sale.FrgPaymentFinished;
import com.valsalia.sale.utils.EmailValidator;

/**
 * The payment-finished screen's email dialog: the cashier types the address the receipt is sent
 * to (the client's email, passed under FrgPaymentFinished.CLIENT_EMAIL_ARGS_KEY, is filled in).
 * A valid address goes back to the screen as an OK result with the address under
 * "args_email_key"; an invalid one shows the error and keeps the dialog open.
 */
public class DlgEmailReceipt extends BaseDialogFragment {

    public static final String ARGS_EMAIL_KEY = "args_email_key";

    private EditText emailField;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        emailField = new EditText(requireActivity());
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (savedInstanceState == null && getArguments() != null) {
            emailField.setText(getArguments().getString(FrgPaymentFinished.CLIENT_EMAIL_ARGS_KEY));
        }
        AlertDialog alert = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.email_receipt)
                .setView(emailField)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> sendResult(Activity.RESULT_CANCELED, null))
                .create();
        // The OK button checks the address first, so a wrong one leaves the dialog open.
        alert.setOnShowListener(d -> alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (EmailValidator.isEmailValid(emailField)) {
                Intent data = new Intent();
                data.putExtra(ARGS_EMAIL_KEY, emailField.getText().toString().trim());
                sendResult(Activity.RESULT_OK, data);
                dismiss();
            }
        }));
        dialog = alert;
        return alert;
    }
}
