package com.valsalia.sale.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalia.sale.R;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.data.ShiftInOutCash;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.List;

/**
 * The history of cash paid in and out of the shift's drawer: one row per event with its time, who made it, the
 * comment, and the amount (signed: minus for cash taken away).
 */
public class ShiftEventsAdapter extends RecyclerView.Adapter<ShiftEventsAdapter.EventHolder> {

    private final List<ShiftInOutCash> events;

    public ShiftEventsAdapter(List<ShiftInOutCash> events) {
        this.events = events;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shift_event_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        ShiftInOutCash event = events.get(position);
        boolean takeaway = event.getType() == ShiftEvent.Type.TAKEAWAY;
        holder.time.setText(AppUtils.formatDate(event.getCreated()));
        holder.merchant.setText(event.getMerchantName());
        holder.comment.setText(event.getComment());
        holder.comment.setVisibility(event.getComment() == null || event.getComment().isEmpty() ? View.GONE : View.VISIBLE);
        holder.amount.setText((takeaway ? "-" : "+") + AppUtils.formatMoney(event.getAmount()));
        holder.amount.setTextColor(ResourceUtils.getColor(takeaway ? android.R.color.holo_red_dark : android.R.color.holo_green_dark));
    }

    @Override
    public int getItemCount() {
        return events == null ? 0 : events.size();
    }

    static class EventHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView merchant;
        final TextView comment;
        final TextView amount;

        EventHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.shift_event_time);
            merchant = (TextView) view.findViewById(R.id.shift_event_merchant);
            comment = (TextView) view.findViewById(R.id.shift_event_comment);
            amount = (TextView) view.findViewById(R.id.shift_event_amount);
        }
    }
}
