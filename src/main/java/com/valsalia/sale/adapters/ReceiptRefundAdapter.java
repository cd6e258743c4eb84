package com.valsalia.sale.adapters;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.sale.R;
import com.valsalia.sale.data.receipts.ArchiveReceipt;
import com.valsalia.sale.utils.AppUtils;

/**
 * The items of a sold receipt on the narrow refund screen, each with a box to tick for return. An item with
 * nothing left to return is shown disabled. Ticking or unticking tells the listener the row, the quantity already
 * returned and whether the item is now to be returned.
 */
public class ReceiptRefundAdapter extends BaseAdapter {

    public interface ReceiptRefundListener {
        void onReceiptRefundClick(int position, long receiptItemReturnedQuantity, boolean isWillReturn);
    }

    private final ArchiveReceipt sourceReceipt;
    private final ReceiptRefundListener listener;
    private final SparseBooleanArray checked = new SparseBooleanArray();

    public ReceiptRefundAdapter(ArchiveReceipt sourceReceipt, ReceiptRefundListener listener) {
        this.sourceReceipt = sourceReceipt;
        this.listener = listener;
    }

    /** Ticks or unticks the row (e.g. when the quantity dialog was cancelled). */
    public void setItemChecked(boolean isChecked, int position) {
        checked.put(position, isChecked);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sourceReceipt.getItems().size();
    }

    @Override
    public ReceiptItem getItem(int position) {
        return sourceReceipt.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getRowId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.receipt_refund_row, parent, false);
        final ReceiptItem item = getItem(position);
        ((TextView) view.findViewById(R.id.receipt_row_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.receipt_row_quantity)).setText(ReceiptItemAdapter.formatQuantity(item.getNetQuantity()));
        ((TextView) view.findViewById(R.id.receipt_row_amount)).setText(AppUtils.formatMoney(item.getTotalAmount()));
        final CheckBox check = (CheckBox) view.findViewById(R.id.receipt_row_check);
        boolean available = item.getAvailable() || checked.get(position);
        check.setEnabled(available);
        view.setEnabled(available);
        check.setOnCheckedChangeListener(null);
        check.setChecked(checked.get(position));
        check.setOnClickListener(v -> {
            checked.put(position, check.isChecked());
            listener.onReceiptRefundClick(position, item.getReturnedQuantity(), check.isChecked());
        });
        return view;
    }
}
