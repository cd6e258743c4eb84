package com.valsalia.sale.dialogs.discovery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the network for Star receipt printers and lists them as they are found; the IP address
 * of the one picked goes back under "address".
 */
public class EthernetPrinterSearchDialog extends BaseDialogFragment {

    private static final String TCP_PREFIX = "TCP:";

    private final List<String> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Thread search;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.edit_printer_search)
                .setAdapter(adapter, (d, which) -> {
                    Intent data = new Intent();
                    data.putExtra("address", addresses.get(which));
                    setResult(data);
                })
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        search = new Thread(() -> {
            List<PortInfo> found;
            try {
                found = StarIOPort.searchPrinter(TCP_PREFIX);
            } catch (Exception e) {
                AppUtils.logException(e);
                found = new ArrayList<>();
            }
            final List<PortInfo> result = found;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> show(alert, result));
            }
        });
        search.start();
        dialog = alert;
        return dialog;
    }

    private void show(AlertDialog alert, List<PortInfo> found) {
        if (!isAdded()) {
            return;
        }
        for (PortInfo port : found) {
            String name = port.getPortName();
            String address = name.toUpperCase().startsWith(TCP_PREFIX) ? name.substring(TCP_PREFIX.length()) : name;
            addresses.add(address);
            adapter.add(port.getModelName() + "\n" + address);
        }
        adapter.notifyDataSetChanged();
        if (addresses.isEmpty()) {
            alert.setTitle(R.string.no_printers_found);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
