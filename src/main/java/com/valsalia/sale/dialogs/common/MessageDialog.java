package com.valsalia.sale.dialogs.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * Shows a message with one button. The button sends an OK result; cancelling sends a cancelled one.
 */
public class MessageDialog extends BaseDialogFragment {

    private static final String ARGS_TITLE = "args_title";
    private static final String ARGS_MESSAGE = "args_message";
    private static final String ARGS_BUTTON = "args_button";

    public static MessageDialog withText(String message) {
        return newInstance(null, message, null);
    }

    public static MessageDialog newInstance(String message) {
        return newInstance(null, message, null);
    }

    public static MessageDialog newInstance(String title, String message) {
        return newInstance(title, message, null);
    }

    public static MessageDialog newInstance(String title, String message, String buttonText) {
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_MESSAGE, message);
        args.putString(ARGS_BUTTON, buttonText);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String button = args.getString(ARGS_BUTTON);
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARGS_TITLE))
                .setMessage(args.getString(ARGS_MESSAGE))
                .setPositiveButton(button != null ? button : getString(R.string.ok),
                        (dialogInterface, which) -> setResult(new Intent()))
                .create();
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
