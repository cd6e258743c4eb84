package com.valsalia.sale.dialogs.refund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * Tells that the payment terminal the refund needs is no longer paired with this device.
 */
public class TerminalUnpairedDialog extends BaseDialogFragment {

    public static TerminalUnpairedDialog create() {
        return new TerminalUnpairedDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dlg_terminal_unpaired_title)
                .setMessage(R.string.dlg_terminal_unpaired_message)
                .setPositiveButton(R.string.ok, null)
                .create();
        return dialog;
    }
}
