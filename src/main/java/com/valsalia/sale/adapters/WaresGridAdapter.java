package com.valsalia.sale.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.data.Discount;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.data.base.Identifiable;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The sale screen's tiles of wares and discounts (wide layouts): each tile shows the element's name, its price (a
 * ware) or its value (a discount), on the ware's colour. The part of the name matching the search query is bold.
 */
public class WaresGridAdapter extends BaseAdapter {

    private final List<Identifiable> items = new ArrayList<>();
    private String query;

    /** Replaces the shown elements; a non-null query marks the matching part of each name. */
    public void setItems(List<? extends Identifiable> items, String query) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.query = query;
        notifyDataSetChanged();
    }

    /** Whether this adapter already shows exactly these elements, in this order. */
    public boolean hasSameItems(List<? extends Identifiable> other) {
        if (other == null || other.size() != items.size()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIdentifier() != other.get(i).getIdentifier()
                    || items.get(i).getClass() != other.get(i).getClass()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Identifiable getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getIdentifier();
    }

    /** The row layout, with a title and a price text. */
    protected int getItemLayout() {
        return R.layout.sale_ware_grid_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
        Identifiable item = items.get(position);
        ((TextView) view.findViewById(R.id.sale_ware_item_title)).setText(highlight(item.getDisplayName()));
        TextView price = (TextView) view.findViewById(R.id.sale_ware_item_price);
        View colour = view.findViewById(R.id.sale_ware_item_color);
        if (item instanceof Ware) {
            Ware ware = (Ware) item;
            price.setText(ware.isFreePrice() ? "" : AppUtils.formatMoney(ware.getAmount()));
            if (colour != null) {
                colour.setBackgroundColor(parseColor(ware.getEffectiveColor()));
            }
        } else if (item instanceof Discount) {
            price.setText(((Discount) item).getSubtitle());
            if (colour != null) {
                colour.setBackgroundColor(Color.LTGRAY);
            }
        } else {
            price.setText("");
        }
        return view;
    }

    private static int parseColor(String colour) {
        try {
            return colour == null || colour.isEmpty() ? Color.LTGRAY : Color.parseColor(colour);
        } catch (IllegalArgumentException e) {
            return Color.LTGRAY;
        }
    }

    private CharSequence highlight(String title) {
        if (title == null) {
            return "";
        }
        if (query == null || query.isEmpty()) {
            return title;
        }
        int start = title.toLowerCase().indexOf(query.toLowerCase());
        if (start < 0) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        text.setSpan(new StyleSpan(Typeface.BOLD), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
