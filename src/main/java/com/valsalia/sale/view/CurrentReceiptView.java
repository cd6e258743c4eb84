/*
 * Shows the sale being built: a list of receipt items with client, loyalty, tax and comment areas
 * and a pay button. Most user actions are passed to one OnButtonsClickListener rather than handled
 * here. Calls that change the sale (addWareWithQuantity, setClient, setReceipt, applyDiscount,
 * clearReceipt) update the held Receipt and then call refreshView. refreshView builds the adapter
 * when it is missing, updates footers and button states, records the receipt and publishes it to
 * subscribers of getCurrentReceiptAsync. createReceipt replaces the receipt and drops the adapter,
 * so the next refreshView binds a new one. The receipt survives view recreation through the Bundle
 * written by onSaveInstanceState and read back by onRestoreInstanceState.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.LoyaltyType;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.sale.R;
import com.valsalia.sale.adapters.ReceiptItemAdapter;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.ReceiptRecorder;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.data.receipts.OpenReceipt;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AvatarLoader;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.buttons.CurrentReceiptViewLoyaltyBtn;
import com.valsalia.sale.view.buttons.PayMultiButton;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Implements each listener interface itself, so this view is the single receiver for popup menu,
 * button, list row, swipe menu and pay button events.
 */
public class CurrentReceiptView extends RelativeLayout implements
        PopupMenu.OnMenuItemClickListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        SwipeMenuListView.OnMenuItemClickListener,
        PayMultiButton.OnPayMultiBtnClickListener {

    /**
     * Footer row inflated in initTaxFooter; updateTaxFooter adds it to the list or removes it on
     * every refresh.
     */
    private RelativeLayout taxItemView;
    private ImageView dropdownMenuBtn;
    private ImageView clearBtn;
    private SwipeMenuListView listView;
    private PayMultiButton payMultiButton;

    private View ticketInfoContainer;
    private View loyaltyContainer, clientContainer;
    private LinearLayout loyaltyOperations;
    private CurrentReceiptViewLoyaltyBtn qrCodeBtn, clientSearchBtn, clientAddBtn;
    private TextView loyaltyOperationsLabel;
    private TextView clientNameTv;
    private TextView clientPointsTv;
    private ImageView clientAvatar;

    private TextView ticketNameTv;
    private TextView taxTypeTv;
    private TextView taxPriceTv;

    private TextView totalUnitTv;

    private ReceiptItemAdapter receiptItemAdapter;

    private View commentContainer;
    private TextView commentTv;

    /**
     * Stays null if createReceipt returns early because there is no current user or outlet;
     * refreshView does nothing while it is null.
     */
    private Receipt receipt;
    /**
     * Cleared whenever a receipt is set or created, and carried across save/restore under
     * "listOpenReceiptRemovedItems".
     */
    private ArrayList<ReceiptItem> removedOpenReceiptItems = new ArrayList<>();

    private OnButtonsClickListener buttonsClickListener;

    private PopupMenu popupMenu;

    /**
     * Emits the receipt at the end of every refreshView; being a PublishSubject, a new subscriber
     * only sees later refreshes.
     */
    private PublishSubject<Receipt> receiptSubject = PublishSubject.create();

    public CurrentReceiptView(Context context) {
        super(context);
        initView(context);
    }

    public CurrentReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CurrentReceiptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press opens the row's swipe menu directly; returning false reports the long press
        // as not consumed.
        listView.smoothOpenMenu(position);
        return false;
    }

    public void setOnButtonsClickListener(OnButtonsClickListener buttonsClickListener) {
        this.buttonsClickListener = buttonsClickListener;
    }

    public ReceiptItemAdapter getReceiptItemAdapter() {
        return receiptItemAdapter;
    }

    /**
     * Inflates the layout into this view with attachToRoot true, so the found views are children
     * of this view. It then wires every listener and prepares the tax footer before the first
     * refresh.
     */
    private void initView(Context context) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.current_receipt_view, this, true);

        loyaltyOperationsLabel = (TextView) rootView.findViewById(R.id.current_receipt_view_loyalty_operations_tv_label);
        loyaltyContainer = rootView.findViewById(R.id.current_receipt_view_loyalty_container);
        loyaltyOperations = (LinearLayout) rootView.findViewById(R.id.current_receipt_view_loyalty_operations);
        clientContainer = rootView.findViewById(R.id.current_receipt_view_client_container);

        qrCodeBtn = (CurrentReceiptViewLoyaltyBtn) rootView.findViewById(R.id.current_receipt_view_loyalty_operations_qr_code);
        clientSearchBtn = (CurrentReceiptViewLoyaltyBtn) rootView.findViewById(R.id.current_receipt_view_loyalty_operations_client_search);
        clientAddBtn = (CurrentReceiptViewLoyaltyBtn) rootView.findViewById(R.id.current_receipt_view_loyalty_operations_client_add);

        clientNameTv = (TextView) rootView.findViewById(R.id.current_receipt_view_client_name);
        clientPointsTv = (TextView) rootView.findViewById(R.id.current_receipt_view_client_points);
        clientAvatar = (ImageView) rootView.findViewById(R.id.current_receipt_view_client_avatar);
        ticketInfoContainer = rootView.findViewById(R.id.current_receipt_view_ticket_info_container);

        ticketNameTv = (TextView) rootView.findViewById(R.id.current_receipt_view_tv_ticket_name);
        totalUnitTv = (TextView) rootView.findViewById(R.id.current_receipt_view_tv_total_unit);

        dropdownMenuBtn = (ImageView) rootView.findViewById(R.id.current_receipt_view_btn_dropdown_menu);
        clearBtn = (ImageView) rootView.findViewById(R.id.current_receipt_view_btn_clear);

        listView = (SwipeMenuListView) rootView.findViewById(R.id.current_receipt_view_list);
        payMultiButton = (PayMultiButton) rootView.findViewById(R.id.current_receipt_view_pay_button);

        // The list shows this view whenever the adapter has no rows.
        listView.setEmptyView(rootView.findViewById(R.id.current_receipt_view_empty_view));

        qrCodeBtn.setOnClickListener(this);
        clientSearchBtn.setOnClickListener(this);
        clientAddBtn.setOnClickListener(this);

        rootView.findViewById(R.id.current_receipt_view_client_info_container).setOnClickListener(this);

        listView.setOnItemLongClickListener(this);

        dropdownMenuBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);

        payMultiButton.setOnPayMultiBtnClickListener(this);

        rootView.findViewById(R.id.current_receipt_view_btn_three_dots).setOnClickListener(this);
        clientContainer.setOnClickListener(this);

        commentContainer = rootView.findViewById(R.id.current_receipt_view_ticket_comment_container);
        commentTv = (TextView) commentContainer.findViewById(R.id.current_receipt_view_comment_item_tv);
        // On Android, passing null still marks the view clickable, so taps on the comment are
        // consumed here and do nothing.
        commentContainer.setOnClickListener(null);

        // This must run before refreshView, which adds taxItemView as a list footer.
        initTaxFooter();

        // initView runs from the constructors, so receipt is still null here. If createReceipt
        // finds no user or outlet, receipt stays null and refreshView returns at once.
        if (receipt == null) {
            createReceipt();
            refreshView();
        }

        // The setting is read only once, at construction.
        if (!AppState.getInstance().getSettings().qrCodeEnabled) qrCodeBtn.setVisibility(GONE);
    }

    @Override
    public boolean onMenuItemClick(int index, SwipeMenu menu, int buttonIndex) {
        // Index 1 is the delete item, the second one added by createSwipeMenuCreator. Index 0, the
        // back item, triggers nothing here.
        if (buttonIndex == 1) {
            if (buttonsClickListener != null)
                buttonsClickListener.onItemRemove(index);

            refreshView();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

        // Footer rows are identified by adapter view type (1 for discount, 2 for tax) and routed
        // before any position arithmetic.
        if (receiptItemAdapter.getItemViewType(index) == 1) {
            buttonsClickListener.onFooterDiscountClick();
            return;
        }

        if (receiptItemAdapter.getItemViewType(index) == 2) {
            buttonsClickListener.onFooterTaxClick();
            return;
        }

        // Shifts the position past header rows. Accepted range: with 3 items and the footer
        // visible, indexes 0 to 3 pass; with the footer hidden, only 0 to 2 pass.
        index = index - listView.getHeaderViewsCount();
        boolean inValidPosition = index < 0 || (receiptItemAdapter.isFooterVisible() && index >= (getCurrentReceipt().getItems().size() + 1)) || (!receiptItemAdapter.isFooterVisible() && index >= (getCurrentReceipt().getItems().size()));
        if (buttonsClickListener != null && !inValidPosition) {
            buttonsClickListener.onReceiptItemClick(receiptItemAdapter.getReceiptItem(index));
        }
    }

    @Override
    public void onClick(View view) {

        // Every branch, including building the popup, depends on the listener, so with no listener
        // all clicks are ignored.
        if (buttonsClickListener == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.current_receipt_view_loyalty_operations_qr_code:
                buttonsClickListener.onReceiptOperationsBtnClick(OnButtonsClickListener.ButtonType.QR_CODE);
                break;
            case R.id.current_receipt_view_loyalty_operations_client_search:
                buttonsClickListener.onReceiptOperationsBtnClick(OnButtonsClickListener.ButtonType.SEARCH_CLIENT);
                break;
            case R.id.current_receipt_view_loyalty_operations_client_add:
                buttonsClickListener.onReceiptOperationsBtnClick(OnButtonsClickListener.ButtonType.ADD_CLIENT);
                break;
            case R.id.current_receipt_view_btn_dropdown_menu:
                // The popup is rebuilt on each click. The print item exists only when receipt
                // printers are configured and is disabled for an empty receipt. The edit item is
                // always added but is enabled only for an OpenReceipt. The field keeps the popup
                // so onDetachedFromWindow can dismiss it.
                popupMenu = new PopupMenu(getContext(), dropdownMenuBtn);
                boolean hasItems;
                if (PrinterSettingsPreferences.getInstance().isHasPrintersForReceipt()) {
                    hasItems = !receipt.getItems().isEmpty();
                    AppUtils.setMenuItemEnabled(popupMenu.getMenu().add(0, R.id.menu_print_bill, 0,
                            ResourceUtils.getString(R.string.print_bill)), hasItems);
                }
                hasItems = receipt instanceof OpenReceipt;
                AppUtils.setMenuItemEnabled(popupMenu.getMenu().add(0, R.id.menu_edit_receipt, 0,
                        ResourceUtils.getString(R.string.edit_receipt)), hasItems);
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.setOnDismissListener(menu -> {
                    popupMenu = null;
                });
                popupMenu.show();
                break;
            case R.id.current_receipt_view_btn_clear:
                buttonsClickListener.onReceiptOperationsBtnClick(OnButtonsClickListener.ButtonType.DELETE_RECEIPT);
                break;
            case R.id.current_receipt_view_btn_three_dots:
                buttonsClickListener.onReceiptOperationsBtnClick(OnButtonsClickListener.ButtonType.DROP_DOWN_USER_PANEL);
                break;
            case R.id.current_receipt_view_client_info_container:
                // The client area is clickable, but the click is forwarded only when a loyalty
                // type is set; the client passed on may be null.
                if (receipt.getLoyaltyType() != LoyaltyType.NONE) {
                    buttonsClickListener.onClientClick(receipt.getClient());
                }
                break;
        }
    }

    /**
     * Handles the dropdown popup's items; returns true only for the two items this view added.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (buttonsClickListener == null) {
            return false;
        }

        if (item.getItemId() == R.id.menu_print_bill) {
            buttonsClickListener.onReceiptOperationsBtnClick(OnButtonsClickListener.ButtonType.PRINT_BILL_AND_SAVE);
            return true;
        }

        if (item.getItemId() == R.id.menu_edit_receipt) {
            AnalyticHelper.get().logEvent("edit_ticket_dialog", Bundle.EMPTY);
            buttonsClickListener.onReceiptOperationsBtnClick(OnButtonsClickListener.ButtonType.EDIT_RECEIPT);
            return true;
        }

        return false;
    }

    @Override
    public void onPayMultiBtnClick(PayMultiButton.BtnType btnType) {
        buttonsClickListener.onPayMultiBtnClickReceiptView(btnType);
    }

    /**
     * Syncs every part of the view with the current receipt and publishes it; it is the single
     * point that other methods call after changing the receipt.
     */
    public void refreshView() {

        if (receipt == null) {
            return;
        }

        // The loyalty and ticket info areas appear only on large screens, and the loyalty area
        // also needs a loyalty type other than NONE.
        loyaltyContainer.setVisibility(receipt.getLoyaltyType() != LoyaltyType.NONE && AppUtils.isLargeScreen() ? VISIBLE : GONE);
        ticketInfoContainer.setVisibility(!AppUtils.isLargeScreen() ? GONE : VISIBLE);

        // An attached client replaces the loyalty operation buttons with the client's avatar, name
        // and balance.
        if (receipt.getClient() != null) {
            clientContainer.setVisibility(VISIBLE);
            loyaltyOperations.setVisibility(GONE);

            AvatarLoader.loadAvatar(receipt.getClient(), clientAvatar, 60);

            clientNameTv.setText(receipt.getClient().getDisplayName());
            clientPointsTv.setText(ResourceUtils.getString(R.string.balans, receipt.getClient().getCreditsText(receipt.getLoyaltyType())));
        } else {
            clientContainer.setVisibility(GONE);
            loyaltyOperations.setVisibility(VISIBLE);
        }

        // An existing adapter already holds the receipt, so it only needs a notify.
        if (receiptItemAdapter != null) {
            receiptItemAdapter.notifyDataSetChanged();
        } else {

            // The footer is added before setAdapter (older Android versions require this), and at
            // most once. updateTaxFooter below removes it again if no tax applies.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(taxItemView);
            }

            this.receiptItemAdapter = new ReceiptItemAdapter(getCurrentReceipt(), this);

            listView.setAdapter(this.receiptItemAdapter);
            listView.setMenuCreator(createSwipeMenuCreator());
            listView.setSwipeDirection(-1);

            listView.setOnMenuItemClickListener(this);
            listView.setOnItemClickListener(this);
        }

        // Every refresh records the receipt through ReceiptRecorder.
        ReceiptRecorder.record(receipt);

        // refreshFooters needs a non-null adapter, which the block above guarantees.
        refreshFooters();
        updateTaxFooter();
        updateCommentFooter();

        dropdownMenuBtn.setVisibility(OpenReceipt.isOpenReceipt(receipt) || AppState.getInstance().getSettings().receiptMenuEnabled ? VISIBLE : GONE);
        clearBtn.setVisibility(receipt.canBeCreated() ? VISIBLE : GONE);

        // Save is enabled for any receipt with items, and for an open receipt even when it is
        // empty. Pay needs at least one item: an empty open receipt gives save enabled and pay
        // disabled.
        boolean saveBtnEnable = receipt.getItems().size() > 0 || OpenReceipt.isOpenReceipt(receipt);
        payMultiButton.setButtonsEnabled(saveBtnEnable, receipt.getItems().size() > 0);
        payMultiButton.setSwicherSaveAndOpenRecieptsBtns(saveBtnEnable);
        payMultiButton.setTextPrice(AppUtils.formatMoney(receipt.getBaseAmount()));

        updateLoyaltyButtons();

        if (OpenReceipt.isOpenReceipt(receipt)) {
            ticketNameTv.setText(((OpenReceipt) receipt).getOpenReceiptName());
        } else {
            ticketNameTv.setText(ResourceUtils.getString(R.string.receiptticket));
        }

        // Shows the value returned by sumItemAmount(null) in parentheses, e.g. " (5)".
        totalUnitTv.setText(" (" + receipt.sumItemAmount(null) + ")");

        // Subscribers are notified only after all widgets are updated.
        receiptSubject.onNext(receipt);
    }

    /**
     * Builds two equal swipe actions per row, each a third of the list's width when the menu is
     * created. Back is at index 0 and delete at index 1, which is the order onMenuItemClick relies
     * on.
     */
    private SwipeMenuCreator createSwipeMenuCreator() {
        return menu -> {
            // rows of view type 3 get no swipe menu
            if (menu.getViewType() != 3) {

                SwipeMenuItem back = new SwipeMenuItem(App.getAppContext());
                back.setBackground(new ColorDrawable(Color.rgb(176, 431, 176)));
                int width = listView.getWidth() / 3;
                back.setWidth(width);
                back.setIcon(R.drawable.ic_back_arrow_white);
                menu.addMenuItem(back);

                SwipeMenuItem deleteItem = new SwipeMenuItem(App.getAppContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(176, 431, 176)));
                deleteItem.setWidth(width);
                deleteItem.setIcon(R.drawable.ic_delete_white);
                menu.addMenuItem(deleteItem);
            }
        };
    }

    public void addWare(Ware ware) {
        // Quantities are kept scaled by DECIMAL_SCALE (as canAddWare's limit shows), so passing
        // DECIMAL_SCALE adds one unit at the ware's own amount.
        addWareWithQuantity(ware, ReceiptItem.DECIMAL_SCALE, ware.getAmount());
    }

    public void addWareWithQuantity(Ware ware, long qty, long amount) {

        if (receipt == null) {
            createReceipt();
        }

        // The row index is taken from the returned item. It is selected before refreshView so the
        // redraw highlights it, and scrolled to after refreshView so the row exists in the list.
        ReceiptItem receiptItem = receipt.addItem(ware, qty, amount);
        int index = receipt.getItems().indexOf(receiptItem);

        if (receiptItemAdapter != null) {
            receiptItemAdapter.setSelectedItem(index);
        }

        refreshView();

        listView.smoothScrollToPosition(index);
    }

    /**
     * Requires the adapter to exist, since it is rebound to the open receipt directly. The cached
     * AppState is restored before the client lookup by receipt id.
     */
    public void setReceipt(OpenReceipt openReceipt) {
        this.receipt = openReceipt;
        removedOpenReceiptItems.clear();
        receiptItemAdapter.setReceipt(openReceipt);
        AppState.getInstance().restoreState(openReceipt.getCachedState());

        //open receipt may have a client
        if (AppState.getInstance().getClient(openReceipt.getId()) != null) {
            setClient(AppState.getInstance().getClient(openReceipt.getId()));
        }

        refreshView();
    }

    /**
     * The bonus discount is stored in the receipt's tip amount; the getter below reads the same
     * field.
     */
    public void setAttachedDiscountByBonuses(long discount) {
        receipt.setTipAmount(discount);
    }

    public long getAttachedDiscountByBonuses() {
        return receipt.getTipAmount();
    }

    /**
     * refreshView and the analytics event run only when addDiscount reports success; the result is
     * returned to the caller either way.
     */
    public boolean applyDiscount(CommonDiscount discount) {

        boolean result = getCurrentReceipt().addDiscount(discount.copy());
        if (result) {
            refreshView();
            AnalyticHelper.get().logEvent("apply_discount_to_sale", Bundle.EMPTY);
        }

        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing here keeps the popup from outliving the view; its dismiss listener then
        // clears the field.
        if (popupMenu != null)
            popupMenu.dismiss();
    }

    /**
     * A null client is ignored rather than clearing the current one; clearReceipt is the way to
     * remove a client.
     */
    public void setClient(Client client) {
        if (client != null) {
            if (receipt == null) {
                createReceipt();
            }

            receipt.setClient(client);
            refreshView();
        }
    }

    /**
     * Keeps the items; it only detaches the client and resets the bonus discount to 0.
     */
    public void clearReceipt() {
        if (receipt != null) {
            receipt.clearClient();
            receipt.setTipAmount(0);
            refreshView();
        }
    }

    /**
     * Does nothing without a current user and outlet, which leaves the previous receipt in place.
     * Otherwise it resets AppState and the removed items list. It sets the adapter to null so the
     * next refreshView binds a new one; callers must call refreshView themselves.
     */
    public void createReceipt() {

        if (SessionManager.getInstance().getCurrentUser() == null)
            return;

        if (SessionManager.getInstance().getOutlet() == null)
            return;

        AppState.getInstance().onNewReceipt();

        receipt = Receipt.newReceipt();
        removedOpenReceiptItems.clear();
        receipt.setTipAmount(0);
        receiptItemAdapter = null;
    }

    public void setInternalIdForReceipt(long internalId) {
        receipt.setSequenceNo(internalId);
    }

    /**
     * Unlike createReceipt, this fallback skips the session checks and AppState.onNewReceipt.
     */
    public Receipt getCurrentReceipt() {
        if (receipt == null) {
            receipt = Receipt.newReceipt();
        }
        return receipt;
    }

    public Iterable<ReceiptItem> getRemovedOpenReceiptRemovedItems() {
        return removedOpenReceiptItems;
    }

    /**
     * Inflated with no parent, because the row is attached later through addFooterView.
     */
    private void initTaxFooter() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        taxItemView = (RelativeLayout) inflater.inflate(
                R.layout.current_receipt_view_tax_item,
                null, false);

        taxTypeTv = (TextView) taxItemView.findViewById(R.id.current_receipt_list_view_item_tax_type);
        taxPriceTv = (TextView) taxItemView.findViewById(R.id.current_receipt_list_view_item_tax_price);
    }

    private void toggleFooter(View view, boolean show) {
        if (show) {
            listView.addFooterView(view);
        } else {
            listView.removeFooterView(view);
        }
    }

    private void setCommentVisible(boolean visible) {
        commentContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Removes the footer first so re-adding never duplicates it. Added tax takes precedence and
     * shows the amount at the ADDED index of getTaxAmounts. Included-only tax shows the "included"
     * label without an amount. With no items or no tax, the footer stays removed.
     */
    private void updateTaxFooter() {

        toggleFooter(taxItemView, false);

        if (receipt.getItems().size() > 0) {
            if (receipt.hasAddedTax()) {
                taxTypeTv.setText(null);
                taxPriceTv.setText(AppUtils.formatMoney(receipt.getTaxAmounts()[Tax.TaxType.ADDED.ordinal()]));
                toggleFooter(taxItemView, true);
            } else if (receipt.hasIncludedTax()) {
                taxTypeTv.setText(ResourceUtils.getString(R.string.included));
                taxPriceTv.setText(null);
                toggleFooter(taxItemView, true);
            }
        }
    }

    /**
     * The adapter footer shows when the tip amount is non-zero or any discount exists. The adapter
     * must already exist, so this is only valid after refreshView has run.
     */
    public void refreshFooters() {
        receiptItemAdapter.setFooterVisible((receipt.getTipAmount() != 0) || receipt.getDiscounts().size() > 0);
        receiptItemAdapter.notifyDataSetChanged();
    }

    /**
     * The comment area is shown only for an open receipt with a non-empty comment.
     */
    private void updateCommentFooter() {
        if (OpenReceipt.isOpenReceipt(receipt) && !((OpenReceipt) receipt).getComment().isEmpty()
                ) {
            commentTv.setText(((OpenReceipt) receipt).getComment());
            setCommentVisible(true);
        } else {
            setCommentVisible(false);
        }
    }

    /**
     * Restores the receipt, the removed items, the bonus amount and the client from the Bundle
     * written by onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            // When the flag is set, restoring is skipped once and the flag is cleared so the next
            // restore goes ahead.
            if (!AppPreferences.getBoolean("do_not_restore_receipt_state_flag", false)) {

                if (bundle.containsKey("receipt")) {
                    Receipt receipt = bundle.getParcelable("receipt");

                    this.receipt = receipt;
                    removedOpenReceiptItems.clear();
                    removedOpenReceiptItems.addAll(bundle.getParcelableArrayList("listOpenReceiptRemovedItems"));
                    // Setting the adapter to null makes refreshView build a new adapter bound to
                    // the restored receipt.
                    receiptItemAdapter = null;
                }

                if (bundle.containsKey("attachedDiscountByBonuses"))
                    receipt.setTipAmount(bundle.getLong("attachedDiscountByBonuses"));

                if (receipt != null) {
                    // A pending client id takes precedence over the saved one, and it is reset to
                    // 0 only once that client is found.
                    if (AppState.pendingClientId != 0) {
                        Client client = AppState.getInstance().getClient(AppState.pendingClientId);
                        if (client != null) {
                            receipt.setClient(client);
                            AppState.pendingClientId = 0L;
                        }
                    } else if (bundle.containsKey("clientId")) {
                        long clientId = bundle.getLong("clientId");
                        Client client = AppState.getInstance().getClient(clientId);
                        if (client != null) {
                            receipt.setClient(client);
                        }
                    }
                    refreshView();
                }

            } else {
                AppPreferences.putBoolean("do_not_restore_receipt_state_flag", false);
            }

            // The parent's own state is unwrapped because View.onRestoreInstanceState rejects a
            // plain Bundle.
            state = bundle.getParcelable("state");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent state is nested under "state" so the restore step can hand it back to super.
        Parcelable parentState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();

        if (receipt != null) {
            bundle.putLong("attachedDiscountByBonuses", receipt.getTipAmount());
        }
        // receipt may be null here; the restore step only applies a receipt when the key exists.
        bundle.putParcelable("receipt", receipt);
        bundle.putParcelableArrayList("listOpenReceiptRemovedItems", removedOpenReceiptItems);

        if (receipt != null && receipt.getClient() != null) {
            // The key is written only when a client is attached; on restore it is looked up
            // through AppState.getClient.
            bundle.putLong("clientId", receipt.getId());
        }

        bundle.putParcelable("state", parentState);
        return bundle;
    }

    /**
     * Compares the ware's scaled quantity with DECIMAL_SCALE times the max_ware_quantity resource.
     * For example, with a scale of 1000 and a limit of 99, adding is allowed while the sum is
     * below 99000.
     */
    public boolean canAddWare(Ware ware) {

        if (getCurrentReceipt() == null) {
            return true;
        }

        return getCurrentReceipt().sumItemAmount(ware) < ReceiptItem.DECIMAL_SCALE * ResourceUtils.getInteger(R.integer.max_ware_quantity);
    }

    /**
     * The three loyalty buttons and their label share one state: enabled only while a shift is
     * open.
     */
    private void updateLoyaltyButtons() {
        boolean v = ShiftState.getInstance().isShiftOpen();
        qrCodeBtn.setEnabled(v);
        clientSearchBtn.setEnabled(v);
        clientAddBtn.setEnabled(v);
        AppUtils.setEnabledAppearance(loyaltyOperationsLabel, v);
    }

    /**
     * Callbacks through which this view hands user actions to its owner; the view itself only
     * updates its display.
     */
    public interface OnButtonsClickListener {

        enum ButtonType {
            QR_CODE, SEARCH_CLIENT, ADD_CLIENT, EDIT_RECEIPT, PRINT_BILL_AND_SAVE, DELETE_RECEIPT, DROP_DOWN_USER_PANEL
        }

        /**
         * Receives whichever pay button part was tapped, passed through from PayMultiButton
         * unchanged.
         */
        void onPayMultiBtnClickReceiptView(PayMultiButton.BtnType cliced);

        //menu
        void onItemRemove(int position);

        // receipt item footer
        void onFooterDiscountClick();

        void onFooterTaxClick();

        //receipt item list view item
        void onReceiptItemClick(ReceiptItem receiptItem);

        /**
         * One callback for the header, loyalty, clear and popup menu actions, told apart by
         * ButtonType.
         */
        void onReceiptOperationsBtnClick(ButtonType type);

        //client
        void onClientClick(Client client);

    }

    public PayMultiButton getPayMultiButton() {
        return payMultiButton;
    }

    /**
     * Exposes the subject only as an Observable, so callers can subscribe but cannot emit
     * receipts.
     */
    public Observable<Receipt> getCurrentReceiptAsync() {
        return receiptSubject.asObservable();
    }

}
