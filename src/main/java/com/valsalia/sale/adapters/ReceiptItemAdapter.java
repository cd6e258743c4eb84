package com.valsalia.sale.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.sale.R;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.CurrentReceiptView;

import java.math.BigDecimal;

/**
 * The lines of the receipt being sold in the current receipt panel: one row per receipt item (name, quantity,
 * total), then, when the footer is visible, one row with the receipt's discounts (view type 1). Positions past
 * these are the panel's tax footer (view type 2), which the list view holds itself. The last added item is
 * shown selected.
 */
public class ReceiptItemAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_DISCOUNT_FOOTER = 1;
    private static final int TYPE_TAX_FOOTER = 2;

    private final CurrentReceiptView receiptView;
    private Receipt receipt;
    private boolean footerVisible;
    private int selectedItem = -1;

    public ReceiptItemAdapter(Receipt receipt, CurrentReceiptView receiptView) {
        this.receipt = receipt;
        this.receiptView = receiptView;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
        selectedItem = -1;
        notifyDataSetChanged();
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    /** Marks the row of the item at this index as the selected one. */
    public void setSelectedItem(int index) {
        selectedItem = index;
        notifyDataSetChanged();
    }

    public ReceiptItem getReceiptItem(int index) {
        return receipt.getItems().get(index);
    }

    private int itemCount() {
        return receipt == null ? 0 : receipt.getItems().size();
    }

    @Override
    public int getCount() {
        return itemCount() + (footerVisible ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < itemCount() ? getReceiptItem(position) : receipt;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < itemCount()) {
            return TYPE_ITEM;
        }
        return footerVisible && position == itemCount() ? TYPE_DISCOUNT_FOOTER : TYPE_TAX_FOOTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(receiptView.getContext()).inflate(R.layout.receipt_item_row, parent, false);
        TextView name = (TextView) view.findViewById(R.id.receipt_row_name);
        TextView quantity = (TextView) view.findViewById(R.id.receipt_row_quantity);
        TextView amount = (TextView) view.findViewById(R.id.receipt_row_amount);
        if (getItemViewType(position) == TYPE_ITEM) {
            ReceiptItem item = getReceiptItem(position);
            name.setText(item.getName());
            quantity.setText(formatQuantity(item.getQuantity()));
            amount.setText(AppUtils.formatMoney(item.getTotalAmount()));
            view.setActivated(position == selectedItem);
        } else {
            name.setText(ResourceUtils.getString(R.string.discounts));
            quantity.setText(null);
            amount.setText(AppUtils.formatMoney(-receipt.getDiscountAmount()));
            view.setActivated(false);
        }
        return view;
    }

    /** A quantity held in thousandths, as "2" or "0.25". */
    static String formatQuantity(long quantity) {
        return BigDecimal.valueOf(quantity, 3).stripTrailingZeros().toPlainString();
    }
}
