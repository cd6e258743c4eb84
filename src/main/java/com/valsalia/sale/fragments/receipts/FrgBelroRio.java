/*
 * Shows the cash register's receipt archive as a paged list fetched from the server, with search
 * by receipt number and gating on the view-receipts permission. onResume builds a fresh adapter
 * and starts the first-page request. Results and errors come back through onLoadFinished, which
 * appends pages, replaces the list for searches, or shows the empty view. The syncStarted flag
 * lets only one list request run at a time, and isInitialLoading marks that the next successful
 * result must clear the list first. Broadcasts received while resumed trigger reloads, a
 * background client sync, or a permission recheck after PIN unlock.
 */
package com.valsalia.sale.fragments.receipts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.valsalia.sale.R;
import com.valsalia.sale.adapters.BelroRioAdapter;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.data.receipts.ArchiveReceipt;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.other.PermissionDialog;
import com.valsalia.sale.dialogs.archive.ArchiveSearchDialog;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.fragments.sale.FrgSale;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.other.ResponseReceiptsReport;
import com.valsalia.sale.services.ArchiveSyncStarter;
import com.valsalia.sale.utils.FragmentNavigator;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.view.menu.DrawerFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public class FrgBelroRio
	extends CommonFragment
	implements View.OnClickListener,
        TextView.OnEditorActionListener, LoadCallback<ResponseReceiptsReport>, DrawerFragment {

    /**
     * Created in the constructor and attached to each new adapter in onResume; it reads view types
     * from whichever adapter is current.
     */
    ArchiveItemClickListener archiveItemClickListenerForRecyclerView;

    /**
     * Page size for full access: both the request limit and the amount the offset advances per
     * "more" load. A page returning exactly this many receipts is taken as a sign that more may
     * exist.
     */
    public final int LIMIT_STEP = 50;
    /**
     * Request limit used while the user lacks the view-receipts permission, so only a short
     * preview is fetched.
     */
    private final int LIMIT_STEP_WITHOUT_ACCESS = 5;
    /**
     * Set by updateAccordingToPermission to LIMIT_STEP or LIMIT_STEP_WITHOUT_ACCESS, and read when
     * each request runs.
     */
    private int limit = LIMIT_STEP;
    /**
     * Offset of the last page requested by getMoreReceiptsFromServer; reset to 0 whenever the list
     * restarts.
     */
    private int offset = 0;

	private View root;

    private ResponseReceiptsReport responseReceiptsReport;
    private RecyclerView recyclerView;
    private BelroRioAdapter adapter;
    private LinearLayout llSearchContainer;
    private LinearLayout llCategoryContainer;
    private EditText etSearch;
    private View toolbarMenu;
    private TextView tvTitle;
    /**
     * Landscape search panel visibility, captured in onSaveInstanceState and applied when the
     * landscape layout is inflated.
     */
    private boolean searchViewShowed = false;
    private View headerView;
    private StickyLayoutManager layoutManager;
    /**
     * True while a search request is pending, so onLoadFinished replaces the list instead of
     * appending a page.
     */
    private boolean fromSearch = false;

    private View emptyArchiveView;
    private TextView title;
    private TextView count;
    /**
     * Set when a receipt's details are opened and reset when this view is created. After a PIN
     * unlock without permission, it decides whether to navigate away to the sale screen.
     */
    private boolean hasLeftToPermittedZone;

    /**
     * Keeps a second client sync thread from starting while one is running; that thread clears it
     * when it ends.
     */
    private boolean syncClientsInProgress = false;

    /**
     * True from the start of a first-page load until its result arrives. It tells onLoadFinished
     * to clear the adapter before adding, and tells onResume not to restart the load.
     */
    private boolean isInitialLoading = false;

    /**
     * Set before a list request starts and cleared at the end of onLoadFinished; while set,
     * getReceiptsFromServer and getMoreReceiptsFromServer return without requesting.
     */
    private AtomicBoolean syncStarted = new AtomicBoolean(false);

    /**
     * Local permission state, also set to true when the permission dialog grants access; checks
     * elsewhere accept either this or the current user's own permission.
     */
    private boolean hasPermission;

    /**
     * Request code for the portrait search dialog; its result arrives in onActivityResult.
     */
    public static final int REQUEST_DLG_ARCHIVE_SEARCH = 1000;

    public FrgBelroRio() {
        // Adapter view type 2 is the "more" row, which loads the next page or asks for permission.
        // Type 1 is a receipt row, which opens its details with the receipt under "receipt_key".
        // Other types are ignored, as is a type 1 row with no receipt.
        archiveItemClickListenerForRecyclerView = new ArchiveItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (adapter.getItemViewType(position) == 2) {
                    onMoreButtonClick();
                } else if (adapter.getItemViewType(position) == 1) {
                    ArchiveReceipt rec = adapter.getReceipt(position);

                    FrgBelroRioDetails frgBelroRioDetails = new FrgBelroRioDetails();
                    if (rec != null) {
                        Bundle args = new Bundle();
                        args.putParcelable("receipt_key", rec);
                        // Marks that the user moved on to receipt details; a later PIN unlock
                        // without permission uses this to send them to the sale screen.
                        hasLeftToPermittedZone = true;
                        frgBelroRioDetails.setArguments(args);
                        getActMain().pushFragment(frgBelroRioDetails);
                    }
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read once per creation; broadcasts and the permission dialog update it later.
        hasPermission = FragmentNavigator.hasPermission(MerchantRole.MerchantPermission.ACCESS_VIEW_RECEIPTS);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // A saved true value stops onResume from resetting and reloading the list again while this
        // instance still has the request running.
        isInitialLoading = syncStarted.get() && savedInstanceState != null && savedInstanceState.getBoolean("isInitialLoading", false);
    }

	@Override
	public void onResume() {
		super.onResume();
        // A new adapter is built on every resume because onPause drops it, so the list stays empty
        // until a load fills it.
        adapter = new BelroRioAdapter();
        adapter.setOnItemClickListener(archiveItemClickListenerForRecyclerView);
        layoutManager = new StickyLayoutManager(getContext(), OrientationHelper.VERTICAL, false, adapter);
        layoutManager.setStickyHeaderListener(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Registered only between onResume and onPause, so broadcasts sent while paused are not
        // received here.
        Broadcaster.register(receiver, Broadcaster.Message.RECEIPT_ARCHIVE_CHANGED,
                Broadcaster.Message.UI_UNBLOCKED_FROM_PIN,
                Broadcaster.Message.RECEIPTS_WITH_CLIENT_SENT);
        // Skipped when a restored first-page load is still in flight, so its result fills the new
        // adapter instead of a duplicate request being made. The archive sync start is likewise
        // called only on this reset path.
        if (!isInitialLoading) {
            offset = 0;
            isInitialLoading = true;
            clearAll();
            getReceiptsFromServer();
            ArchiveSyncStarter.start();
        }
	}

	@Override
	public void onPause() {
		super.onPause();
        // With the adapter null, a result that arrives while paused is dropped in onLoadFinished,
        // which only clears the loading flags.
        adapter = null;
        recyclerView.setAdapter(null);
        Broadcaster.unregister(receiver);
	}

    /**
     * Rewinds paging and empties the current adapter, if any; callers then request the first page.
     */
    private void clearAll() {
        offset = 0;
        if (adapter != null) {
            adapter.clear();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared each time the view is created, including when returning to it from receipt
        // details.
        hasLeftToPermittedZone = false;
		// The inflated root and its child views are kept across view recreations, so the setup
		// below runs only on first inflation.
		if (root == null) {
			root = inflater.inflate(R.layout.frg_receipt_archive, container, false);
			llCategoryContainer = (LinearLayout) root.findViewById(R.id.frg_receipt_archive_category_view);

			// Landscape has an inline search panel in the layout; portrait instead gets a search
			// button in the toolbar menu from onCreateToolbarMenu.
			if (AppUtils.isLandscape()) {
				llSearchContainer = (LinearLayout) root.findViewById(R.id.frg_receipt_archive_search_view);
				((ImageView) root.findViewById(R.id.frg_receipt_archive_search_active)).setOnClickListener(this);
				((ImageView) root.findViewById(R.id.frg_receipt_archive_search_close)).setOnClickListener(this);
				((ImageView) root.findViewById(R.id.frg_receipt_archive_search_button)).setOnClickListener(this);
				tvTitle = (TextView) root.findViewById(R.id.frg_receipt_archive_tv_title);
				etSearch = (EditText) root.findViewById(R.id.frg_receipt_archive_search_input);
                etSearch.setOnEditorActionListener(this);
                updateSearchView(searchViewShowed);
			} else {
                FrgBelroRio.this.setHasOptionsMenu(true);
			}

            emptyArchiveView = root.findViewById(R.id.frg_receipt_archive_empty_view);

            recyclerView = (RecyclerView) root.findViewById(R.id.frg_receipt_archive_recycler_view);

            title = (TextView) root.findViewById(R.id.list_receipt_title);
            count = (TextView) root.findViewById(R.id.list_receipt_count);

            // A fresh start applies the permission's visibility and request limit. After a
            // restore, the last received report is shown again, with a "more" row when neither
            // permission check passes.
            if (savedInstanceState == null) {
                updateAccordingToPermission();
            } else if (responseReceiptsReport != null){
                final UserMigrated u = SessionManager.getInstance().getCurrentUser();
                boolean hasPermissionForViewReceipts = u.hasPermission(MerchantRole.MerchantPermission.ACCESS_VIEW_RECEIPTS);

                adapter.addReceipts(responseReceiptsReport, !hasPermissionForViewReceipts && !hasPermission);
            }
		}

        AnalyticHelper.get().logEvent("receipts_list", Bundle.EMPTY);

		return root;
	}

    /**
     * Without the permission from either source, the "more" row opens the permission dialog. On
     * grant, its pending callback marks access, restores full visibility and limit, and reloads
     * from the first page. With permission, it fetches the next page.
     */
    private void onMoreButtonClick() {
        final UserMigrated u = SessionManager.getInstance().getCurrentUser();
        if (!hasPermission && !u.hasPermission(MerchantRole.MerchantPermission.ACCESS_VIEW_RECEIPTS)) {
            FragmentNavigator.ActivityCallback cb = new FragmentNavigator.ActivityCallback() {
                @Override
                protected void onGranted(Activity activity) {
                    hasPermission = true;
                    clearAll();
                    updateAccordingToPermission();
                    getReceiptsFromServer();
                }
            };
            FragmentNavigator.setPendingAction(cb);
            PermissionDialog.newInstance(MerchantRole.MerchantPermission.ACCESS_VIEW_RECEIPTS)
                    .show(getActMain(), 6, AppUtils.getTag(PermissionDialog.class));
        } else {
            getMoreReceiptsFromServer();
        }

    }

    @Override
    public View onCreateToolbarMenu(LayoutInflater inflater, ViewGroup container) {
        if (!AppUtils.isLandscape()) {
            toolbarMenu = inflater.inflate(R.layout.frg_receipt_archive_portrait_toolbar_menu, container, false);
            ((ImageView) toolbarMenu.findViewById(R.id.frg_receipt_archive_search_button)).setOnClickListener(this);

            // Run again so the newly inflated menu gets the visibility that matches the
            // permission.
            updateAccordingToPermission();
            return toolbarMenu;
        }

        return null;
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.archive_operations);
    }

    /**
     * Requests the first page: receipts from time 0 to now, up to limit, at offset 0, for the
     * current register. The "shouldFinishOnError" argument makes onLoadFinished close this screen
     * if that request fails.
     */
    private void getReceiptsFromServer() {
        if (syncStarted.get()) return;
        syncStarted.set(true);
        final Bundle args = new Bundle();
        args.putBoolean("shouldFinishOnError", true);

        new ServerRequestTask<ResponseReceiptsReport>(getActivity()) {

            @Override
            protected ResponseReceiptsReport request() throws Exception {
                return Server.getReceiptsReport(0, System.currentTimeMillis(), limit, 0,
                        SessionManager.getInstance().getCashRegister().serverId);
            }
        }.execute(this, args);
    }

    /**
     * The offset advances before the request, so with LIMIT_STEP 50 the second page asks for
     * offset 50 and the third for 100. No args are passed, which lets onLoadFinished roll the
     * offset back by one step on failure.
     */
    private void getMoreReceiptsFromServer() {
        if (syncStarted.get()) return;
        syncStarted.set(true);
        offset += LIMIT_STEP;
        new ServerRequestTask<ResponseReceiptsReport>(getActivity()) {

            @Override
            protected ResponseReceiptsReport request() throws Exception {
                return Server.getReceiptsReport(0, System.currentTimeMillis(), limit, offset,
                        SessionManager.getInstance().getCashRegister().serverId);
            }
        }.execute(this);
    }

    @Override
    public void onLoadFinished(Exception exception, ResponseReceiptsReport responseReceiptsReport, Bundle args) {
        // Paused in the meantime: the result is discarded and both flags are cleared, so the next
        // resume starts a fresh load.
        if (adapter == null) {
            syncStarted.set(false);
            isInitialLoading = false;
            return;
        }
        if (exception != null) {
            AppUtils.logError((Throwable) exception);
            AppUtils.showError(getActivity(), exception);
            isInitialLoading = false;
            // Only a failed "more" page has null args and an offset of at least one step.
            // Rewinding, for example from 100 to 50, makes the next tap retry the same page.
            if (args == null && !fromSearch && offset >= LIMIT_STEP) {
                offset -= LIMIT_STEP;
            }
            fromSearch = false;
            // A failed first-page load closes the screen.
            if (args != null && args.containsKey("shouldFinishOnError")) {
                finish();
            }
        } else {
            this.responseReceiptsReport = responseReceiptsReport;
            emptyArchiveView.setVisibility(View.GONE);
            if (!this.responseReceiptsReport.itemReceipts.isEmpty() && headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }

            // The first page of a fresh load replaces whatever the adapter held.
            if (isInitialLoading) {
                isInitialLoading = false;
                adapter.clear();
            }

            if (!fromSearch) {
                if (adapter != null) {
                    final UserMigrated u = SessionManager.getInstance().getCurrentUser();
                    boolean hasPermissionForViewReceipts = u.hasPermission(MerchantRole.MerchantPermission.ACCESS_VIEW_RECEIPTS);
                    // A "more" row is added when the page came back full, for example 50 of 50, or
                    // when the user lacks the permission, in which case the row leads to the
                    // permission dialog. A page of 37 gets no row.
                    final boolean withMoreButton = responseReceiptsReport.itemReceipts.size() == LIMIT_STEP ||
                            (!hasPermissionForViewReceipts && !hasPermission);
                    adapter.addReceipts(this.responseReceiptsReport, withMoreButton);
                }
            }

            // Search results replace the list and never get a "more" row.
            if (fromSearch) {
                clearAll();
                adapter.addReceipts(this.responseReceiptsReport, false);
                fromSearch = false;
            }
            // The empty view shows only when nothing is listed after the result is applied.
            if ((adapter == null || adapter.getItemCount() == 0) && emptyArchiveView != null) {
                emptyArchiveView.setVisibility(View.VISIBLE);
            }
        }
        // Cleared on both success and error, so the next list request can start.
        syncStarted.set(false);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Landscape opens the inline search panel and focuses the input; portrait opens a
			// dialog whose query returns through onActivityResult.
			case R.id.frg_receipt_archive_search_button:
				if (AppUtils.isLandscape()) {
                    updateSearchView(true);

                    AppUtils.showKeyboard(etSearch);
				} else {
					ArchiveSearchDialog d = new ArchiveSearchDialog();
					d.show(this, REQUEST_DLG_ARCHIVE_SEARCH, AppUtils.getTag(ArchiveSearchDialog.class));
				}
				break;
			// Closing the search hides the panel and reloads the normal list from the first page.
			case R.id.frg_receipt_archive_search_close:
                updateSearchView(false);

                closeSearch();

                AppUtils.hideKeyboard(getActivity().getWindow());
				break;
			case R.id.frg_receipt_archive_search_active:
                searchItem(etSearch.getText().toString());
				break;
		}
	}

	// Accepts "number" or "prefix-number"; the prefix must match the current device
	private void searchItem(String text) {
		if (text.length() > 0) {
			try {
				// For example, "42" searches receipt 42, and "3-42" searches 42 only if the
				// current register number is 3, otherwise a "not found" toast shows. "1-2-3" and
				// "-42" (empty first part) end in NumberFormatException and show the invalid-value
				// toast.
				String[] receiptNumberStrings = text.split("-");
				if (receiptNumberStrings.length > 2) {
					throw new NumberFormatException("wrong receipt number");
				}
				if (receiptNumberStrings.length == 2

						&& Integer.valueOf(receiptNumberStrings[0]) != SessionManager.getInstance().getCashRegister().getRegisterNo()) {
					AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.error_check_not_found), Toast.LENGTH_SHORT);
				} else if (receiptNumberStrings.length == 1 || receiptNumberStrings.length == 2) {
					final int receiptNumber = Integer.parseInt(receiptNumberStrings[receiptNumberStrings.length - 1]);
                    // Set before the request so onLoadFinished treats the response as search
                    // results.
                    fromSearch = true;

                    new ServerRequestTask<ResponseReceiptsReport>(getActivity()) {

                        @Override
                        protected ResponseReceiptsReport request() throws Exception {
                            return Server.searchReceipt(receiptNumber, false, SessionManager.getInstance().getCashRegister().serverId, 0l);
                        }

                    }.execute(this);
				}
			} catch (NumberFormatException e) {
				AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.error_invalid_field_value), Toast.LENGTH_SHORT);
			}
		} else {
			AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.error_invalid_field_value), Toast.LENGTH_SHORT);
		}
	}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action starts a search and consumes the event; other actions fall through
        // to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            searchItem(etSearch.getText().toString());
            return true;
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onViewStateRestored together with syncStarted.
        outState.putBoolean("isInitialLoading", isInitialLoading);
        if (AppUtils.isLandscape() && llSearchContainer != null) {
            // Stored in a field rather than the bundle, and applied through updateSearchView when
            // the landscape layout is next inflated.
            searchViewShowed = llSearchContainer.getVisibility() == View.VISIBLE;
        }
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled dialog does nothing.
		if (resultCode != Activity.RESULT_OK) return;

		switch (requestCode) {
			case REQUEST_DLG_ARCHIVE_SEARCH:
				String text = data.getStringExtra("dlg_archive_search_query");
				searchItem(text);
				break;
		}
	}

    /**
     * Ignores messages when the activity is gone or the app is not resumed. Archive changes reload
     * from the first page, sent client receipts start a client sync, and a PIN unlock rechecks the
     * permission and reloads.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Broadcaster.Message message = Broadcaster.messageFromIntent(intent);
            AppUtils.log("isResumed  " + App.isResumed());
            if (getActivity() == null || !App.isResumed()) return;

            if (message == Broadcaster.Message.RECEIPT_ARCHIVE_CHANGED) {
                clearAll();
                getReceiptsFromServer();
            } else if (message == Broadcaster.Message.RECEIPTS_WITH_CLIENT_SENT) {
                if (syncClientsInProgress) return;

                syncClientsInProgress = true;
                // The client sync runs off the main thread, and the flag is cleared whether it
                // succeeds or throws.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Sync.clientSync.execute();
                        } catch (Exception e) {
                            AppUtils.logException(e);
                            AppUtils.logError((Throwable) e);
                        }
                        syncClientsInProgress = false;
                    }
                }).start();
            } else if (message == Broadcaster.Message.UI_UNBLOCKED_FROM_PIN) {
                boolean hasPermissionForViewReceipts = FragmentNavigator.hasPermission(MerchantRole.MerchantPermission.ACCESS_VIEW_RECEIPTS);
                // If access was lost after the user opened receipt details, navigation moves to
                // the sale screen, reusing an existing sale fragment found by its tag.
                if (!hasPermissionForViewReceipts && hasLeftToPermittedZone) {
                    Fragment f = getActMain().getSupportFragmentManager().findFragmentByTag(AppUtils.getTag(FrgSale.class));
                    getActMain().pushFragment(f != null? f : new FrgSale());
                }
                // The permission state follows the unlock result either way, and the list restarts
                // with the matching limit.
                hasPermission = hasPermissionForViewReceipts;
                clearAll();
                updateAccordingToPermission();
                getReceiptsFromServer();
            }
        }
    };

    /**
     * Without permission, the category row and portrait toolbar menu are hidden and requests fetch
     * 5 receipts instead of 50. The null checks cover views not yet created, such as the toolbar
     * menu before onCreateToolbarMenu.
     */
    private void updateAccordingToPermission() {
        if (llCategoryContainer != null) {
            llCategoryContainer.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
        }
        if (!AppUtils.isLandscape() && toolbarMenu != null) {
            toolbarMenu.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
        }

        limit = hasPermission ? LIMIT_STEP : LIMIT_STEP_WITHOUT_ACCESS;
    }

    /**
     * Used only in landscape, where llSearchContainer is found. INVISIBLE keeps each hidden view's
     * space, so the search panel and the category row swap without shifting the layout.
     */
    private void updateSearchView(boolean needShow) {
        llSearchContainer.setVisibility(needShow ? View.VISIBLE : View.INVISIBLE);

        llCategoryContainer.setVisibility(needShow? View.INVISIBLE : View.VISIBLE);

        if (tvTitle != null) {
            tvTitle.setVisibility(needShow? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Restarts paging from the first page; getReceiptsFromServer does nothing if another list
     * request is still running.
     */
    private void closeSearch() {
        clearAll();
        offset = 0;
        getReceiptsFromServer();
    }

    /**
     * Receives the adapter position of a tapped row, which is resolved against the current
     * adapter.
     */
    public interface ArchiveItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getMenuId() {
        return R.id.navigation_drawer_menu_archive_operations;
    }
}
