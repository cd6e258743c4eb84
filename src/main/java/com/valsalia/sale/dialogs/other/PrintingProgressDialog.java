package com.valsalia.sale.dialogs.other;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.valsalia.printers.periphery.abstraction.Printer;
import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.settings.PrinterSettingsPreferences;

/**
 * Shows that a printer is printing, until its queue has no jobs left or it fails. Cancelling drops
 * the queue's jobs.
 */
public class PrintingProgressDialog extends BaseDialogFragment {

    private static final long REFRESH_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PrinterSettingsPreferences.PrinterQueue queue;

    private final Runnable watch = new Runnable() {
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            Printer.PrinterState state = queue.getState();
            if (queue.getTasks().length == 0 || state == Printer.PrinterState.STATE_ERROR
                    || state == Printer.PrinterState.STATE_CONNECTING_ERROR) {
                sendResult(null);
                dismissAllowingStateLoss();
                return;
            }
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    public static PrintingProgressDialog newInstance() {
        return new PrintingProgressDialog();
    }

    public PrintingProgressDialog withQueue(PrinterSettingsPreferences.PrinterQueue queue) {
        this.queue = queue;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue lives in memory only: a dialog rebuilt without it has nothing to watch.
        if (queue == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setIndeterminate(true);
        progress.setMessage(getString(R.string.dlg_printers_state_printing)
                + (queue != null ? " \u2014 " + queue.getSettings().getName() : ""));
        dialog = progress;
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (queue != null) {
            handler.post(watch);
        }
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(watch);
        super.onPause();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if (queue != null) {
            queue.clearTasks();
        }
        sendResult(null);
    }
}
