/*
 * Shows a refund screen with two lists: the items and tip of a loaded source receipt, and those
 * moved into the refund receipt. Tapping a source row moves quantity or tip into the refund, and
 * tapping a refund row moves it back. Whole quantities move at once, while partial ones go through
 * a quantity or amount dialog. Quantity dialog results are applied in activityResult, and the
 * isRevertDrag flag records which direction they belong to. Every change ends in
 * rebuildAllReceiptViews, which recalculates the refund and redraws both lists, the empty hints,
 * the totals and the refund button colour.
 */
package com.valsalia.sale.fragments.receipts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.sale.R;
import com.valsalia.sale.adapters.ReceiptItemsAdapter;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.data.receipts.ArchiveReceipt;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.dialogs.sale.RefundAmountDialog;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.containersCommon.CommonReceiptRefundContainer;

import java.util.ArrayList;

public class FrgReceiptRefund extends CommonReceiptRefundContainer {
    private TextView btnRefund;
    private View sourceReceiptEmptyView;
    private View refundReceiptEmptyView;
    private ListView llSourceReceipt;
    private ListView llRefundReceipt;
    private ReceiptItemsAdapter adapterRefund;
    private ReceiptItemsAdapter adapterSource;
    private TextView tvSum;
    private TextView tvTaxType;
    private TextView tvTaxAmount;
    private TextView tvDiscountAmount;
    private View discountContainer;
    private View taxContainer;
    /**
     * Set to false by plusRefundItem and to true by minusRefundItem before any dialog opens, so
     * activityResult knows whether the chosen amount is added to or taken out of the refund.
     */
    private boolean isRevertDrag;

