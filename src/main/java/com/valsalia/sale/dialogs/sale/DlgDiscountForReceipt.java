package com.valsalia.sale.dialogs.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.sale.R;
import com.valsalia.sale.data.Discount;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.ResourceUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Asks the value of an open discount before it goes on the receipt: a percent (up to 100) or an
 * amount, both with two decimals. The discount with that value goes back under
 * "percent_for_discount_key".
 */
public class DlgDiscountForReceipt extends BaseDialogFragment {

    public static final String DISCOUNT_KEY = "percent_for_discount_key";

    private static final String ARGS_DISCOUNT = "args_discount";
    /** 100% in hundredths of a percent. */
    private static final long FULL_PERCENT = 10000;

    private EditText valueField;

    public static DlgDiscountForReceipt newInstance(CommonDiscount discount) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_DISCOUNT, discount);
        DlgDiscountForReceipt dialog = new DlgDiscountForReceipt();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CommonDiscount discount = getArguments().getParcelable(ARGS_DISCOUNT);
        valueField = new EditText(getActivity());
        valueField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        valueField.setHint(discount.isPercent() ? "%" : ResourceUtils.getString(R.string.dlg_discount_amount_hint));
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(discount.getName())
                .setView(valueField)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> submit(discount)));
        dialog = alert;
        return dialog;
    }

    private void submit(CommonDiscount discount) {
        long value = parseHundredths(valueField.getText().toString());
        if (value <= 0 || (discount.isPercent() && value > FULL_PERCENT)) {
            valueField.setError(ResourceUtils.getString(R.string.dlg_discount_value_invalid));
            return;
        }
        Intent data = new Intent();
        data.putExtra(DISCOUNT_KEY, (Serializable) new Discount(discount, value));
        setResult(data);
        dismiss();
    }

    /** "12.5" gives 1250; text that is no number gives -1. */
    private static long parseHundredths(String text) {
        String plain = text.trim().replace(',', '.');
        try {
            return new BigDecimal(plain).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
