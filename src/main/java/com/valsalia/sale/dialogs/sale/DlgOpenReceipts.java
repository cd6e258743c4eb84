package com.valsalia.sale.dialogs.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalia.sale.R;
import com.valsalia.sale.adapters.DlgOpenReceiptsListAdapter;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.receipts.OpenReceipt;
import com.valsalia.sale.dialogs.BaseDialogFragment;

import java.util.List;

/**
 * The open receipts, the current employee's first; "show all" adds the others'. The receipt tapped
 * goes back by its id under "receipts_ts_created".
 */
public class DlgOpenReceipts extends BaseDialogFragment implements View.OnClickListener {

    public static final String RECEIPT_ID_KEY = "receipts_ts_created";

    /** The id the adapter gives its "show all receipts" row. */
    private static final int SHOW_ALL_ROW_ID = 1001;

    private DlgOpenReceiptsListAdapter adapter;
    private List<OpenReceipt> receipts;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        receipts = AppState.getInstance().getOpenReceipts();
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DlgOpenReceiptsListAdapter(receipts, false, this, null);
        list.setAdapter(adapter);
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.open_receipts)
                .setView(list)
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == SHOW_ALL_ROW_ID) {
            adapter.setReceipts(receipts, true);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof DlgOpenReceiptsListAdapter.ReceiptRow) {
            OpenReceipt receipt = ((DlgOpenReceiptsListAdapter.ReceiptRow) tag).getReceipt();
            Intent data = new Intent();
            data.putExtra(RECEIPT_ID_KEY, receipt.getInternalId());
            setResult(data);
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
