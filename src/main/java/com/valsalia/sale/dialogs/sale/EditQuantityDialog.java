package com.valsalia.sale.dialogs.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.widget.EditText;

import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.ResourceUtils;

import java.math.BigDecimal;

/**
 * How much of a receipt line to move: a quantity above zero and up to the limit given (or the
 * line's net quantity when the limit is not positive), whole units only when asked. The quantity
 * (three decimals) goes back under "quantity" with the line under "receiptItem" and "cancel"
 * false; cancelling sends "cancel" true.
 */
public class EditQuantityDialog extends BaseDialogFragment {

    private static final String ARGS_ITEM = "args_item";
    private static final String ARGS_WHOLE_UNITS = "args_whole_units";
    private static final String ARGS_LIMIT = "args_limit";

    private EditText quantityField;

    public static EditQuantityDialog create(ReceiptItem item, boolean wholeUnits, long limit) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ITEM, item);
        args.putBoolean(ARGS_WHOLE_UNITS, wholeUnits);
        args.putLong(ARGS_LIMIT, limit);
        EditQuantityDialog dialog = new EditQuantityDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ReceiptItem item = getArguments().getParcelable(ARGS_ITEM);
        final boolean wholeUnits = getArguments().getBoolean(ARGS_WHOLE_UNITS);
        long limit = getArguments().getLong(ARGS_LIMIT);
        final long max = limit > 0 ? limit : item.calculateNetQuantity();

        quantityField = new EditText(getActivity());
        quantityField.setInputType(wholeUnits ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        quantityField.setText(BigDecimal.valueOf(Math.min(ReceiptItem.DECIMAL_SCALE, max), 3)
                .stripTrailingZeros().toPlainString());
        quantityField.setSelectAllOnFocus(true);
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(item.getName())
                .setMessage(BigDecimal.valueOf(max, 3).stripTrailingZeros().toPlainString())
                .setView(quantityField)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> cancelled())
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            long quantity = DlgEditReceiptItem.parseQuantity(quantityField.getText().toString());
            if (quantity <= 0 || quantity > max || (wholeUnits && quantity % ReceiptItem.DECIMAL_SCALE != 0)) {
                quantityField.setError(ResourceUtils.getString(R.string.dlg_quantity_invalid));
                return;
            }
            Intent data = new Intent();
            data.putExtra("cancel", false);
            data.putExtra("quantity", quantity);
            data.putExtra("receiptItem", (Parcelable) item);
            setResult(data);
            dismiss();
        }));
        dialog = alert;
        return dialog;
    }

    private void cancelled() {
        Intent data = new Intent();
        data.putExtra("cancel", true);
        setResult(data);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        cancelled();
    }
}
