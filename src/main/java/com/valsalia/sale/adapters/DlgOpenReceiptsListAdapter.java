/*
 * RecyclerView adapter for a selectable list of open receipts, split into the current employee's
 * receipts and everyone else's. ReceiptRow.buildRows flattens receipts into headers, receipt items
 * and an optional show-all entry. The adapter keeps that list in rows, maps each row's DataType
 * index to a view type, and rebuilds it on new data, sorting or filtering, with rebuildRows
 * carrying checkbox selection over by database id. Selection lives on the rows, is toggled through
 * the checkbox listener, and is read back as ids, receipts, a count, or a per-position boolean
 * array for saving and restoring.
 */
package com.valsalia.sale.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.ReceiptRecorder;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.data.receipts.OpenReceipt;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.TimeFormatter;
import com.valsalia.sale.view.Divider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DlgOpenReceiptsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener{
	/**
	 * Each index doubles as the RecyclerView view type. getItemViewType returns it, and
	 * onCreateViewHolder and onBindViewHolder compare against it.
	 */
	private enum DataType {
		RECEIPT_ITEM(0), MY_RECEIPTS_HEADER(1), ALL_RECEIPTS_HEADER(2), SHOW_ALL_RECEIPTS(3);

		private final int index;

		DataType(int index) {
			this.index = index;
		}
	}

	class ShowAllHolder extends RecyclerView.ViewHolder {
		private TextView label;

		public ShowAllHolder(View itemView) {
			super(itemView);
			label = (TextView) itemView;
		}
	}

	class HeaderHolder extends RecyclerView.ViewHolder {
		private TextView label;

		public HeaderHolder(View itemView) {
			super(itemView);
			// Id 1000 is the one given to the header TextView in onCreateViewHolder, so this
			// lookup depends on that id.
			label = (TextView) itemView.findViewById(1000);
		}
	}

	class ReceiptHolder extends RecyclerView.ViewHolder {
		private CheckBox checkBox;
		private TextView nameView, timeView, amountView, merchantView;
		private View itemView;
		private FrameLayout selectBox;

		public ReceiptHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			selectBox = (FrameLayout) itemView.findViewById(R.id.dlg_open_receipts_list_item_cb_select_box);
			checkBox = (CheckBox) itemView.findViewById(R.id.dlg_open_receipts_list_item_cb_select);
			nameView = (TextView) itemView.findViewById(R.id.dlg_open_receipts_list_item_tv_name);
			timeView = (TextView) itemView.findViewById(R.id.dlg_open_receipts_list_item_tv_time);
			merchantView = (TextView) itemView.findViewById(R.id.dlg_open_receipts_list_item_tv_merchant_name);
			amountView = (TextView) itemView.findViewById(R.id.dlg_open_receipts_list_item_tv_amount);
		}

		public View getItemView() {
			return itemView;
		}
	}

	/**
	 * One list position. receipt is null for header and show-all rows, and selected matters only
	 * for RECEIPT_ITEM rows when selection is read back.
	 */
	public static class ReceiptRow {
		private int index;
		private OpenReceipt receipt;
		private DataType type;
		private boolean selected;

		public OpenReceipt getReceipt() {
			return receipt;
		}

		public ReceiptRow(int index, OpenReceipt receipt, DataType type, boolean selected) {
			super();
			this.index = index;
			this.receipt = receipt;
			this.type = type;
			this.selected = selected;
		}

		/**
		 * Receipts whose merchId equals merchId go to the first group, and all others to the
		 * second; each group is sorted. For example, 2 own and 3 other receipts with
		 * showAllReceipts false give [MY header, r, r, ALL header, SHOW_ALL], which is 5 rows;
		 * with true, the result is 7 rows. Empty input gives an empty list.
		 */
		public static List<ReceiptRow> buildRows(List<OpenReceipt> receipts, long merchId, boolean showAllReceipts,
				Comparator<OpenReceipt> comparator) {
			List<OpenReceipt> myReceipts = Collections.synchronizedList(new ArrayList<>());
			List<OpenReceipt> allReceipts = Collections.synchronizedList(new ArrayList<>());

			for (OpenReceipt oR : receipts) {
				if (oR.getMerchId() == merchId) {
					myReceipts.add(oR);
				} else {
					allReceipts.add(oR);
				}
			}

			Collections.sort(myReceipts, comparator);
			Collections.sort(allReceipts, comparator);

			List<ReceiptRow> rows = new ArrayList<>();

			if (myReceipts.size() > 0) {
				rows.add(new ReceiptRow(rows.size(), null, DataType.MY_RECEIPTS_HEADER, false));
				for (OpenReceipt r : myReceipts) {
					rows.add(new ReceiptRow(rows.size(), r, DataType.RECEIPT_ITEM, false));
				}

			}
			if (allReceipts.size() > 0) {
				rows.add(new ReceiptRow(rows.size(), null, DataType.ALL_RECEIPTS_HEADER, false));

				if (showAllReceipts) {
					for (OpenReceipt r : allReceipts) {
						rows.add(new ReceiptRow(rows.size(), r, DataType.RECEIPT_ITEM, false));
					}
				} else {
					// Collapsed form: a single show-all row stands in for the other employees'
					// receipts.
					rows.add(new ReceiptRow(rows.size(), null, DataType.SHOW_ALL_RECEIPTS, false));
				}

			}
			return rows;
		}

		/**
		 * Rows are recreated, then selection is copied from old rows whose receipt has the same
		 * database id. Receipts no longer in the list lose their selection.
		 */
		public static List<ReceiptRow> rebuildRows(List<ReceiptRow> oldRows, List<OpenReceipt> receipts, long merchId,
				boolean showAllReceipts, Comparator<OpenReceipt> comparator) {
			List<ReceiptRow> newRows = buildRows(receipts, merchId, showAllReceipts, comparator);

			// Compares every new row with every old row. If old rows share an id, the last match
			// wins. Header rows have no receipt and keep false.
			for (ReceiptRow row : newRows) {
				for (ReceiptRow oldRow : oldRows) {
					if (row.receipt != null && oldRow.receipt != null && row.receipt.getDatabaseId() == oldRow.receipt.getDatabaseId()) {
						row.selected = oldRow.selected;
					}
				}
			}
			return newRows;
		}

		public static void deselectAll(List<ReceiptRow> rows) {
			for (ReceiptRow row : rows) {
				row.selected = false;
			}
		}

		public static void selectAllRows(List<ReceiptRow> rows) {
			for (ReceiptRow row : rows) {
				row.selected = true;
			}
		}

		/**
		 * Only RECEIPT_ITEM rows are counted, so headers marked by selectAllRows are excluded.
		 */
		public static int countSelected(List<ReceiptRow> rows) {
			int selectedCount = 0;
			for (ReceiptRow row : rows) {
				if (row.type == DataType.RECEIPT_ITEM && row.selected) {
					selectedCount++;
				}
			}
			return selectedCount;
		}

		public static long[] selectedIds(List<ReceiptRow> rows) {
			// The array is sized by countSelected and filled in row order, so it matches the
			// on-screen order.
			long[] selectedIds = new long[countSelected(rows)];

			int selectedCount = 0;
			for (ReceiptRow row : rows) {
				if (row.type == DataType.RECEIPT_ITEM && row.selected) {
					selectedIds[selectedCount] = row.receipt.getDatabaseId();
					selectedCount++;
				}
			}
			return selectedIds;
		}

		public static OpenReceipt[] selectedReceipts(List<ReceiptRow> rows) {
			OpenReceipt[] selectedReceipts = new OpenReceipt[countSelected(rows)];

			int selectedCount = 0;
			for (ReceiptRow row : rows) {
				if (row.type == DataType.RECEIPT_ITEM && row.selected) {
					selectedReceipts[selectedCount] = row.receipt;
					selectedCount++;
				}
			}
			return selectedReceipts;
		}

		/**
		 * One entry per row, headers included, so the array is only meaningful against a row list
		 * with the same layout. setSelectionStates checks the length.
		 */
		public static boolean[] selectionStates(List<ReceiptRow> rows) {
			boolean[] states = new boolean[rows.size()];
			for (int i = 0; i < states.length; i++) {
				states[i] = rows.get(i).selected;
			}
			return states;
		}

	}

	private List<OpenReceipt> receipts;
	private List<ReceiptRow> rows;
	/**
	 * Used by the constructor and setReceipts. A comparator passed to sortRows or
	 * setReceiptsSorted is not stored, so a later setReceipts or filter goes back to this order.
	 */
	private final Comparator<OpenReceipt> defaultComparator = OpenReceipt.Comparators.byOpenReceiptName;
	private View.OnClickListener itemClickListener;
	private final CompoundButton.OnCheckedChangeListener checkedListener;
	private boolean showAllReceipts;

	public DlgOpenReceiptsListAdapter(List<OpenReceipt> receipts, boolean showAllReceipts,
			View.OnClickListener clickListener,CompoundButton.OnCheckedChangeListener listener) {
		this.receipts = receipts;
		this.showAllReceipts = showAllReceipts;
		rows = ReceiptRow.buildRows(receipts, SessionManager.getInstance().getCurrentUser().getEmployeeId(),
				showAllReceipts, defaultComparator);
		this.itemClickListener = clickListener;
		this.checkedListener = listener;
	}

	/**
	 * Rebuilds from the new receipts while keeping the selection of receipts that are still
	 * present, then redraws everything.
	 */
	public void setReceipts(List<OpenReceipt> rece, boolean showAllReceipts) {
		this.receipts = rece;
		this.showAllReceipts = showAllReceipts;
		rows = ReceiptRow.rebuildRows(rows, rece, SessionManager.getInstance().getCurrentUser().getEmployeeId(),
				showAllReceipts, defaultComparator);
		refresh();
	}

	public void sortRows(Comparator<OpenReceipt> comparator) {
		rows = ReceiptRow.rebuildRows(rows, receipts, SessionManager.getInstance().getCurrentUser().getEmployeeId(),
				showAllReceipts, comparator);
		refresh();
	}

	/**
	 * Keeps the current showAllReceipts value.
	 */
	public void setReceiptsSorted(Comparator<OpenReceipt> comparator, List<OpenReceipt> rece) {
		this.receipts = rece;
		rows = ReceiptRow.rebuildRows(rows, rece, SessionManager.getInstance().getCurrentUser().getEmployeeId(),
				showAllReceipts, comparator);
		refresh();
	}

	public void selectAll(boolean select) {
		if (select) {
			ReceiptRow.selectAllRows(rows);
		} else {
			ReceiptRow.deselectAll(rows);
		}
		refresh();
	}

	public void clearRows() {
		// Empties only the row list. receipts is kept, so a later sortRows rebuilds the rows from
		// it.
		rows.clear();
		refresh();
	}

	private void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == DataType.RECEIPT_ITEM.index) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dlg_open_receipts_list_item, parent,
					false);
			view.setOnClickListener(itemClickListener);
			return new ReceiptHolder(view);
		} else if (viewType == DataType.SHOW_ALL_RECEIPTS.index) {
			// Show-all entry: a plain TextView sharing itemClickListener with the receipt rows. It
			// carries id 1001 and no row tag.
			TextView label = new TextView(App.getContext());
			label.setTextSize(20);
			label.setTypeface(AppUtils.getTypeface());
			label.setTextColor(ResourceUtils.getColor(R.color.primary_color_accent));

			label.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
			int margin = ResourceUtils.getDimensionPixelSize(R.dimen.common_padding_large);

			label.setPadding(margin, margin, margin, margin);
			label.setGravity(Gravity.CENTER);
			label.setBackgroundResource(R.drawable.material_clickable);
			label.setId(1001);
			label.setOnClickListener(itemClickListener);
			return new ShowAllHolder(label);
		} else {
			LinearLayout layout = new LinearLayout(App.getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

			// The divider above the "all" header separates it from the employee's own group. Both
			// header kinds share this view shape.
			if (viewType == DataType.ALL_RECEIPTS_HEADER.index) {
				layout.addView(new Divider(App.getContext(), Divider.Type.HORIZONTAL));
			}
			TextView header = new TextView(App.getContext());
			header.setTextSize(20);
			header.setTypeface(AppUtils.getTypeface());
			header.setTextColor(ResourceUtils.getColor(R.color.textview_grey));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
			int margin = ResourceUtils.getDimensionPixelSize(R.dimen.common_padding_large);

			params.setMargins(margin, margin, margin, margin);
			header.setLayoutParams(params);
			header.setId(1000);
			layout.addView(header);

			layout.addView(new Divider(App.getContext(), Divider.Type.HORIZONTAL));
			return new HeaderHolder(layout);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == DataType.RECEIPT_ITEM.index) {
			ReceiptHolder rholder = (ReceiptHolder) holder;
			OpenReceipt item = rows.get(position).receipt;
			if (item != null) {
				// The listener is detached before setChecked, because a recycled holder's checkbox
				// still carries the previous row's tag. Otherwise binding would write this row's
				// state into that other row through onCheckedChanged.
				rholder.checkBox.setOnCheckedChangeListener(null);
				rholder.checkBox.setChecked(rows.get(position).selected);
				rholder.checkBox.setOnCheckedChangeListener(this);
				rholder.selectBox.setOnClickListener(checkBoxClickListener);
				// The tag tells onCheckedChanged which row to update.
				rholder.checkBox.setTag(rows.get(position));

				rholder.nameView.setText(item.getOpenReceiptName());
				// Elapsed time since creation, measured at bind time. It changes only when the row
				// is bound again.
				rholder.timeView.setText(TimeFormatter.formatDuration(System.currentTimeMillis()
						- item.getTimestampCreated()));
				// Shows the employee's display name, or an em dash when merchId is 0 or below or
				// the user is unknown.
				if (item.getMerchId() > 0 && SessionManager.getInstance().getUserById(item.getMerchId()) != null) {
					rholder.merchantView.setText(SessionManager.getInstance().getUserById(item.getMerchId()).getDisplayName());
				} else {
					rholder.merchantView.setText("\u2014");
				}

				ReceiptRecorder.record(item);

				rholder.amountView.setText(AppUtils.formatMoney(item.getBaseAmount()));
			}
			// Row tag for itemClickListener, set even when the receipt is null.
			rholder.getItemView().setTag(rows.get(position));
		} else if (getItemViewType(position) == DataType.MY_RECEIPTS_HEADER.index) {
			HeaderHolder rholder = (HeaderHolder) holder;
			rholder.label.setText(ResourceUtils.getString(R.string.my_receipts));
		} else if (getItemViewType(position) == DataType.ALL_RECEIPTS_HEADER.index) {
			HeaderHolder rholder = (HeaderHolder) holder;
			rholder.label.setText(ResourceUtils.getString(R.string.all_receipts));
		} else if (getItemViewType(position) == DataType.SHOW_ALL_RECEIPTS.index) {
			ShowAllHolder rholder = (ShowAllHolder) holder;
			rholder.label.setText(ResourceUtils.getString(R.string.show_all_receipts));
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((ReceiptRow) buttonView.getTag()).selected = isChecked;
		if(checkedListener != null) {
			checkedListener.onCheckedChanged(buttonView, isChecked);
		}
	}
	
	View.OnClickListener checkBoxClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping the frame around the checkbox toggles its first child. That goes through
			// onCheckedChanged like a direct tap.
			CheckBox cb = (CheckBox)((FrameLayout) v).getChildAt(0);
			cb.setChecked(!cb.isChecked());
		}
	};

	@Override
	public int getItemCount() {
		return rows.size();
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position).type.index;
	}

	public long[] getSelectedIds() {
		return ReceiptRow.selectedIds(rows);
	}

	public OpenReceipt[] getSelectedReceipts() {
		return ReceiptRow.selectedReceipts(rows);
	}

	public int getSelectedCount() {
		return ReceiptRow.countSelected(rows);
	}

	public boolean[] getSelectionStates() {
		return ReceiptRow.selectionStates(rows);
	}

	public void setSelectionStates(boolean[] states) {
		AppUtils.log(Arrays.toString(states));
		// Ignored when states is null or its length differs from the row count. Views are not
		// notified here.
		if(states != null && rows.size() == states.length) {				
			for(int i = 0; i < rows.size(); i++){
				rows.get(i).selected = states[i];
			}
		}
	}
	
	/**
	 * Below the minimum length, the list is emptied; for example, with a minimum of 3, "ab" clears
	 * it. Otherwise AppState's full open-receipt list, not the current receipts, is matched
	 * case-insensitively on receipt name or employee display name. Matches go through setReceipts,
	 * which keeps the selection of receipts found again.
	 */
	public void filter(String key){
		if(key.length()<ResourceUtils.getInteger(R.integer.min_toolbar_search_length)){
			clearRows();
			return;
		}
		key = key.toLowerCase();
		List<OpenReceipt> searchResult = new ArrayList<OpenReceipt>();

		List<OpenReceipt> all = AppState.getInstance().getOpenReceipts();
		for(int i=0;i<all.size();i++){
			// Null entries in the shared list are skipped.
			if(all.get(i) == null) {
				continue;
			}
			UserMigrated u = SessionManager.getInstance().getUserById(all.get(i).getMerchId());
			if(all.get(i).getOpenReceiptName().toLowerCase().contains(key) ||
					(u!=null && u.getDisplayName()!=null && u.getDisplayName().toLowerCase().contains(key))){
				searchResult.add(all.get(i));
			}
		}
		setReceipts(searchResult, showAllReceipts);
	}
}
