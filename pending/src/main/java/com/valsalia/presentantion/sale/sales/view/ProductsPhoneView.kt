/*
 * Phone layout of the sale products screen. It shows the presenter's items in a RecyclerView that
 * switches between a list layout and a grid layout, and it wires up the search, barcode, receipt
 * and drawer controls. The presenter is attached on window attach and detached on detach. In
 * between, it pushes states through setDisplayState and the other ISaleView setters, many of which
 * forward to SaleViewBase defaults. Item, search and button events go back to the presenter. Three
 * pieces of shared state tie the favorites button, scroll restoring and the search callbacks
 * together: the current filter, the pending scroll position and the update guard.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.service.Formatter
import com.valsalia.domain.ProductFilter
import com.valsalia.domain.ItemModel
import com.valsalia.presentantion.adapter.ButtonAdapter
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.SaleFlowCallback
import com.valsalia.presentantion.core.applyScrollPosition
import com.valsalia.presentantion.core.findAdapterPosition
import com.valsalia.presentantion.core.findParentFragment
import com.valsalia.presentantion.core.getDrawable
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.setDecoration
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.adapter.SaleItemAdapter
import com.valsalia.presentantion.sale.adapter.SaleItemAdapter.DisplayingType
import com.valsalia.presentantion.sale.adapter.SaleItemViewHolder
import com.valsalia.presentantion.sale.custom.ProductGridLayoutManager
import com.valsalia.presentantion.sale.sales.ISaleItemsEmptyView
import com.valsalia.presentantion.sale.sales.ISaleView
import com.valsalia.presentantion.sale.sales.SaleViewBase
import com.valsalia.presentantion.sale.sales.presenter.SalePresenter.EmptyItemsType
import com.valsalia.presentantion.sale.sales.presenter.SalePresenter.SaleViewItems
import com.valsalia.presentantion.sale.sales.ProductsPresenter
import com.valsalia.presentantion.sale.sales.SaleScreenListener
import com.valsalia.presentantion.ViewInjectorProvider

import animation.SaleItemAnimatorNotifier
import databinding.ProductsPhoneBinding
import decoration.DividerDecoration
import decoration.GridOffsetDecoration
import domain.LabelFormatter
import res.DimenIds
import res.DrawableIds
import res.StringRes
import analytics.AnalyticsTracker
import util.ObservableFlag

import io.reactivex.disposables.a_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProductsPhoneView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SaleViewBase {

    companion object

    /**
     * Set by inject in init. Reading any of these in edit mode, where inject is skipped, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ProductsPresenter
    lateinit var formatter: Formatter
    lateinit var formatHelper: LabelFormatter
    lateinit var saleItemAnimatorNotifier: SaleItemAnimatorNotifier
    lateinit var drawerCommunicator: DrawerCommunicator

    val disposable: a_2 = a_2()
    /**
     * A scroll target that could not be applied yet because the adapter held too few items.
     * restoreScrollPosition retries it, and showMessage clears it once it is applied.
     */
    private var pendingScrollPosition: SaleFlowCallback? = null

    // Set while the view changes the search view itself, so that its callbacks are ignored
    private val updateGuard: ObservableFlag = ObservableFlag()

    /**
     * One reused instance, because updateDisplayingMode compares layout managers by identity; a
     * new instance per state would reset the layout on every push.
     */
    private val listLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
    private val listDecoration: DividerDecoration = DividerDecoration(context)
    /**
     * A second divider, used by updateDecorations only in list mode while the favorites filter is
     * active.
     */
    private val gridDecoration: DividerDecoration = DividerDecoration(context, 2)
    /**
     * Used as the grid offset, as the grid span spacing and, halved, as the grid padding.
     */
    private val itemSpacing: Int = resources.getDimensionPixelSize(DimenIds.itemSpacing)
    /**
     * Main.immediate runs collection without a redispatch when already on the main thread.
     * SupervisorJob keeps one failing child from cancelling the scope. Detach cancels only the
     * children, so the scope can be launched into again on the next attach.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    /**
     * The filter from the last SaleItems state. It decides whether scroll restoring and the
     * favorites button apply at all.
     */
    private var filter: ProductFilter = ProductFilter.DefaultFilter

    private val binding: ProductsPhoneBinding

    private lateinit var saleItemAdapter: SaleItemAdapter
    private lateinit var favoritesButtonAdapter: ButtonAdapter
    private lateinit var mainAdapter: ConcatAdapter
    private lateinit var gridLayoutManager: ProductGridLayoutManager
    private lateinit var offsetGridDecoration: GridOffsetDecoration

    init {
        binding = ProductsPhoneBinding.inflate(LayoutInflater.from(context), this, true)
        // In the layout editor preview, injection and all wiring are skipped, so the lateinit
        // fields stay unset there.
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)

            // Needs formatter and formatHelper, so it must be built after inject.
            saleItemAdapter = SaleItemAdapter(
                context,
                onItemClick = this::onItemClick,
                formatter = formatter,
                formatHelper = formatHelper,
                onItemActionClick = this::onItemActionClick
            )
            // A single text button; its click records the current scroll position and hands it to
            // the presenter.
            favoritesButtonAdapter = ButtonAdapter(
                arrayOf(
                    ButtonAdapter.ButtonData(
                        drawable = DrawableIds.favoritesButtonIcon,
                        text = StringRes.favoritesButtonText,
                        type = ButtonAdapter.ButtonData.Type.TEXT,
                        onClick = this::saveScrollPosition
                    )
                )
            )
            // Starts with only the sale items; updateFavoritesButton later passes the button
            // adapter to mainAdapter depending on filter and search state.
            mainAdapter = ConcatAdapter(saleItemAdapter)
            // Reacts only to moves that start at position 0, and only when the list's f0 lookup
            // for position 0 returns non-null; then it calls z1(0).
            mainAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    val hasFirstItem = binding.list.f0(0) != null
                    if (fromPosition == 0 && hasFirstItem) {
                        binding.list.z1(0)
                    }
                }
            })

            // The span count is captured by the lookup below, so the button row spans exactly the
            // width the manager was built with.
            val currentSpanCount = if (isTablet(context)) 3 else 5
            gridLayoutManager = ProductGridLayoutManager(context, currentSpanCount, itemSpacing, 0, true)
            // Example with 5 spans: a position that findAdapterPosition maps into
            // favoritesButtonAdapter gets span 5, a full row, and every sale item gets 1, giving
            // five items per row.
            gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val isButtonPosition = findAdapterPosition(
                        mainAdapter,
                        favoritesButtonAdapter,
                        position
                    ) != null

                    return if (isButtonPosition) currentSpanCount else 1
                }
            })
            offsetGridDecoration = GridOffsetDecoration(itemSpacing)

            // A temporary manager; the first SaleItems state replaces it with gridLayoutManager or
            // listLayoutManager.
            binding.list.layoutManager = LinearLayoutManager(context)
            // With no item animator, item updates are not animated by the list; click feedback
            // comes from saleItemAnimatorNotifier instead.
            binding.list.setItemAnimator(null)
            binding.list.adapter = mainAdapter

            // receiptTitle and drawerIcon are nullable bindings, so layouts without them skip
            // these calls.
            binding.receiptTitle?.setOnClickListener { onTicketDetailsClick() }
            binding.receiptButton.setOnClickListener { openDrawer() }
            binding.searchView.setOnUserInputListener(this::onSearchTextChanged)
            binding.searchView.setOnSearchListener(this::onSearchToggled)
            binding.drawerIcon?.setImageDrawable(getDrawable(context, DrawableIds.drawerIcon))
            binding.barcodeButton.setOnClickListener { onBarcodeClick() }
        }
    }

    /**
     * Applies a saved scroll position, but only under the favorites filter. Example: with 10
     * items, position 12 gives 9 < 12, so it is stored as pending; position 9 gives 9 < 9 false,
     * so it is applied. With 0 items even position 0 waits, since -1 < 0.
     */
    override fun showMessage(pendingScrollPosition: SaleFlowCallback) {
        if (filter == ProductFilter.Favorites) {
            if (saleItemAdapter.itemCount - 1 < pendingScrollPosition.position) {
                this.pendingScrollPosition = pendingScrollPosition
                return
            }
            this.pendingScrollPosition = null
            val layoutManager = binding.list.layoutManager as LinearLayoutManager
            layoutManager.applyScrollPosition(pendingScrollPosition)
        }
    }

    /**
     * Forwarding overrides: super<SaleViewBase> explicitly selects the interface's default
     * implementation.
     */
    override fun setProgressVisible(visible: Boolean) {
        super<SaleViewBase>.setProgressVisible(visible)
    }

    override fun setTitle(title: String?) {
        super<SaleViewBase>.setTitle(title)
    }

    override fun showWarning(message: String?) {
        super<SaleViewBase>.showWarning(message)
    }

    /**
     * Each panel is shown for one kind of state and hidden otherwise, so every call resets all
     * panel visibilities.
     */
    override fun setDisplayState(itemsState: SaleViewItems) {
        with(binding) {
            stateContainer.root.visibility =
                (itemsState == SaleViewItems.NoSearchResultsItems).toVisibility()
            loadingView.visibility = (itemsState == SaleViewItems.LoadingItems).toVisibility()
            list.visibility = (itemsState is SaleViewItems.SaleItems).toVisibility()
            if (itemsState is SaleViewItems.SaleItems) {
                // The mode is updated first so the adapter's displaying type and the layout
                // manager are already in place. restoreScrollPosition is handed to updateItems so
                // a pending favorites scroll can be retried against the new items.
                updateDisplayingMode(itemsState.displayingMode, itemsState.currentFilter)
                saleItemAdapter.updateItems(
                    itemsState.items,
                    itemsState.itemDetails,
                    itemsState.itemOptions,
                    this@ProductsPhoneView::restoreScrollPosition
                )
            }

            (itemsState as? SaleViewItems.EmptyItems)?.type?.let { type ->
                when (type) {
                    // Maps the presenter's empty type one-to-one onto the empty view's type.
                    EmptyItemsType.PRODUCTS -> {
                        emptyItemsView.setType(ISaleItemsEmptyView.Type.PRODUCTS)
                    }

                    EmptyItemsType.DISCOUNTS -> {
                        emptyItemsView.setType(ISaleItemsEmptyView.Type.DISCOUNTS)
                    }

                    EmptyItemsType.FAVORITES -> {
                        emptyItemsView.setType(ISaleItemsEmptyView.Type.FAVORITES)
                    }
                }
            }
            emptyItemsView.visibility = (itemsState is SaleViewItems.EmptyItems).toVisibility()

            closedShiftView.visibility = (itemsState == SaleViewItems.ClosedShiftItems).toVisibility()
        }
    }

    override fun setIsProductsEnabled(isEnabled: Boolean) {
        super<SaleViewBase>.setIsProductsEnabled(isEnabled)
    }

    override fun setReceiptTotal(totalStringRes: Long) {
        super<SaleViewBase>.setReceiptTotal(totalStringRes)
    }

    override fun setReceiptDetailsVisible(isVisible: Boolean) {
        super<SaleViewBase>.setReceiptDetailsVisible(isVisible)
    }

    override fun setTitleType(titleType: ISaleView.ProductViewTitleType) {
        super<SaleViewBase>.setTitleType(titleType)
    }

    override fun setIsContainerTicketEnabled(isEnabled: Boolean) {
        // Only toggles enabled state; in layouts without receiptTitle it does nothing.
        binding.receiptTitle?.isEnabled = isEnabled
    }

    override fun setIsOpenTicketEnabled(isEnabled: Boolean) {
        super<SaleViewBase>.setIsOpenTicketEnabled(isEnabled)
    }

    override fun setIsCustomerVisible(isVisible: Boolean) {
        // The guard makes onSearchToggled ignore the callbacks fired by the changes below, so a
        // presenter-driven change is not reported back to the presenter as a user toggle.
        updateGuard.value = true
        val searchView = binding.searchView
        // Changes the collapse state only when it differs, avoiding redundant collapse work.
        if (searchView.isExpanded() != isVisible) {
            searchView.setCollapsed(!isVisible)
            searchView.applyCollapsedState()
        }
        if (!isVisible) {
            // Hiding also clears the query, so a later expand starts empty.
            searchView.setSearchText("")
        }
        // The favorites button depends on search expansion, so it is refreshed after the expansion
        // changes.
        updateFavoritesButton()
        updateGuard.value = false
    }

    override fun setIsBarcodeButtonEnabled(isEnabled: Boolean) {
        binding.barcodeButton.isEnabled = isEnabled
    }

    override fun setIsSearchEnabled(isEnabled: Boolean) {
        binding.searchView.isEnabled = isEnabled
    }

    /**
     * The tabs flag drives the barcode button's visibility.
     */
    override fun setIsTabsVisible(isTabsVisible: Boolean) {
        binding.barcodeButton.visibility = isTabsVisible.toVisibility()
    }

    override fun setTabEditMode(isEditing: Boolean) {
        super<SaleViewBase>.setTabEditMode(isEditing)
    }

    override fun setIsCustomTabBannerVisible(isVisible: Boolean) {
        super<SaleViewBase>.setIsCustomTabBannerVisible(isVisible)
    }

    override fun setButtonsEnabled(isEnabled: Boolean) {
        super<SaleViewBase>.setButtonsEnabled(isEnabled)
    }

    override fun setPaymentButtonVisible(visible: Boolean) {
        super<SaleViewBase>.setPaymentButtonVisible(visible)
    }

    override fun setActionButtonVisible(isVisbile: Boolean) {
        super<SaleViewBase>.setActionButtonVisible(isVisbile)
    }

    override fun collapseDetails() {
        super<SaleViewBase>.collapseDetails()
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            presenter.attachView(this)
            // collectLatest drops the handling of an older position when a new one arrives. If no
            // ancestor fragment implements SaleScreenListener, the position is dropped.
            coroutineScope.launch {
                binding.receiptTitle?.positionFlow()?.collectLatest { position ->
                    findParentFragment(this@ProductsPhoneView).let { parent ->
                        var currentParent: Fragment? = parent
                        // Walks up the fragment parents until one implements SaleScreenListener or
                        // the chain ends.
                        while (currentParent != null && currentParent !is SaleScreenListener) {
                            currentParent = currentParent.getParentFragment()
                        }
                        (currentParent as? SaleScreenListener)
                    }?.onReceiptTitlePositionChanged(position)
                }
            }
        }
        super.onAttachedToWindow()
    }

    /**
     * Collapsing under the guard keeps onSearchToggled from reporting the teardown to the
     * presenter, which has already been detached. cancelChildren stops the receipt title
     * collector.
     */
    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.detachView(this)
            disposable.d()
            updateGuard.value = true
            with(binding.searchView) {
                setCollapsed(true)
                applyCollapsedState()
            }
            updateGuard.value = false
            coroutineScope.coroutineContext.cancelChildren()
        }
        super.onDetachedFromWindow()
    }

    override fun setIsLoyaltyEnabled(isEnabled: Boolean) {
        binding.loyaltyButton.visibility = isEnabled.toVisibility()
    }

    /**
     * Only fills an empty search box, so text the user already typed is never overwritten.
     */
    override fun setSearchText(text: String) {
        if (binding.searchView.getSearchText().isEmpty()) {
            binding.searchView.setSearchText(text)
        }
    }

    private fun onTicketDetailsClick() {
        AnalyticsTracker.track(AnalyticsEvent.VIEW_TICKET_DETAILS_SMARTPHONE)
        presenter.onTicketDetailsClick()
    }

    private fun openDrawer() {
        drawerCommunicator.openDrawer()
    }

    /**
     * If the list returns a SaleItemViewHolder for the item's adapter position, its animation view
     * is animated. The presenter is notified either way.
     */
    private fun onItemClick(item: ItemModel) {
        (binding.list.f0(saleItemAdapter.positionOf(item)) as? SaleItemViewHolder)
            ?.animationView()
            ?.let(saleItemAnimatorNotifier::animateItem)
        presenter.onItemClick(item)
    }

    private fun onItemActionClick(item: ItemModel) {
        presenter.onItemActionClick(item)
    }

    private fun onSearchTextChanged(text: String) {
        presenter.onSearchTextChanged(text)
    }

    private fun onSearchToggled(isExpanded: Boolean) {
        // Drops toggles caused by the view itself while updateGuard is set.
        if (updateGuard.value) {
            return
        }
        if (isExpanded) {
            AnalyticsTracker.track(AnalyticsEvent.SEARCH_ITEM)
        }
        presenter.onSearchToggled(isExpanded)
    }

    private fun onBarcodeClick() {
        presenter.onBarcodeClick()
    }

    /**
     * Builds a SaleFlowCallback from the position n2 returns and the top of what S returns for it,
     * using 0 as the offset when S returns null. showMessage later uses it to restore the scroll.
     */
    private fun saveScrollPosition() {
        val layoutManager = binding.list.layoutManager as LinearLayoutManager
        val position = layoutManager.n2()
        presenter.onFavoritesButtonClick(
            SaleFlowCallback(
                position,
                layoutManager.S(position)?.top ?: 0
            )
        )
    }

    /**
     * Retries only an already pending position; it does nothing when none is stored.
     */
    private fun restoreScrollPosition() {
        pendingScrollPosition?.also {
            showMessage(it)
        }
    }

    /**
     * The button adapter is passed to c only when the favorites filter is active and the search
     * view is expanded; in every other case it is passed to f.
     */
    private fun updateFavoritesButton() {
        val isFavorites = filter == ProductFilter.Favorites
        if (isFavorites && binding.searchView.isExpanded()) {
            mainAdapter.c(favoritesButtonAdapter)
        } else {
            mainAdapter.f(favoritesButtonAdapter)
        }
    }

    /**
     * Stores the filter first, so updateFavoritesButton and showMessage see the new value. The
     * adapter's displaying type changes only when the mode actually differs, and saleItemAdapter
     * is then placed back at index 0 so it stays ahead of the button adapter. The layout manager
     * is swapped only if it is a different instance.
     */
    private fun updateDisplayingMode(
        displayingMode: ISaleView.SaleItemDisplayingMode,
        currentFilter: ProductFilter
    ) {
        filter = currentFilter
        when (displayingMode) {
            ISaleView.SaleItemDisplayingMode.GRID -> {
                // Half the spacing as padding on every side; for example, a 16px spacing gives 8px
                // padding.
                binding.list.setPaddingAll(itemSpacing / 2)
                if (toDisplayingMode(saleItemAdapter.displayingType) != displayingMode) {
                    saleItemAdapter.displayingType = DisplayingType.GRID
                    mainAdapter.f(saleItemAdapter)
                    mainAdapter.addAdapter(0, saleItemAdapter)
                }
                if (binding.list.layoutManager != gridLayoutManager) {
                    binding.list.layoutManager = gridLayoutManager
                }
                gridLayoutManager.K3(true)
                binding.list.setDecoration(offsetGridDecoration)
                binding.list.n1(listDecoration)
            }

            ISaleView.SaleItemDisplayingMode.LIST -> {
                binding.list.setPaddingAll(0)
                if (toDisplayingMode(saleItemAdapter.displayingType) != displayingMode) {
                    saleItemAdapter.displayingType = DisplayingType.LIST
                    mainAdapter.f(saleItemAdapter)
                    mainAdapter.addAdapter(0, saleItemAdapter)
                }
                if (binding.list.layoutManager != listLayoutManager) {
                    binding.list.layoutManager = listLayoutManager
                }
                binding.list.n1(offsetGridDecoration)
                binding.list.setDecoration(listDecoration)
            }
        }
        updateDecorations(displayingMode, currentFilter == ProductFilter.Favorites)
        updateFavoritesButton()
    }

    /**
     * Decides the final decoration set and runs after updateDisplayingMode's own choices. List
     * with favorites ends with gridDecoration, list otherwise ends with listDecoration, and grid
     * ends with offsetGridDecoration. The other decorations are passed to n1.
     */
    private fun updateDecorations(
        displayingMode: ISaleView.SaleItemDisplayingMode,
        isFavorite: Boolean
    ) {
        if (displayingMode == ISaleView.SaleItemDisplayingMode.LIST) {
            binding.list.n1(offsetGridDecoration)
            if (isFavorite) {
                binding.list.n1(listDecoration)
                binding.list.setDecoration(gridDecoration)
            } else {
                binding.list.n1(gridDecoration)
                binding.list.setDecoration(listDecoration)
            }
        } else {
            binding.list.n1(listDecoration)
            binding.list.n1(gridDecoration)
            binding.list.setDecoration(offsetGridDecoration)
        }
    }

    /**
     * An exhaustive when expression, so adding a DisplayingType value requires a new branch here.
     */
    private fun toDisplayingMode(displayingType: DisplayingType): ISaleView.SaleItemDisplayingMode =
        when (displayingType) {
            DisplayingType.LIST -> ISaleView.SaleItemDisplayingMode.LIST
            DisplayingType.GRID -> ISaleView.SaleItemDisplayingMode.GRID
        }

    private fun View.setPaddingAll(value: Int) {
        setPadding(value, value, value, value)
    }
}
