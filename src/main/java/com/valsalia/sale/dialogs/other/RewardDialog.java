package com.valsalia.sale.dialogs.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * Tells the cashier which reward the customer got.
 */
public class RewardDialog extends BaseDialogFragment {

    private static final String ARGS_MESSAGE = "args_message";

    public static RewardDialog newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(ARGS_MESSAGE, message);
        RewardDialog dialog = new RewardDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARGS_MESSAGE))
                .setPositiveButton(R.string.ok, null)
                .create();
        return dialog;
    }
}
