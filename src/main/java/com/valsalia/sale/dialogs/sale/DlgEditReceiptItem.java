package com.valsalia.sale.dialogs.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Edits a receipt line: its quantity, its comment and which of the discounts apply to it. A line
 * already sent to the kitchen (an open item) keeps its quantity. Saving sends the edited copy under
 * "receipt_item_key" and the line as it was under "old_receipt_item_key"; cancelling sends
 * "cancel".
 */
public class DlgEditReceiptItem extends BaseDialogFragment {

    public static final String RECEIPT_ITEM_KEY = "receipt_item_key";
    public static final String OLD_RECEIPT_ITEM_KEY = "old_receipt_item_key";
    public static final String CANCEL_KEY = "cancel";

    private static final String ARGS_ITEM = "args_item";
    private static final String ARGS_DISCOUNTS = "args_discounts";
    private static final String ARGS_OPEN_ITEM = "args_open_item";
    private static final String ARGS_GO_TO_PAYMENT = "args_go_to_payment";

    private EditText quantityField;
    private EditText commentField;

    public static DlgEditReceiptItem newInstance(ReceiptItem item, Collection<? extends CommonDiscount> allDiscounts,
                                                 boolean isOpenItem, boolean goToPayment) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ITEM, item);
        args.putParcelableArrayList(ARGS_DISCOUNTS, new ArrayList<CommonDiscount>(allDiscounts));
        args.putBoolean(ARGS_OPEN_ITEM, isOpenItem);
        args.putBoolean(ARGS_GO_TO_PAYMENT, goToPayment);
        DlgEditReceiptItem dialog = new DlgEditReceiptItem();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ReceiptItem item = getArguments().getParcelable(ARGS_ITEM);
        final ArrayList<CommonDiscount> discounts = getArguments().getParcelableArrayList(ARGS_DISCOUNTS);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        quantityField = new EditText(getActivity());
        quantityField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        quantityField.setText(BigDecimal.valueOf(item.getQuantity(), 3).stripTrailingZeros().toPlainString());
        quantityField.setEnabled(!getArguments().getBoolean(ARGS_OPEN_ITEM));
        content.addView(quantityField);
        commentField = new EditText(getActivity());
        commentField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        commentField.setHint(R.string.dlg_save_receipt_comment_hint);
        commentField.setText(item.getComment());
        content.addView(commentField);

        final boolean[] checked = new boolean[discounts.size()];
        if (!discounts.isEmpty()) {
            String[] names = new String[discounts.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = discounts.get(i).getName();
                checked[i] = item.getDiscountsById().containsKey(discounts.get(i).getId());
            }
            ListView list = new ListView(getActivity());
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setAdapter(new android.widget.ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_list_item_multiple_choice, names));
            for (int i = 0; i < names.length; i++) {
                list.setItemChecked(i, checked[i]);
            }
            list.setOnItemClickListener((parent, view, position, id) -> checked[position] = list.isItemChecked(position));
            content.addView(list);
        }

        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(item.getName())
                .setView(content)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel_text, (d, which) -> cancelled())
                .create();
        alert.setOnShowListener(d -> alert.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> submit(item, discounts, checked)));
        dialog = alert;
        return dialog;
    }

    private void submit(ReceiptItem item, ArrayList<CommonDiscount> discounts, boolean[] checked) {
        long quantity = parseQuantity(quantityField.getText().toString());
        if (quantity < 0) {
            quantityField.setError(ResourceUtils.getString(R.string.dlg_quantity_invalid));
            return;
        }
        ReceiptItem edited = item.deepCopy();
        edited.setQuantity(quantity);
        String comment = commentField.getText().toString().trim();
        edited.setComment(comment.isEmpty() ? null : comment);
        for (int i = 0; i < discounts.size(); i++) {
            CommonDiscount discount = discounts.get(i);
            if (checked[i]) {
                edited.getDiscountsById().put(discount.getId(), discount);
            } else {
                edited.getDiscountsById().remove(discount.getId());
            }
        }
        edited.recalculate();
        Intent data = new Intent();
        data.putExtra(RECEIPT_ITEM_KEY, (Parcelable) edited);
        data.putExtra(OLD_RECEIPT_ITEM_KEY, (Parcelable) item);
        data.putExtra(CANCEL_KEY, false);
        setResult(data);
        dismiss();
    }

    private void cancelled() {
        Intent data = new Intent();
        data.putExtra(CANCEL_KEY, true);
        setResult(data);
    }

    /** "1.5" gives 1500 (three decimals); text that is no number gives -1. */
    static long parseQuantity(String text) {
        String plain = text.trim().replace(',', '.');
        try {
            return new BigDecimal(plain).movePointRight(3).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        cancelled();
    }
}
