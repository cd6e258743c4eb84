package com.valsalia.sale.dialogs.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.sale.R;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The discounts on a receipt, each ticked; untick one to take it off the receipt and its items.
 * The customer's credit spent on the receipt shows as one more row; taking it off zeroes the
 * receipt's tip amount that holds it. The edited copy of the receipt goes back under "receipt_key".
 */
public class DlgEditDiscount extends BaseDialogFragment {

    public static final String RECEIPT_KEY = "receipt_key";

    private static final String ARGS_RECEIPT = "args_receipt";
    private static final String ARGS_BONUS = "args_bonus";

    public static DlgEditDiscount newInstance(Receipt receipt, long attachedBonus) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_RECEIPT, receipt);
        args.putLong(ARGS_BONUS, attachedBonus);
        DlgEditDiscount dialog = new DlgEditDiscount();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Receipt receipt = new Receipt((Receipt) getArguments().getParcelable(ARGS_RECEIPT));
        final long bonus = getArguments().getLong(ARGS_BONUS);
        final List<CommonDiscount> discounts = new ArrayList<>(receipt.getDiscountsById().values());
        final boolean hasBonus = bonus > 0;
        int rows = discounts.size() + (hasBonus ? 1 : 0);
        String[] titles = new String[rows];
        final boolean[] checked = new boolean[rows];
        for (int i = 0; i < discounts.size(); i++) {
            titles[i] = discounts.get(i).getName();
            checked[i] = true;
        }
        if (hasBonus) {
            titles[rows - 1] = getString(R.string.credit) + " " + AppUtils.formatMoney(bonus);
            checked[rows - 1] = true;
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setMultiChoiceItems(titles, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    for (int i = 0; i < discounts.size(); i++) {
                        if (!checked[i]) {
                            receipt.removeDiscount(discounts.get(i).getId());
                        }
                    }
                    if (hasBonus && !checked[rows - 1]) {
                        receipt.setTipAmount(0);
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

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
