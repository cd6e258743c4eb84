package com.valsalia.sale.dialogs.other;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.valsalia.sale.data.receipts.Receipt;

/**
 * The receipt's customer panel as a drop-down under the toolbar (wide layouts); same choices and
 * results as DlgClientPanel.
 */
public class DlgUserPanelDropDown extends DlgClientPanel {

    public static DlgUserPanelDropDown newInstance(Receipt receipt) {
        DlgUserPanelDropDown dialog = new DlgUserPanelDropDown();
        dialog.setArguments(argsFor(receipt));
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog created = super.onCreateDialog(savedInstanceState);
        Window window = created.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
        }
        return created;
    }
}
