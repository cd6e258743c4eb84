package com.valsalia.sale.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.sale.R;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One receipt of the wide refund screen (the sold one or the refund being made): a row per receipt item (name,
 * quantity, total), and a receipt among the rows stands for its tip (the surcharge amount).
 */
public class ReceiptItemsAdapter extends BaseAdapter {

    private final List<Object> items = new ArrayList<>();

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.receipt_item_row, parent, false);
        TextView name = (TextView) view.findViewById(R.id.receipt_row_name);
        TextView quantity = (TextView) view.findViewById(R.id.receipt_row_quantity);
        TextView amount = (TextView) view.findViewById(R.id.receipt_row_amount);
        Object row = items.get(position);
        if (row instanceof ReceiptItem) {
            ReceiptItem item = (ReceiptItem) row;
            name.setText(item.getName());
            quantity.setText(ReceiptItemAdapter.formatQuantity(item.getQuantity()));
            amount.setText(AppUtils.formatMoney(item.getTotalAmount()));
        } else if (row instanceof CommonReceipt) {
            name.setText(ResourceUtils.getString(R.string.tip));
            quantity.setText(null);
            amount.setText(AppUtils.formatMoney(((CommonReceipt) row).getSurchargeAmount()));
        }
        return view;
    }
}
