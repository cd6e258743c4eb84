package com.valsalia.sale.dialogs.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * Names an open receipt and gives it a comment. Saving sends "save_receipt_name" and
 * "save_receipt_comment"; a new one saved with "save and print" asks to print the bill too
 * ("save_receipt_print_bill").
 * A new receipt is named after its customer by default.
 */
public class DlgSaveReceipt extends BaseDialogFragment {

    public static final String SAVE_RECEIPT_NAME = "save_receipt_name";
    public static final String SAVE_RECEIPT_COMMENT = "save_receipt_comment";
    public static final String SAVE_RECEIPT_PRINT_BILL = "save_receipt_print_bill";

    private static final String ARGS_EDIT = "args_edit";
    private static final String ARGS_PRINT_BILL = "args_print_bill";

    private EditText nameField;
    private EditText commentField;

    public static DlgSaveReceipt newInstanceForSave(boolean printBill, String clientName) {
        Bundle args = new Bundle();
        args.putBoolean(ARGS_EDIT, false);
        args.putBoolean(ARGS_PRINT_BILL, printBill);
        args.putString(SAVE_RECEIPT_NAME, clientName);
        DlgSaveReceipt dialog = new DlgSaveReceipt();
        dialog.setArguments(args);
        return dialog;
    }

    public static DlgSaveReceipt newInstanceForEdit(String name, String comment) {
        Bundle args = new Bundle();
        args.putBoolean(ARGS_EDIT, true);
        args.putString(SAVE_RECEIPT_NAME, name);
        args.putString(SAVE_RECEIPT_COMMENT, comment);
        DlgSaveReceipt dialog = new DlgSaveReceipt();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        nameField = new EditText(getActivity());
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        nameField.setHint(R.string.dlg_save_receipt_name_hint);
        nameField.setText(args.getString(SAVE_RECEIPT_NAME));
        content.addView(nameField);
        commentField = new EditText(getActivity());
        commentField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        commentField.setHint(R.string.dlg_save_receipt_comment_hint);
        commentField.setText(args.getString(SAVE_RECEIPT_COMMENT));
        content.addView(commentField);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.save)
                .setView(content)
                .setPositiveButton(R.string.save, (d, which) -> deliver(args.getBoolean(ARGS_PRINT_BILL)))
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null));
        dialog = builder.create();
        return dialog;
    }

    private void deliver(boolean printBill) {
        Intent data = new Intent();
        data.putExtra(SAVE_RECEIPT_NAME, nameField.getText().toString().trim());
        data.putExtra(SAVE_RECEIPT_COMMENT, commentField.getText().toString().trim());
        data.putExtra(SAVE_RECEIPT_PRINT_BILL, printBill);
        setResult(data);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