    /**
     * Both ids travel in the arguments Bundle so onCreateView can start loading the receipt again
     * after the fragment is recreated.
     */
    public static FrgReceiptRefund newInstance(int sourceReceipt, long serverReceiptId) {
        FrgReceiptRefund fragment = new FrgReceiptRefund();
        Bundle b = new Bundle();
        b.putInt("sourceReceipt", sourceReceipt);
        b.putLong("serverReceiptId",serverReceiptId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void loadDone(){
        // Called once the receipt load finishes, and redraws everything from the loaded receipts.
        rebuildAllReceiptViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loading starts only when no source receipt is held yet, so a view recreated on the same
        // fragment instance reuses the receipts already loaded.
        if (sourceReceipt == null){
            loadReceipt(getArguments().getInt("sourceReceipt"), getArguments().getLong("serverReceiptId"));
        }

        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frg_receipt_refund, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnRefund = (TextView) view.findViewById(R.id.frg_receipt_refund_btn_refund);
        // The button label is upper-cased in code, from whatever text the layout supplies.
        btnRefund.setText(btnRefund.getText().toString().toUpperCase());

        sourceReceiptEmptyView = view.findViewById(R.id.frg_receipt_refund_tv_empty_source_receipt);
        refundReceiptEmptyView = view.findViewById(R.id.frg_receipt_refund_tv_empty_refund_receipt);

        llSourceReceipt = (ListView) view.findViewById(R.id.frg_receipt_refund_ll_source_receipt);
        llRefundReceipt = (ListView) view.findViewById(R.id.frg_receipt_refund_ll_refund_receipt);

        tvSum = (TextView) view.findViewById(R.id.frg_receipt_refund_sum);
        tvTaxType = (TextView) view.findViewById(R.id.frg_receipt_tax_type);
        tvTaxAmount = (TextView) view.findViewById(R.id.frg_receipt_tax_sum);
        tvDiscountAmount = (TextView) view.findViewById(R.id.frg_receipt_discount_sum);
        discountContainer = view.findViewById(R.id.frg_receipt_discount_container);
        taxContainer = view.findViewById(R.id.frg_receipt_tax_container);

        adapterSource = new ReceiptItemsAdapter();
        adapterRefund = new ReceiptItemsAdapter();

        llSourceReceipt.setAdapter(adapterSource);
        // Positions map straight into the adapter's list, which fillReceiptView builds with the
        // items first and the tip row, if any, last. The row object then decides in plusRefundItem
        // whether an item or the tip is refunded.
        llSourceReceipt.setOnItemClickListener((parent, view1, position, id) -> plusRefundItem(adapterSource.getItems().get(position)));

        llRefundReceipt.setAdapter(adapterRefund);
        llRefundReceipt.setOnItemClickListener((parent, view2, position, id) -> minusRefundItem(adapterRefund.getItems().get(position)));

        btnRefund.setOnClickListener(this);
        // The views may be created before loading has finished, in which case loadDone does the
        // first rebuild instead.
        if (refundReceipt != null && sourceReceipt != null) {
            rebuildAllReceiptViews();
        }

        AnalyticHelper.get().logEvent("refund_receipt_screen", Bundle.EMPTY);
    }

    /**
     * The adapter list holds ReceiptItem rows, followed by the receipt object itself as a tip row
     * when that receipt's surcharge is above zero. The argument is compared by identity with the
     * source and refund fields to pick what to append. For example, sourceReceipt passed with
     * surcharge 300 gets sourceReceipt appended after its items.
     */
    private void fillReceiptView(CommonReceipt refundReceipt, ReceiptItemsAdapter adapter) {
        ArrayList<Object> list = new ArrayList<>();
        list.addAll(refundReceipt.getItems());

        if (refundReceipt == sourceReceipt && sourceReceipt.getSurchargeAmount() > 0) {
            list.add(sourceReceipt);
        }

        if (refundReceipt == this.refundReceipt && this.refundReceipt.getSurchargeAmount() > 0) {
            list.add(this.refundReceipt);
        }

        adapter.setItems(list);
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.refund);
    }

    @Override
    protected void activityResult(boolean isCancel, long amount, ReceiptItem receiptItem) {
        if (!isCancel) {
            if (isRevertDrag) {
                removeWareReduceQuantity(receiptItem, amount);
            } else {
                addWareIncreaseQuantity(receiptItem, amount);
            }

            rebuildAllReceiptViews();
        }
    }

    @Override
    protected void rebuildAllReceiptViews() {
        // Totals are recalculated before the lists are filled, so the sum, discount and tax shown
        // match the current refund contents.
        calculateReceipt();
        fillReceiptView(refundReceipt, adapterRefund);
        fillReceiptView(sourceReceipt, adapterSource);

        sourceReceiptEmptyView.setVisibility(sourceReceipt.getItems().size() == 0 ? View.VISIBLE : View.GONE);
        refundReceiptEmptyView.setVisibility(refundReceipt.getItems().size() == 0 ? View.VISIBLE : View.GONE);
        tvSum.setText(AppUtils.formatMoney(refundReceipt.getGrossTotal()));
        setDiscountView(tvDiscountAmount);
        setTaxView(tvTaxType, tvTaxAmount);

        int btnTextColor;

        // The button looks active whenever there is anything to refund, an item or a tip. For
        // example, zero items but surcharge 200 still gives the accent colour.
        if (refundReceipt.getItems().size() > 0 || refundReceipt.getSurchargeAmount() > 0){
            btnTextColor = R.color.primary_color_accent;
        } else {
            btnTextColor = R.color.grey_inactive;
        }

        btnRefund.setTextColor(ResourceUtils.getColor(btnTextColor));
    }

    @Override
    protected void showDiscountView(boolean show) {
        discountContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showTaxView(boolean show) {
        taxContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /*
     * При клике на элемент исходного чека - добавляем товар или чаевые в возврат
     */
    protected void plusRefundItem(Object obj) {
        ReceiptItem receiptItem = null;
        ArchiveReceipt tips = null;

        if (obj instanceof ReceiptItem)
            receiptItem = (ReceiptItem) obj;

        if (obj instanceof ArchiveReceipt)
            tips = (ArchiveReceipt) obj;

        // Marks any quantity dialog opened below as adding to the refund.
        isRevertDrag = false;

        if (receiptItem != null) {
            // A net quantity of zero means nothing of this row is left to refund, so only a notice
            // is shown.
            if (receiptItem.getNetQuantity() == 0) {
                AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.all_items_refunded), Toast.LENGTH_LONG);
                return;
            }

            // Items that are not enabled and whose remaining net quantity is other than exactly
            // DECIMAL_SCALE get a dialog to choose how much. A remainder of 3 × DECIMAL_SCALE
            // opens the dialog, while a remainder of exactly DECIMAL_SCALE, or any enabled item,
            // is added whole in one tap.
            if (!receiptItem.isEnabled() && (int) receiptItem.calculateNetQuantity() != ReceiptItem.DECIMAL_SCALE) {
                if (receiptItem.calculateNetQuantity() == 0) {
                    return;
                }

                showEditIntQuantityDialog(receiptItem, -1);
            }else {
                addWareIncreaseQuantity(receiptItem, receiptItem.calculateNetQuantity() );
            }
            rebuildAllReceiptViews();
        } else if (tips != null && tips == sourceReceipt) {
            // The tip still refundable is the source surcharge minus the source merged total minus
            // the tip already in the refund. For example, 500 − 200 − 100 leaves 200, which is
            // offered as the dialog's amount.
            long refundTip = sourceReceipt.getSurchargeAmount() - sourceReceipt.getMergedTotal() - refundReceipt.getSurchargeAmount();

            if (refundTip > 0) {
                RefundAmountDialog.newInstance(refundTip, false)
                        .showForResult(this, 103, AppUtils.getTag(RefundAmountDialog.class));
            } else {
                AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.all_tips_refunded), Toast.LENGTH_LONG);
            }
        }
    }

    /*
     * При клике на элемент чека возврата - убираем товар или чаевые из возврата
     */
    protected void minusRefundItem(Object obj) {
        ReceiptItem receiptItem = null;
        Receipt tips = null;

        if (obj instanceof ReceiptItem)
            receiptItem = (ReceiptItem) obj;

        if (obj instanceof Receipt)
            tips = (Receipt) obj;

        // Marks any quantity dialog opened below as taking quantity out of the refund.
        isRevertDrag = true;

        if (receiptItem != null) {
            // Enabled items leave the refund whole, as do others holding exactly DECIMAL_SCALE.
            // Larger remainders open the quantity dialog, and a remainder of zero does nothing.
            if (receiptItem.isEnabled()) {
                removeWareReduceQuantity(receiptItem, receiptItem.calculateNetQuantity());
            }else {
                if (receiptItem.calculateNetQuantity() == 0) {
                    return;
                }

                if (receiptItem.calculateNetQuantity() == ReceiptItem.DECIMAL_SCALE) {
                   removeWareReduceQuantity(receiptItem, ReceiptItem.DECIMAL_SCALE);
                } else {
                    showEditIntQuantityDialog(receiptItem, -1);
                }
            }

            rebuildAllReceiptViews();
        } else if (tips != null && tips == refundReceipt) {
            RefundAmountDialog.newInstance(refundReceipt.getSurchargeAmount(), true)
                    .showForResult(this, 103, AppUtils.getTag(RefundAmountDialog.class));
        }
    }
}
