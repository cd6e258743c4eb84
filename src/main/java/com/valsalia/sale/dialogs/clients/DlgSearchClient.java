package com.valsalia.sale.dialogs.clients;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valsalia.sale.R;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.files.database.table.ClientTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds a saved customer by name, phone or email, placed over the receipt (x and width of the
 * receipt view). A picked customer goes back under "client"; when none fits, the typed phone number
 * goes back under "phone" so the caller can offer to add a customer with it.
 */
public class DlgSearchClient extends BaseDialogFragment {

    private static final String ARGS_X = "args_x";
    private static final String ARGS_WIDTH = "args_width";

    private final List<Client> clients = new ArrayList<>();
    private final List<Client> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText queryField;

    public static DlgSearchClient newInstance(int x, int width) {
        Bundle args = new Bundle();
        args.putInt(ARGS_X, x);
        args.putInt(ARGS_WIDTH, width);
        DlgSearchClient dialog = new DlgSearchClient();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Map<Long, Client> saved = new LinkedHashMap<>();
        ClientTable.loadAll(saved);
        clients.addAll(saved.values());

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        queryField = new EditText(getActivity());
        queryField.setInputType(InputType.TYPE_CLASS_TEXT);
        queryField.setHint(R.string.dlg_search_client_hint);
        content.addView(queryField);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        content.addView(list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("client", shown.get(position));
            setResult(data);
            dismiss();
        });
        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        filter("");

        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_client)
                .setView(content)
                .setPositiveButton(R.string.add_client, (d, which) -> {
                    String phone = queryField.getText().toString().replaceAll("[^0-9+]", "");
                    if (phone.isEmpty()) {
                        sendResult(null);
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("phone", phone);
                    setResult(data);
                })
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int width = getArguments().getInt(ARGS_WIDTH);
        if (window != null && width > 0) {
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = getArguments().getInt(ARGS_X);
            params.width = width;
            window.setAttributes(params);
        }
    }

    private void filter(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (Client client : clients) {
            if (q.isEmpty() || contains(client.getDisplayName(), q) || contains(client.getPhoneNumber(), q)
                    || contains(client.getEmail(), q)) {
                shown.add(client);
                adapter.add(client.getDisplayName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
