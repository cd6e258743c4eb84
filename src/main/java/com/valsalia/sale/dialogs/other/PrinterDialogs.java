package com.valsalia.sale.dialogs.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valsalia.printers.periphery.abstraction.Printer;
import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.settings.PrinterSettingsPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The printers' state while print jobs wait: one row per printer with jobs (its name, state and
 * job count), refreshed every half second. "Retry" restarts the queues that failed, "Cancel"
 * drops their jobs; the dialog closes by itself once no printer has jobs left.
 */
public class PrinterDialogs extends BaseDialogFragment {

    private static final long REFRESH_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PrinterSettingsPreferences.PrinterQueue> shownQueues = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            if (!refreshRows()) {
                dismissAllowingStateLoss();
                return;
            }
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    public static PrinterDialogs newInstance() {
        return new PrinterDialogs();
    }

    /** Shows the printers' state over activity unless it is shown already. */
    public static void show(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        String tag = PrinterDialogs.class.getName();
        if (fm.findFragmentByTag(tag) == null && !fm.isStateSaved()) {
            newInstance().show(fm, tag);
        }
    }

    /** Shows the printers' state only when a printer with jobs has failed. */
    public static void showIfNeeded(Activity activity) {
        for (PrinterSettingsPreferences.PrinterQueue queue : queues()) {
            if (queue.getTasks().length > 0 && isFailed(queue.getState())) {
                show(activity);
                return;
            }
        }
    }

    /** Shows the printers' state over activity, which gets the result under requestCode. */
    public void display(FragmentActivity activity, int requestCode, String tag) {
        if (activity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
            showForResult(activity, requestCode, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        refreshRows();
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dlg_printers_title)
                .setAdapter(adapter, null)
                .setPositiveButton(R.string.dlg_printers_retry, (d, which) -> {
                    for (PrinterSettingsPreferences.PrinterQueue queue : shownQueues) {
                        if (isFailed(queue.getState())) {
                            queue.processNext(true, false);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_text, (d, which) -> {
                    for (PrinterSettingsPreferences.PrinterQueue queue : shownQueues) {
                        queue.clearTasks();
                    }
                })
                .create();
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(refresh);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(refresh);
        super.onPause();
    }

    /** Rebuilds the rows; false when no printer has jobs. */
    private boolean refreshRows() {
        shownQueues.clear();
        adapter.clear();
        for (PrinterSettingsPreferences.PrinterQueue queue : queues()) {
            int jobs = queue.getTasks().length;
            if (jobs > 0) {
                shownQueues.add(queue);
                adapter.add(queue.getSettings().getName() + " \u2014 " + stateText(queue.getState()) + " (" + jobs + ")");
            }
        }
        adapter.notifyDataSetChanged();
        return !shownQueues.isEmpty();
    }

    private String stateText(Printer.PrinterState state) {
        if (isFailed(state)) {
            return getString(R.string.dlg_printers_state_error);
        }
        return getString(state == Printer.PrinterState.STATE_IDLE ? R.string.dlg_printers_state_waiting
                : R.string.dlg_printers_state_printing);
    }

    private static boolean isFailed(Printer.PrinterState state) {
        return state == Printer.PrinterState.STATE_ERROR || state == Printer.PrinterState.STATE_CONNECTING_ERROR
                || state == Printer.PrinterState.STATE_NEED_SETUP;
    }

    private static List<PrinterSettingsPreferences.PrinterQueue> queues() {
        return new ArrayList<>(PrinterSettingsPreferences.getInstance().getMapPrinterQueues().values());
    }
}
