package com.valsalia.sale.kds.discovery.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.devices.NetworkKitchenScanner;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;

/**
 * Looks for kitchen displays on the local network and lists them (name and address) as they
 * answer; the IP address of the one picked goes back under "ip". When the search ends with none,
 * it shows the message given.
 */
public class KdsSearchDialog extends BaseDialogFragment {

    private static final String ARGS_TITLE = "args_title";
    private static final String ARGS_MESSAGE = "args_message";
    private static final String TCP_PREFIX = "TCP:";

    private final List<String> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Disposable scan;

    public static KdsSearchDialog newInstance(String title, String notFoundMessage) {
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_MESSAGE, notFoundMessage);
        KdsSearchDialog dialog = new KdsSearchDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARGS_TITLE))
                .setAdapter(adapter, (d, which) -> {
                    Intent data = new Intent();
                    data.putExtra("ip", addresses.get(which));
                    setResult(data);
                })
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        scan = new NetworkKitchenScanner().getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFound, error -> {
                    AppUtils.logException(error);
                    showNotFoundIfEmpty(alert);
                }, () -> showNotFoundIfEmpty(alert));
        dialog = alert;
        return dialog;
    }

    private void showFound(Set<Pair<String, String>> displays) {
        addresses.clear();
        adapter.clear();
        for (Pair<String, String> display : displays) {
            String port = display.getSecond();
            String ip = port.startsWith(TCP_PREFIX) ? port.substring(TCP_PREFIX.length()) : port;
            addresses.add(ip);
            adapter.add(display.getFirst() + "\n" + ip);
        }
        adapter.notifyDataSetChanged();
    }

    private void showNotFoundIfEmpty(AlertDialog alert) {
        if (isAdded() && addresses.isEmpty()) {
            alert.setTitle(getArguments().getString(ARGS_MESSAGE));
        }
    }

    @Override
    public void onDestroy() {
        if (scan != null) {
            scan.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
