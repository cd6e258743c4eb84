package com.valsalia.sale.dialogs.sale;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.valsalia.sale.R;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.data.receipts.ReceiptPrintKind;
import com.valsalia.sale.data.receipts.ReceiptPrinterTask;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.dialogs.other.PrinterDialogs;
import com.valsalia.sale.fragments.sale.FrgPaymentFinished;
import com.valsalia.sale.settings.PrinterSettingsPreferences;

/**
 * The payment-finished screen's print dialog: when it opens, the receipt that screen shows (its
 * argument under FrgPaymentFinished.RECEIPT_ARGS_KEY) is queued on the receipt printers, and the
 * dialog tells the cashier it is printing. Closing it hands an OK result to the screen; a printer
 * that fails brings up the printers' state.
 */
public class DlgPrintReceipt extends BaseDialogFragment {

    private static final String ARG_KIND = "DlgPrintReceipt.kind";
    private static final String STATE_QUEUED = "DlgPrintReceipt.queued";

    private boolean queued;

    /** A print dialog for the given kind of receipt print. */
    public static DlgPrintReceipt newInstance(ReceiptPrintKind kind) {
        DlgPrintReceipt dialog = new DlgPrintReceipt();
        Bundle args = new Bundle();
        args.putSerializable(ARG_KIND, kind);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Makes target the screen whose receipt is printed and which gets the result under
     * requestCode; the caller shows the dialog afterwards under tag.
     */
    public void setResultTarget(Fragment target, int requestCode, String tag) {
        setTargetFragment(target, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queued = savedInstanceState != null && savedInstanceState.getBoolean(STATE_QUEUED);
        if (!queued) {
            Receipt receipt = targetReceipt();
            if (receipt != null) {
                PrinterSettingsPreferences.getInstance()
                        .enqueueReceipt(new ReceiptPrinterTask(receipt, false, false, false, false), false);
                queued = true;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_QUEUED, queued);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.print_receipt)
                .setMessage(R.string.dlg_printers_state_printing)
                .setPositiveButton(android.R.string.ok, (d, which) -> sendResult(Activity.RESULT_OK, null))
                .create();
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        PrinterDialogs.showIfNeeded(getActivity());
    }

    private Receipt targetReceipt() {
        Fragment target = getTargetFragment();
        if (target == null || target.getArguments() == null) {
            return null;
        }
        return (Receipt) target.getArguments().getSerializable(FrgPaymentFinished.RECEIPT_ARGS_KEY);
    }
}
