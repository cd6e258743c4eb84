package com.valsalia.sale.adapters;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;
import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.sale.R;
import com.valsalia.sale.data.receipts.ArchiveReceipt;
import com.valsalia.sale.fragments.receipts.FrgBelroRio;
import com.valsalia.sale.server.other.ResponseReceiptsReport;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The receipts archive: the loaded receipts newest first, under a header for each day (view type 0, pinned at the
 * top while its day scrolls), each receipt a row (type 1) with its number, time and total (refunds marked), and a
 * last "more" row (type 2) when more can be loaded. Pages of receipts are appended as they load.
 */
public class BelroRioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderHandler, StickyHeaderListener {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_RECEIPT = 1;
    public static final int TYPE_MORE = 2;

    /** A day header row. */
    static final class DayHeader implements StickyHeader {
        final long dayStart;

        DayHeader(long dayStart) {
            this.dayStart = dayStart;
        }
    }

    /** The load-more row. */
    static final class MoreRow {
    }

    private final List<Object> rows = new ArrayList<>();
    private FrgBelroRio.ArchiveItemClickListener listener;

    public void setOnItemClickListener(FrgBelroRio.ArchiveItemClickListener listener) {
        this.listener = listener;
    }

    /** Appends the report's receipts (after the ones shown), with a "more" row at the end when asked. */
    public void addReceipts(ResponseReceiptsReport report, boolean withMoreButton) {
        if (!rows.isEmpty() && rows.get(rows.size() - 1) instanceof MoreRow) {
            rows.remove(rows.size() - 1);
        }
        long lastDay = -1;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i) instanceof DayHeader) {
                lastDay = ((DayHeader) rows.get(i)).dayStart;
                break;
            }
        }
        for (ArchiveReceipt receipt : report.itemReceipts) {
            long day = dayStart(receipt.getCreatedAt());
            if (day != lastDay) {
                rows.add(new DayHeader(day));
                lastDay = day;
            }
            rows.add(receipt);
        }
        if (withMoreButton) {
            rows.add(new MoreRow());
        }
        notifyDataSetChanged();
    }

    public void clear() {
        rows.clear();
        notifyDataSetChanged();
    }

    /** The receipt of a receipt row, else null. */
    public ArchiveReceipt getReceipt(int position) {
        Object row = rows.get(position);
        return row instanceof ArchiveReceipt ? (ArchiveReceipt) row : null;
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        return row instanceof DayHeader ? TYPE_HEADER : row instanceof MoreRow ? TYPE_MORE : TYPE_RECEIPT;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public List<?> getAdapterData() {
        return rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_HEADER ? R.layout.belro_rio_header_row
                : viewType == TYPE_MORE ? R.layout.belro_rio_more_row : R.layout.belro_rio_receipt_row;
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
        if (viewType != TYPE_HEADER) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Object row = rows.get(position);
        if (row instanceof DayHeader) {
            ((TextView) view.findViewById(R.id.belro_rio_header_date)).setText(
                    DateFormat.getLongDateFormat(view.getContext()).format(((DayHeader) row).dayStart));
        } else if (row instanceof ArchiveReceipt) {
            ArchiveReceipt receipt = (ArchiveReceipt) row;
            boolean refund = receipt.getType() == CommonReceipt.Type.REFUND;
            ((TextView) view.findViewById(R.id.belro_rio_receipt_number)).setText("#" + receipt.getReceiptId());
            ((TextView) view.findViewById(R.id.belro_rio_receipt_time)).setText(
                    DateFormat.getTimeFormat(view.getContext()).format(receipt.getCreatedAt()));
            ((TextView) view.findViewById(R.id.belro_rio_receipt_total)).setText(AppUtils.formatMoney(receipt.getMergedTotal()));
            TextView refundLabel = (TextView) view.findViewById(R.id.belro_rio_receipt_refund);
            refundLabel.setVisibility(refund ? View.VISIBLE : View.GONE);
            refundLabel.setText(ResourceUtils.getString(R.string.refund));
        }
    }

    @Override
    public void headerAttached(View headerView, int adapterPosition) {
        headerView.setActivated(true);
    }

    @Override
    public void headerDetached(View headerView, int adapterPosition) {
        headerView.setActivated(false);
    }
}
