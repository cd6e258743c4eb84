/*
 * Shows one checkable list of the source receipt's items plus a separate tip row, and builds the
 * refund receipt from what is checked. Checking an item adds its quantity to the refund, either
 * directly or through a quantity dialog whose result comes back in activityResult along with the
 * row position saved beforehand; unchecking removes it. Each item's checked state is kept in a map
 * that survives instance-state saving. Every sum update first strips items marked unchecked from
 * the refund receipt, then recalculates. The toolbar label shows the refund base amount plus the
 * refunded tip.
 */
package com.valsalia.sale.fragments.receipts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.sale.R;
import com.valsalia.sale.adapters.ReceiptRefundAdapter;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.dialogs.sale.RefundAmountDialog;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class FrgReceiptRefundPortrait extends CommonReceiptRefund implements ReceiptRefundAdapter.ReceiptRefundListener {
    /**
     * Bundle key under which the checked-item map is saved and restored.
     */
    private static final String SERIALIZABLE_HASH_MAP_KEY = "frg_receipt_refund_portrait_hash_map_checked_receipt_items_key";

    private ListView lvRefund;

    private View discountContainer;
    private TextView tvTaxType;
    private TextView tvTaxAmount;
    private TextView tvDiscountAmount;
    private View taxContainer;

    private View tipsContainer;
    private TextView tvTipsName;
    private TextView tvTipsToRefund;
    private TextView tvTipsRefunded;
    private CheckBox cbTipsSelected;

    private TextView tvSum;
    private ReceiptRefundAdapter adapter;
    /**
     * Row of the item whose quantity dialog is open. onReceiptRefundClick stores it so
     * activityResult can tick or untick the right checkbox.
     */
    private int itemPosition;
    /**
     * Maps each touched item to whether it is checked. Entries mapped to false are taken out of
     * the refund on every sum calculation.
     */
    private HashMap<ReceiptItem, Boolean> hashMapCheckedReceiptItems = new HashMap<>();

    public static FrgReceiptRefundPortrait newInstance(int sourceReceipt, long serverReceiptId) {
        FrgReceiptRefundPortrait fragment = new FrgReceiptRefundPortrait();
        Bundle b = new Bundle();
        b.putInt("sourceReceipt", sourceReceipt);
        b.putLong("serverReceiptId", serverReceiptId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void loadDone() {
        fillListView();
        // The tip row appears only when the source receipt carried a surcharge above zero.
        tipsContainer.setVisibility(sourceReceipt.getSurchargeAmount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loading starts only when no source receipt is held yet.
        if (sourceReceipt == null) {
            loadReceipt(getArguments().getInt("sourceReceipt"), getArguments().getLong("serverReceiptId"));
        }

        View root = inflater.inflate(R.layout.frg_receipt_refund_portrait, container, false);

        lvRefund = (ListView) root.findViewById(R.id.frg_receipt_refund_portrait_lv);

        discountContainer = root.findViewById(R.id.frg_receipt_refund_portrait_discount_container);
        tvDiscountAmount = (TextView) root.findViewById(R.id.frg_receipt_refund_portrait_discount_item_value);

        taxContainer = root.findViewById(R.id.frg_receipt_refund_portrait_tax_container);
        tvTaxType = (TextView) root.findViewById(R.id.frg_receipt_refund_portrait_tax_item_type);
        tvTaxAmount = (TextView) root.findViewById(R.id.frg_receipt_refund_portrait_tax_item_value);

        tipsContainer = root.findViewById(R.id.frg_receipt_refund_portrait_tips_container);
        cbTipsSelected = (CheckBox) tipsContainer.findViewById(R.id.list_view_receipt_refund_cb);
        tvTipsName = (TextView) tipsContainer.findViewById(R.id.list_view_receipt_refund_name);
        tvTipsName.setText(R.string.tip);
        tvTipsToRefund = (TextView) tipsContainer.findViewById(R.id.list_view_receipt_refund_total_price);
        tvTipsRefunded = (TextView) tipsContainer.findViewById(R.id.list_view_receipt_refund_unit_price);

        return root;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On restore, the checked map comes back from the Bundle and the tax row starts hidden.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable(SERIALIZABLE_HASH_MAP_KEY) != null) {
                hashMapCheckedReceiptItems = ((HashMap<ReceiptItem, Boolean>) savedInstanceState.getSerializable(SERIALIZABLE_HASH_MAP_KEY));
            }

            showTaxView(false);
        }

        // Taps on the whole tip row act as taps on its checkbox while that is enabled. A disabled
        // checkbox means no tip is left to refund.
        tipsContainer.setOnClickListener(v -> {
            if (cbTipsSelected.isEnabled()) {
                cbTipsSelected.performClick();
            } else {
                AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.all_tips_refunded), Toast.LENGTH_LONG);
            }
        });

        cbTipsSelected.setOnClickListener(v -> {
            // Checking opens the amount dialog with the source surcharge minus the merged total.
            // Unchecking drops the refunded tip to zero and redraws.
            if (cbTipsSelected.isChecked()) {
                RefundAmountDialog.newInstance(sourceReceipt.getSurchargeAmount() - sourceReceipt.getMergedTotal(), false)
                        .showForResult(this, 103, AppUtils.getTag(RefundAmountDialog.class));
            } else {
                refundReceipt.setSurchargeAmount(0);
                fillListView();
            }
        });

        // When the inherited report is already held, for example after the view is recreated, the
        // list is filled now rather than waiting for loading.
        if(responseReceiptsReport != null)
            loadDone();

        AnalyticHelper.get().logEvent("refund_receipt_screen", Bundle.EMPTY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (hashMapCheckedReceiptItems != null){
            outState.putSerializable(SERIALIZABLE_HASH_MAP_KEY, hashMapCheckedReceiptItems);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateToolbarMenu(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.frg_refund_portrait_toolbar_menu, container, false);
        LinearLayout refundMenu = (LinearLayout) root.findViewById(R.id.frg_refund_portrait_llRefund);
        refundMenu.setOnClickListener(this);

        // updateSum writes to this label, so it needs the toolbar view built here first.
        tvSum = (TextView) root.findViewById(R.id.frg_refund_portrait_text);
        return root;
    }

    private void updateSum() {
        // The label is the refund text followed by the base amount plus the refunded tip. For
        // example, base 1000 and tip 200 show the formatted 1200.
        tvSum.setText(ResourceUtils.getString(R.string.refund) + " " + AppUtils.formatMoney(calculateSum() + refundReceipt.getSurchargeAmount()));
    }

    @Override
    protected void rebuildAllReceiptViews() {
        fillListView();
    }

    private void fillListView() {
        setHasOptionsMenu(true);

        // The adapter is built once from the source receipt and reused by later fills.
        if (adapter == null)
            adapter = new ReceiptRefundAdapter(sourceReceipt, this);

        // The checkbox mirrors whether any tip is already in the refund.
        cbTipsSelected.setChecked(refundReceipt.getSurchargeAmount() > 0);

        tvTipsToRefund.setText(AppUtils.formatMoney(sourceReceipt.getSurchargeAmount()));

        long refundedTip = refundReceipt.getSurchargeAmount();
        if (refundedTip > 0) {
            tvTipsRefunded.setVisibility(View.VISIBLE);
            tvTipsRefunded.setText(App.getContext().getString(R.string.refund) + " " + AppUtils.formatMoney(refundedTip));
        } else {
            tvTipsRefunded.setVisibility(View.GONE);
        }

        // No tip is left once the merged total reaches the surcharge, so the checkbox is disabled
        // and the name greyed. For example, surcharge 300 with merged total 300 gives 0.
        if (sourceReceipt.getSurchargeAmount() - sourceReceipt.getMergedTotal() <= 0) {
            cbTipsSelected.setEnabled(false);
            tvTipsName.setTextColor(ResourceUtils.getColor(R.color.grey_medium));
        }

        lvRefund.setAdapter(adapter);
        updateSum();
    }

    @Override
    protected void activityResult(boolean isCancel, long amount, ReceiptItem receiptItem) {
        // A confirmed amount is added to the refund. The row at itemPosition is then checked, or
        // unchecked when cancelled, and that state is recorded.
        if (!isCancel) {
            addWareIncreaseQuantity(receiptItem, amount);
        }

        adapter.setItemChecked(!isCancel, itemPosition);
        putAndUpdate(receiptItem, !isCancel);
    }

    @Override
    public void onReceiptRefundClick(int position, long receiptItemReturnedQuantity, boolean isWillReturn) {
        // Adapter positions index the source receipt's items directly.
        ReceiptItem selectedReceiptItem = sourceReceipt.getItems().get(position);

        if (isWillReturn) {
            // Enabled items are refunded whole, and others holding exactly DECIMAL_SCALE add that
            // amount. Larger quantities open the dialog with the row position remembered. Smaller
            // ones only adjust the source by the negated returned quantity.
            if (selectedReceiptItem.isEnabled()) {
                addWareIncreaseQuantity(selectedReceiptItem, selectedReceiptItem.calculateNetQuantity());
                putAndUpdate(selectedReceiptItem, true);
            } else {
                if (selectedReceiptItem.getNetQuantity() == ReceiptItem.DECIMAL_SCALE) {
                    addWareIncreaseQuantity(selectedReceiptItem, ReceiptItem.DECIMAL_SCALE);
                    putAndUpdate(selectedReceiptItem, true);
                } else if (selectedReceiptItem.getNetQuantity() > ReceiptItem.DECIMAL_SCALE) {
                    itemPosition = position;
                    showEditIntQuantityDialog(selectedReceiptItem, receiptItemReturnedQuantity);
                } else {
                    sourceReceipt.findItemAmount(selectedReceiptItem.getRowId(), -selectedReceiptItem.getReturnedQuantity());
                }
            }
        } else {
            // Unchecking takes the item's quantity out of the refund and adjusts the source by its
            // negated returned quantity before recording false.
            refundReceipt.removeItemQuantity(selectedReceiptItem.getRowId(),selectedReceiptItem.getQuantity());
            sourceReceipt.findItemAmount(selectedReceiptItem.getRowId(), -selectedReceiptItem.getReturnedQuantity());

            putAndUpdate(selectedReceiptItem, false);
        }
    }

    private void putAndUpdate(ReceiptItem receiptItem, boolean isChecked) {
        // The state must be recorded before updateSum, because calculateSum reads this map to
        // strip unchecked items.
        hashMapCheckedReceiptItems.put(receiptItem, isChecked);
        adapter.notifyDataSetChanged();
        updateSum();
    }

    private long calculateSum() {
        // Every false entry is taken out again on each update, which keeps unchecked items out of
        // the refund before the totals are recalculated.
        for (Map.Entry<ReceiptItem, Boolean> entry : hashMapCheckedReceiptItems.entrySet()) {
            if (!entry.getValue()) {
                refundReceipt.removeItemQuantity(entry.getKey().getRowId(), entry.getKey().getQuantity());
            }
        }
        calculateReceipt();
        setDiscountView(tvDiscountAmount);
        setTaxView(tvTaxType, tvTaxAmount);

        // Returns the refund's base amount after recalculation, and updateSum adds the tip on top.
        return refundReceipt.getBaseAmount();
    }

    @Override
    protected void showDiscountView(boolean show) {
        discountContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showTaxView(boolean show) {
        taxContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
