package com.valsalia.sale.dialogs.archive;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * Asks what to look for in the receipt archive; the text goes back under
 * "dlg_archive_search_query".
 */
public class ArchiveSearchDialog extends BaseDialogFragment {

    public static final String QUERY_KEY = "dlg_archive_search_query";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText queryField = new EditText(getActivity());
        queryField.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dlg_archive_search_title)
                .setView(queryField)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    Intent data = new Intent();
                    data.putExtra(QUERY_KEY, queryField.getText().toString().trim());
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
