/*
 * Runs the sale screen. It shows wares and discounts either in a grid with a bookmark bar and
 * category spinner (wide layout) or in a tabbed pager with a category drawer (narrow layout), next
 * to a panel for the current receipt. The layout width is read once per view in onCreateView and
 * decides which view fields exist, so most methods branch on isLayoutW720dp and touch only that
 * layout's views. Taps, barcode scans and search results all end in refreshAdapterWaresList, which
 * filters the selected bookmark's elements by category and pushes them into the active adapter.
 * Dialogs opened with request codes report back through onActivityResult, which edits, saves,
 * prints or deletes receipts or starts server requests whose results arrive in onLoadFinished.
 * Broadcast messages and the router's key stream keep toolbar messages, menus, shift state and the
 * payment flow in step.
 */
package com.valsalia.sale.fragments.sale;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valsalia.common.qr.ActCapture;
import com.valsalia.common.qr.QrCodeGenerator;
import com.valsalia.common.qr.QrCodeGeneratorMy;
import com.valsalia.common.qr.QrCodeGeneratorOffer;
import com.valsalia.common.qr.QrCodeGeneratorSpecialPromo;
import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.LoyaltyType;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.enums.Flavor;
import com.valsalia.loyversecommon.server.NoNetworkException;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.adapters.CategoryListAdapter;
import com.valsalia.sale.adapters.CategorySpinnerAdapter;
import com.valsalia.sale.adapters.SaleBookmarkPagerAdapter;
import com.valsalia.sale.adapters.WaresGridAdapter;
import com.valsalia.sale.adapters.WaresListAdapter;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.data.AppSettings;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.Discount;
import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.data.SaleElementBookmark;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.data.base.Identifiable;
import com.valsalia.sale.data.receipts.KitchenOrder;
import com.valsalia.sale.data.receipts.OpenReceipt;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.data.receipts.ReceiptPrinterTask;
import com.valsalia.sale.dialogs.clients.DlgAddClientByPhoneNumber;
import com.valsalia.sale.dialogs.clients.DlgConfirmClientPhone;
import com.valsalia.sale.dialogs.clients.DlgSearchClient;
import com.valsalia.sale.dialogs.clients.DlgSetClientName;
import com.valsalia.sale.dialogs.confirm.ConfirmDialog;
import com.valsalia.sale.dialogs.common.ExitDialog;
import com.valsalia.sale.dialogs.common.ConfirmEmailDialog;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.dialogs.other.DlgClientPanel;
import com.valsalia.sale.dialogs.other.DlgOperations;
import com.valsalia.sale.dialogs.other.DlgSimpleError;
import com.valsalia.sale.dialogs.other.DlgToolbarMessages;
import com.valsalia.sale.dialogs.other.DlgUserPanelDropDown;
import com.valsalia.sale.dialogs.other.PermissionDialog;
import com.valsalia.sale.dialogs.other.PrinterDialogs;
import com.valsalia.sale.dialogs.sale.DlgChooseWare;
import com.valsalia.sale.dialogs.sale.DlgDiscountForReceipt;
import com.valsalia.sale.dialogs.sale.DlgEditCredit;
import com.valsalia.sale.dialogs.sale.DlgEditDiscount;
import com.valsalia.sale.dialogs.sale.DlgEditReceiptItem;
import com.valsalia.sale.dialogs.sale.DlgEditTax;
import com.valsalia.sale.dialogs.sale.DlgOpenReceipts;
import com.valsalia.sale.dialogs.sale.DlgSaveReceipt;
import com.valsalia.sale.dialogs.sale.DlgSetItemValues;
import com.valsalia.sale.dialogs.shift.OpenShiftDialog;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.files.database.table.CommonTable;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.fragments.items.FrgItems;
import com.valsalia.sale.fragments.loyalty.FrgClientProfile;
import com.valsalia.sale.fragments.loyalty.FrgCreateClient;
import com.valsalia.sale.fragments.loyalty.FrgGiveOffer;
import com.valsalia.sale.fragments.recalls.FrgRecall;
import com.valsalia.sale.navigation.Router;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.other.ConnectionKeeper;
import com.valsalia.sale.other.WareFlyAnimator;
import com.valsalia.sale.presenters.flow.DialogFlowPresenter;
import com.valsalia.sale.route.keys.base.CardTransactionKey;
import com.valsalia.sale.route.keys.base.ClearFinishedPaymentKey;
import com.valsalia.sale.route.keys.base.CloseFinishedPaymentKey;
import com.valsalia.sale.route.keys.base.RoutingKey;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.client.ClientCreateResult;
import com.valsalia.sale.server.client.ClientInfoResponse;
import com.valsalia.sale.server.client.CreateClientByPhoneResponse;
import com.valsalia.sale.server.other.VersionResponse;
import com.valsalia.sale.server.websocket.SocketHandler;
import com.valsalia.sale.services.ArchiveSyncStarter;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EventBus;
import com.valsalia.sale.utils.FragmentNavigator;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.AnimatableLayout;
import com.valsalia.sale.view.CurrentReceiptView;
import com.valsalia.sale.view.StateSwitchableTabLayout;
import com.valsalia.sale.view.StateSwitchableViewPager;
import com.valsalia.sale.view.ToolbarMessages;
import com.valsalia.sale.view.ToolbarSearch;
import com.valsalia.sale.view.ToolbarSpinner;
import com.valsalia.sale.view.buttons.PayMultiButton;
import com.valsalia.sale.view.checkable.FrgSaleBookmarkGroupView;
import com.valsalia.sale.view.checkable.WareBookmarkButton;
import com.valsalia.sale.view.checkable.common.CheckableFrameLayout;
import com.valsalia.sale.view.checkable.common.FrameLayoutRadioGroup;
import com.valsalia.sale.view.menu.DrawerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

/**
 * Implements the listener interfaces of views, adapters, the drawer, the pay buttons, the search
 * bar, shift saving, server tasks and the router, so that all of their callbacks land in this one
 * fragment. Which listeners are actually registered depends on the layout chosen in onCreateView.
 */
