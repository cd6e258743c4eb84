/*
 * Hosts three list pages (wares, ware categories and discounts) behind a tab group and swaps the
 * chosen page into one list container, keeping the toolbar search, category spinner and add button
 * in step with it. A tab pick goes through onSelected into
 * updateListAndToolbarAccordingToCurrentPage, which sets currentPage. Search results, spinner
 * picks and finished server loads then filter that page with the shared selectedCategory and
 * search text. onViewCreated dereferences toolbarSearch and passes actionMenu to the pages, so
 * onCreateToolbarMenu must run first. Deletes go through a confirm dialog answered in
 * onActivityResult, and a model-change broadcast, registered between onStart and onStop, reloads
 * all three pages.
 */
package com.valsalia.sale.fragments.items;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.valsalia.sale.R;
import com.valsalia.sale.adapters.CategorySpinnerAdapter;
import com.valsalia.sale.adapters.PageCategorySpinnerAdapter;
import com.valsalia.sale.adapters.ToolbarCategorySpinnerAdapter;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.dialogs.confirm.ConfirmDialog;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.fragments.common.CommonFragmentWithNavigationMenu;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.response.DiscountsResponse;
import com.valsalia.sale.server.response.PriceListResponse;
import com.valsalia.sale.server.response.WareCategoriesResponse;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.FabScrollHelper;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.ActionMenu;
import com.valsalia.sale.view.ToolbarSearch;
import com.valsalia.sale.view.menu.DrawerFragment;
import com.valsalia.sale.view.checkable.common.CheckableFrameLayout;
import com.valsalia.sale.view.checkable.common.FrameLayoutRadioGroup;
import com.valsalia.sale.view.items.DiscountListPage;
import com.valsalia.sale.view.items.ListPage;
import com.valsalia.sale.view.items.ListPageWork;
import com.valsalia.sale.view.items.WareCategoryListPage;
import com.valsalia.sale.view.items.WareListPage;

import java.util.HashMap;
import java.util.List;

