/*
 * A tablet product panel that a ProductsPresenter drives. The init block injects dependencies,
 * wires the search, barcode, navigation and tab controls to the presenter, and builds three
 * adapters that share one RecyclerView. The presenter pushes state back through the setters and
 * through renderState. renderState switches the overlay views, feeds the right adapter, and calls
 * applyDisplayingMode. applyDisplayingMode picks the adapter and padding, then
 * configureRecyclerView swaps the layout manager and decorations. The adapters, grid manager and
 * presenter are only set in the non-edit-mode branch of init, and the presenter is attached and
 * detached with the window.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import animation.SaleItemAnimatorNotifier
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.ItemModel
import com.valsalia.domain.service.Formatter
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.CompositeDisposable
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.StringResources
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.sale.adapter.CustomTabAdapter
import com.valsalia.presentantion.sale.adapter.SaleItemAdapter
import com.valsalia.presentantion.sale.adapter.SaleItemAdapterBase
import com.valsalia.presentantion.sale.adapter.SaleItemViewHolder
import com.valsalia.presentantion.sale.custom.ProductGridLayoutManager
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.sales.ISaleItemsEmptyView
import com.valsalia.presentantion.sale.sales.ISaleView
import com.valsalia.presentantion.sale.sales.ProductsPresenter
import com.valsalia.presentantion.sale.sales.ProductsView
import com.valsalia.presentantion.sale.sales.presenter.SalePresenter
import databinding.ProductsPhoneBinding
import decoration.DividerDecoration
import decoration.GridOffsetDecoration
import app.recycler.decor.SectionDividerDecoration
import decoration.SolidColorDecoration
import decoration.TabEditDecoration
import domain.LabelFormatter
import javax.inject.Inject
import res.ColorIds
import res.DimenIds
import res.DrawableIds

class ProductsTabletView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ProductsView {

    /**
     * Each mode fixes three things in applyDisplayingMode: which adapter backs productsList,
     * whether the grid or linear layout is used, and whether grid scrolling is enabled.
     */
    private enum class ProductDisplayingMode {
        PRODUCT_LIST, PRODUCT_GRID, CUSTOM_TAB, CATEGORY_GRID
    }

    /**
     * Loaded from the same divider resource as dividerDrawable but as its own instance, and used
     * only by tabEditDecoration. The !! throws at construction if the drawable cannot be resolved.
     */
    private val emptyDrawable = ResourcesCompat.getDrawable(resources, DrawableIds.divider, context.theme)!!
    private val tabEditDecoration = TabEditDecoration(emptyDrawable)
    private val dividerDrawable = ResourcesCompat
        .getDrawable(resources, DrawableIds.divider, context.theme)!!
    private val sectionDrawable = ResourcesCompat
        .getDrawable(resources, DrawableIds.sectionDivider, context.theme)!!
    /**
     * Draws row dividers plus section dividers of sectionDividerSize. It is attached only when
     * setTabEditMode is called with true, replacing tabEditDecoration.
     */
    private var dividerDecoration =
        SectionDividerDecoration(dividerDrawable, sectionDrawable, resources.getDimensionPixelSize(DimenIds.sectionDividerSize))
    /**
     * Attached only while productsList uses the linear layout, and removed again by
     * configureRecyclerView when switching to grid.
     */
    private val colorDecoration =
        SolidColorDecoration(ResourcesCompat.getColor(resources, ColorIds.listDecorationColor, context.theme))
    /**
     * These three adapters are assigned in initProductRecyclerView. Any setter that touches them
     * before init has run that branch throws UninitializedPropertyAccessException.
     */
    lateinit var saleItemAdapter: SaleItemAdapter
    lateinit var categoryAdapter: SaleItemAdapter
    lateinit var customTabAdapter: CustomTabAdapter
    /**
     * Drag moves on productsList are reported to onCustomTabItemMoved. The helper is attached in
     * init and started from custom tab view holders through startDrag.
     */
    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(ItemTouchCallback(::onCustomTabItemMoved))
    /**
     * Shared by both list modes, so switching between them never creates a new manager.
     * configureRecyclerView compares against this instance.
     */
    val linearLayoutManager = LinearLayoutManager(context)
    lateinit var gridLayoutManager: ProductGridLayoutManager
    lateinit var offsetGridDecoration: GridOffsetDecoration
    /**
     * Row divider for list mode only, removed whenever a grid mode is applied.
     */
    val saleItemRowDecoration = DividerDecoration(context)


    /**
     * Filled by appComponent.inject in init. In layout-editor previews injection is skipped, so
     * the presenter is never attached there.
     */
    @Inject
    lateinit var presenter: ProductsPresenter

    @Inject
    lateinit var router: SaleRouter

    @Inject
    lateinit var formatter: Formatter

    @Inject
    lateinit var formatHelper: LabelFormatter

    @Inject
    lateinit var stringResources: StringResources

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    @Inject
    lateinit var saleItemAnimatorNotifier: SaleItemAnimatorNotifier

    /**
     * Used whole by GridOffsetDecoration and the grid manager, and halved as list padding in grid
     * modes. For example, 16px spacing gives 8px padding on each side.
     */
    private val gridSpacing = resources.getDimensionPixelSize(DimenIds.gridSpacing)

    /**
     * Cleared in onDetachedFromWindow after the presenter is detached.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Inflated directly into this FrameLayout. Binding fields accessed with ?. may be absent in
     * the inflated layout, and calls on them then do nothing.
     */
    private val binding: ProductsPhoneBinding = ProductsPhoneBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Mirrors the showGrid flag last passed to setViewModeIcon, and decides what the navigation
     * button does.
     */
    private var searchVisible: Boolean = false

    init {
        // Preview rendering has no application component, so all wiring is skipped.
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)

            // With the back icon shown (searchVisible true), the button asks the presenter to
            // activate. Otherwise it opens the drawer.
            binding.navigationButton.setOnClickListener {
                if (searchVisible) {
                    presenter.onActivate()
                } else {
                    drawerCommunicator.openDrawer()
                }
            }

            binding.barcodeButton.setOnClickListener {
                presenter.onBarcodeClicked()
            }

            binding.titleText?.setOnClickListener { presenter.onActivate() }

            itemTouchHelper.attachToRecyclerView(binding.productsList)

            with(binding.searchView) {
                setOnUserInputListener { onSearchTextChanged(query = it) }
                setOnSearchListener { onSearchFocusChanged(focus = it) }
            }

            // Must come after injection, because the adapters take the injected formatter and
            // formatHelper.
            initProductRecyclerView()

            // Reselecting the already selected tab lets the presenter restore its state.
            binding.salesTabs
                ?.setOnTabReselected { presenter.onResumeState() }
        }
    }

    private fun onSearchTextChanged(query: String) {
        presenter.onSearchTextChanged(query)
    }

    /**
     * Analytics is logged only when focus is gained, but the presenter hears about both gains and
     * losses.
     */
    private fun onSearchFocusChanged(focus: Boolean) {
        if (focus) {
            AnalyticsTracker.track(AnalyticsEvent.SEARCH_ITEM)
        }
        presenter.onSearchFocusChanged(focus)
    }

    /**
     * Layout managers are swapped only when they differ, because assigning one makes RecyclerView
     * discard its laid-out views. Each branch removes the other mode's decorations. The scrolling
     * flag reaches only ProductGridLayoutManager; in list mode the safe cast yields null and
     * scrollable is ignored.
     */
    private fun configureRecyclerView(recyclerView: RecyclerView, isGrid: Boolean, scrollable: Boolean) {
        if (isGrid) {
            if (recyclerView.layoutManager != gridLayoutManager) {
                recyclerView.layoutManager = gridLayoutManager
            }
            ViewUtils.addDecoration(recyclerView, offsetGridDecoration)
            recyclerView.removeItemDecoration(saleItemRowDecoration)
            recyclerView.removeItemDecoration(colorDecoration)
        } else {
            if (recyclerView.layoutManager != linearLayoutManager) {
                recyclerView.layoutManager = linearLayoutManager
            }
            recyclerView.removeItemDecoration(offsetGridDecoration)
            ViewUtils.addDecoration(recyclerView, colorDecoration)
            ViewUtils.addDecoration(recyclerView, saleItemRowDecoration)
        }
        (recyclerView.layoutManager as? ProductGridLayoutManager)?.setScrollingEnabled(scrollable)
    }

    /**
     * The presenter's query fills the field only when it is null or empty, so text already in the
     * box is kept.
     */
    override fun setSearchQuery(query: String) {
        if (binding.searchView.searchText.isNullOrEmpty()) {
            binding.searchView.searchText = query
        }
    }

    /**
     * Posted so it runs after pending layout. Collapse state changes only when it disagrees with
     * focus: focus true while collapsed expands the view and refreshes it. Losing focus always
     * clears the text, even if the view was already collapsed.
     */
    override fun setSearchFocus(focus: Boolean) {
        post {
            with(binding.searchView) {
                if (isCollapsed() == focus) {
                    setCollapsed(!focus)
                    refresh()
                }

                if (!focus) {
                    searchText = ""
                }
            }
        }
    }

    override fun setSearchVisible(visible: Boolean) {
        binding.searchView.visibility = ViewUtils.toVisibility(visible)
    }

    /**
     * While search is expanded the call is ignored, so the filter button keeps whatever visibility
     * it had.
     */
    override fun setFilterVisible(visible: Boolean) {
        if (binding.searchView.isCollapsed()) {
            binding.filterButton?.visibility = ViewUtils.toVisibility(visible)
        }
    }

    override fun setBarcodeButtonVisible(visible: Boolean) {
        binding.barcodeButton.visibility = ViewUtils.toVisibility(visible)
    }

    override fun setIsBarcodeButtonEnabled(enabled: Boolean) {
        binding.barcodeButton.isEnabled = enabled
    }

    override fun setIsSearchEnabled(enabled: Boolean) {
        binding.searchView.isEnabled = enabled
    }

    override fun setIsCustomTabBannerVisible(visible: Boolean) {
        binding.customTabBanner?.visibility = ViewUtils.toVisibility(visible)
    }

    /**
     * The icon is reassigned on every call, including calls that hide the button.
     */
    override fun setReceiptActionButtonVisible(visible: Boolean) {
        binding.receiptActionButton?.visibility = ViewUtils.toVisibility(visible)
        binding.receiptActionButton?.setImageDrawable(ViewUtils.getDrawable(context, DrawableIds.receiptActionIcon))
    }

    override fun setLoadingVisible(visible: Boolean) {
        binding.progressView.visibility = ViewUtils.toVisibility(visible)
    }

    override fun setBreadcrumbsVisible(visible: Boolean) {
        binding.subtitleText?.visibility = ViewUtils.toVisibility(visible)
        binding.breadcrumbsArrow?.visibility = ViewUtils.toVisibility(visible)
    }

    override fun setTitle(title: String) {
        binding.titleText?.text = title
    }

    override fun setSubtitle(subtitle: String) {
        binding.subtitleText?.text = subtitle
    }

    /**
     * The grid flag also sets searchVisible, which switches the navigation button from opening the
     * drawer to calling onActivate.
     */
    override fun setViewModeIcon(showGrid: Boolean) {
        if (showGrid) {
            binding.navigationButton.setImageResource(DrawableIds.backIcon)
        } else {
            binding.navigationButton.setImageResource(DrawableIds.menuIcon)
        }
        searchVisible = showGrid
    }

    /**
     * Posted to the view's queue. BREADCRUMBS and FILTER each show only their own container, and
     * any other type hides both.
     */
    override fun setProductViewTitleType(type: ISaleView.ProductViewTitleType) {
        post {
            binding.breadcrumbsContainer?.visibility = ViewUtils.toVisibility(type == ISaleView.ProductViewTitleType.BREADCRUMBS)
            binding.filterContainer.visibility = ViewUtils.toVisibility(type == ISaleView.ProductViewTitleType.FILTER)
        }
    }

    override fun setTabsVisible(visible: Boolean) {
        binding.salesTabs?.visibility = ViewUtils.toVisibility(visible)
    }

    /**
     * Both decorations are removed before one is re-added, so at most one of the pair stays on the
     * list. The true branch adds dividerDecoration and the false branch adds tabEditDecoration.
     * The adapter's edit and reorder modes then both follow the flag.
     */
    override fun setTabEditMode(tabEditMode: Boolean) {
        if (tabEditMode) {
            binding.productsList.removeItemDecoration(dividerDecoration)
            binding.productsList.removeItemDecoration(tabEditDecoration)
            ViewUtils.addDecoration(binding.productsList, dividerDecoration)
        } else {
            binding.productsList.removeItemDecoration(dividerDecoration)
            binding.productsList.removeItemDecoration(tabEditDecoration)
            ViewUtils.addDecoration(binding.productsList, tabEditDecoration)
        }

        customTabAdapter.setEditMode(tabEditMode)
        customTabAdapter.setReorderMode(tabEditMode)
    }

    /**
     * Overlay visibility is decided by equality with the singleton states, so each overlay shows
     * only for its exact state. Each content branch updates its own adapter before applying the
     * mode. Every branch except the category one empties categoryAdapter, and any non-content
     * state hides the list and empties all three adapters.
     */
    override fun renderState(items: SalePresenter.SaleViewItems) {
        binding.loadingItemsView.visibility = ViewUtils.toVisibility(items == SalePresenter.SaleViewItems.LoadingItems)
        // The loading background is reapplied on every render, whether or not loading is visible.
        binding.loadingItemsView.background = ResourcesCompat.getDrawable(resources, ColorIds.loadingBackground, context.theme)
        binding.noSearchResults.root.visibility =
            ViewUtils.toVisibility(items == SalePresenter.SaleViewItems.NoSearchResultsItems)
        binding.closedShiftView.visibility = ViewUtils.toVisibility(items == SalePresenter.SaleViewItems.ClosedShiftItems)
        updateEmptyState(items)

        when (items) {
            is SalePresenter.SaleViewItems.SaleItems -> {
                binding.productsList.visibility = View.VISIBLE
                saleItemAdapter.update(items.items, items.highlightedNames, items.disabledItems)
                applyDisplayingMode(items.displayingMode.toProductDisplayingMode())
                categoryAdapter.update(emptyList(), emptyMap(), emptyList())
            }
            is SalePresenter.SaleViewItems.CustomTabSaleItems -> {
                binding.productsList.visibility = View.VISIBLE
                customTabAdapter.update(items.items, items.disabledItems)
                applyDisplayingMode(ProductDisplayingMode.CUSTOM_TAB)
                categoryAdapter.update(emptyList(), emptyMap(), emptyList())
            }
            is SalePresenter.SaleViewItems.CategorySaleItems -> {
                binding.productsList.visibility = View.VISIBLE
                categoryAdapter.update(items.items, emptyMap(), emptyList())
                applyDisplayingMode(ProductDisplayingMode.CATEGORY_GRID)
            }
            else -> {
                binding.productsList.visibility = View.GONE
                saleItemAdapter.update(emptyList(), emptyMap(), emptyList())
                categoryAdapter.update(emptyList(), emptyMap(), emptyList())
                customTabAdapter.update(emptyList(), emptyList())
            }
        }
    }

    /**
     * Long clicks on category cells use the same presenter call as long clicks on sale items.
     */
    private fun onCategoryItemClick(item: ItemModel) {
        presenter.onItemLongClicked(item)
    }

    /**
     * The item is read before moveItem reorders the adapter, so it is the one being dragged. The
     * presenter gets a one-based target: dragging from 0 to 2 sends that item with position 3. The
     * adapter move is posted while RecyclerView is computing layout, because changing adapter
     * contents mid-layout makes RecyclerView throw.
     */
    private fun onCustomTabItemMoved(fromPosition: Int, toPosition: Int) {
        presenter.onItemPositionClicked(customTabAdapter.items[fromPosition], toPosition + 1)
        val action = { notifyCustomTabMoved(fromPosition, toPosition) }
        if (binding.productsList.isComputingLayout) {
            binding.productsList.post(action)
        } else {
            action()
        }
    }

    private fun notifyCustomTabMoved(fromPosition: Int, toPosition: Int) {
        customTabAdapter.moveItem(fromPosition, toPosition)
    }

    /**
     * gridLayoutManager and offsetGridDecoration must be assigned before applyDisplayingMode,
     * because configureRecyclerView reads them. The list starts in PRODUCT_GRID with
     * tabEditDecoration attached. Setting itemAnimator to null turns off change and move
     * animations.
     */
    private fun initProductRecyclerView() {
        saleItemAdapter = SaleItemAdapter(
            context,
            onItemClickHandler = ::onItemClick,
            formatter = formatter,
            formatHelper = formatHelper,
            itemLongClickHandler = ::onSaleItemClick
        )

        // Fixed to GRID, and long clicks go to onCategoryItemClick.
        categoryAdapter = SaleItemAdapter(
            context,
            SaleItemAdapter.DisplayingType.GRID,
            onItemClickHandler = ::onItemClick,
            formatter = formatter,
            formatHelper = formatHelper,
            itemLongClickHandler = ::onCategoryItemClick
        )

        customTabAdapter = CustomTabAdapter(
            context,
            startDrag = ::startDrag,
            editItemLayout = ::onEditItemLayout,
            onItemClickListener = ::onItemClick,
            onItemDeleteRequested = ::onCustomTabItemDelete,
            onTabEdit = ::onCustomTabSelected,
            formatter = formatter,
            formatHelper = formatHelper
        )

        binding.productsList.setHasFixedSize(true)

        val bannerSpace = resources.getDimensionPixelSize(DimenIds.bannerSpace)
        gridLayoutManager = ProductGridLayoutManager(context, 5, gridSpacing, bannerSpace)
        offsetGridDecoration = GridOffsetDecoration(gridSpacing)
        binding.productsList.itemAnimator = null
        // The handler returns false, so the long click is not consumed.
        binding.productsList.setOnLongClickListener { onCustomTabLongClick(it) }
        ViewUtils.addDecoration(binding.productsList, tabEditDecoration)
        applyDisplayingMode(ProductDisplayingMode.PRODUCT_GRID)
    }

    private fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    private fun onEditItemLayout(item: ItemModel) {
        AnalyticsTracker.track(AnalyticsEvent.EDIT_ITEM_LAYOUT_MODE)
        MixpanelTracker.track(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Edit item layout mode")
        )
        presenter.onItemLongClicked(item)
    }

    private fun onCustomTabItemDelete(item: ItemModel) {
        presenter.onItemDeleteRequested(item)
    }

    private fun onCustomTabSelected(pos: Int) {
        presenter.onTabEdit(pos)
    }

    /**
     * Enables edit mode only. Reorder mode is left as it was, and that is set only through
     * setTabEditMode.
     */
    private fun onCustomTabLongClick(view: View): Boolean {
        customTabAdapter.setEditMode(true)
        return false
    }

    private fun onSaleItemClick(item: ItemModel) {
        presenter.onItemLongClicked(item)
    }

    /**
     * The tap animation runs only on tablets with a SaleItemAdapterBase attached. If the item is
     * not laid out on screen, findViewHolderForAdapterPosition gives null and the animation is
     * skipped. The presenter is notified in every case.
     */
    private fun onItemClick(item: ItemModel) {
        val adapter = binding.productsList.adapter
        if (ViewUtils.isTablet(context) && adapter is SaleItemAdapterBase) {
            val viewHolder = binding.productsList.findViewHolderForAdapterPosition(adapter.positionOf(item)) as? SaleItemViewHolder
            viewHolder?.getSaleItemView()?.let { saleItemAnimatorNotifier.animate(it) }
        }
        presenter.onListItemClicked(item)
    }

    /**
     * Converts the adapter's current type so applyDisplayingMode can compare it with the requested
     * mode.
     */
    private fun SaleItemAdapter.DisplayingType.toProductDisplayingMode(): ProductDisplayingMode =
        when (this) {
            SaleItemAdapter.DisplayingType.LIST -> ProductDisplayingMode.PRODUCT_LIST
            SaleItemAdapter.DisplayingType.GRID -> ProductDisplayingMode.PRODUCT_GRID
        }

    private fun ISaleView.SaleItemDisplayingMode.toProductDisplayingMode(): ProductDisplayingMode =
        when (this) {
            ISaleView.SaleItemDisplayingMode.GRID -> ProductDisplayingMode.PRODUCT_GRID
            ISaleView.SaleItemDisplayingMode.LIST -> ProductDisplayingMode.PRODUCT_LIST
        }

    /**
     * List mode uses no padding and every grid mode uses half of gridSpacing. The sale adapter is
     * re-set only if another adapter is attached or its type differs. For example, with
     * saleItemAdapter in GRID and LIST requested, the types differ, so the type becomes LIST and
     * the adapter is reattached to rebind rows. CUSTOM_TAB is the only non-scrolling grid.
     */
    private fun applyDisplayingMode(displayingMode: ProductDisplayingMode) {
        when (displayingMode) {
            ProductDisplayingMode.PRODUCT_LIST -> {
                binding.productsList.setPaddingAll(0)
                if (binding.productsList.adapter != saleItemAdapter ||
                    saleItemAdapter.displayingType.toProductDisplayingMode() != displayingMode
                ) {
                    saleItemAdapter.displayingType = SaleItemAdapter.DisplayingType.LIST
                    binding.productsList.adapter = saleItemAdapter
                }
                configureRecyclerView(binding.productsList, isGrid = false, scrollable = true)
            }
            ProductDisplayingMode.PRODUCT_GRID -> {
                binding.productsList.setPaddingAll(gridSpacing / 2)
                if (binding.productsList.adapter != saleItemAdapter ||
                    saleItemAdapter.displayingType.toProductDisplayingMode() != displayingMode
                ) {
                    saleItemAdapter.displayingType = SaleItemAdapter.DisplayingType.GRID
                    binding.productsList.adapter = saleItemAdapter
                }
                configureRecyclerView(binding.productsList, isGrid = true, scrollable = true)
            }
            ProductDisplayingMode.CUSTOM_TAB -> {
                binding.productsList.setPaddingAll(gridSpacing / 2)
                if (binding.productsList.adapter != customTabAdapter) {
                    binding.productsList.adapter = customTabAdapter
                }
                configureRecyclerView(binding.productsList, isGrid = true, scrollable = false)
            }
            ProductDisplayingMode.CATEGORY_GRID -> {
                binding.productsList.setPaddingAll(gridSpacing / 2)
                if (binding.productsList.adapter != categoryAdapter) {
                    binding.productsList.adapter = categoryAdapter
                }
                configureRecyclerView(binding.productsList, isGrid = true, scrollable = true)
            }
        }
    }

    /**
     * Only EmptyItems states matter here. PRODUCTS and DISCOUNTS set the type of emptyItemsView
     * and show it, and CATEGORY shows emptyCategory instead. Any other state hides both and leaves
     * the view's type unchanged.
     */
    private fun updateEmptyState(state: SalePresenter.SaleViewItems) {
        when ((state as? SalePresenter.SaleViewItems.EmptyItems)?.type) {
            SalePresenter.EmptyItemsType.PRODUCTS -> binding.emptyItemsView.setType(ISaleItemsEmptyView.Type.PRODUCTS)
            SalePresenter.EmptyItemsType.DISCOUNTS -> binding.emptyItemsView.setType(ISaleItemsEmptyView.Type.DISCOUNTS)
            else -> Unit
        }

        val isEmpty = (state as? SalePresenter.SaleViewItems.EmptyItems)?.type ==
                SalePresenter.EmptyItemsType.PRODUCTS || (state as? SalePresenter.SaleViewItems.EmptyItems)?.type ==
                SalePresenter.EmptyItemsType.DISCOUNTS

        binding.emptyItemsView.visibility = ViewUtils.toVisibility(isEmpty)

        val isCategoryEmpty = (state as? SalePresenter.SaleViewItems.EmptyItems)?.type ==
                SalePresenter.EmptyItemsType.CATEGORY

        binding.emptyCategory?.root?.visibility = ViewUtils.toVisibility(isCategoryEmpty)
    }

    private fun RecyclerView.setPaddingAll(value: Int) {
        setPadding(value, value, value, value)
    }

    /**
     * The presenter is attached each time the view joins a window, so re-attaching after a detach
     * resumes the updates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) presenter.attach(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The presenter is detached before subscriptions are cleared and before super runs, so no
     * presenter call reaches a detached view.
     */
    override fun onDetachedFromWindow() {
        if (!isInEditMode) presenter.detach(this)
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

}
