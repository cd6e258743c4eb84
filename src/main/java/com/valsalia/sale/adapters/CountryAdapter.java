package com.valsalia.sale.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valsalia.sale.data.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries offered by the registration screen's country field: typing filters them by the start of their
 * names (or their ISO code), and a picked one fills the field with its name.
 */
public class CountryAdapter extends BaseAdapter implements Filterable {

    private final List<Country> all;
    private List<Country> shown;

    public CountryAdapter(List<Country> countries) {
        this.all = countries;
        this.shown = countries;
    }

    /** The row of this country in the shown list, or -1. */
    public int positionOf(Country country) {
        return shown.indexOf(country);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Country getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        Country country = shown.get(position);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(country.displayName);
        text.setCompoundDrawablesWithIntrinsicBounds(country.flag, null, null, null);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Country> result = new ArrayList<>();
                String prefix = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                for (Country country : all) {
                    if (prefix.isEmpty() || country.displayName.toLowerCase().startsWith(prefix)
                            || country.isoCode.equalsIgnoreCase(prefix)) {
                        result.add(country);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<Country>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Country) resultValue).displayName;
            }
        };
    }
}