public class FrgItems extends CommonFragmentWithNavigationMenu implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        LoadCallback<LoadResult>, ToolbarSearch.OnSearchResultsListener<ToolbarSearch.Searchable>,
        ToolbarSearch.OnShownListener, DrawerFragment, FrameLayoutRadioGroup.OnSelectedListener,
        ListPageWork.Listener {

    /**
     * Argument key for the portrait page to open first; onViewCreated reads it and turns it into a
     * page index.
     */
    private final static String START_PORTRAIT_PAGE_ARGS = "start_portrait_page";
    /**
     * Bundle key for the discount page's activation map, kept across state saves so a selection on
     * that page survives a rebuild.
     */
    private final static String DISCOUNT_HASH_MAP_SAVE_KEY = "frg_items_discount_hash_map_save_key";
    /**
     * Request codes tell onActivityResult which confirm dialog answered, and so which page deletes
     * its activated items.
     */
    private final int REQUEST_DELETE_WARES = 102;
    private final int REQUEST_DELETE_CATEGORIES = 103;
    private final int REQUEST_DELETE_DISCOUNTS = 104;

    private View rootView;
    private FrameLayout listContainer;

    private Spinner catSpinner;
    private CategorySpinnerAdapter spinnerCategoryAdapter;

    /**
     * Layout params of the wide-screen toolbar container after its width was set;
     * setSpinnerVisibility(true) puts them back after search stretched the container.
     */
    private ViewGroup.LayoutParams savedParameters;
    /**
     * Helper tying the add button to the current page's list; it is detached before each new
     * attach so only one list drives the button.
     */
    private FabScrollHelper fabAttacher;

    private View toolbarMenu;
    private ActionMenu actionMenu;

    /**
     * currentPage always refers to one of the other three pages, or is null until the first tab
     * selection.
     */
    private ListPage waresListPage, wareCategoriesListPage, wareDiscountListPage, currentPage;
    private LinearLayout mainToolbarContainer;
    private ToolbarSearch toolbarSearch;
    private View spinnerContainer;
    /**
     * Index of the last spinner choice acted on; it starts at 0, and onItemSelected ignores a
     * callback for the same index.
     */
    private int spinnerPosition;

    /**
     * Category passed to every filter call; it stays null until the spinner moves to a different
     * index.
     */
    private WareCategory selectedCategory;
    private EditText etToolbarSearchLine;

    /**
     * Set in onSaveInstanceState and cleared in onResume, so onResume can restore the search state
     * after a recreation.
     */
    private boolean afterRotation;

    /**
     * Reloads every page that exists, not only the visible one, so a page shown later already
     * holds the changed model.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Broadcaster.messageFromIntent(intent) == Broadcaster.Message.MODEL_CHANGED) {
                if (waresListPage != null) waresListPage.reload();
                if (wareCategoriesListPage != null) wareCategoriesListPage.reload();
                if (wareDiscountListPage != null) wareDiscountListPage.reload();
            }
        }
    };

    /**
     * The page number is 1-based: onViewCreated sets currentPageIndex to the value minus one, so 1
     * opens wares (index 0) and 3 opens discounts (index 2).
     */
    public static FrgItems newInstance(int startPortraitPage) {
        FrgItems f = new FrgItems();
        Bundle args = new Bundle();
        args.putInt(START_PORTRAIT_PAGE_ARGS, startPortraitPage);
        f.setArguments(args);
        return f;
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.goods);
    }

    /**
     * Title for the active tab by index; an index outside 0..2 gives null.
     */
    @Override
    public String getArrowTitle() {
        switch (currentPageIndex) {
            case 0:
                return ResourceUtils.getString(R.string.goods);
            case 1:
                return ResourceUtils.getString(R.string.categories);
            case 2:
                return ResourceUtils.getString(R.string.discounts);
            default:
                return null;
        }
    }

    /**
     * Only the current page's tasks are stopped here; the other pages are not touched.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentPage != null) {
            currentPage.stopTasks();
        }
    }

    @Override
    public FrameLayoutRadioGroup getNavigationMenuContainer(View view) {
        return (FrameLayoutRadioGroup) view.findViewById(R.id.frg_items_tab_container);
    }

    @Override
    public FloatingActionButton getFabAdd(View view) {
        return (FloatingActionButton) view.findViewById(R.id.frg_items_fab_add);
    }

    @Override
    public ViewGroup getItemsContainer(View view) {
        return (ViewGroup) view.findViewById(R.id.frg_items_page_container);
    }

    @Override
    public View getMenuContainer(View rootView) {
        return null;
    }

    @Override
    public int getMenuId() {
        return R.id.navigation_drawer_menu_goods;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_items, container, false);
    }

    /**
     * Registration is paired with unregistration in onStop, so reloads happen only while the
     * fragment is started. On narrow screens the title is set only once the toolbar menu exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        Broadcaster.register(receiver, Broadcaster.Message.MODEL_CHANGED);
        if (!AppUtils.isWideScreen() && toolbarSearch != null) {
            getActMain().setToolbarTitle(getArrowTitle());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Broadcaster.unregister(receiver);
    }

    /**
     * Builds the toolbar part and stores toolbarSearch, etToolbarSearchLine and actionMenu, which
     * onViewCreated and the page switch rely on.
     */
    @Override
    public View onCreateToolbarMenu(LayoutInflater inflater, ViewGroup toolbar) {
        toolbarMenu = inflater.inflate(R.layout.frg_items_toolbar_menu, toolbar, false);
        toolbarSearch = (ToolbarSearch) toolbarMenu.findViewById(R.id.frg_items_toolbar_search);
        toolbarSearch.setOnSearchResultsListener(this);
        toolbarSearch.findViewById(R.id.toolbar_search_btn).setOnClickListener(this);
        toolbarSearch.findViewById(R.id.toolbar_search_input_clear).setOnClickListener(this);
        toolbarSearch.setPadding(8, 0, 8, 0);
        etToolbarSearchLine = (EditText) toolbarSearch.findViewById(R.id.toolbar_search_input);

        // On wide screens the category spinner lives in the toolbar; on narrow screens
        // onViewCreated takes it from the page layout instead.
        if (AppUtils.isWideScreen()) {
            spinnerContainer = toolbarMenu.findViewById(R.id.frg_items_toolbar_menu_spinner_container);
            catSpinner = (Spinner) toolbarMenu.findViewById(R.id.frg_items_toolbar_spinner);

            catSpinner.setOnItemSelectedListener(this);
            this.spinnerCategoryAdapter = new ToolbarCategorySpinnerAdapter(getActivity());
            catSpinner.setAdapter(spinnerCategoryAdapter);
            // Restores the last chosen index when the toolbar is rebuilt. Because it equals
            // spinnerPosition, the callback it causes is skipped and triggers no refilter.
            catSpinner.setSelection(spinnerPosition);

            // Main toolbar container width is the computed navigation menu width plus 7.
            int navigationDrawerWidth = AppUtils.calculateMenuWidth(ResourceUtils.getDimension(R.dimen.navigation_menu_width),
                    ResourceUtils.getDimension(R.dimen.common_padding_large)) + 7;

            mainToolbarContainer = (LinearLayout) toolbarMenu.findViewById(R.id.frg_items_toolbar_menu_main_container);
            mainToolbarContainer.getLayoutParams().width = navigationDrawerWidth;
            // The same params object is kept, holding that width, so it can be reapplied after
            // search mode replaces the params.
            savedParameters = mainToolbarContainer.getLayoutParams();
        }

        actionMenu = (ActionMenu) toolbarMenu.findViewById(R.id.frg_items_toolbar_menu_action_menu);
        actionMenu.setType(ActionMenu.Type.DELETE);
        actionMenu.setOnClickListener(this);

        return toolbarMenu;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // Without the argument, currentPortraitPage and currentPageIndex keep their existing
        // values.
        if (getArguments() != null && getArguments().containsKey(START_PORTRAIT_PAGE_ARGS)) {
            currentPortraitPage = getArguments().getInt(START_PORTRAIT_PAGE_ARGS);
            currentPageIndex = currentPortraitPage - 1;
        }

        listContainer = (FrameLayout) view.findViewById(R.id.frg_items_list_container);
        fabAdd.setOnClickListener(this);
        navigationMenuContainer.setOnSelectedListener(this);

        // All three pages share the one action menu, whose delete click is handled in onClick by
        // the current page index.
        waresListPage = new WareListPage(getContext(), actionMenu);
        wareCategoriesListPage = new WareCategoryListPage(getContext(), actionMenu);
        wareDiscountListPage = new DiscountListPage(getContext(), actionMenu);
        // After a recreation, the saved activation map is handed back to the discount adapter
        // before any page is shown.
        if (savedInstanceState != null) {
            ((DiscountListPage) wareDiscountListPage).getCurrentAdapter().setActivationMap((HashMap)
                    savedInstanceState.getSerializable(DISCOUNT_HASH_MAP_SAVE_KEY));
        }
        // Each page reports server requests and fragment pushes back through sendRequest and
        // startFragment.
        wareDiscountListPage.setListPageWorkListener(this);
        waresListPage.setListPageWorkListener(this);
        wareCategoriesListPage.setListPageWorkListener(this);

        if (!AppUtils.isWideScreen()) {
            catSpinner = (Spinner) view.findViewById(R.id.frg_items_spnr_category);
            catSpinner.setOnItemSelectedListener(this);
            spinnerCategoryAdapter = new PageCategorySpinnerAdapter(getActivity());
            catSpinner.setAdapter(spinnerCategoryAdapter);
            catSpinner.setSelection(spinnerPosition);

            spinnerContainer = view.findViewById(R.id.frg_items_container_spnr_category);
        }

        // Re-runs the stored query so results reach onSearchResults; the shown listener is
        // attached only afterwards.
        toolbarSearch.refreshResults();
        toolbarSearch.setOnShownListener(this);

        setSpinnerVisibility(true);
    }

    @Override
    public void sendRequest(ServerRequestTask<LoadResult> task) {
        task.execute(this);
    }

    @Override
    public void startFragment(CommonFragment fragment) {
        getActMain().pushFragment(fragment);
    }

    /**
     * Handles a tab pick. It must compare with the old currentPageIndex before overwriting it,
     * because the update method uses the same comparison to choose between switching pages and
     * reselecting.
     */
    @Override
    public void onSelected(CheckableFrameLayout view, int position) {
        if (currentPage != null) {
            //reset list, it was before another page activated
            if (position != currentPageIndex) {
                // Clears the old page's selection when leaving it, so the shared action menu does
                // not carry over its state.
                currentPage.deactivateAll();
            }
        }

        //replace activated page
        updateListAndToolbarAccordingToCurrentPage(position);
        //and save this update state
        currentPageIndex = position;

        // Search hint follows the new tab.
        switch (currentPageIndex) {
            case 0: {
                etToolbarSearchLine.setHint(ResourceUtils.getString(R.string.search_in_items));
                break;
            }
            case 1: {
                etToolbarSearchLine.setHint(ResourceUtils.getString(R.string.search_in_category));
                break;
            }
            case 2: {
                etToolbarSearchLine.setHint(ResourceUtils.getString(R.string.search_in_discount));
                break;
            }
        }

        getActMain().setToolbarTitle(getArrowTitle());
        // A tab change always leaves search mode: spinner, title and navigation button come back
        // and search collapses.
        setSpinnerVisibility(true);
        toolbarSearch.collapse();
    }

    /**
     * After a recreation, search is re-expanded with the spinner and title hidden if it was shown,
     * otherwise collapsed with them visible. Either branch clears afterRotation so this runs once.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!afterRotation) {
            getActMain().setTitleVisible(true);
        }

        if (afterRotation && toolbarSearch.isShown()) {
            setSpinnerVisibility(false);
            toolbarSearch.expand();
            afterRotation = false;
            getActMain().setTitleVisible(false);
        } else if (afterRotation) {
            setSpinnerVisibility(true);
            toolbarSearch.collapse();
            afterRotation = false;
        }
    }

    /**
     * The true and false branches are opposites. Hiding removes the spinner and divider and
     * stretches the container to full width at its old height. Showing restores the saved params.
     * The layout part runs only on wide screens when the divider is found, but title and
     * navigation button always follow the flag.
     */
    private void setSpinnerVisibility(boolean visibility) {
        final View separator = getActMain().findViewById(R.id.frg_items_toolbar_menu_divider);

        if (AppUtils.isWideScreen() && separator != null) {
            if (!visibility) {
                catSpinner.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
                int saveHeight = mainToolbarContainer.getLayoutParams().height;
                mainToolbarContainer.measure(0, 0);
                mainToolbarContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, saveHeight));
            } else {
                separator.setVisibility(View.VISIBLE);
                catSpinner.setVisibility(View.VISIBLE);
                mainToolbarContainer.setLayoutParams(savedParameters);
            }
        }

        getActMain().setTitleVisible(visibility);
        getActMain().setNavigationButtonVisible(visibility);
    }

    /**
     * Makes the page at position current and rebuilds what depends on it: search items, filter,
     * add button, list container and spinner. It expects currentPageIndex to still hold the
     * previous index. A position outside 0..2 leaves currentPage unchanged.
     */
    private void updateListAndToolbarAccordingToCurrentPage(int position) {
        switch (position) {
            case 0: {
                AnalyticHelper.get().logEvent("item_list", Bundle.EMPTY);
                currentPage = waresListPage;
                break;
            }
            case 1: {
                AnalyticHelper.get().logEvent("category_list", Bundle.EMPTY);
                currentPage = wareCategoriesListPage;
                break;
            }
            case 2: {
                AnalyticHelper.get().logEvent("discount_list", Bundle.EMPTY);
                currentPage = wareDiscountListPage;
                break;
            }
        }

        // Search items come from the whole model list, then the page is filtered with the current
        // category and query.
        toolbarSearch.setItems(currentPage.getModelListAsSearchable());
        currentPage.filter(selectedCategory, getToolbarSearchText());

        if (fabAttacher != null) {
            fabAttacher.detach();
        }
        fabAttacher = FabScrollHelper.attach(fabAdd, currentPage.getList(), rootView);

        // The container is emptied only on a real page switch; on reselection the page stays
        // attached.
        if (position != currentPageIndex) {
            listContainer.removeAllViews();
        }

        // Adds the page only when it is not already a child, so reselecting does not add it twice.
        if (listContainer != currentPage.getParent()) {
            listContainer.addView(currentPage);
        }

        // Category filtering applies only to the wares page, so the spinner is shown only for
        // index 0.
        if (catSpinner != null) {
            spinnerContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
        currentPage.refreshView();

        // Reselecting the same tab keeps search open and calls onReselected; switching collapses
        // search.
        if (position != currentPageIndex) {
            toolbarSearch.collapse();
        } else {
            currentPage.onReselected();
        }

        // On narrow screens, showing a list moves to portrait page 1; onBackPressed returns to
        // page 0.
        if (!AppUtils.isWideScreen()) {
            switchUiAccordingPortraitPage(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Add button opens the editor for the current tab's item type, then collapses search.
            case R.id.frg_items_fab_add: {
                switch (currentPageIndex) {
                    case 0: {
                        Bundle bundle = new Bundle();
                        FrgEditWare frgEditWare = new FrgEditWare();
                        // The ware editor gets the flag false here, so it does not create the ware
                        // inside a category.
                        bundle.putBoolean("createWareInCategory", false);
                        frgEditWare.setArguments(bundle);
                        getActMain().pushFragment(frgEditWare);
                        break;
                    }
                    case 1: {
                        getActMain().pushFragment(new FrgEditWareCategory());
                        break;
                    }
                    case 2: {
                        getActMain().pushFragment(new FrgEditDiscount());
                        break;
                    }
                }
                toolbarSearch.collapse();
                break;
            }
            case R.id.frg_items_toolbar_menu_action_menu: {
                switch (currentPageIndex) {
                    case 0: {
                        ConfirmDialog.newInstance(ResourceUtils.getString(R.string.are_you_sure_remove_selected_wares),
                                ResourceUtils.getString(R.string.selected_wares_will_be_deleted))
                                .showForResult(this, REQUEST_DELETE_WARES, AppUtils.getTag(ConfirmDialog.class));
                        break;
                    }
                    case 1: {
                        // Counts wares across every category whose isEnabled() is true. For
                        // example, two such categories holding 3 and 0 wares give 3, and the
                        // dialog names that plural count; a total of 0 shows the plain deletion
                        // message.
                        int warenQuantity = 0;
                        for (int i = 0; i < AppState.getInstance().getWareCategories().size(); i++) {
                            WareCategory category = AppState.getInstance().getWareCategories().get(i);
                            if (category.isEnabled()) {
                                warenQuantity += AppState.getInstance().getWaresByCategory(category).size();
                            }
                        }

                        ConfirmDialog.newInstance(ResourceUtils.getString(R.string.are_you_sure_remove_selected_categories),
                                warenQuantity > 0 ? ResourceUtils.getString(R.string.selected_categories_have)
                                        + " " + ResourceUtils.getQuantityString(R.plurals.goods, warenQuantity) :
                                        ResourceUtils.getString(R.string.selected_categories_will_be_deleted))
                                .showForResult(this, REQUEST_DELETE_CATEGORIES, AppUtils.getTag(ConfirmDialog.class));
                        break;
                    }
                    case 2: {
                        // Title and message switch to plural text when more than one discount is
                        // activated; for example, 1 uses the singular strings. This dialog also
                        // gets upper-case delete and cancel labels.
                        ConfirmDialog.newInstance(ResourceUtils.getString(wareDiscountListPage.getActivatedItemsCount() > 1 ?
                                        R.string.discounts_deleting : R.string.discount_deleting),
                                ResourceUtils.getString(wareDiscountListPage.getActivatedItemsCount() > 1 ?
                                        R.string.are_you_sure_remove_discounts : R.string.are_you_sure_remove_discount),
                                ResourceUtils.getString(R.string.delete).toUpperCase(),
                                ResourceUtils.getString(R.string.cancel_text).toUpperCase(), null).
                                showForResult(this, REQUEST_DELETE_DISCOUNTS, AppUtils.getTag(ConfirmDialog.class));
                        break;
                    }
                }
                break;
            }
            // Opening search hides the spinner and title before the search widget handles the
            // click; clearing does the reverse.
            case R.id.toolbar_search_btn: {
                setSpinnerVisibility(false);
                toolbarSearch.onClick(v);
                break;
            }
            case R.id.toolbar_search_input_clear: {
                setSpinnerVisibility(true);
                toolbarSearch.onClick(v);
                break;
            }
        }
    }

    /**
     * Acts only on RESULT_OK for one of the three request codes. Deletion then also needs the
     * dialog's int extra to equal RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == REQUEST_DELETE_WARES || requestCode == REQUEST_DELETE_CATEGORIES ||
                        requestCode == REQUEST_DELETE_DISCOUNTS)) {
            boolean deleteConfirmed = data.getExtras().getInt("args_which_button_key") ==
                    Activity.RESULT_OK;
            if (deleteConfirmed) {
                switch (requestCode) {
                    case REQUEST_DELETE_WARES: {
                        // After deleting, that page's running tasks are stopped.
                        waresListPage.deleteActivatedItems();
                        waresListPage.stopTasks();
                        break;
                    }
                    case REQUEST_DELETE_CATEGORIES: {
                        wareCategoriesListPage.deleteActivatedItems();
                        wareCategoriesListPage.stopTasks();
                        break;
                    }
                    case REQUEST_DELETE_DISCOUNTS: {
                        wareDiscountListPage.deleteActivatedItems();
                        wareDiscountListPage.stopTasks();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Android spinners also fire on layout and on setSelection, so a repeat of the stored index is
     * ignored. The first callback at index 0 therefore causes no filter.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == spinnerPosition) return;
        spinnerPosition = position;

        // The adapter item at that position becomes the category for all later filter calls,
        // including on other pages.
        selectedCategory = (WareCategory) parent.getItemAtPosition(position);
        currentPage.filter(selectedCategory, getToolbarSearchText());
    }

    /**
     * Search results and the query are applied only to the current page; with no page yet, they
     * are dropped.
     */
    @Override
    public void onSearchResults(List<ToolbarSearch.Searchable> items, String query) {
        if (currentPage != null) {
            currentPage.setSearchResults(items);
            currentPage.filter(selectedCategory, query);
        }
    }

    /**
     * Any error is shown and nothing else changes. A successful response updates the matching page
     * by its type.
     */
    @Override
    public void onLoadFinished(Exception e, LoadResult data, Bundle args) {
        if (e != null) {
            AppUtils.showError(App.getContext(), e);
            return;
        }

        // Each response refreshes only its own page, and the search items when that page is shown. While search is
        // shown, refreshResults re-runs the query, which reaches onSearchResults. Otherwise the
        // page is filtered directly with the current text.
        if (data instanceof PriceListResponse) {
            waresListPage.updateModelList();
            if (currentPage == waresListPage) toolbarSearch.setItems(waresListPage.getCurrentListAsSearchable());
            if (toolbarSearch != null && toolbarSearch.isShown()) {
                toolbarSearch.refreshResults();
            } else {
                waresListPage.filter(selectedCategory, getToolbarSearchText());
            }
        } else if (data instanceof WareCategoriesResponse) {
            wareCategoriesListPage.updateModelList();
            if (currentPage == wareCategoriesListPage) toolbarSearch.setItems(wareCategoriesListPage.getCurrentListAsSearchable());
            if (toolbarSearch != null && toolbarSearch.isShown()) {
                toolbarSearch.refreshResults();
            } else {
                wareCategoriesListPage.filter(selectedCategory, getToolbarSearchText());
            }
            // A categories response also refreshes the spinner adapter, so its list matches the
            // new categories.
            spinnerCategoryAdapter.notifyDataSetChanged();
        } else if (data instanceof DiscountsResponse) {
            wareDiscountListPage.updateModelList();
            if (currentPage == wareDiscountListPage) toolbarSearch.setItems(wareDiscountListPage.getCurrentListAsSearchable());
            if (toolbarSearch != null && toolbarSearch.isShown()) {
                toolbarSearch.refreshResults();
            } else {
                wareDiscountListPage.filter(selectedCategory, getToolbarSearchText());
            }
        }
        // After any successful load, the current page's selection is cleared and it is redrawn,
        // even when another page's data arrived.
        currentPage.deactivateAll();
        currentPage.refreshView();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Before the toolbar menu exists the query is the empty string.
     */
    private String getToolbarSearchText() {
        return toolbarSearch != null ? toolbarSearch.getInputQuery() : "";
    }

    /**
     * Returns true when the press was used here. Order: collapse an open search first, then clear
     * a selection, then on narrow screens go back to portrait page 0; otherwise the superclass
     * decides. On portrait page 0 with search hidden, only a selection is cleared before falling
     * through.
     */
    @Override
    public boolean onBackPressed() {
        if (currentPortraitPage != 0 || toolbarSearch.isShown()) {
            setSpinnerVisibility(true);
            if (toolbarSearch.isShown()) {
                toolbarSearch.collapse();
                return true;
            } else {
                if (currentPage != null) {
                    if (currentPage.getActivatedItemsCount() != 0) {
                        currentPage.deactivateAll();
                        return true;
                    } else if (!AppUtils.isWideScreen()) {
                        getActMain().setTitleVisible(true);
                        switchUiAccordingPortraitPage(0);
                        return true;
                    } else {
                        return super.onBackPressed();
                    }
                } else {
                    return super.onBackPressed();
                }
            }
        } else {
            if (currentPage != null && currentPage.getActivatedItemsCount() > 0) {
                currentPage.deactivateAll();
                return true;
            } else {
                return super.onBackPressed();
            }
        }
    }

    /**
     * The toolbar menu is hidden on portrait page 0 and shown on the list page.
     */
    @Override
    protected void switchUiAccordingPortraitPage(int portraitPage) {
        super.switchUiAccordingPortraitPage(portraitPage);
        toolbarMenu.setVisibility(currentPortraitPage == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Search opening or closing refreshes the title on narrow screens.
     */
    @Override
    public void onShown(boolean shown) {
        if (!AppUtils.isWideScreen()) {
            getActMain().setToolbarTitle(getArrowTitle());
        }
    }

    /**
     * Reacts to a hardware keyboard change. When it is hidden and a page exists, the add button is
     * reattached to the current list; the toasts report the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            fabAttacher.detach();
            Toast.makeText(getContext(), "keyboard visible", Toast.LENGTH_SHORT).show();
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES
                && currentPage != null) {
            if (fabAttacher != null) {
                fabAttacher.detach();
            }
            fabAttacher = FabScrollHelper.attach(fabAdd, currentPage.getList(), rootView);
            Toast.makeText(getContext(), "keyboard hidden", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the discount activation map only when the page, its adapter and the map all exist. It
     * marks afterRotation for onResume and stops the wares and categories pages' tasks; the
     * discount page's tasks are not stopped here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (wareDiscountListPage != null &&
                ((DiscountListPage) wareDiscountListPage).getCurrentAdapter() != null &&
                ((DiscountListPage) wareDiscountListPage).getCurrentAdapter().getActivationMap() != null)
            outState.putSerializable(DISCOUNT_HASH_MAP_SAVE_KEY,
                    ((DiscountListPage) wareDiscountListPage).getCurrentAdapter().getActivationMap());
        super.onSaveInstanceState(outState);

        afterRotation = true;

        if (waresListPage != null) {
            waresListPage.stopTasks();
        }

        if (wareCategoriesListPage != null) {
            wareCategoriesListPage.stopTasks();
        }
    }
}
