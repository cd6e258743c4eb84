package com.valsalia.sale.dialogs.confirm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * Asks the user to confirm an action. The button pressed goes back under "args_which_button_key"
 * (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE), with the caller's bundle under
 * "args_extra_bundle_key"; cancelling sends no data.
 */
public class ConfirmDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {

    public static final String ARGS_WHICH_BUTTON_KEY = "args_which_button_key";
    public static final String ARGS_EXTRA_BUNDLE_KEY = "args_extra_bundle_key";

    private static final String ARGS_TITLE = "args_title";
    private static final String ARGS_MESSAGE = "args_message";
    private static final String ARGS_POSITIVE = "args_positive";
    private static final String ARGS_NEGATIVE = "args_negative";

    public static ConfirmDialog newInstance(String title, String message) {
        return newInstance(title, message, null, null, null);
    }

    public static ConfirmDialog newInstance(String title, String message, String positiveText, String negativeText,
                                            Bundle extra) {
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_MESSAGE, message);
        args.putString(ARGS_POSITIVE, positiveText);
        args.putString(ARGS_NEGATIVE, negativeText);
        args.putBundle(ARGS_EXTRA_BUNDLE_KEY, extra);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String positive = args.getString(ARGS_POSITIVE);
        String negative = args.getString(ARGS_NEGATIVE);
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARGS_TITLE))
                .setMessage(args.getString(ARGS_MESSAGE))
                .setPositiveButton(positive != null ? positive : getString(R.string.ok), this)
                .setNegativeButton(negative != null ? negative : getString(R.string.cancel_text), this)
                .create();
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent data = new Intent();
        data.putExtra(ARGS_WHICH_BUTTON_KEY, which);
        Bundle extra = getArguments().getBundle(ARGS_EXTRA_BUNDLE_KEY);
        if (extra != null) {
            data.putExtra(ARGS_EXTRA_BUNDLE_KEY, extra);
        }
        setResult(data);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
