package com.valsalia.sale.dialogs.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.files.database.table.ClientTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The customer of a receipt. Without one, it lists the saved customers to identify (the pick goes
 * back in the bundle "dlg_identify_user_portrait_identify_key" under
 * "dlg_identify_user_portrait_identify_client") and offers to add a new one
 * ("dlg_identify_user_portrait_call_create_client_frg_key"). With one, it offers to pay with the
 * customer's credits ("credits_args", the credit balance as text) or to remove the customer
 * ("on_update_key" with no customer).
 */
public class DlgClientPanel extends BaseDialogFragment {

    public static final String IDENTIFY_KEY = "dlg_identify_user_portrait_identify_key";
    public static final String IDENTIFY_CLIENT = "dlg_identify_user_portrait_identify_client";
    public static final String CREATE_CLIENT_KEY = "dlg_identify_user_portrait_call_create_client_frg_key";
    public static final String CREDITS_KEY = "credits_args";
    public static final String UPDATE_KEY = "on_update_key";

    protected static final String ARGS_RECEIPT = "args_receipt";

    public static DlgClientPanel newInstance(Receipt receipt) {
        DlgClientPanel dialog = new DlgClientPanel();
        dialog.setArguments(argsFor(receipt));
        return dialog;
    }

    protected static Bundle argsFor(Receipt receipt) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_RECEIPT, receipt);
        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Receipt receipt = getArguments().getParcelable(ARGS_RECEIPT);
        Client client = receipt != null ? receipt.getClient() : null;
        dialog = client == null ? identifyDialog() : clientDialog(client);
        return dialog;
    }

    private Dialog identifyDialog() {
        Map<Long, Client> saved = new LinkedHashMap<>();
        ClientTable.loadAll(saved);
        final List<Client> clients = new ArrayList<>(saved.values());
        String[] names = new String[clients.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = clients.get(i).getDisplayName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.client_info)
                .setItems(names, (d, which) -> {
                    Bundle identify = new Bundle();
                    identify.putSerializable(IDENTIFY_CLIENT, clients.get(which));
                    Intent data = new Intent();
                    data.putExtra(IDENTIFY_KEY, identify);
                    setResult(data);
                })
                .setPositiveButton(R.string.new_customer, (d, which) -> {
                    Intent data = new Intent();
                    data.putExtra(CREATE_CLIENT_KEY, true);
                    setResult(data);
                })
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
    }

    private Dialog clientDialog(final Client client) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(client.getDisplayName())
                .setMessage(client.getContactLine())
                .setNegativeButton(R.string.delete, (d, which) -> {
                    Intent data = new Intent();
                    data.putExtra(UPDATE_KEY, true);
                    setResult(data);
                })
                .setNeutralButton(R.string.close, (d, which) -> sendResult(null));
        if (client.getCredits() > 0) {
            builder.setPositiveButton(R.string.credit, (d, which) -> {
                Intent data = new Intent();
                data.putExtra(CREDITS_KEY, String.valueOf(client.getCredits()));
                setResult(data);
            });
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
