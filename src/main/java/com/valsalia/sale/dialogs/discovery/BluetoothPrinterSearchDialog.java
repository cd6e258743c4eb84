package com.valsalia.sale.dialogs.discovery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Bluetooth devices paired with this one (name and address); the address of the one
 * picked goes back under "address". With none (or no Bluetooth, or no permission to read them) it
 * shows the message given.
 */
public class BluetoothPrinterSearchDialog extends BaseDialogFragment {

    private static final String ARGS_TITLE = "args_title";
    private static final String ARGS_MESSAGE = "args_message";

    public static BluetoothPrinterSearchDialog newInstance(String title, String notFoundMessage) {
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_MESSAGE, notFoundMessage);
        BluetoothPrinterSearchDialog dialog = new BluetoothPrinterSearchDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (adapter != null && adapter.isEnabled()) {
                devices.addAll(adapter.getBondedDevices());
            }
        } catch (SecurityException noPermission) {
            devices.clear();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARGS_TITLE))
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null));
        if (devices.isEmpty()) {
            builder.setMessage(getArguments().getString(ARGS_MESSAGE));
        } else {
            String[] rows = new String[devices.size()];
            for (int i = 0; i < rows.length; i++) {
                String name;
                try {
                    name = devices.get(i).getName();
                } catch (SecurityException noPermission) {
                    name = null;
                }
                rows[i] = (name != null ? name + "\n" : "") + devices.get(i).getAddress();
            }
            builder.setItems(rows, (d, which) -> {
                Intent data = new Intent();
                data.putExtra("address", devices.get(which).getAddress());
                setResult(data);
            });
        }
        dialog = builder.create();
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
