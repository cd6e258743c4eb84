package com.valsalia.sale.dialogs.common;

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
 * Asks for an email address, under the title and message given (the field starts with the extras'
 * "Entered_Mail" when there is one). A valid address goes back under "args_mail", together with the
 * extras the caller passed in; an invalid one keeps the dialog open with an error on the field.
 */
public class SpecifyEmailDialog extends BaseDialogFragment {

    public static final String ARGS_MAIL = "args_mail";

    private static final String ARGS_TITLE = "args_title";
    private static final String ARGS_MESSAGE = "args_message";
    private static final String ARGS_EXTRAS = "args_extras";
    private static final String ENTERED_MAIL = "Entered_Mail";

    private EditText emailField;

    public static SpecifyEmailDialog newInstance(String title, String message, Bundle extras) {
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_MESSAGE, message);
        args.putBundle(ARGS_EXTRAS, extras);
        SpecifyEmailDialog dialog = new SpecifyEmailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        emailField = new EditText(getActivity());
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Bundle extras = getArguments().getBundle(ARGS_EXTRAS);
        if (extras != null) {
            emailField.setText(extras.getString(ENTERED_MAIL));
        }
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARGS_TITLE))
                .setMessage(getArguments().getString(ARGS_MESSAGE))
                .setView(emailField)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> submit()));
        dialog = alert;
        return dialog;
    }

    private void submit() {
        String email = emailField.getText().toString().trim();
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError(ResourceUtils.getString(R.string.invalid_email));
            return;
        }
        Intent data = new Intent();
        Bundle extras = getArguments().getBundle(ARGS_EXTRAS);
        if (extras != null) {
            data.putExtras(extras);
        }
        data.putExtra(ARGS_MAIL, email);
        setResult(data);
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