public class FrgSale extends CommonFragment implements
    DrawerLayout.DrawerListener, View.OnClickListener,
    AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
    SaleBookmarkPagerAdapter.OnBookmarkPageChangeListener, ActMain.PostResumeListener, ShiftEvent.OnSaveFinishListener,
    LoadCallback<Object>, CurrentReceiptView.OnButtonsClickListener,
    ToolbarSearch.OnSearchResultsListener<Ware>, ToolbarSearch.OnShownListener,
    DrawerFragment,
    PayMultiButton.OnPayMultiBtnClickListener, FrameLayoutRadioGroup.OnSelectedListener, CheckableFrameLayout.CheckStateListener, Observer<RoutingKey> {

    /**
     * Converted from 50 dp once, when the class is loaded, so it uses the display density at that
     * moment.
     */
    public static final int WARE_TO_RECEIPT_ANIMATION_SIZE = (int) ResourceUtils.dpToPx(50.0F);

    /**
     * Preference key for the bad-sync warning. runSync stores true when a manual sync fails with
     * anything other than NoNetworkException, and false when it succeeds or fails for lack of
     * network.
     */
    public final static String BAD_SYNC_WARNING_KEY = "bad_sync_warning_key";

    /**
     * Request codes passed to startActivityForResult and to the dialogs' showForResult or
     * openForResult. onActivityResult switches on them, so each value must stay distinct from the
     * others.
     */
    public final static int REQUEST_SCAN_QR_CODE = 1000;
    public final static int REQUEST_DLG_EDIT_RECEIPT_ITEM = 1001;
    public final static int REQUEST_DLG_PAYMENT = 1002;
    public final static int REQUEST_DLG_SEARCH_CLIENT = 1003;
    public final static int REQUEST_DLG_OPERATIONS = 1004;
    public final static int REQUEST_DLG_ADD_CLIENT_BY_PHONE = 1005;
    public final static int REQUEST_DLG_SET_CLIENT_NAME = 1006;
    public final static int REQUEST_DLG_TOOLBAR_MESSAGES = 1007;
    public final static int REQUEST_DLG_IDENTIFY_OR_DROPDOWN = 1008;
    public final static int REQUEST_DLG_CHOICE_COLISION_WARE_AFTER_BARCODE = 1009;
    public final static int REQUEST_DLG_SET_ITEM_VALUES_ADD = 1013;
    public final static int REQUEST_DLG_SET_ITEM_VALUES_EDIT = 1014;
    public final static int REQUEST_DLG_OPEN_SHIFT = 1015;
    public final static int REQUEST_DLG_PRINT = 1017;
    public final static int REQUEST_DLG_CLEAR_RECEIPT_YES_NO = 1019;
    public final static int REQUEST_DLG_SAVE_RECEIPT = 1020;
    public final static int REQUEST_DLG_OPEN_RECEIPTS = 1021;
    public final static int REQUEST_DLG_EDIT_CREDIT = 1022;
    public final static int REQUEST_DLG_OPEN_DISCOUNT = 1023;
    public final static int REQUEST_DLG_EDIT_QUANTITY_WITH_DISCOUNT = 1024;
    public final static int REQUEST_DLG_EDIT_DISCOUNT = 1025;
    public final static int REQUEST_DLG_EDIT_TAX = 1026;
    public final static int REQUEST_ADD_CLIENT_BY_PHONE = 1027;
    public final static int REQUEST_CREATE_CLIENT = 1028;
    public static final int REQUEST_DLG_UPDATE_RECEIPT_DATA = 1029;
    /**
     * Bundle key for the ordinal of current_bookmark. onViewStateRestored turns it back into a
     * bookmark with DefaultBookmark.values(), so reordering that enum changes which bookmark a
     * saved state brings back.
     */
    private static final String SAVED_BOOKMARK_ID = "saved_bookmark_id";

    /**
     * Key looked for in a Bundle result in onLoadFinished. A true value clears the receipt view
     * and a false value shows a breakdown toast.
     */
    private final String ADD_RECEIPT_SUCCESS_KEY = "add_receipt_success_key";

    private CurrentReceiptView receiptView;

    private AnimatableLayout animatableLayout;
    private StateSwitchableViewPager viewPager;
    private StateSwitchableTabLayout tabLayout;
    private SaleBookmarkPagerAdapter tabLayoutAdapter;
    private FrgSaleBookmarkGroupView bookmarksGroup;

    private ToolbarSearch toolbarSearch;
    private TextView tvTabCategory;
    private BaseAdapter categoryAdapter;
    private GridView waresGrid;
    private CheckableFrameLayout optionsButton;
    private ToolbarMessages toolbarMessages;
    private DrawerLayout rightDrawer;
    /**
     * Default bookmark last selected in either layout. It starts at ALL, is written in
     * onSaveInstanceState and is restored in onViewStateRestored.
     */
    private FrgSaleBookmarkGroupView.DefaultBookmark current_bookmark = FrgSaleBookmarkGroupView.DefaultBookmark.ALL;

    private MenuItem loyalityMenuItem;
    private MenuItem menuClearReceipt;
    /**
     * Category filter used by refreshAdapterWaresList; null means every category. After a model
     * reload, the MODEL_CHANGED handler swaps it for the new object with the same id, or resets it
     * to null when that id is gone.
     */
    private WareCategory selectedCategory;
    private MenuItem menuPrintBill;
    private MenuItem menuEditReceipt;
    private MenuItem menuClient;
    private MenuItem menuThreeDots;
    private Menu menu;

    /**
     * Запомнить позицию спиннера, чтобы обработчик onItemSelected(...) не
     * срабатывал повторно для той же позиции
     */
    private int spinnerPosition;

    /**
     * Narrow layout only: true while the receipt panel is shown in place of the wares. It drives
     * drawer locking, search bar visibility and which receipt menu items appear.
     */
    private boolean receiptViewIsVisible;

    /**
     * Выполняется после закрытия DrawerLayout
     */
    private Runnable onDrawerClosedRunnable;

    /**
     * Handles the app-wide Broadcaster messages registered in onCreate and unregistered in
     * onDestroy. The receiver outlives the views, so it returns early unless viewsCreated is set;
     * that flag is set in onResume and cleared in onDestroyView.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!viewsCreated)
                return;
            Broadcaster.Message message = Broadcaster.messageFromIntent(intent);
            // MODEL_CHANGED means the data model was reloaded. Everything built from it is rebuilt
            // here: the version check, the category list, the selected category, the bookmarks or
            // pages, the socket connection and the pay buttons.
            if (message == Broadcaster.Message.MODEL_CHANGED) {
                // Re-arms the version check. checkForNewVersion clears the flag itself, so each
                // model change leads to at most one version request.
                checkForNewVersion = true;
                checkForNewVersion();
                toolbarMessages.updateSyncMessage();
                categoryAdapter.notifyDataSetChanged();

                // Category objects from before the reload are stale, so the filter is matched
                // again by category id. For example, if category 7 still sits at index 3,
                // selectedCategory becomes that new item; if no item has id 7, the filter is
                // dropped and all wares show.
                if (selectedCategory != null) {
                    boolean wasDeleted = true;
                    for (int i = 0; i < categoryAdapter.getCount(); i++) {
                        WareCategory category = (WareCategory) categoryAdapter.getItem(i);
                        if (category != null && selectedCategory.getCategoryId() == category.getCategoryId()) {
                            wasDeleted = false;
                            selectedCategory = category;
                            break;
                        }
                    }

                    if (wasDeleted)
                        selectedCategory = null;
                }

                if (isLayoutW720dp) {
                    bookmarksGroup.rebuild();
                } else {
                    tabLayoutAdapter.rebuildPages(getActivity(), FrgSale.this, FrgSale.this, FrgSale.this);
                }
                // A receipt with no client that cannot be created is replaced by a new one through
                // clearReceiptView.
                if (isCurrentReceiptEmpty()) {
                    clearReceiptView();
                }

                getActMain().updateSocketConnection();
                if (!isLayoutW720dp) {
                    tabLayoutAdapter.refreshTabs(tabLayout);
                }
                refreshPayMultiButtons();
            } else if (message == Broadcaster.Message.RECEIPTS_WITH_CLIENT_SENT) {
                // RECEIPTS_WITH_CLIENT_SENT refreshes clients on a new background thread. The
                // volatile flag lets only one such sync run at a time; a message that arrives
                // while one is running is dropped, not queued.
                if (syncClientsInProgress)
                    return;
                syncClientsInProgress = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Sync.clientSync.syncClients();
                        } catch (Exception e) {
                            AppUtils.reportException(e);
                            AppUtils.logError(e);
                        }
                        // The flag is reset after the try/catch, so a sync that throws does not
                        // block later ones.
                        syncClientsInProgress = false;
                    }
                }).start();
            } else if (message == Broadcaster.Message.CURRENT_OUTLET_WAS_CHANGED) {
                if (isCurrentReceiptEmpty()) {
                    clearReceiptView();
                }
            } else if (message == Broadcaster.Message.NETWORK_CHANGED) {
                // NETWORK_CHANGED updates the toolbar message and, when the device is online and
                // settings are loaded, starts the connection keeper if it is not running and
                // enables the socket.
                toolbarMessages.updateConnectionMessage();

                if (!ConnectionKeeper.getInstance().isRunning() && AppUtils.isOnline() && AppState.getInstance().getSettings() != null) {
                    ConnectionKeeper.getInstance().start();
                }

                if (AppUtils.isOnline() && AppState.getInstance().getSettings() != null) {
                    SocketHandler.getInstance().enable();
                }
            } else if (message == Broadcaster.Message.PRICE_LIST_UPDATED) {
                toolbarMessages.addMessage(ToolbarMessages.Message.PRICE_LIST_UPDATED);
            } else if (message == Broadcaster.Message.WARE_CATEGORIES_UPDATED) {
                toolbarMessages.addMessage(ToolbarMessages.Message.WARE_CATEGORIES_UPDATED);
            } else if (message == Broadcaster.Message.UNREADED_RECALLS) {
                toolbarMessages.addMessage(ToolbarMessages.Message.UNREADED_RECALLS);
            } else if (message == Broadcaster.Message.OWNER_DATA_UPDATED) {
                // OWNER_DATA_UPDATED and UI_UNBLOCKED_FROM_PIN run the same refresh. optionsButton
                // exists only in the wide layout and is shown only while DlgOperations reports an
                // open session; menus, shift-dependent views and pay buttons are then recomputed.
                if (optionsButton != null && AppState.getInstance().getSettings() != null) {
                    optionsButton.setVisibility(DlgOperations.isSessionOpen() ? View.VISIBLE : View.GONE);
                }

                updateMenuItemsVisibility();
                updateUiAccordingToShiftState();
                refreshPayMultiButtons();
            } else if (message == Broadcaster.Message.UI_UNBLOCKED_FROM_PIN) {
                if (optionsButton != null && AppState.getInstance().getSettings() != null) {
                    optionsButton.setVisibility(DlgOperations.isSessionOpen() ? View.VISIBLE : View.GONE);
                }

                updateMenuItemsVisibility();
                updateUiAccordingToShiftState();
                refreshPayMultiButtons();
            } else if (message == Broadcaster.Message.OPEN_RECEIPTS_REBUILT) {
                // OPEN_RECEIPTS_REBUILT means the open receipts were reloaded. The receipt being
                // edited is looked up again by internal id and put back into the view. An id of 0
                // or below skips the lookup, and the view is only refreshed.
                if (receiptView != null) {
                    long internalId = 0;

                    if (receiptView.getCurrentReceipt() != null)
                        internalId = receiptView.getCurrentReceipt().getInternalId();

                    receiptView.refreshView();

                    if (internalId > 0) {
                        OpenReceipt receipt = AppState.getInstance().getOpenReceipt(internalId);
                        if (receipt != null) {
                            receiptView.setReceipt(receipt);
                            updateMenuItemsVisibility();
                        }
                    }
                    refreshPayMultiButtons();
                }
            }
        }
    };
    /**
     * Subscriptions to the current receipt stream and to a manual sync. Both are cancelled in
     * onDestroyView, so their callbacks never reach a destroyed view.
     */
    private Subscription receiptSubscription;
    private Subscription syncSubscription;
    private BaseAdapter waresAdapter;
    /**
     * bookmarkWares holds all elements of the selected bookmark and is the search source.
     * preAdapterWaresList is either that list or the latest search results, before category
     * filtering. adapterWaresList is what the adapter last received.
     */
    private List<? extends Identifiable> bookmarkWares;
    private List<? extends Identifiable> preAdapterWaresList;
    private List<? extends Identifiable> adapterWaresList;
    private ToolbarSpinner categorySpinner;

    /**
     * Set in onResume and cleared in onDestroyView. The broadcast receiver does nothing while it
     * is false.
     */
    private boolean viewsCreated;

    /**
     * Список для адаптера получен из результатов поиска
     */
    private boolean fromSearch;
    /**
     * Armed by the MODEL_CHANGED handler and consumed by checkForNewVersion, which sends a version
     * request only while it is true. It starts false, so the call in onCreateToolbarMenu does
     * nothing before the first model change.
     */
    private boolean checkForNewVersion;

    // viewes, требуемые для портретной вёрстки
    private PayMultiButton payMultiButtonPortrait;
    /**
     * Narrow layout container of the tabbed wares. It is hidden while the receipt panel is
     * visible.
     */
    private View waresContainer;

    // общие viewes
    private View toolbarMessagesContainer;
    private View btnToolbarReceiptView;
    private TextView toolbarWareCount;
    private View emptyViewOnSearch;
    private View emptyViewOnDefault;
    private TextView tvWaresGridEmptyOnDefault;
    private View btnGoToCreation;
    /**
     * In the wide layout this is the receipt panel's pay button; in the narrow layout it is the
     * toolbar item counter, which is also toolbarWareCount.
     */
    private View animationToView; // куда лететь товару на анимации

    /**
     * Written on the background client-sync thread and read on the main thread, hence volatile.
     */
    private volatile boolean syncClientsInProgress;

    // широкая (планшетная) вёрстка
    private boolean isLayoutW720dp;

    /**
     * Animation prepared when a ware must go through a dialog first. The
     * REQUEST_DLG_SET_ITEM_VALUES_ADD branch starts it only after a valid quantity and price came
     * back, and then clears it.
     */
    private WareFlyAnimator pendingItemChoiceAnimator;
    /**
     * True only between onResume and onPause. onNext throws if a routing key arrives outside that
     * window.
     */
    private boolean isFragmentInitialized = false;
    /**
     * Overlay shown while the shift is closed. btnOpenShift on it opens the open-shift dialog.
     */
    private View closedShiftView;
    private View btnOpenShift;

    /**
     * Router whose keys are observed in onNext and handed to dlgFlowPresenter, which shows and
     * restores the payment flow dialogs. Both are injected in onCreate.
     */
    @Inject
    Router dialogFlowManager;
    @Inject
    DialogFlowPresenter dlgFlowPresenter;
    /**
     * Subscription to the router's keys. It is made in onResume and cancelled in onPause.
     */
    private Subscription subscription;
    /**
     * Full-screen container for flows that the router marks as match-parent. onNext shows and
     * hides it, and onPostResume restores it.
     */
    @Inject
    ExitDialog dlgMatchParentFlowContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getInstance().inject(this);
        EventBus.getInstance().injectPresenter(dlgFlowPresenter);
        EventBus.getInstance().injectContainer(dlgMatchParentFlowContainer);

        // A missing user or model is only logged here; creation still goes on.
        if (SessionManager.getInstance().getCurrentUser() == null) {
            AppUtils.logWarning("FrgSale onCreateView without current user !");
        }

        if (!AppState.isModelLoaded()) {
            AppUtils.logWarning("FrgSale onCreateView without model !");
        }

        super.onCreate(savedInstanceState);

        ArchiveSyncStarter.start();

        // Only these messages reach the receiver, so a new case in onReceive also needs its
        // message added to this list.
        Broadcaster.register(receiver, Broadcaster.Message.MODEL_CHANGED,
            Broadcaster.Message.RECEIPTS_WITH_CLIENT_SENT, Broadcaster.Message.CURRENT_OUTLET_WAS_CHANGED,
            Broadcaster.Message.NETWORK_CHANGED, Broadcaster.Message.PRICE_LIST_UPDATED,
            Broadcaster.Message.WARE_CATEGORIES_UPDATED, Broadcaster.Message.OWNER_DATA_UPDATED,
            Broadcaster.Message.UNREADED_RECALLS, Broadcaster.Message.UI_UNBLOCKED_FROM_PIN,
            Broadcaster.Message.OPEN_RECEIPTS_REBUILT);

        // The worker is used for this one task only. The finally block unsubscribes it even if
        // start throws.
        final rx.Scheduler.Worker connectionWorker = rx.schedulers.Schedulers.io().createWorker();
        connectionWorker.schedule(() -> {
            try {
                ConnectionKeeper.getInstance().start();
            } finally {
                connectionWorker.unsubscribe();
            }
        });
        AppUtils.setStatusBarColor(ResourceUtils.getColor(R.color.primary_color_dark), getActMain().getWindow());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Broadcaster.unregister(receiver);
        ConnectionKeeper.getInstance().stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the wide layout (grid, bookmark group, spinner) or the narrow layout (tab pager,
        // right drawer, separate pay button) once per view. Fields of the other layout stay null,
        // which is why so many paths check this flag.
        isLayoutW720dp = AppUtils.isWideScreen();

        View rootView = inflater.inflate(R.layout.frg_sale, container, false);

        receiptView = (CurrentReceiptView) rootView.findViewById(R.id.frg_sale_current_receipt_view);
        receiptView.setOnButtonsClickListener(this);

        if (isLayoutW720dp) {
            animatableLayout = (AnimatableLayout) rootView.findViewById(R.id.frg_sale_animatable_layout);
            bookmarksGroup = (FrgSaleBookmarkGroupView) rootView.findViewById(R.id.frg_sale_bookmark_group);
            bookmarksGroup.setOnSelectedListener(this);
            animationToView = receiptView.findViewById(R.id.current_receipt_view_pay_button);

            waresGrid = (GridView) rootView.findViewById(R.id.frg_sale_wares_grid);
            waresGrid.setEmptyView(rootView.findViewById(R.id.frg_sale_wares_empty_view_container));
            emptyViewOnSearch = rootView.findViewById(R.id.frg_sale_wares_empty_view_on_search);
            emptyViewOnDefault = rootView.findViewById(R.id.frg_sale_wares_empty_view_on_default);
            tvWaresGridEmptyOnDefault = (TextView) rootView.findViewById(R.id.frg_sale_wares_empty_view_on_default_tv);
            btnGoToCreation = rootView.findViewById(R.id.frg_sale_wares_empty_view_go_to_creation);
            btnGoToCreation.setOnClickListener(this);
            waresGrid.setOnItemClickListener(this);

            // The grid adapter is new for each view, so the last filtered list is put back into it
            // to survive a view recreation.
            waresAdapter = new WaresGridAdapter();
            if (adapterWaresList != null) {
                ((WaresGridAdapter) waresAdapter).setItems(adapterWaresList, null);
            }
            waresGrid.setAdapter(waresAdapter);

            optionsButton = (CheckableFrameLayout) rootView.findViewById(R.id.frg_sale_bookmark_operations);
            optionsButton.setOnSelectedListener(this);
            optionsButton.setVisibility(DlgOperations.isSessionOpen() ? View.VISIBLE : View.GONE);
        } else {
            animatableLayout = getActMain().getAppAnimator();
            waresContainer = rootView.findViewById(R.id.frg_sale_wares_container);
            payMultiButtonPortrait = (PayMultiButton) rootView.findViewById(R.id.frg_sale_pay_button);
            payMultiButtonPortrait.setOnPayMultiBtnClickListener(this);
            // The narrow layout has no adapter until a page is selected; onBookmarkPageChange then
            // takes that page's adapter.
            waresAdapter = null;
            tabLayoutAdapter = new SaleBookmarkPagerAdapter(getActivity());
            viewPager = (StateSwitchableViewPager) rootView.findViewById(R.id.frg_sale_tab_layout_pager);
            tabLayout = (StateSwitchableTabLayout) rootView.findViewById(R.id.frg_sale_tab_layout);
            tabLayoutAdapter.attach(tabLayout, viewPager);
            tabLayoutAdapter.setListeners(this, this, this);

            // The ALL tab's custom view holds the category label. If the tab or its view is
            // absent, the error is only logged and tvTabCategory stays null.
            try {
                tvTabCategory = (TextView) tabLayout.getTabAt(FrgSaleBookmarkGroupView.DefaultBookmark.ALL.ordinal()).getCustomView().findViewById(android.R.id.text1);
            } catch (NullPointerException npe) {
                AppUtils.logError(npe);
            }
            // drawer layout
            rightDrawer = (DrawerLayout) rootView.findViewById(R.id.frg_sale_drawer_layout_right);
            rightDrawer.setDrawerListener(this);

            rootView.findViewById(R.id.frg_sale_drawer_layout_right_btn_all).setOnClickListener(this);
            ListView categoryList = (ListView) rootView.findViewById(R.id.frg_sale_drawer_layout_right_category_list);

            categoryAdapter = new CategoryListAdapter();
            categoryList.setAdapter(categoryAdapter);
            categoryList.setOnItemClickListener(this);
        }

        btnOpenShift = rootView.findViewById(R.id.frg_sale_closed_shift_view_btn_open_shift);
        btnOpenShift.setOnClickListener(this);
        closedShiftView = rootView.findViewById(R.id.frg_sale_closed_shift_view);

        // Only the narrow layout uses the options menu; the wide layout uses the bookmark group
        // and the toolbar spinner instead.
        setHasOptionsMenu(!isLayoutW720dp);
        checkForEmailConfirmation();
        // Dialogs placed at screen positions are dismissed, because those positions belong to a
        // view that no longer exists.
        dismissAttachableDialogs();
        getActMain().updateSocketConnection();
        getActMain().setRecallsMenuVisible(AppState.getInstance().getSettings().recallsEnabled);
        return rootView;
    }

    /**
     * In the narrow layout, restores whether the receipt panel is visible. Then it subscribes to
     * receipt changes, which drive the toolbar counter, the pay button, the menu items and the
     * wares list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLayoutW720dp) {
            toggleReceiptViewVisibility(receiptViewIsVisible);
        }
        subscribeToReceiptRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the ordinal is stored; see SAVED_BOOKMARK_ID.
        outState.putInt(SAVED_BOOKMARK_ID, current_bookmark.ordinal());
    }

    /**
     * Re-applies drawer locking, search state, the spinner category and the chosen bookmark after
     * the views and toolbar exist. Without saved state, search collapses and the narrow layout
     * shows the wares instead of the receipt. The sales screen is logged only when no payment flow
     * or full-screen flow is active.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        EventBus.getInstance().inject(this);

        if (rightDrawer != null)
            rightDrawer.setDrawerLockMode(receiptViewIsVisible ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);

        // Relies on onCreateToolbarMenu having created toolbarSearch, since it is used here
        // without a null check.
        showSearchBar(!receiptViewIsVisible && toolbarSearch.isShown());

        // In the wide layout, moves the spinner to the entry whose category id matches the kept
        // filter, then rebuilds the list.
        if (isLayoutW720dp && selectedCategory != null) {
            for (int i = 0; i < categoryAdapter.getCount(); i++) {
                WareCategory category = ((CategorySpinnerAdapter) categoryAdapter).getCategory(i);
                if (category != null) {
                    if (category.getCategoryId() == selectedCategory.getCategoryId()) {
                        categorySpinner.setSelection(i);
                        break;
                    }
                }
            }
            refreshAdapterWaresList();
        }

        if (savedInstanceState != null) {
            // A missing key reads as 0, which selects the first DefaultBookmark.
            FrgSaleBookmarkGroupView.DefaultBookmark saved = FrgSaleBookmarkGroupView.DefaultBookmark.values()[savedInstanceState.getInt(SAVED_BOOKMARK_ID, 0)];
            if (!isLayoutW720dp) {
                // The page change is replayed so that waresAdapter and the empty views point at
                // the restored page before its bookmark loads.
                onBookmarkPageChange(tabLayoutAdapter.getPage(saved));
            } else {
                bookmarksGroup.setBookmarkByDefaultBookmark(saved);
            }
            current_bookmark = saved;
        } else {
            if (!isLayoutW720dp)
                onBookmarkPageChange(tabLayoutAdapter.getPage(current_bookmark));
        }

        if (savedInstanceState == null) {
            toolbarSearch.collapse();

            if (!isLayoutW720dp) {
                toggleReceiptViewVisibility(false);
            }
        }
        updateUiAccordingToShiftState();

        if (!dialogFlowManager.isDialogFlowActive() && !dialogFlowManager.isMatchParentFlowActive()) {
            AnalyticHelper.get().logEvent("sales_screen", Bundle.EMPTY);
        }
    }

    /**
     * Re-shows the dialogs of a payment flow that was active, and the full-screen container of a
     * match-parent flow, once the activity has resumed.
     */
    @Override
    public void onPostResume() {
        if (dialogFlowManager.isDialogFlowActive()) {
            dlgFlowPresenter.restoreDialogs(getChildFragmentManager());
        }

        if (dialogFlowManager.isMatchParentFlowActive()) {
            getActMain().setDrawerEnabled(true);
            dlgMatchParentFlowContainer.restoreContainer(getFragmentManager());
        }
    }

    /**
     * Cancels the receipt and sync subscriptions and releases the presenter. Clearing viewsCreated
     * makes the receiver ignore messages until the next onResume.
     */
    @Override
    public void onDestroyView() {
        if (syncSubscription != null && !syncSubscription.isUnsubscribed()) {
            syncSubscription.unsubscribe();
        }
        if (receiptSubscription != null && !receiptSubscription.isUnsubscribed()) {
            receiptSubscription.unsubscribe();
        }
        dlgFlowPresenter.release();
        tabLayoutAdapter = null;
        viewsCreated = false;
        super.onDestroyView();
    }

    /**
     * isFragmentInitialized goes false first, so routing keys are rejected from here on. The key
     * subscription ends, and an unfinished dialog flow is cancelled. Search collapses, and the
     * menu container color set for the wide layout is reset.
     */
    @Override
    public void onPause() {
        super.onPause();

        isFragmentInitialized = false;

        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (!dlgFlowPresenter.isFlowFinished()) {
            dlgFlowPresenter.cancelFlow();
        }
        toolbarSearch.collapse();
        getActMain().setMenuContainerColor(false);
    }

    /**
     * isFragmentInitialized is set before the key subscription is made, because onNext throws
     * without it. The presenter gets the router, starts and attaches to the child fragment manager
     * before any restored dialogs are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        isFragmentInitialized = true;

        subscription = dialogFlowManager.observeKeys().subscribe(this);
        dlgFlowPresenter.setRouter(dialogFlowManager);
        dlgFlowPresenter.start();
        dlgFlowPresenter.attach(getChildFragmentManager());

        if (dialogFlowManager.isMatchParentFlowActive()) {
            getActMain().setDrawerEnabled(true);
        }

        if (isLayoutW720dp) {
            getActMain().setMenuContainerColor(true);
        }
        viewsCreated = true;
        showSearchBar(false);
        // Stamps the current receipt with CommonTable.getReceiptInternalId() as its sequence
        // number on every resume.
        receiptView.getCurrentReceipt().setSequenceNo(CommonTable.getReceiptInternalId());
    }

    /**
     * Builds the toolbar part of the screen: the search field, the message strip and, in the wide
     * layout, the category spinner, whose adapter replaces categoryAdapter. In the narrow layout
     * the receipt counter becomes both the animation target and toolbarWareCount, and the search
     * bar's shown state hides the receipt button and the messages.
     */
    @Override
    public View onCreateToolbarMenu(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frg_sale_toolbar_menu, container, false);

        toolbarSearch = (ToolbarSearch) view.findViewById(R.id.frg_sale_toolbar_search);
        toolbarSearch.setOnSearchResultsListener(this);
        // bookmarkWares may still be null here; onBookmarkSelected sets the items again once a
        // bookmark is chosen.
        toolbarSearch.setItems(bookmarkWares);
        toolbarSearch.findViewById(R.id.toolbar_search_btn).setOnClickListener(this);
        toolbarSearch.findViewById(R.id.toolbar_search_input_clear).setOnClickListener(this);

        toolbarMessages = (ToolbarMessages) view.findViewById(R.id.frg_sale_toolbar_messages);
        toolbarMessages.setOnClickListener(this);
        if (isLayoutW720dp) {
            toolbarSearch.setPadding(8, 0, 2, 0);

            categorySpinner = (ToolbarSpinner) view.findViewById(R.id.frg_sale_toolbar_spinner);
            categorySpinner.setOnItemSelectedListener(this);
            categoryAdapter = new CategorySpinnerAdapter(getActivity());
            categorySpinner.setAdapter(categoryAdapter);
        } else {
            toolbarSearch.setPadding(8, 0, 8, 0);
            toolbarSearch.resetMargins();

            toolbarMessagesContainer = view.findViewById(R.id.frg_sale_toolbar_messages_container);
            animationToView = view.findViewById(R.id.frg_sale_toolbar_receipt_count);
            toolbarWareCount = (TextView) animationToView;
            btnToolbarReceiptView = view.findViewById(R.id.frg_sale_toolbar_btn_receipt_view);
            btnToolbarReceiptView.setOnClickListener(this);

            toolbarSearch.setOnShownListener(this);
        }
        toolbarMessages.updateConnectionMessage();
        toolbarMessages.updateSyncMessage();
        checkForNewVersion();
        return view;
    }

    /**
     * Narrow layout only. Keeps references to the menu items so that later visibility and enabled
     * changes can reach them. The client item is hidden when settings are missing or loyalty is
     * NONE.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        inflater.inflate(R.menu.menu_frg_sale, menu);

        // getItem(0) assumes the loyalty item is the first one in menu_frg_sale.
        loyalityMenuItem = menu.getItem(0);
        menuClearReceipt = menu.findItem(R.id.menu_clear_receipt);
        menuPrintBill = menu.findItem(R.id.menu_print_bill);
        menuEditReceipt = menu.findItem(R.id.menu_edit_receipt);
        menuClient = menu.findItem(R.id.menu_clients);
        menuThreeDots = menu.findItem(R.id.menu_three_dots);
        if (AppState.getInstance().getSettings() != null && AppState.getInstance().getSettings().loyaltyType != LoyaltyType.NONE)
            updateToolbarClientIcon();
        else
            menuClient.setVisible(false);

        updateMenuItemsVisibility();
        updateUiAccordingToShiftState();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Narrow layout only: the client icon shows whether the current receipt has a client attached.
     */
    private void updateToolbarClientIcon() {
        if ( !isLayoutW720dp  && menuClient != null && receiptView != null && receiptView.getCurrentReceipt() != null)
            menuClient.setIcon(receiptView.getCurrentReceipt().getClient() != null ?
                    R.drawable.ic_client_added : R.drawable.ic_client_add);
    }

    /**
     * Receipt actions return true. The client panel, sync and the report items fall through to
     * return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items

        if (item.getItemId() == R.id.menu_clear_receipt) {
            onReceiptOperationsBtnClick(ButtonType.DELETE_RECEIPT);
            return true;
        } else if (item.getItemId() == R.id.menu_print_bill) {
            onReceiptOperationsBtnClick(ButtonType.PRINT_BILL_AND_SAVE);
            return true;
        } else if (item.getItemId() == R.id.menu_edit_receipt) {
            onReceiptOperationsBtnClick(ButtonType.EDIT_RECEIPT);
            return true;
        } else if (item.getItemId() == R.id.menu_clients) {
            DlgClientPanel.newInstance(receiptView.getCurrentReceipt())
                    .showForResult(this, REQUEST_DLG_IDENTIFY_OR_DROPDOWN, AppUtils.tagOf(DlgClientPanel.class));
        } else if (item.getItemId() == R.id.menu_make_x_report) {

        } else if (item.getItemId() == R.id.menu_make_z_report) {

        } else if (item.getItemId() == R.id.menu_sync) {
            runSync();
        }

        return false;
    }

    /**
     * Back first closes the narrow receipt panel, then an open search. Returning false lets the
     * host handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (!isLayoutW720dp && receiptViewIsVisible) {
            toggleReceiptViewVisibility(false);
            return true;
        } else if (toolbarSearch.isShown()) {
            toolbarSearch.collapse();
            showSearchBar(false);
            return true;
        }
        return false;
    }

    /**
     * Wide layout operations button: opens DlgOperations next to it, unless a fragment with that
     * tag already exists, so repeated taps do not stack dialogs.
     */
    @Override
    public void onSelected(CheckableFrameLayout button, boolean isSelected) {

        // нажали на button ... (операции)
        if (isSelected && button instanceof WareBookmarkButton) {
            if (getFragmentManager().findFragmentByTag(AppUtils.tagOf(DlgOperations.class)) == null)
                DlgOperations.newInstance(button.getWidth(), button.getHeight() / 2, ResourceUtils.getDimension(R.dimen.common_padding_medium))
                        .showForResult(this, REQUEST_DLG_OPERATIONS, AppUtils.tagOf(DlgOperations.class));
        }
    }

    /**
     * Wide layout bookmark selection. When the button carries a default-bookmark tag,
     * current_bookmark and the empty-grid text follow it, and FAV and DISCOUNTS are logged. Every
     * button then loads its own bookmark through the WareBookmarkButton cast.
     */
    @Override
    public void onSelected(CheckableFrameLayout button, int buttonType) {
        FrgSaleBookmarkGroupView.DefaultBookmark bookMarkType =
                (FrgSaleBookmarkGroupView.DefaultBookmark) button.getTag(R.string.tag_default_bookmark);

        if (bookMarkType != null) {
            int resId = 0;

            current_bookmark = bookMarkType;

            if (bookMarkType == FrgSaleBookmarkGroupView.DefaultBookmark.ALL)
                resId = R.string.there_is_no_goods_info;
            else if (bookMarkType == FrgSaleBookmarkGroupView.DefaultBookmark.FAV) {
                AnalyticHelper.get().logEvent("sale_favorites_tab_selected", Bundle.EMPTY);
                resId = R.string.there_is_no_fav_goods_info;
            }
            else if (bookMarkType == FrgSaleBookmarkGroupView.DefaultBookmark.DISCOUNTS) {
                AnalyticHelper.get().logEvent("sale_discounts_tab_selected", Bundle.EMPTY);
                resId = R.string.there_is_no_discounts_info;
            }
            tvWaresGridEmptyOnDefault.setText(resId);
        }
        onBookmarkSelected(((WareBookmarkButton) button).getWareBookmark());
    }

    //tab change
    @Override
    public void onBookmarkPageChange(SaleBookmarkPagerAdapter.PageHolder vh) {
        // Narrow layout page switch. Each page owns its adapter and its empty views, so these
        // fields are re-pointed before the page's bookmark is loaded.
        if (vh.defaultBookmark != null) {

            current_bookmark = vh.defaultBookmark;

            if (vh.defaultBookmark == FrgSaleBookmarkGroupView.DefaultBookmark.ALL)
                vh.tvEmptyOnDefault.setText(R.string.there_is_no_goods_info);
            else if (vh.defaultBookmark == FrgSaleBookmarkGroupView.DefaultBookmark.FAV) {
                vh.tvEmptyOnDefault.setText(R.string.there_is_no_fav_goods_info);
                AnalyticHelper.get().logEvent("sale_favorites_tab_selected", Bundle.EMPTY);
            }
            else if (vh.defaultBookmark == FrgSaleBookmarkGroupView.DefaultBookmark.DISCOUNTS) {
                vh.tvEmptyOnDefault.setText(R.string.there_is_no_discounts_info);
                AnalyticHelper.get().logEvent("sale_discounts_tab_selected", Bundle.EMPTY);
            }
        }

        emptyViewOnDefault = vh.emptyViewOnDefault;
        emptyViewOnSearch = vh.emptyViewOnSearch;
        waresAdapter = vh.adapter;
        onBookmarkSelected(vh.bookmark);
    }

    /**
     * Makes the bookmark's elements the search source. With search open, the query runs again on
     * them. Otherwise they become the unfiltered list, and the adapter is refreshed only if its
     * items differ from that list.
     */
    private void onBookmarkSelected(SaleElementBookmark bookmark) {
        bookmarkWares = bookmark.getElements();
        if (toolbarSearch != null)
            toolbarSearch.setItems(bookmarkWares);

        if (toolbarSearch != null && toolbarSearch.isShown()) {
            toolbarSearch.refreshResults();
        } else {
            preAdapterWaresList = bookmarkWares;
            if ((isLayoutW720dp && !((WaresGridAdapter) waresAdapter).hasSameItems(preAdapterWaresList))
                    || (!isLayoutW720dp && !((WaresListAdapter) waresAdapter).hasSameItems(preAdapterWaresList)))
                refreshAdapterWaresList();
        }
    }

    /**
     * Posts to the UI thread because the results may be delivered from another thread. fromSearch
     * compares by reference: if results is the bookmarkWares list itself, it counts as not from
     * search and the default empty view shows.
     */
    @Override
    public void onSearchResults(List<Ware> results, String query) {
        if (getActMain() != null) {
            getActMain().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (waresAdapter == null)
                        return;
                    fromSearch = results != bookmarkWares;
                    preAdapterWaresList = results;
                    refreshAdapterWaresList();
                }
            });
        }
    }

    /**
     * Narrow layout: while search is open, the receipt button and the messages are hidden to make
     * room in the toolbar.
     */
    @Override
    public void onShown(boolean isShown) {
        btnToolbarReceiptView.setVisibility(isShown ? View.GONE : View.VISIBLE);
        toolbarMessagesContainer.setVisibility(isShown ? View.GONE : View.VISIBLE);
    }

    // Выбор определённой категории на планшете
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int newSpinnerPosition, long id) {
        // spinnerPosition starts at 0, so selecting position 0 is ignored until another position
        // has been chosen. A null item clears the category filter.
        if (newSpinnerPosition == spinnerPosition)
            return;

        spinnerPosition = newSpinnerPosition;
        Object item = parent.getItemAtPosition(newSpinnerPosition);
        selectedCategory = item == null ? null : (WareCategory) item;
        refreshAdapterWaresList();
        AnalyticHelper.get().logEvent("sale_item_category_selected_tablet", Bundle.EMPTY);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // do nothing
    }

    // Обработчик нажатия на товар в GridView
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
        // Handles taps in the wares grid, in the page lists and in the category drawer. Wares go
        // into the receipt, discounts pass a permission check, and a category is applied after the
        // drawer closes. Search collapses after every branch.
        final Object item = parent.getItemAtPosition(position);
        // добавление товара в список покупок/продажи
        if (item instanceof Ware) {
            final Ware ware = (Ware) item;
            // If canAddWare refuses the ware, nothing is added and no dialog opens. A fixed-price,
            // indivisible ware is added at once; a free-price or divisible one goes through
            // DlgSetItemValues.
            if (receiptView.canAddWare(ware)) {
                if (!ware.isFreePrice() && !ware.isDivisible()) {
                    receiptView.addWare(ware);
                    new Thread(new WareFlyAnimator(parent, view, animatableLayout, toolbarSearch.isShown(), payMultiButtonPortrait, animationToView, getActMain(), false)).start();

                    List<ReceiptItem> items = receiptView.getCurrentReceipt().getItems();
                    // A ware with modifiers opens the item editor on the line just added, which is
                    // the last one. Otherwise the last items are merged and the view refreshed.
                    if (ware.getModifierIds() != null && !ware.getModifierIds().isEmpty()) {
                        openDlgEditReceiptItem(items.get(items.size() - 1), true);
                    } else {
                        receiptView.getCurrentReceipt().mergeLastItems();
                        receiptView.refreshView();
                    }
                } else {
                    // The animation is kept until the dialog confirms the item.
                    pendingItemChoiceAnimator = new WareFlyAnimator(parent, view, animatableLayout, toolbarSearch.isShown(), payMultiButtonPortrait, animationToView, getActMain(), false);
                    showSetItemValuesDlg(ware);
                }
            }
            // использование скидки или выбор категории
        } else if (item instanceof Discount) {
            final Discount discount = (Discount) item;
            boolean has = true;

            // A limited-access discount needs ACCESS_DISCOUNT. Without it, applying the discount
            // is stored as a pending action that runs when PermissionDialog grants access.
            if (discount.isLimitedAccess() && !SessionManager.getInstance().getCurrentUser().hasPermission(MerchantRole.MerchantPermission.ACCESS_DISCOUNT)) {
                has = false;
            }

            if (!has) {
                FragmentNavigator.setPendingAction(new FragmentNavigator.ActivityCallback() {
                    @Override
                    protected void onGranted(Activity activity) {
                        onDiscountClick(discount, parent, view);
                    }
                });
                PermissionDialog.newInstance(MerchantRole.MerchantPermission.ACCESS_DISCOUNT).showInActivity(getActivity(), 6, AppUtils.tagOf(PermissionDialog.class));
            } else {
                onDiscountClick(discount, parent, view);
            }
        } else if (item instanceof WareCategory) {
            // The new category is applied only after the drawer has closed, through
            // onDrawerClosed.
            closeOnDrawer(new Runnable() {
                @Override
                public void run() {
                    selectedCategory = (WareCategory) item;
                    refreshAdapterWaresList();
                    AnalyticHelper.get().logEvent("sale_item_category_selected_smartphone", Bundle.EMPTY);
                }
            });
        }

        toolbarSearch.collapse();
        showSearchBar(false);
    }

    /**
     * FIXED discounts apply at once and animate only when applyDiscount returns true; the list
     * refreshes either way. Other types open DlgDiscountForReceipt with a copy of the discount,
     * unless the receipt already has it on all items, in which case nothing happens.
     */
    private void onDiscountClick(Discount discount, AdapterView<?> parent, View view) {
        // использование скидки
        if (discount.getType() == CommonDiscount.Type.FIXED) {
            if (receiptView.applyDiscount(discount)) {
                new Thread(new WareFlyAnimator(parent, view, animatableLayout, toolbarSearch.isShown(), payMultiButtonPortrait, animationToView, getActMain(), true)).start();
            }
            refreshAdapterWaresList();
        } else if (!receiptView.getCurrentReceipt().isDiscountOnAllItems(discount.getId())) {
            pendingItemChoiceAnimator = new WareFlyAnimator(parent, view, animatableLayout, toolbarSearch.isShown(), payMultiButtonPortrait, animationToView, getActMain(), true);
            DlgDiscountForReceipt.newInstance(discount.copy())
                    .openForResult(FrgSale.this, FrgSale.REQUEST_DLG_OPEN_DISCOUNT, AppUtils.tagOf(DlgDiscountForReceipt.class));
        }
    }

    private void showSetItemValuesDlg(Ware ware) {
        DlgSetItemValues.newInstance(ware)
                .openForResult(this, FrgSale.REQUEST_DLG_SET_ITEM_VALUES_ADD,
                        AppUtils.tagOf(DlgSetItemValues.class));
    }

    /**
     * Runs the action queued by closeOnDrawer at most once, posting it to the drawer view so it
     * runs after this callback returns. Then it restores the toolbar items that onDrawerOpened
     * hid.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        if (onDrawerClosedRunnable != null) {
            drawerView.post(onDrawerClosedRunnable);
            onDrawerClosedRunnable = null;
        }

        // возвращаю видимость значка поиска и "грозди" и убираю галочки
        toolbarSearch.setVisibility(View.VISIBLE);
        loyalityMenuItem.setVisible(true);
        menuClearReceipt.setVisible(false);
        menuEditReceipt.setVisible(false);
    }

    // Нажатие кнопки ... (удалить, напечатать, редактировать, добавление клиента) в чеке
    @Override
    public void onReceiptOperationsBtnClick(ButtonType buttonType) {
        // Client actions need a user with an outlet; without one a toast explains and nothing
        // opens.
        switch (buttonType) {
            case QR_CODE:
                if (!isSaleOperationsAllowed()) {
                    AppUtils.showToast(getActivity(), ResourceUtils.getString(R.string.operation_requires_outlet), 1);
                    return;
                }
                AnalyticHelper.get().logEvent("search_customer_by_qr_code", Bundle.EMPTY);
                startActivityForResult(new Intent(getActivity(), ActCapture.class), REQUEST_SCAN_QR_CODE);
                break;
            case SEARCH_CLIENT:
                if (!isSaleOperationsAllowed()) {
                    AppUtils.showToast(getActivity(), ResourceUtils.getString(R.string.operation_requires_outlet), 1);
                    return;
                }
                // поиск клиента

                final int[] receiptViewPosition = new int[2];
                // The search dialog is placed using the receipt panel's x position on screen and
                // its width.
                receiptView.getLocationOnScreen(receiptViewPosition);
                DlgSearchClient.newInstance(receiptViewPosition[0], receiptView.getWidth())
                        .showForResult(this, REQUEST_DLG_SEARCH_CLIENT, AppUtils.tagOf(DlgSearchClient.class));
                break;
            case ADD_CLIENT:
                if (!isSaleOperationsAllowed()) {
                    AppUtils.showToast(getActivity(), ResourceUtils.getString(R.string.operation_requires_outlet), 1);
                    return;
                }
                // Adding a client needs a connection. When Flavor.findByName("world") is
                // Flavor.WORLD, the create-client fragment opens with this fragment as its target;
                // otherwise the phone-number dialog opens.
                if (AppUtils.isOnline()) {
                    if (Flavor.findByName("world") == Flavor.WORLD) {
                            FrgCreateClient frgCreateClient = FrgCreateClient.newInstance();
                            frgCreateClient.setTargetFragment(this, REQUEST_CREATE_CLIENT);
                            showFragment(frgCreateClient);
                    } else {
                        openDlgAddClientByPhone();
                    }
                } else {
                    AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.requires_internet_connection), 1);
                }
                break;
            case PRINT_BILL_AND_SAVE:
                saveReceipt(true);
                break;
            case EDIT_RECEIPT:
                // окно изменения данных чека (название, комментарий)
                if (OpenReceipt.isOpenReceipt(receiptView.getCurrentReceipt())) {
                    // Only an open receipt has a name and a comment to edit; for a plain receipt
                    // this action does nothing.
                    final OpenReceipt openReceipt = (OpenReceipt) receiptView.getCurrentReceipt();

                    final DlgSaveReceipt dialog = DlgSaveReceipt.newInstanceForEdit(openReceipt.getOpenReceiptName(), openReceipt.getComment());
                    dialog.showForResult(this, REQUEST_DLG_UPDATE_RECEIPT_DATA, AppUtils.tagOf(DlgSaveReceipt.class));
                }
                break;
            case DELETE_RECEIPT:
                final Receipt currentReceipt = receiptView.getCurrentReceipt();

                // An open receipt is voided after a permission check; a plain receipt is cleared.
                showClearYesNoDialog(OpenReceipt.isOpenReceipt(currentReceipt), currentReceipt.getItems().size() == 0);
                break;
            case DROP_DOWN_USER_PANEL:
                DlgUserPanelDropDown.newInstance(receiptView.getCurrentReceipt()).showForResult(this,
                        REQUEST_DLG_IDENTIFY_OR_DROPDOWN, AppUtils.tagOf(DlgUserPanelDropDown.class));
                break;
        }
    }

    /**
     * An open receipt is updated in place. An optional bill print is queued first. Once it is
     * ready, kitchen orders for the current lines and for removed lines are queued, and once those
     * are ready the UPDATE is stored and open receipts sync. The view is cleared at once, without
     * waiting for any of these steps. A plain receipt opens DlgSaveReceipt instead, whose result
     * creates the open receipt.
     */
    private void saveReceipt(final boolean printBill) {

        if (OpenReceipt.isOpenReceipt(receiptView.getCurrentReceipt())) {
            final PrinterSettingsPreferences printPref = PrinterSettingsPreferences.getInstance();
            OpenReceipt openReceipt = (OpenReceipt) receiptView.getCurrentReceipt();
            openReceipt.prepare();
            List<PrinterSettingsPreferences.PrintTask> callbackList = new ArrayList<>();
            if (KitchenOrder.hasOrders(openReceipt, null, false)) {
                updateOpenReceiptIfNeeded(openReceipt); // Установить название заказа, если еще не было
            }
            if (printBill && printPref.isHasPrintersForReceipt()) {
                ReceiptPrinterTask task = new ReceiptPrinterTask(openReceipt, true, false, true, false);
                callbackList.add(task);
                printPref.enqueueReceipt(task, false);
            }

            // The nested allReady callbacks keep the print order: the bill first, then the kitchen
            // orders, then the stored update.
            PrinterSettingsPreferences.PrintTask.allReady(callbackList).subscribe(() -> {
                Map<Long, KitchenOrder> orders = KitchenOrder.createOrders(openReceipt, null, false);
                // This second call builds orders from the lines removed from the open receipt,
                // with the flag set to true as in the delete paths.
                Map<Long, KitchenOrder> orders3 = KitchenOrder.createOrders(openReceipt, receiptView.getRemovedOpenReceiptRemovedItems(), true);
                printPref.enqueueOrdersByKitchenCategories(orders);
                printPref.enqueueOrdersByKitchenCategories(orders3);
                PrinterDialogs.showIfNeeded(getActivity());
                List<PrinterSettingsPreferences.PrintTask> saveCb = new ArrayList<>();
                saveCb.addAll(orders.values());
                saveCb.addAll(orders3.values());

                PrinterSettingsPreferences.PrintTask.allReady(saveCb).subscribe(() -> openReceipt.performOperation(OpenReceipt.OperationType.UPDATE)
                        .subscribe(Sync.openReceiptSync::syncOpenReceipts, AppUtils::logError));

            });

            clearReceiptView();
            updateMenuItemsVisibility();
            AnalyticHelper.get().logEvent("open_ticket_saved", Bundle.EMPTY);
        } else {
            Receipt receipt = receiptView.getCurrentReceipt();
            String clientName = null;

            if (receipt.getClient() != null) {
                clientName = receipt.getClient().getShownName();
            }
            DlgSaveReceipt dialog = DlgSaveReceipt.newInstanceForSave(printBill, clientName);

            dialog.showForResult(this, REQUEST_DLG_SAVE_RECEIPT, AppUtils.tagOf(DlgSaveReceipt.class));
        }
    }

    // Нажатие кнопки любой опции на PayMultiButton
    @Override
    public void onPayMultiBtnClickReceiptView(PayMultiButton.BtnType btnType) {
        onPayMultiBtnClick(btnType);
    }

    /**
     * OPEN lists open receipts, SAVE stores the current receipt without printing, and PAY hands a
     * payment copy to the dialog flow. PAY needs a user with an outlet.
     */
    @Override
    public void onPayMultiBtnClick(PayMultiButton.BtnType btnType) {
        if (btnType == PayMultiButton.BtnType.OPEN) {
            final DlgOpenReceipts openReceiptsDialog = new DlgOpenReceipts();
            openReceiptsDialog.showForResult(this, REQUEST_DLG_OPEN_RECEIPTS, AppUtils.tagOf(DlgOpenReceipts.class));

        } else if (btnType == PayMultiButton.BtnType.SAVE) {
            AppState.getInstance().emulateTransactionFailed();
            saveReceipt(false);

        } else if (btnType == PayMultiButton.BtnType.PAY) {
            if (!isSaleOperationsAllowed()) {
                AppUtils.showToast(getActivity(), ResourceUtils.getString(R.string.operation_requires_outlet), 1);
                return;
            }
            // The flow gets the result of copyForPayment. The view's receipt is cleared later,
            // when onNext receives ClearFinishedPaymentKey.
            final Receipt receipt = receiptView.getCurrentReceipt().copyForPayment();

            dlgFlowPresenter.startPayment(receipt);

        }
    }

    @Override
    public void onReceiptItemClick(ReceiptItem receiptItem) {
        openDlgEditReceiptItem(receiptItem, false);
    }

    /**
     * The editor is offered the union of receipt-level and item-level discounts. The TreeSet
     * orders them and drops any that compare equal, so a discount present on both levels appears
     * once. goToFrgPayment is true when this is called right after adding a ware with modifiers.
     */
    public void openDlgEditReceiptItem(ReceiptItem item, boolean goToFrgPayment) {
        boolean isOpenItem;
        Receipt receipt = receiptView.getCurrentReceipt();
        // An item counts as open once the open receipt has sent it to the kitchen.
        // Only OpenReceipt can qualify; a plain Receipt always yields false.
        isOpenItem = receipt instanceof OpenReceipt && ((OpenReceipt) receipt).isItemPrinted(item);
        Set<CommonDiscount> allDiscounts = new TreeSet<>(receipt.getDiscountsById().values());
        allDiscounts.addAll(item.getDiscountsById().values());
        DlgEditReceiptItem.newInstance(item, allDiscounts, isOpenItem, goToFrgPayment)
                .openForResult(this, REQUEST_DLG_EDIT_QUANTITY_WITH_DISCOUNT, AppUtils.tagOf(DlgEditReceiptItem.class));
    }
    /**
     * Opens the receipt discount editor with the attached bonus discount. Its result replaces
     * items and discounts in REQUEST_DLG_EDIT_DISCOUNT.
     */
    @Override
    public void onFooterDiscountClick() {
        DlgEditDiscount.newInstance(receiptView.getCurrentReceipt(), receiptView.getAttachedDiscountByBonuses())
                .openForResult(this, REQUEST_DLG_EDIT_DISCOUNT, AppUtils.tagOf(DlgEditDiscount.class));
    }

    /**
     * The result comes back in REQUEST_DLG_EDIT_TAX, which copies the returned items and discounts
     * into the current receipt.
     */
    @Override
    public void onFooterTaxClick() {
        DlgEditTax.newInstance(receiptView.getCurrentReceipt())
                .openForResult(this, REQUEST_DLG_EDIT_TAX, AppUtils.tagOf(DlgEditTax.class));
    }

    /**
     * Shows the profile of the receipt's own client, not of the mClient argument.
     */
    @Override
    public void onClientClick(Client mClient) {
        showFragment(FrgClientProfile.newInstance(receiptView.getCurrentReceipt().getClient()));
    }

    /**
     * The switch handles the empty-state button by id; other views are matched in the default
     * branch, by identity or by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Нажатие на кнопку при отсутствии категорий или товаров
            case R.id.frg_sale_wares_empty_view_go_to_creation:
                // Goods cannot be edited while a receipt is in progress.
                if (!isCurrentReceiptEmpty()) {
                    AppUtils.showToast(getActivity(), ResourceUtils.getString(R.string.cant_edit_goods_on_receipt), 1);
                    return;
                }
                // The empty-state text tells which page is showing: the discounts text opens
                // FrgItems with 3, anything else with 1.
                boolean isPromosPage = false;
                if (tvWaresGridEmptyOnDefault != null) {
                    isPromosPage = tvWaresGridEmptyOnDefault.getText().toString().equals(ResourceUtils.getString(R.string.there_is_no_discounts_info));
                }

                CommonFragment frgItems = FrgItems.newInstance(isPromosPage ? 3 : 1);
                showFragmentExisted(frgItems);
                break;
            default:
                if (v == toolbarMessages) {
                    int[] toolbarMessagesPosition = AppUtils.getPositionOnScreen(toolbarMessages, getActivity());
                    DlgToolbarMessages.newInstance(
                            toolbarMessagesPosition[0],
                            toolbarMessagesPosition[1] + toolbarMessages.getHeight() / 2,
                            toolbarMessages.getMessages()
                    ).showForResult(this, FrgSale.REQUEST_DLG_TOOLBAR_MESSAGES,
                            AppUtils.tagOf(DlgToolbarMessages.class));
                } else if (v.getId() == R.id.frg_sale_toolbar_btn_receipt_view) {
                    toggleReceiptViewVisibility(!receiptViewIsVisible);
                } else if (v.getId() == R.id.frg_sale_drawer_layout_right_btn_all) {
                    closeOnDrawer(new Runnable() {
                        @Override
                        public void run() {
                            selectedCategory = null;
                            refreshAdapterWaresList();
                        }
                    });
                } else if (v.getId() == R.id.toolbar_search_btn) {
                    AnalyticHelper.get().logEvent("search_item", Bundle.EMPTY);
                    showSearchBar(true);
                    toolbarSearch.onClick(v);
                } else if (v.getId() == R.id.toolbar_search_input_clear) {
                    toolbarSearch.onClick(v);
                    showSearchBar(toolbarSearch.isShown());
                } else if (v.getId() == R.id.frg_sale_closed_shift_view_btn_open_shift) {
                    // Opening a shift first queues a cash drawer open, then shows the shift
                    // dialog, whose sum comes back in REQUEST_DLG_OPEN_SHIFT.
                    PrinterSettingsPreferences.getInstance().enqueueCashDrawerOpen(false);
                    OpenShiftDialog.getInstance().openForResult(this, REQUEST_DLG_OPEN_SHIFT, AppUtils.tagOf(OpenShiftDialog.class));
                }

                break;
        }

    }

    // при открытии search bar убираю иконку гамбургера и показываю стрелку
    private void showSearchBar(boolean visible) {
        // Swaps the toolbar between search and normal mode. While searching, the home button,
        // spinner, three-dots item and messages are hidden; otherwise messages show only if there
        // are any. The client item changes only while online.
        FrgSale.this.getActMain().setHomeAsUpVisible(!visible);
        toolbarMessages.setVisibility(visible || toolbarMessages.getMessages().size() == 0 ? View.GONE : View.VISIBLE);
        if (categorySpinner != null)
            categorySpinner.setVisibility(visible ? View.GONE : View.VISIBLE);

        boolean showReports = false;
        if (AppState.getInstance().getSettings() != null)
            showReports = AppState.getInstance().getSettings().reportsEnabled;

        LoyaltyType type = LoyaltyType.NONE;
        if (AppState.getInstance().getSettings() != null)
            type = AppState.getInstance().getSettings().loyaltyType;

        if (menuClient != null & AppUtils.isOnline()) {
            menuClient.setVisible(!visible && type != LoyaltyType.NONE);
        }

        if(menuThreeDots != null){
            menuThreeDots.setVisible(!visible);
        }
    }

    /**
     * Each receipt emitted by the view updates the narrow toolbar counter, price and pay button
     * states, the print and edit menu items, and the wares list. The first block runs only in the
     * narrow layout, where toolbarWareCount and payMultiButtonPortrait exist.
     */
    private void subscribeToReceiptRefresh() {
        receiptSubscription = receiptView.getCurrentReceiptAsync().subscribe(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.logError(e);
            }

            @Override
            public void onNext(Object r) {
                onReceipt((Receipt) r);
            }
            public void onReceipt(Receipt receipt) {

                if (receipt != null && toolbarWareCount != null) {
                    // The counter shows sumItemAmount(null) of the emitted receipt, while the
                    // price comes from the view's current receipt.
                    toolbarWareCount.setText(String.valueOf(receipt.sumItemAmount(null)));
                    payMultiButtonPortrait.setTextPrice(AppUtils.formatMoney(receiptView.getCurrentReceipt().getBaseAmount()));

                    payMultiButtonPortrait.applyEnabledState(receipt.canBeCreated(), !receipt.getItems().isEmpty());
                    payMultiButtonPortrait.setSwicherSaveAndOpenRecieptsBtns(receipt.canBeCreated());
                    updateToolbarClientIcon();
                }

                if (menuPrintBill != null) {
                    AppUtils.setMenuItemEnabled(menuPrintBill, receipt != null && !receipt.getItems().isEmpty());
                }

                if (menuEditReceipt != null) {
                    // Edit is enabled only for open receipts; instanceof is false for a null
                    // receipt.
                    AppUtils.setMenuItemEnabled(menuEditReceipt, receipt instanceof OpenReceipt);
                }
                refreshAdapterWaresList();
            }
        });
    }

    /**
     * The receipt is empty when there is no view or no receipt, or when it has no client and
     * canBeCreated is false. A receipt with a client but no lines therefore counts as not empty,
     * which blocks sync and goods editing.
     */
    public boolean isCurrentReceiptEmpty() {
        if (receiptView == null)
            return true;
        Receipt currentReceipt = receiptView.getCurrentReceipt();
        return currentReceipt == null || (currentReceipt.getClient() == null && !currentReceipt.canBeCreated());
    }

    /**
     * Marks the wares already in the receipt, then chooses what the adapter shows. In the wide
     * layout, a bookmark shape other than ALL or FAV shows the discounts for DISCOUNT and leaves
     * the list unchanged otherwise. ALL, FAV and the narrow layout filter preAdapterWaresList by
     * category. The wide grid is notified after the next layout pass; the narrow list adapter gets
     * the items directly.
     */
    private void refreshAdapterWaresList() {
        AppState.getInstance().markReceiptWares(receiptView.getCurrentReceipt());
        // на планшете учитываем спинер + панель бокмарков
        if (isLayoutW720dp
                && bookmarksGroup.getCurrentBookmark().getShape() != SaleElementBookmark.BookmarkShape.ALL
                && bookmarksGroup.getCurrentBookmark().getShape() != SaleElementBookmark.BookmarkShape.FAV) {
            if (bookmarksGroup.getCurrentBookmark().getShape() == SaleElementBookmark.BookmarkShape.DISCOUNT) {
                adapterWaresList = AppState.getInstance().getDiscounts();
            }
        } else {
            /**
             * Выбрана какая-то категория. Тогда в адаптер отправляем только те
             * товары, которые принадлежат этой категории.
             */
            if (selectedCategory != null && preAdapterWaresList != null) {
                List<Identifiable> wares = new ArrayList<>();
                for (int i = 0; i < preAdapterWaresList.size(); i++) {
                    Identifiable element = preAdapterWaresList.get(i);
                    if (element instanceof Ware) {
                        Ware ware = (Ware) element;

                        // Only wares with a positive category id that equals the selected one
                        // pass; other elements always pass. For example, with category 5 selected,
                        // a ware of category 5 and a discount stay, and a ware of category 0 is
                        // dropped.
                        if (ware.getCategoryId() > 0 && ware.getCategoryId() == selectedCategory.getCategoryId()) {
                            wares.add(ware);
                        }
                    } else {
                        wares.add(element);
                    }
                }
                adapterWaresList = wares;
                // выбраны все категории
            } else if (preAdapterWaresList != null) {
                adapterWaresList = preAdapterWaresList;
            }
            // ничего не найдено. либо на странице бокмарков НЕТ товаров
            if (emptyViewOnSearch != null)
                emptyViewOnSearch.setVisibility(fromSearch ? View.VISIBLE : View.GONE);
            // Together with the line above, exactly one of the two empty views is made visible:
            // the search one when the list came from a search, the default one otherwise.
            if (emptyViewOnDefault != null)
                emptyViewOnDefault.setVisibility(fromSearch ? View.GONE : View.VISIBLE);
        }
        if (isLayoutW720dp) {
            if (waresAdapter != null) {
                ((WaresGridAdapter) waresAdapter).setItems(adapterWaresList, fromSearch ? toolbarSearch.getInputQuery() : null);
            }

            // The change is announced after the next layout pass, and the listener removes itself,
            // so each refresh leads to one notification.
            waresGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // deprecated in API 16
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        //noinspection deprecation
                        waresGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        waresGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    waresAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // Narrow layout: the ALL tab shows the selected category's name, or the "all" text
            // when there is no filter.
            tvTabCategory.setText(selectedCategory != null ? selectedCategory.getName() : ResourceUtils.getString(R.string.all));
            if (waresAdapter != null) {
                ((WaresListAdapter) waresAdapter).setItems(adapterWaresList, fromSearch ? toolbarSearch.getInputQuery() : null);
            }
        }
    }

    /**
     * A manual sync is refused while a receipt is in progress or the device is offline. A
     * non-cancelable progress dialog blocks the screen until the sync succeeds or fails. Success
     * clears the warning flag and reloads the model; failure sets the flag unless the cause was no
     * network. Archive sync restarts as soon as the sync has started, not when it ends.
     */
    private void runSync() {
        if (!isCurrentReceiptEmpty()) {
            AppUtils.showToast(getActivity(), ResourceUtils.getString(R.string.cant_update_on_receipt), 1);
            return;
        }

        if (!AppUtils.isOnline()) {
            AppUtils.showToast(getActivity(), ResourceUtils.getString(R.string.requires_internet_connection), 0);
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.content(R.string.updating_data);
        builder.progress(true, 0);

        final MaterialDialog dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        syncSubscription = Sync.syncAll(() -> {
            dialog.dismiss();
            AppPreferences.putBoolean(BAD_SYNC_WARNING_KEY, false);
            toolbarMessages.updateSyncMessage();

            AppState.reloadModel();
            }, error -> {
            if (!(error instanceof NoNetworkException)) {
                AppPreferences.putBoolean(BAD_SYNC_WARNING_KEY, true);
            } else {
                AppPreferences.putBoolean(BAD_SYNC_WARNING_KEY, false);
            }
            toolbarMessages.updateSyncMessage();
            dialog.dismiss();
        });
        ArchiveSyncStarter.restart();
    }

    /**
     * Sale operations need a logged-in user who has an outlet.
     */
    private boolean isSaleOperationsAllowed() {
        return SessionManager.getInstance().getCurrentUser() != null && SessionManager.getInstance().getCurrentUser().getOutlet() != null;
    }

    // действие выполнится после закрытия Drawer
    private void closeOnDrawer(Runnable runnable) {
        // Stores the action for onDrawerClosed; a second call before the drawer closes replaces
        // the first action.
        onDrawerClosedRunnable = runnable;
        rightDrawer.closeDrawers();
    }

    /**
     * Narrow layout only, since it uses waresContainer and rightDrawer. The receipt panel and the
     * wares swap visibility with INVISIBLE, which keeps their space in the layout, and the drawer
     * is locked closed while the receipt shows.
     */
    private void toggleReceiptViewVisibility(boolean visible) {
        setToolBarTitleAndMenuIconOnBackArrow(visible, null);
        receiptViewIsVisible = visible;
        toolbarSearch.setVisibility(receiptViewIsVisible ? View.GONE : View.VISIBLE);
        receiptView.setVisibility(receiptViewIsVisible ? View.VISIBLE : View.INVISIBLE);
        updateMenuItemsVisibility();
        waresContainer.setVisibility(receiptViewIsVisible ? View.INVISIBLE : View.VISIBLE);
        rightDrawer.setDrawerLockMode(receiptViewIsVisible ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                : DrawerLayout.LOCK_MODE_UNLOCKED);

        if (visible) {
            AnalyticHelper.get().logEvent("view_ticket_details", Bundle.EMPTY);
        }
    }

    /**
     * Закрывает уже показанные диалоги, привязанные к элементам экрана
     */
    @SuppressWarnings("rawtypes")
    private void dismissAttachableDialogs() {
        // Each dialog is found by its class tag and closed with dismissAllowingStateLoss, which
        // works even after the state has been saved.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Class[] cls = {
                    DlgOperations.class, DlgToolbarMessages.class,
                    DlgSearchClient.class,
            };
            Fragment frg;
            for (Class cl : cls) {
                frg = fragmentManager.findFragmentByTag(AppUtils.tagOf(cl));
                if (frg == null)
                    continue;

                if (frg instanceof DialogFragment)
                    ((DialogFragment) frg).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Updates the receipt panel's pay button, and in the narrow layout the separate portrait pay
     * button as well.
     */
    private void refreshPayMultiButtons() {
        receiptView.getPayMultiButton().updateLayoutForMode();

        if (payMultiButtonPortrait != null)
            payMultiButtonPortrait.updateLayoutForMode();
        else if (receiptView != null)
            receiptView.getPayMultiButton().updateLayoutForMode();
    }

    /**
     * Only RESULT_OK results are handled; cancelled dialogs return at once. Each case applies one
     * dialog's result to the receipt or starts the next step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;

        Bundle extras;

        switch (requestCode) {
            case REQUEST_SCAN_QR_CODE:
                // A personal client code loads the client from the server when online, or from
                // local state when offline. An offer code opens FrgGiveOffer when its conditions
                // hold. Anything else, including data that cannot be parsed, ends in the
                // not-recognized toast.
                final QrCodeGenerator qr = QrCodeGenerator.parse(data.getStringExtra("qr_data"));
                if (qr != null) {
                    if (qr instanceof QrCodeGeneratorMy) {
                        final QrCodeGeneratorMy my = (QrCodeGeneratorMy) qr;

                        if (AppUtils.isOnline()) {
                            // The task's result returns to onLoadFinished as a ClientInfoResponse.
                            new ServerRequestTask<Object>(getActivity()) {
                                @Override
                                protected Object doInBackground() throws Exception {

                                    return request();
                                }

                                protected ClientInfoResponse request() throws Exception {
                                    return Server.getClientInfo(my.clientId);
                                }
                            }.execute(this);
                        } else {
                            Client c = AppState.getInstance().getClient(my.clientId);
                            if (c != null)
                                receiptView.setClient(c);
                            else
                                CommonUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.requires_internet_connection),
                                        0);
                        }
                        return;
                    }
                    if (qr instanceof QrCodeGeneratorOffer && AppState.getInstance().getSettings().loyaltyType == LoyaltyType.BONUS
                            && qr instanceof QrCodeGeneratorSpecialPromo) {
                        App.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AppUtils.isOnline())
                                    showFragment(FrgGiveOffer.newInstance((QrCodeGeneratorOffer) qr));
                                else
                                    AppUtils.showToast(getActivity(), ResourceUtils.getString(R.string.requires_internet_connection),
                                            1);
                            }
                        });
                        return;
                    }
                }

                CommonUtils.showToast(getActivity(), getString(R.string.error_qr_not_recognized), 1);
                break;
            case REQUEST_DLG_EDIT_RECEIPT_ITEM:
                receiptView.refreshView();
                break;
            case REQUEST_DLG_PAYMENT:
                clearReceiptView();
                break;
            case REQUEST_DLG_SEARCH_CLIENT:
                // A null phone means an existing client was picked. A phone number means a new
                // client, which is confirmed and then created in REQUEST_DLG_ADD_CLIENT_BY_PHONE.
                if (data.getStringExtra("phone") == null) {
                    receiptView.setClient((Client) data.getSerializableExtra("client"));
                } else {
                    final DlgConfirmClientPhone dlg = new DlgConfirmClientPhone();
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", data.getStringExtra("phone"));
                    dlg.setArguments(bundle);
                    dlg.showForResult(this, REQUEST_DLG_ADD_CLIENT_BY_PHONE, AppUtils.tagOf(DlgConfirmClientPhone.class));
                }
                break;
            case REQUEST_DLG_OPERATIONS:
                // Unchecks the operations button, then acts only on the SYNC operation.
                optionsButton.setChecked(false);
                extras = data == null ? null : data.getExtras();

                if (extras != null) {
                    if (extras.containsKey("operationType")) {
                        DlgOperations.Operation operation = (DlgOperations.Operation) extras
                                .getSerializable("operationType");

                        if (operation == DlgOperations.Operation.SYNC)
                            runSync();
                    }
                }
                break;
            case REQUEST_DLG_ADD_CLIENT_BY_PHONE:
                final String phone = data.getStringExtra("phone");
                // Creates the client on the server. onLoadFinished then receives a
                // CreateClientByPhoneResponse and asks for a name or reuses the existing client.
                new ServerRequestTask<Object>(getActivity()) {
                    @Override
                    protected Object doInBackground() throws Exception {
                        return request();
                    }

                    protected CreateClientByPhoneResponse request() throws Exception {
                        return Server.createClientByPhone(phone);
                    }
                }.execute(this);
                break;
            case REQUEST_DLG_SET_CLIENT_NAME:
                final Client client = (Client) data.getSerializableExtra("client");
                final String name = data.getStringExtra("name");

                // With a name, the background task sends it to the server when online, and the
                // client is saved locally either way; offline it only shows a toast. Without a
                // name, the client is saved and attached at once.
                if (name != null) {
                    new ServerRequestTask<Object>(getActivity()) {
                        private boolean offline;

                        @Override
                        protected Object doInBackground() throws Exception {
                            if (AppUtils.isOnline()) {
                                Server.setClientsDataByOwner(client.id, client.getEmail(), name, null, null);
                                client.setNameByOwner(name);
                            } else {
                                offline = true;
                            }
                            client.save();

                            // Changes to views are posted back to the UI thread from the
                            // background work.
                            App.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (offline) {
                                        AppUtils.showToast(getActivity(), ResourceUtils.getString(R.string.requires_internet_connection),
                                                1);
                                    }

                                    receiptView.setClient(client);
                                }
                            });
                            return null;
                        }
                    }.execute(this);
                } else {
                    client.save();
                    receiptView.setClient(client);
                }
                break;
            case REQUEST_DLG_TOOLBAR_MESSAGES:
                // Each toolbar message leads to its own action; the update notices are removed
                // once tapped.
                ToolbarMessages.Message message = (ToolbarMessages.Message)
                        data.getSerializableExtra("args_message_key");
                if (message == ToolbarMessages.Message.NO_CONNECTION) {
                    try {
                        getActMain().startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                    } catch (ActivityNotFoundException e) {
                        AppUtils.logError(e);
                    }
                } else if (message == ToolbarMessages.Message.BAD_SYNCHRONIZATION_WITH_SERVER) {
                    runSync();
                } else if (message == ToolbarMessages.Message.NEW_APP_VERSION) {
                    AppUtils.openStorePage(getActivity(), "com.valsalia.sale");
                } else if (message == ToolbarMessages.Message.PRICE_LIST_UPDATED) {
                    toolbarMessages.removeMessage(ToolbarMessages.Message.PRICE_LIST_UPDATED);
                } else if (message == ToolbarMessages.Message.WARE_CATEGORIES_UPDATED) {
                    toolbarMessages.removeMessage(ToolbarMessages.Message.WARE_CATEGORIES_UPDATED);
                } else if (message == ToolbarMessages.Message.UNREADED_RECALLS) {
                    showFragmentExisted(new FrgRecall());
                    toolbarMessages.removeMessage(ToolbarMessages.Message.UNREADED_RECALLS);
                }
                break;
            case REQUEST_DLG_IDENTIFY_OR_DROPDOWN:
                // Client panel results are told apart by their extra keys. credits_args opens the
                // credit editor with a start value capped at the credit limit. Example: tip 0,
                // discount 300 and a credit text whose digits are 250 give a start value of 250.
                if (data.getExtras().containsKey("credits_args")) {
                    Receipt receiptCurrent = receiptView.getCurrentReceipt();

                    String credit = data.getStringExtra("credits_args");

                    Long creditLimit = Long.parseLong(CommonUtils.extractDigits(credit));
                    Long maxBonusValue = receiptCurrent.getTipAmount() == 0 ? receiptCurrent.getDiscountAmount() : receiptCurrent.getTipAmount();

                    Long bonusCurrent = maxBonusValue > creditLimit ? creditLimit : maxBonusValue;

                    DlgEditCredit.newInstance(ResourceUtils.getString(R.string.discount_for_credit), ResourceUtils.getString(R.string.value), bonusCurrent.toString(), credit)
                            .openForResult(FrgSale.this, FrgSale.REQUEST_DLG_EDIT_CREDIT, AppUtils.tagOf(DlgEditCredit.class));

                } else if (data.getExtras().containsKey("on_update_key") && data.getBooleanExtra("on_update_key", false)) {
                    // on_update_key replaces the receipt's client with the client in the identify
                    // bundle, saving it first.
                    receiptView.getCurrentReceipt().clearClient();
                    Bundle identify = data.getBundleExtra("dlg_identify_user_portrait_identify_key");
                    if (identify != null) {
                        Client client1 = (Client) identify.getSerializable("dlg_identify_user_portrait_identify_client");

                        if (client1 != null) {
                            client1.save();
                            receiptView.setClient(client1);
                        }
                    }

                } else if (data.getExtras().containsKey("on_delete_key") && data.getBooleanExtra("on_delete_key", false)) {
                    // on_delete_key clears the whole receipt.
                    receiptView.clearReceipt();
                } else if (data.hasExtra("dlg_identify_user_portrait_call_create_client_frg_key")) {
                    if (data.getBooleanExtra("dlg_identify_user_portrait_call_create_client_frg_key", false)) {
                        openDlgAddClientByPhone();
                    }
                } else {
                    // Default case: a newly identified client is attached and saved, and the
                    // client panel reopens for it. With no identify bundle, the menu icon resets
                    // to "add".
                    Bundle identify = data.getBundleExtra("dlg_identify_user_portrait_identify_key");
                    if (identify != null) {
                        Client client1 = (Client) identify.getSerializable("dlg_identify_user_portrait_identify_client");
                        if (client1 != null) {
                            receiptView.setClient(client1);
                            client1.save();

                            menuClient.setIcon(R.drawable.ic_client_added);
                            DlgClientPanel.newInstance(receiptView.getCurrentReceipt()).showForResult(this,
                                    REQUEST_DLG_IDENTIFY_OR_DROPDOWN, AppUtils.tagOf(DlgClientPanel.class));
                        }
                    } else {
                        menuClient.setIcon(R.drawable.ic_client_add);
                    }
                }
                break;
            case REQUEST_DLG_CHOICE_COLISION_WARE_AFTER_BARCODE:
                // A ware picked from several barcode matches is added the same way as a single
                // match in addWareByBarcode.
                final Ware ware = (Ware) data.getParcelableExtra("ware_key");
                if (ware != null && receiptView.canAddWare(ware)) {
                    if (!ware.isFreePrice() && !ware.isDivisible()) {
                        receiptView.addWare(ware);
                        if (!AppUtils.isWideScreen()) {
                            showPortraitAnimation();
                        }

                        List<ReceiptItem> items = receiptView.getCurrentReceipt().getItems();
                        if (ware.getModifierIds() != null && !ware.getModifierIds().isEmpty()) {
                            openDlgEditReceiptItem(items.get(items.size() - 1), true);
                        } else {
                            receiptView.getCurrentReceipt().mergeLastItems();
                            receiptView.refreshView();
                        }
                    } else {
                        showSetItemValuesDlg(ware);
                    }
                }
                break;
            case REQUEST_DLG_SET_ITEM_VALUES_ADD: {
                Ware addedWare = data.getParcelableExtra("ware_key");

                if (addedWare != null) {
                    // A missing quantity defaults to 0 and adds nothing. A price of -1 also adds
                    // nothing.
                    long quantity = data.getLongExtra("quantity_key", 0);
                    long price = data.getLongExtra("price_key", 0);
                    if (price != -1 && quantity > 0) {
                        receiptView.addWareWithQuantity(addedWare, quantity, price);

                        // The animation stored in onItemClick runs only now that the item is in
                        // the receipt.
                        if (pendingItemChoiceAnimator != null) {
                            new Thread(pendingItemChoiceAnimator).start();
                            pendingItemChoiceAnimator = null;
                        }

                        List<ReceiptItem> items = receiptView.getCurrentReceipt().getItems();
                        if (addedWare.getModifierIds() != null && !addedWare.getModifierIds().isEmpty()) {
                            openDlgEditReceiptItem(items.get(items.size() - 1), true);
                        } else {
                            receiptView.getCurrentReceipt().mergeLastItems();
                            receiptView.refreshView();
                        }
                    }
                }
                break;
            }
            case REQUEST_DLG_SET_ITEM_VALUES_EDIT:
                ReceiptItem editedItem = data.getParcelableExtra("receipt_item");
                // A quantity of 0, or a missing one, leaves the line unchanged and opens no
                // editor.
                if (editedItem != null) {
                    long quantity = data.getLongExtra("quantity_key", 0);
                    long price = data.getLongExtra("price_key", 0);
                    boolean isOpenItem;
                    Receipt receipt = receiptView.getCurrentReceipt();
                    isOpenItem = receipt instanceof OpenReceipt && ((OpenReceipt) receipt).isItemPrinted(editedItem);
                    if (quantity > 0) {
                        // A price of -1 keeps the line's price and quantity. The item editor still
                        // opens unless the line was sent to the kitchen.
                        if (price != -1) {
                            editedItem.setAmount(price);
                            editedItem.setQuantity(quantity);
                            receiptView.refreshView();
                        }
                        if (!isOpenItem) {
                            Set<CommonDiscount> allDiscounts = new TreeSet<>(receipt.getDiscountsById().values());
                            allDiscounts.addAll(editedItem.getDiscountsById().values());
                            DlgEditReceiptItem.newInstance(editedItem, allDiscounts, isOpenItem, false)
                                    .openForResult(this, REQUEST_DLG_EDIT_RECEIPT_ITEM, AppUtils.tagOf(DlgEditReceiptItem.class));
                        }
                    }
                }
                break;
            case REQUEST_DLG_OPEN_SHIFT:
                // The shift event is built with the entered sum. onSaveFinish updates ShiftState
                // and the UI once it has been saved.
                ShiftEvent.openShift(data.getLongExtra("sum_args_key", 0))
                        .save(FrgSale.this);
                break;
            case REQUEST_DLG_PRINT: {
                String errorMessage = data.getStringExtra("error_key");
                // "none" marks a print that finished without an error.
                if (!errorMessage.equals("none")) {
                    DlgSimpleError dlgSimpleError = DlgSimpleError.newInstance(errorMessage);
                    dlgSimpleError.show(getActivity().getSupportFragmentManager(), AppUtils.tagOf(dlgSimpleError.getClass()));
                }
                break;
            }
            case REQUEST_DLG_CLEAR_RECEIPT_YES_NO:
                // Only the positive button acts. An open receipt is deleted together with its
                // kitchen notices before the view clears; a plain receipt is just cleared.
                int whichButton = data.getIntExtra("args_which_button_key", 0);
                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                    if (OpenReceipt.isOpenReceipt(receiptView.getCurrentReceipt())) {
                        deleteCurrentOpenReceipt();
                        clearReceiptView();
                        AnalyticHelper.get().logEvent("clear_ticket", Bundle.EMPTY);
                    } else {
                        clearReceiptView();
                    }

                    if (menuClearReceipt != null) {
                        menuClearReceipt.setVisible(false);
                    }

                }
                break;

            // Turns the current plain receipt into a named open receipt; an already open one is
            // left alone. SAVE and the local store run first, then an optional bill print. After
            // that, kitchen orders are marked sent, the UPDATE is stored and synced, and the
            // orders are queued for printing. The view clears at once, before these asynchronous
            // steps finish.
            case REQUEST_DLG_SAVE_RECEIPT:
                String openReceiptName = data.getStringExtra("save_receipt_name");
                String openReceiptComment = data.getStringExtra("save_receipt_comment");
                boolean printOnSaveBill = data.getBooleanExtra("save_receipt_print_bill", false);
                if (OpenReceipt.isOpenReceipt(receiptView.getCurrentReceipt())) {
                    break;
                }

                // The open receipt is built from the current receipt, the entered name and
                // comment, and two new empty sets. Taxes are marked as included before any save.
                final OpenReceipt newOpenReceipt = new OpenReceipt(receiptView.getCurrentReceipt(), openReceiptName, openReceiptComment, null, new HashSet<>(), new HashSet<>());
                newOpenReceipt.markTaxesIncluded();
                if (KitchenOrder.hasOrders(newOpenReceipt, null, false)) {
                    OpenReceipt.assignDefaultName(newOpenReceipt, false);
                }
                final PrinterSettingsPreferences printPref = PrinterSettingsPreferences.getInstance();
                newOpenReceipt.performOperation(OpenReceipt.OperationType.SAVE)
                        .andThen(AppState.getInstance().saveOpenReceipt(newOpenReceipt))
                        .subscribe(() -> {
                            List<PrinterSettingsPreferences.PrintTask> openCallbacks = new ArrayList<>();
                            if (KitchenOrder.hasOrders(newOpenReceipt, null, false)) {
                                updateOpenReceiptIfNeeded(newOpenReceipt);
                            }

                            if (printOnSaveBill && printPref.isHasPrintersForReceipt()) { // если нажали save&print
                                ReceiptPrinterTask billTask = new ReceiptPrinterTask(newOpenReceipt, true, false, true, false);
                                openCallbacks.add(billTask);
                                printPref.enqueueReceipt(billTask, false);
                            }

                            PrinterSettingsPreferences.PrintTask.allReady(openCallbacks).subscribe(() -> {
                                                Map<Long, KitchenOrder> orders = KitchenOrder.createOrders(newOpenReceipt, null, false);
                                                for (KitchenOrder order : orders.values()) {
                                                    order.markSent();
                                                }
                                                newOpenReceipt.performOperation(OpenReceipt.OperationType.UPDATE)
                                                        .andThen(AppState.getInstance().updateOpenReceipt(newOpenReceipt))
                                                        .subscribe(() -> Sync.openReceiptSync
                                                                .syncOpenReceiptsAsync().subscribe(), AppUtils::logError);

                                                printPref.enqueueOrdersByKitchenCategories(orders);
                                                PrinterDialogs.showIfNeeded(getActivity());
                                                PrinterSettingsPreferences.PrintTask.allReady(orders.values()).subscribe();
                                            }
                                    );


                        }, AppUtils::logError);

                clearReceiptView();
                break;

            // все чеки
            case REQUEST_DLG_OPEN_RECEIPTS:
                // Loads the chosen open receipt by id, shows it, and re-marks the wares for it.
                long id = data.getLongExtra("receipts_ts_created", 0);
                OpenReceipt open = AppState.getInstance().getOpenReceipt(id);
                receiptView.setReceipt(open);
                updateMenuItemsVisibility();
                refreshAdapterWaresList();
                break;
            case REQUEST_DLG_EDIT_CREDIT:
                // Attaches the chosen bonus credit, refreshes the receipt and closes the
                // activity's dialogs.
                Long creditCurrent = data.getLongExtra("credit_current_key", 0);
                receiptView.setAttachedDiscountByBonuses(creditCurrent);

                receiptView.refreshView();
                getActMain().dismissDialogs();
                break;
            case REQUEST_DLG_OPEN_DISCOUNT:
                // Applies the percent discount chosen for the selected items, then refreshes the
                // receipt and the list.
                Discount percentForCurrentItems = (Discount) data.getSerializableExtra("percent_for_discount_key");
                if (percentForCurrentItems != null) {
                    receiptView.applyDiscount(percentForCurrentItems);
                    receiptView.refreshView();
                    refreshAdapterWaresList();
                    waresAdapter.notifyDataSetChanged();
                }
                getActMain().dismissDialogs();
                break;
            case REQUEST_DLG_EDIT_QUANTITY_WITH_DISCOUNT:
                ReceiptItem receiptItem = data.getParcelableExtra("receipt_item_key");
                ReceiptItem oldReceiptItem = data.getParcelableExtra("old_receipt_item_key");
                // Quantity 0 removes the line only from a plain receipt; on an open receipt it
                // falls through to the branches below. A negative amount changes nothing.
                // Otherwise the old line takes the edited quantity, amount, comment, modifiers,
                // discounts and taxes in place, so the same object stays in the receipt's list.
                Boolean cancelled = data.getBooleanExtra("cancel", false);
                if (receiptItem != null && oldReceiptItem != null && !cancelled) {
                    if (receiptItem.getQuantity() == 0 && !(receiptView.getCurrentReceipt() instanceof OpenReceipt)) {
                        receiptView.getCurrentReceipt().getItems().remove(oldReceiptItem);
                        receiptView.refreshView();
                    } else if (receiptItem.getAmount() < 0 || receiptItem.getAmount() == -1) {
                    } else {
                        oldReceiptItem.setQuantity(receiptItem.getQuantity());
                        oldReceiptItem.setAmount(receiptItem.getAmount());
                        oldReceiptItem.setComment(receiptItem.getComment());
                        oldReceiptItem.getModifierOptionsById().clear();
                        oldReceiptItem.getModifierOptionsById().putAll(receiptItem.getModifierOptionsById());
                        oldReceiptItem.getDiscountsById().clear();
                        oldReceiptItem.getDiscountsById().putAll(receiptItem.getDiscountsById());
                        oldReceiptItem.getTaxes().clear();
                        oldReceiptItem.getTaxes().putAll(receiptItem.getTaxes());
                        receiptView.getCurrentReceipt().mergeLastItems();
                        receiptView.refreshView();
                        refreshAdapterWaresList();
                    }
                }
                if (getActMain() != null) {
                    getActMain().dismissDialogs();
                }
                break;
            case REQUEST_DLG_EDIT_DISCOUNT: // общая скидка
                // The discount editor returns a whole receipt, whose items and discounts replace
                // the current ones. A result with no tip also clears the attached bonus discount.
                Receipt receipt = data.getParcelableExtra("receipt_key");
                if (receipt != null) {
                    Receipt receiptCurrent = receiptView.getCurrentReceipt();
                    receiptCurrent.getItems().clear();
                    receiptCurrent.getItems().addAll(receipt.getItems());
                    receiptCurrent.getDiscountsById().clear();
                    receiptCurrent.getDiscountsById().putAll(receipt.getDiscountsById());
                    if(receipt.getTipAmount() == 0 )
                        receiptView.setAttachedDiscountByBonuses(0L);
                    receiptView.refreshView();
                    refreshAdapterWaresList();
                }
                break;
            case REQUEST_DLG_EDIT_TAX:
                // Same copy-back as for the discount editor, but the bonus discount is left as it
                // is.
                Receipt receiptt = data.getParcelableExtra("receipt_key");
                if (receiptt != null) {
                    Receipt receiptCurrent = receiptView.getCurrentReceipt();
                    receiptCurrent.getItems().clear();
                    receiptCurrent.getItems().addAll(receiptt.getItems());
                    receiptCurrent.getDiscountsById().clear();
                    receiptCurrent.getDiscountsById().putAll(receiptt.getDiscountsById());
                    receiptView.refreshView();
                    refreshAdapterWaresList();
                }
                break;

            case REQUEST_CREATE_CLIENT:
                // A client created in FrgCreateClient is saved and attached to the receipt.
                if (data.hasExtra("frg_create_client_add_client_key")) {
                    Client addedClient = (Client) data.getSerializableExtra("frg_create_client_add_client_key");
                    if (addedClient != null) {
                        addedClient.save();
                        if (receiptView != null) {
                            receiptView.setClient(addedClient);
                        }
                    }
                }
                break;
            case REQUEST_ADD_CLIENT_BY_PHONE:
                // Creates a client from the entered phone. onLoadFinished then opens
                // FrgCreateClient with the returned client.
                if (data.hasExtra("dlg_add_client_by_phone_number_positive_result_value")) {
                    String clientPhone = data.getStringExtra("dlg_add_client_by_phone_number_positive_result_value");
                    new ServerRequestTask<Object>(getActivity()) {

                        @Override
                        protected Object doInBackground() throws Exception {
                            return request();
                        }

                        protected ClientCreateResult request() throws Exception {
                            return Server.createClient(null, clientPhone, null, null, null);
                        }
                    }.execute(this);
                }
                break;
            case REQUEST_DLG_UPDATE_RECEIPT_DATA:
                // Writes the edited name and comment into the open receipt, then refreshes the
                // view.
                String receiptName = data.getStringExtra("save_receipt_name");
                String receiptComment = data.getStringExtra("save_receipt_comment");
                if (OpenReceipt.isOpenReceipt(receiptView.getCurrentReceipt())) {
                    final OpenReceipt openReceiptt = (OpenReceipt) receiptView.getCurrentReceipt();
                    openReceiptt.setOpenReceiptName(receiptName);
                    openReceiptt.setComment(receiptComment);
                }
                receiptView.refreshView();
        }
    }

    /**
     * Callers must make sure the receipt is open, since it is cast. Kitchen orders for the whole
     * receipt are built with the flag set to true and queued for printing. The receipt is then
     * deleted by internal id and open receipts sync; the deletion does not wait for the printing.
     */
    private void deleteCurrentOpenReceipt() {
        OpenReceipt currentReceipt = (OpenReceipt) receiptView.getCurrentReceipt();
        final OpenReceipt deleteOpenReceipt = currentReceipt;
        if (KitchenOrder.hasOrders(deleteOpenReceipt, null, true)) {
            updateOpenReceiptIfNeeded(deleteOpenReceipt); // Установить название заказа, если еще не было
        }
        Map<Long, KitchenOrder> orders = KitchenOrder.createOrders(deleteOpenReceipt, null, true);
        final PrinterSettingsPreferences printPref = PrinterSettingsPreferences.getInstance();
        printPref.enqueueOrdersByKitchenCategories(orders);
        PrinterDialogs.showIfNeeded(getActivity());
        PrinterSettingsPreferences.PrintTask.allReady(orders.values()).subscribe();
        OpenReceipt.deleteReceipts(new long[]{deleteOpenReceipt.getInternalId()})
                .subscribe(Sync.openReceiptSync::syncOpenReceipts, AppUtils::logError);
    }

    /**
     * The result comes back as REQUEST_ADD_CLIENT_BY_PHONE.
     */
    private void openDlgAddClientByPhone() {
        DlgAddClientByPhoneNumber.newInstance().showForResult(this, REQUEST_ADD_CLIENT_BY_PHONE, getTag());
    }
    /**
     * Receives the result of every ServerRequestTask started here and tells them apart by type.
     * The wares list refreshes first, even on error; an error is shown and ends the handling.
     */
    @Override
    public void onLoadFinished(Exception e, Object result, Bundle extras) {
        refreshAdapterWaresList();
        if (e != null) {
            AppUtils.showError(getActivity(), e);
            return;
        }

        if (result instanceof ClientInfoResponse) {
            ClientInfoResponse infoResult = ((ClientInfoResponse) result);
            Client loadedOldClient = infoResult.client;

            // A client already stored locally is saved again. One that is not stored is marked to
            // be added after payment instead.
            Client localClient = AppState.getInstance().getClient(loadedOldClient.id);
            if (localClient != null) {
                loadedOldClient.save();
            } else {
                loadedOldClient.setAddAfterPayment(true);
            }
            receiptView.setClient(loadedOldClient);
        } else if (result instanceof CreateClientByPhoneResponse) {
            CreateClientByPhoneResponse result2 = (CreateClientByPhoneResponse) result;

            Client client = result2.client;
            if (!result2.alreadyExists) {
                DlgSetClientName.newInstance(client, false).showForResult(this, REQUEST_DLG_SET_CLIENT_NAME,
                        AppUtils.tagOf(DlgSetClientName.class));
            } else {
                AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.error_client_already_exists),
                        0);

                client.save();
                receiptView.setClient(client);
            }
        } else if (result instanceof ClientCreateResult) {
            FrgCreateClient frgCreateClient = FrgCreateClient.newInstance(((ClientCreateResult)result).client);
            frgCreateClient.setTargetFragment(this, REQUEST_CREATE_CLIENT);
            showFragment(frgCreateClient);
        }

        else if (result instanceof Bundle) {
            Bundle extras2 = (Bundle) result;
            if (extras2.containsKey(ADD_RECEIPT_SUCCESS_KEY)) {
                if (extras2.getBoolean(ADD_RECEIPT_SUCCESS_KEY)) {
                    clearReceiptView();
                } else {
                    AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.has_been_breakdown), 1);
                }
            }
        }
    }

    /**
     * Plain receipts drop the line at once. On an open receipt, a line whose getAvailable is false
     * is removed without a check; other lines need ACCESS_DELETE_OPEN_RECEIPT, granted through
     * PermissionDialog with the removal as pending action.
     */
    @Override
    public void onItemRemove(int position) { // удаление из списка позиций
        Receipt receipt = receiptView.getCurrentReceipt();
        List<ReceiptItem> items = receipt.getItems();
        final ReceiptItem item = receiptView.getReceiptItemAdapter().getReceiptItem(position);

        if (receipt instanceof OpenReceipt) {

            final OpenReceipt openReceipt = (OpenReceipt) receipt;

           if (!item.getAvailable()) {
                deleleOpenReceiptItem(position, items, openReceipt, item);
            } else if (!SessionManager.getInstance().getCurrentUser().hasPermission(MerchantRole.MerchantPermission.ACCESS_DELETE_OPEN_RECEIPT)) {
                FragmentNavigator.setPendingAction(new FragmentNavigator.ActivityCallback() {
                    @Override
                    protected void onGranted(Activity activity) {
                        deleleOpenReceiptItem(position, items, openReceipt, item);
                        receiptView.refreshView();
                    }
                });
                PermissionDialog.newInstance(MerchantRole.MerchantPermission.ACCESS_DELETE_OPEN_RECEIPT)
                        .showInActivity(getActivity(), 6, AppUtils.tagOf(PermissionDialog.class));
            } else {
                deleleOpenReceiptItem(position, items, openReceipt, item);
            }
        } else {
            items.remove(item);
        }
        AnalyticHelper.get().logEvent("remove_ticket_line_item", Bundle.EMPTY);
    }

    /**
     * Orders are built from the single line before it is removed from the list. They are then
     * queued, and once they are ready the receipt is updated and synced, but only if lines remain.
     */
    private void deleleOpenReceiptItem(int position, List<ReceiptItem> items, OpenReceipt openReceipt, ReceiptItem item) {
        final OpenReceipt deleteOpenReceiptItem = openReceipt;
        if (KitchenOrder.hasOrders(deleteOpenReceiptItem, Collections.singleton(item), true)) {
            updateOpenReceiptIfNeeded(deleteOpenReceiptItem);
        }
        final Map<Long, KitchenOrder> orders = KitchenOrder.createOrders(deleteOpenReceiptItem, Collections.singleton(item), true);

        items.remove(item);
        final PrinterSettingsPreferences printPref = PrinterSettingsPreferences.getInstance();
        printPref.enqueueOrdersByKitchenCategories(orders);
        PrinterDialogs.showIfNeeded(getActivity());
        PrinterSettingsPreferences.PrintTask.allReady(orders.values()).subscribe(() -> {
            if (items.size() > 0) {
                deleteOpenReceiptItem.performOperation(OpenReceipt.OperationType.UPDATE)
                        .subscribe(Sync.openReceiptSync::syncOpenReceipts, AppUtils::logError);
            }
        });
    }

    /**
     * Only a receipt whose client reference is null or empty gets a default name.
     */
    private void updateOpenReceiptIfNeeded(OpenReceipt openReceipt) {
        if (openReceipt.getClientRef() == null || openReceipt.getClientRef().isEmpty()) {
            OpenReceipt.assignDefaultName(openReceipt, false); // Установить название заказа, если еще не было название
        }
    }

    private void showFragmentExisted(CommonFragment fragment) {
        getActMain().openFragmentByTag(fragment);
    }

    @Override
    public void onDrawerOpened(View arg0) {
        // ToolbarSearch и кнопка "грозди" скрываются при открытом Drawer
        toolbarSearch.setVisibility(View.INVISIBLE);
        loyalityMenuItem.setVisible(false);
    }

    /**
     * With one match, the ware returned by matchBarcode is added like a tapped ware, with the
     * counter pulse in the narrow layout. With several matches, DlgChooseWare lets the user pick.
     * With no match, nothing happens.
     */
    public void addWareByBarcode(String raw) {
        Bundle bundle = new Bundle();
        bundle.putString("barcode", raw);
        AnalyticHelper.get().logEvent("scan_item_barcode", bundle);

        ArrayList<Ware> wares = Ware.findByBarcode(raw);

        // Единственный
        if (wares.size() == 1) {
            final Ware ware = wares.get(0).matchBarcode(raw);
            if (receiptView.canAddWare(ware)) {
                if (!ware.isFreePrice() && !ware.isDivisible()) {
                    receiptView.addWare(ware);
                    if (!AppUtils.isWideScreen()) {
                        showPortraitAnimation();
                    }

                    List<ReceiptItem> items = receiptView.getCurrentReceipt().getItems();
                    if (ware.getModifierIds() != null && !ware.getModifierIds().isEmpty()) {
                        openDlgEditReceiptItem(items.get(items.size() - 1), true);
                    } else {
                        receiptView.getCurrentReceipt().mergeLastItems();
                        receiptView.refreshView();
                    }
                } else {
                    showSetItemValuesDlg(ware);
                }
            }
            // Показать диалог с выбором из списка найденых
        } else if (wares.size() > 1) {
            DlgChooseWare.newInstance(wares).showForResult(this, REQUEST_DLG_CHOICE_COLISION_WARE_AFTER_BARCODE,
                    AppUtils.tagOf(DlgChooseWare.class));
        }
    }

    /**
     * Owners with an unconfirmed email are sent a confirmation email at most once per
     * NOTIFICATION_INTERVAL. The send time is stored before the request is made.
     */
    private void checkForEmailConfirmation() {
        UserMigrated user = SessionManager.getInstance().getCurrentUser();
        if (user != null && user.isOwner() && !user.isEmailConfirmed()) {
            final long lastNotification = AppPreferences.getLong("last_notification_time_key");
            if (System.currentTimeMillis() >= lastNotification + ConfirmEmailDialog.NOTIFICATION_INTERVAL) {
                AppPreferences.putLong("last_notification_time_key", System.currentTimeMillis());
                getActMain().sendConfirmationEmail();
            }
        }
    }

    /**
     * The flag is cleared before the request, so a failed request is not tried again until the
     * next MODEL_CHANGED arms it. A null response, returned when the request throws, adds no
     * message.
     */
    private void checkForNewVersion() {
        if (!checkForNewVersion || !AppUtils.isOnline())
            return;

        checkForNewVersion = false;
        new AsyncTask<Void, Void, VersionResponse>() {
            @Override
            protected VersionResponse doInBackground(Void... params) {
                VersionResponse response = null;
                try {
                    response = Server.isVersionActual(98);
                } catch (Exception e) {
                    AppUtils.logError(e);
                }
                return response;
            }

            @Override
            protected void onPostExecute(VersionResponse response) {
                if (response != null && !response.actual) {
                    toolbarMessages.addMessage(ToolbarMessages.Message.NEW_APP_VERSION);
                }
            }
        }.execute();
    }

    /**
     * Pulses the narrow toolbar counter, scaling it from 3 times its size back to normal over 600
     * ms on both axes.
     */
    private void showPortraitAnimation() {
        ObjectAnimator.ofFloat(toolbarWareCount, "scaleX", 3, 1).setDuration(600).start();
        ObjectAnimator.ofFloat(toolbarWareCount, "scaleY", 3, 1).setDuration(600).start();
    }

    /**
     * Brings the narrow layout back to the wares, replaces the receipt with a new one, and
     * refreshes the list and the client icon. Before Android O it also starts archive sync.
     */
    public void clearReceiptView() {
        if (!isLayoutW720dp) {
            toggleReceiptViewVisibility(false);
        }
        receiptView.createReceipt();
        receiptView.refreshView();
        refreshAdapterWaresList();
        updateToolbarClientIcon();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ArchiveSyncStarter.start();
        }
    }

    /**
     * Narrow layout only. Receipt actions show only while the receipt panel is open: clear needs
     * lines, print needs open receipts and a receipt printer, edit needs open receipts. The report
     * items follow reportsEnabled, and sync is set visible.
     */
    private void updateMenuItemsVisibility() {
        if (!isLayoutW720dp) {
            final AppSettings settings = AppState.getInstance().getSettings();
            final boolean withPrintBill = PrinterSettingsPreferences.getInstance().isHasPrintersForReceipt();
            final boolean withOpenReceipts = settings != null && settings.useOpenedReceipts;

            if (menuClearReceipt != null) {
                menuClearReceipt.setVisible(receiptViewIsVisible && !receiptView.getCurrentReceipt().getItems().isEmpty());
            }

            if (menuPrintBill != null) {
                menuPrintBill.setVisible(receiptViewIsVisible && (withOpenReceipts && withPrintBill));
            }

            if (menuEditReceipt != null) {
                menuEditReceipt.setVisible(receiptViewIsVisible && withOpenReceipts);
            }

            boolean flag = false;

            if (settings != null) {
                flag = settings.reportsEnabled;
            }

            if(menu != null){
                if(menu.findItem(R.id.menu_make_x_report) != null)
                    menu.findItem(R.id.menu_make_x_report).setVisible(flag);
                if(menu.findItem(R.id.menu_make_z_report) != null)
                    menu.findItem(R.id.menu_make_z_report).setVisible(flag);
                if(menu.findItem(R.id.menu_sync) != null)
                    menu.findItem(R.id.menu_sync).setVisible(true);
            }

            if(menuThreeDots != null){
                menuThreeDots.setVisible(!toolbarSearch.isShown());
            }
        }
    }

    /**
     * Sale controls are enabled only while a shift is open, and the closed-shift overlay shows
     * otherwise. A closed shift also clears the current receipt, so no receipt carries into it.
     */
    private void updateUiAccordingToShiftState() {
        boolean isOpen = ShiftState.getInstance().isShiftOpen();

        if (isLayoutW720dp) {
            waresGrid.setEnabled(isOpen);
            btnGoToCreation.setEnabled(isOpen);
            bookmarksGroup.updateEnabledState();
            optionsButton.setEnabled(isOpen);
            categorySpinner.setEnabled(isOpen);

        } else {
            tabLayout.setEnabled(isOpen);
            viewPager.setEnabled(isOpen);
            tabLayoutAdapter.setPagesEnabled(isOpen);
            if (menuClient != null) {
                AppUtils.setIconEnabled(menuClient.getIcon(), isOpen);
                menuClient.setEnabled(isOpen);
            }

            if(menuThreeDots != null){
                AppUtils.setIconEnabled(menuThreeDots.getIcon(), isOpen);
                menuThreeDots.setEnabled(isOpen);
            }

            if (btnToolbarReceiptView != null) {
                btnToolbarReceiptView.setEnabled(isOpen);
                AppUtils.setViewEnabledAlpha(btnToolbarReceiptView, isOpen);
            }

        }

        closedShiftView.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        toolbarSearch.setEnabled(isOpen);

        if (!isOpen) {
            clearReceiptView();
        } else {
            receiptView.refreshView();
        }
    }

    /**
     * Applies a saved shift event to ShiftState. Only opening and closing change the UI; the cash
     * events only adjust the totals.
     */
    @Override
    public void onSaveFinish(ShiftEvent event, boolean success) {
        if (!success) {
            AppUtils.showError(getContext(), new RuntimeException("Shift event not saved!"));
            return;
        }

        if (event.type == ShiftEvent.Type.OPEN) {
            ShiftState.getInstance().open(event.deviceShiftId, event.cash);
            updateUiAccordingToShiftState();
        } else if (event.type == ShiftEvent.Type.CLOSE) {
            ShiftState.getInstance().close();
            updateUiAccordingToShiftState();
        } else if (event.type == ShiftEvent.Type.CONTRIBUTE) {
            ShiftState.getInstance().addCash(event.cash);
        } else if (event.type == ShiftEvent.Type.TAKEAWAY) {
            ShiftState.getInstance().removeCash(event.cash);
        }
    }

    /**
     * An open receipt is voided and needs ACCESS_DELETE_OPEN_RECEIPT, asked for through
     * PermissionDialog with the confirm dialog as pending action. A plain receipt is just cleared.
     * The answer arrives as REQUEST_DLG_CLEAR_RECEIPT_YES_NO.
     */
    private void showClearYesNoDialog(boolean isOpenTicket, boolean isClearReceipt) {
        final String title = ResourceUtils.getString(isOpenTicket ? R.string.receipt_removing :
            R.string.receipt_clearing);
        final String ask = ResourceUtils.getString(isOpenTicket ? R.string.really_remove_receipt :
            R.string.really_clear_receipt);
        final String yes = ResourceUtils.getString(isOpenTicket ? R.string.void_action : R.string.clear);

        if (isOpenTicket) {
            if (!SessionManager.getInstance().getCurrentUser().hasPermission(MerchantRole.MerchantPermission.ACCESS_DELETE_OPEN_RECEIPT)) {
                FragmentNavigator.setPendingAction(new FragmentNavigator.ActivityCallback() {
                    @Override
                    protected void onGranted(Activity activity) {
                        final ConfirmDialog confirmDialog = ConfirmDialog
                                .newInstance(title, ask,
                                        yes,
                                        ResourceUtils.getString(R.string.cancel_text),
                                        null
                                );
                        confirmDialog.showForResult(FrgSale.this, REQUEST_DLG_CLEAR_RECEIPT_YES_NO, getTag());
                    }
                });
                PermissionDialog.newInstance(MerchantRole.MerchantPermission.ACCESS_DELETE_OPEN_RECEIPT)
                        .showInActivity(getActivity(), 6, AppUtils.tagOf(PermissionDialog.class));
            } else {
                final ConfirmDialog confirmDialog = ConfirmDialog
                        .newInstance(title, ask,
                                yes,
                                ResourceUtils.getString(R.string.cancel_text),
                                null
                        );
                confirmDialog.showForResult(this, REQUEST_DLG_CLEAR_RECEIPT_YES_NO, getTag());
            }
        } else {
            final ConfirmDialog confirmDialog = ConfirmDialog
                    .newInstance(title, ask,
                            yes,
                            ResourceUtils.getString(R.string.cancel_text),
                            null
                    );
            confirmDialog.showForResult(this, REQUEST_DLG_CLEAR_RECEIPT_YES_NO, getTag());
        }
    }

    /**
     * Empties the lines of the current receipt in place and keeps the receipt object, unlike
     * clearReceiptView, which creates a new receipt.
     */
    public void cleanCurrentReceipt() {
        if (receiptView != null && receiptView.getCurrentReceipt() != null) {
            if (receiptView.getCurrentReceipt().getItems() != null) {
                receiptView.getCurrentReceipt().getItems().clear();
            }
            receiptView.refreshView();
        }
    }

    /**
     * Handles the router's payment-flow keys. A finished payment clears the receipt and navigates
     * to CloseFinishedPaymentKey, which the next branch handles when it arrives. Keys that open a
     * full-screen flow show the container; a closing CardTransactionKey hides it and notifies the
     * presenter.
     */
    @Override
    public void onNext(RoutingKey o) {
        // A key that arrives outside the onResume to onPause window throws instead of touching a
        // paused fragment.
        if (!isFragmentInitialized) {
            throw new IllegalStateException("Root fragment not started");
        }

        if (o instanceof ClearFinishedPaymentKey) {
            clearReceiptView();
            AnalyticHelper.get().logEvent("sales_screen", Bundle.EMPTY);
            dialogFlowManager.navigate(new CloseFinishedPaymentKey());
        }

        if (o instanceof CloseFinishedPaymentKey) {
            getActMain().setDrawerEnabled(false);
            getView().requestLayout();
        }

        if (dialogFlowManager.opensMatchParentFlow(o)) {
            dlgMatchParentFlowContainer.showContainer(getFragmentManager());
        }

        if (dialogFlowManager.closesMatchParentFlow(o)) {
            if (o instanceof CardTransactionKey) {
                dlgMatchParentFlowContainer.hideContainer(getFragmentManager());
                dlgFlowPresenter.onFlowClosed();
            }
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onDrawerStateChanged(int arg0) {
    }

    @Override
    public void onDrawerSlide(View arg0, float arg1) {
    }

    /**
     * Id of this screen's entry in the navigation drawer menu.
     */
    @Override
    public int getMenuId() {
        return R.id.navigation_drawer_menu_sale;
    }
}
