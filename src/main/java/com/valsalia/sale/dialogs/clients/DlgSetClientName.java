package com.valsalia.sale.dialogs.clients;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.valsalia.sale.R;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * Asks for the name the owner gives a customer. The customer goes back under "client" and the
 * typed name under "name"; skipping (or an empty name) sends the customer without a name. When
 * required, the dialog can't be skipped.
 */
public class DlgSetClientName extends BaseDialogFragment {

    private static final String ARGS_CLIENT = "client";
    private static final String ARGS_REQUIRED = "name_required";

    private EditText nameField;

    public static DlgSetClientName newInstance(Client client, boolean required) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_CLIENT, client);
        args.putBoolean(ARGS_REQUIRED, required);
        DlgSetClientName dialog = new DlgSetClientName();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Client client = (Client) getArguments().getSerializable(ARGS_CLIENT);
        boolean required = getArguments().getBoolean(ARGS_REQUIRED);
        nameField = new EditText(getActivity());
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameField.setText(client.getNameByOwner());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.edit_client)
                .setMessage(client.getPhoneNumber())
                .setView(nameField)
                .setPositiveButton(R.string.save, (d, which) -> {
                    String name = nameField.getText().toString().trim();
                    deliver(client, name.isEmpty() ? null : name);
                });
        if (!required) {
            builder.setNegativeButton(R.string.cancel_text, (d, which) -> deliver(client, null));
        }
        setCancelable(!required);
        dialog = builder.create();
        return dialog;
    }

    private void deliver(Client client, String name) {
        Intent data = new Intent();
        data.putExtra("client", client);
        data.putExtra("name", name);
        setResult(data);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        deliver((Client) getArguments().getSerializable(ARGS_CLIENT), null);
    }
}
