package com.valsalia.sale.dialogs.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * Asks whether to leave the app; the positive button closes the activity that shows it.
 */
public class ExitDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.press_again_to_exit)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.cancel_text, null)
                .create();
        return dialog;
    }
}
