/*
 * Shows the main tab's sale items as a frame layout driven by a view model that is scoped to the
 * enclosing SaleFragment. A loading container holds the item list and the empty view, and on
 * attach two coroutines start: one collects view-model state and switches between loading, empty
 * and item display, and the other collects scroll events. A scroll that arrives before the
 * favorites list can reach its position is kept in pendingScroll and retried after each item
 * submission. On tablets, an edit-favorites button adapter is attached while the favorites filter
 * is shown, and both collectors are cancelled on detach.
 */
package com.valsalia.presentantion.sale.sales.product.maintab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import di.ViewModelFactoryProvider
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.presentantion.R
import com.valsalia.presentantion.adapter.ButtonAdapter
import com.valsalia.presentantion.core.ListScrollPosition
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.sale.sales.product.ItemAnimationSource
import com.valsalia.presentantion.sale.sales.product.LoadingContainer
import com.valsalia.presentantion.sale.sales.product.SaleItemView
import com.valsalia.presentantion.sale.sales.view.SaleItemsEmptyView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainTabView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ItemAnimationSource {

    /**
     * Lazy, so the fragment lookup runs on first use (attach or a click) instead of during
     * construction.
     */
    private val viewModel by lazy {
        // The factory comes from the application, the owner is the hosting sale fragment
        val viewModelFactory = (this.context.applicationContext as ViewModelFactoryProvider).viewModelFactory
        ViewModelProvider(
            findOwnerFragment(),
            viewModelFactory
        ).get(MainTabViewModel::class.java)
    }

    /**
     * SupervisorJob keeps one failing collector from cancelling the other, and Main.immediate
     * renders without re-dispatching when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val saleItemView: SaleItemView = SaleItemView(context).apply {
        layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Without XML attributes the grid takes its column count and spacing from resources;
        // otherwise the attributes configure the item view.
        if (attrs == null) {
            configureGrid(
                columns = resources.getInteger(R.integer.sale_items_column_count),
                gridSpace = resources.getDimensionPixelSize(R.dimen.sale_items_horizontal_space),
            )
        } else {
            applyAttributes(attrs)
        }
    }

    private val emptyView: SaleItemsEmptyView = SaleItemsEmptyView(context).apply {
        layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.sale_items_empty_background,
                context.theme
            )
        )
    }

    private val loadingContainer = LoadingContainer(context).apply {
        layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }

    private val isTablet: Boolean = DeviceUtils.isTablet(context)
    private var displayState: MainTabFilter = MainTabFilter.AllItemsFilter
    private var pendingScroll: ListScrollPosition? = null
    private var buttonAdapter: ButtonAdapter? = null

    override val itemAnimation: Flow<View>
        get() = saleItemView.itemAnimation

    init {
        addView(loadingContainer)
        loadingContainer.addViewOnTop(saleItemView)
        loadingContainer.addViewOnTop(emptyView)
        // Both content views stay hidden until the first loaded state picks one of them.
        emptyView.visibility = View.GONE
        saleItemView.visibility = View.GONE

        saleItemView.setItemListeners(
            { item -> viewModel.onItemClicked(item) },
            { item -> viewModel.onItemLongClicked(item) },
        )

        emptyView.setOnGoToItemsClick { viewModel.onAddButtonClicked(DeviceUtils.isTablet(context)) }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // In the layout editor there is no fragment or view model, so nothing is collected.
        if (isInEditMode) {
            return
        }
        scope.launch {
            viewModel.state.collectLatest {
                renderState(it)
            }
        }

        scope.launch {
            viewModel.events.collectLatest {
                scrollToPosition(it)
            }
        }

    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            // Only the children are cancelled, so the same scope can launch new collectors on the
            // next attach.
            scope.coroutineContext.cancelChildren()
        }
        super.onDetachedFromWindow()
    }


    private fun renderState(state: MainTabViewModel.State) {
        // Stored before the loading check so scroll events see the current filter even while items
        // are still loading.
        displayState = state.currentFilter

        // When setLoading returns true, the rest of this state is not rendered.
        if (loadingContainer.setLoading(!state.isLoaded)) {
            return
        }

        val shouldShowEmptyState = state.isEmpty
        emptyView.visibility = shouldShowEmptyState.toVisibility()
        saleItemView.visibility = (!shouldShowEmptyState).toVisibility()
        if (shouldShowEmptyState) {
            emptyView.setType(state.emptyType)
            // The empty state never shows the edit button.
            removeButton()
            return
        }

        saleItemView.setDisplayMode(state.displayingMode.toSaleItemDisplayingMode())
        // Favorites get wider row spacing; other filters use the default.
        saleItemView.wideRowSpacing = state.currentFilter == MainTabFilter.FavoritesFilter
        saleItemView.submitItems(
            state.items,
            onSubmitted = {
                // Apply a scroll that arrived before the items were shown
                pendingScroll?.let { scroll -> scrollToPosition(scroll) }
            },
            disabledItems = state.disabledItems
        )
        updateButton()
    }

    private fun create(): ButtonAdapter.ButtonData {
        return ButtonAdapter.ButtonData(
            R.drawable.ic_edit,
            R.string.edit_favorites,
            ButtonAdapter.ButtonData.Type.TEXT,
            onClick = {
                viewModel.onProductsScrolled(saleItemView.currentScrollPosition())
            }
        )
    }

    private fun scrollToPosition(scrollPosition: ListScrollPosition) {
        // Keep the scroll for later until the favorites list holds the target position
        if (displayState != MainTabFilter.FavoritesFilter || saleItemView.getItemCount() - 1 < scrollPosition.position) {
            pendingScroll = scrollPosition
            return
        }
        // Cleared so later submissions do not apply the same scroll again.
        pendingScroll = null
        saleItemView.restoreScrollPosition(scrollPosition)
    }

    private fun MainTabDisplayingMode.toSaleItemDisplayingMode(): SaleItemView.DisplayingMode {
        return when (this) {
            MainTabDisplayingMode.LIST -> SaleItemView.DisplayingMode.LIST
            MainTabDisplayingMode.GRID -> SaleItemView.DisplayingMode.GRID
        }
    }

    private fun removeButton() {
        // The adapter is detached from the item view before the reference is dropped.
        buttonAdapter?.let(saleItemView::removeAdapter)
        buttonAdapter = null
    }

    // The edit button is shown only on tablets while favorites are displayed
    private fun updateButton() {
        if (!isTablet || displayState != MainTabFilter.FavoritesFilter) {
            removeButton()
            return
        }
        // Created only once, so repeated renders under favorites keep the same button.
        if (buttonAdapter == null) {
            buttonAdapter = ButtonAdapter(create())
            buttonAdapter?.let(saleItemView::addAdapter)
        }
    }

    private fun findOwnerFragment(): ViewModelStoreOwner {
        // Walk up the fragment hierarchy to the hosting sale fragment
        var fragment: Fragment? = ViewUtils.findFragment(this)
        // Stops at the first SaleFragment ancestor, or at null when the chain runs out.
        while (fragment != null && fragment !is SaleFragment) {
            fragment = fragment.parentFragment
        }
        // Throws IllegalArgumentException when no SaleFragment ancestor exists.
        return requireNotNull(fragment)
    }
}
