package com.valsalia.sale.dialogs.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.sale.R;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.dialogs.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The taxes on a receipt's items, ticked while they apply; untick one to exempt every item from it
 * (tick it again to apply it again). The edited copy of the receipt goes back under "receipt_key".
 */
public class DlgEditTax extends BaseDialogFragment {

    public static final String RECEIPT_KEY = "receipt_key";

    private static final String ARGS_RECEIPT = "args_receipt";

    public static DlgEditTax newInstance(Receipt receipt) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_RECEIPT, receipt);
        DlgEditTax dialog = new DlgEditTax();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Receipt receipt = new Receipt((Receipt) getArguments().getParcelable(ARGS_RECEIPT));
        final List<Tax> taxes = new ArrayList<>();
        for (ReceiptItem item : receipt.getItems()) {
            for (Tax tax : item.getTaxQuantities().keySet()) {
                if (!containsId(taxes, tax.getId())) {
                    taxes.add(tax);
                }
            }
        }
        String[] titles = new String[taxes.size()];
        final boolean[] checked = new boolean[taxes.size()];
        for (int i = 0; i < taxes.size(); i++) {
            titles[i] = taxes.get(i).getName();
            checked[i] = !taxes.get(i).isModified();
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setMultiChoiceItems(titles, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    for (int i = 0; i < taxes.size(); i++) {
                        for (ReceiptItem item : receipt.getItems()) {
                            item.setTaxExemptById(taxes.get(i).getId(), !checked[i]);
                            item.recalculate();
                        }
                    }
                    receipt.recalcTotals();
                    Intent data = new Intent();
                    data.putExtra(RECEIPT_KEY, (Parcelable) receipt);
                    setResult(data);
                })
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        return dialog;
    }

    private static boolean containsId(List<Tax> taxes, long id) {
        for (Tax tax : taxes) {
            if (tax.getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
