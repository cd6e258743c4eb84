/*
 * Shows search results for the sale screen by stacking a SaleItemView list or grid and an
 * empty-state view, and switching between them from SearchViewModel state. The view model is
 * created on first read through ViewModelInitializer and scoped to the nearest ancestor fragment
 * implementing SaleViewModelOwner, so it must only be read once the view sits inside such a
 * fragment. State is collected from attach until detach, and item clicks and long clicks are
 * forwarded to the view model. Item animations come straight from the inner SaleItemView.
 */
package com.valsalia.presentantion.sale.sales.product.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelStoreOwner
import com.valsalia.domain.ItemSource
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.sale.activity.SaleViewModelOwner
import com.valsalia.presentantion.sale.sales.product.ItemAnimationSource
import com.valsalia.presentantion.sale.sales.product.SaleItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.DimenRes
import resources2.IntegerRes
import resources2.LayoutIds

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ItemAnimationSource {

    /**
     * ViewModelInitializer is itself the lazy initializer, and the owner lookup is a lambda, so
     * the fragment search runs only on the first read of viewModel, never during construction.
     */
    private val viewModelLazy = lazy(ViewModelInitializer(view = this, ownerProvider = { findSaleFragment() }))
    private val viewModel get() = viewModelLazy.value
    /**
     * With a SupervisorJob a failing child does not cancel the scope, which must stay usable
     * because it is reused on every attach.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val saleItemView = SaleItemView(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // XML attributes go to SaleItemView; a view built in code gets its grid columns, spacing
        // and bottom padding from resources instead.
        if (attrs != null) {
            applyAttributes(attrs)
        } else {
            configureGrid(
                columns = resources.getInteger(IntegerRes.GRID_COLUMNS),
                gridSpace = resources.getDimensionPixelSize(DimenRes.GRID_SPACE),
                bottomPadding = resources.getDimensionPixelSize(DimenRes.GRID_OFFSET)
            )
        }
    }
    /**
     * Inflated with attachToRoot false so it gets this FrameLayout's layout params but is added
     * explicitly in init.
     */
    private val emptyView: View = LayoutInflater
        .from(context)
        .inflate(LayoutIds.EMPTY_STATE, this, false)

    override val itemAnimation: Flow<View> get() = saleItemView.itemAnimation

    init {
        addView(saleItemView)
        // Added after the item view, so in this FrameLayout it is drawn on top.
        addView(emptyView)

        // Stays hidden until the first state says the search is empty.
        emptyView.visibility = GONE

        saleItemView.setItemListeners(::onItemClicked, ::onItemLongClicked)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout editor has no fragment hierarchy, so reading the view model there would fail
        // in findSaleFragment.
        if (!isInEditMode) {
            scope.launch {
                viewModel.state.collectLatest {
                    renderState(it)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            // Only the children are cancelled, not the scope, so the next attach can launch
            // collection again.
            scope.coroutineContext.cancelChildren()
        }
        super.onDetachedFromWindow()
    }

    private fun onItemClicked(itemSource: ItemSource) {
        viewModel.onItemSelected(itemSource)
    }

    private fun onItemLongClicked(itemSource: ItemSource) {
        viewModel.onItemLongClicked(itemSource)
    }

    private fun renderState(state: SearchViewModel.State) {
        // Both views take opposite visibilities from one flag; on an empty state the item view
        // keeps its last items and display mode because nothing is submitted.
        emptyView.visibility = ViewUtils.visibilityOf(state.isEmpty)
        saleItemView.visibility = ViewUtils.visibilityOf(!state.isEmpty)
        if (state.isEmpty) return
        saleItemView.setDisplayMode(state.displayingMode.toDisplayingMode())
        saleItemView.submitItems(items = state.items, disabledItems = state.disabledItems)
    }

    /**
     * The when is exhaustive, so a new MainTabDisplayingMode value will not compile until it is
     * mapped here.
     */
    private fun MainTabDisplayingMode.toDisplayingMode(): SaleItemView.DisplayingMode {
        return when (this) {
            MainTabDisplayingMode.LIST -> SaleItemView.DisplayingMode.LIST
            MainTabDisplayingMode.GRID -> SaleItemView.DisplayingMode.GRID
        }
    }

    // Walks up from the hosting fragment to the nearest fragment that owns the sale view models.
    private fun findSaleFragment(): ViewModelStoreOwner {
        // If no fragment in the parent chain implements SaleViewModelOwner, this throws
        // IllegalArgumentException.
        return generateSequence(ViewUtils.findFragment(this)) {
            it.parentFragment
        }.firstOrNull { it is SaleViewModelOwner } ?: throw IllegalArgumentException("Required value was null.")
    }
}
