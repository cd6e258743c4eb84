package com.valsalia.sale.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.sale.R;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.List;

/** The payment types a part of a split payment can be paid with, by their display names. */
public class PaymentTypeSpinnerAdapter extends BaseAdapter {

    private final List<PaymentType> paymentTypes;

    public PaymentTypeSpinnerAdapter(List<PaymentType> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    @Override
    public int getCount() {
        return paymentTypes.size();
    }

    @Override
    public PaymentType getItem(int position) {
        return paymentTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return paymentTypes.get(position).getServerId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // the chosen row's container is recoloured for a partly paid card payment
        return bind(R.layout.payment_type_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_dropdown_item, position, null, parent);
    }

    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(paymentTypes.get(position).getDisplayName(
                ResourceUtils.getString(R.string.cash_pay), ResourceUtils.getString(R.string.card),
                ResourceUtils.getString(R.string.payment_type_check), ResourceUtils.getString(R.string.payment_type_other)));
        return view;
    }
}
