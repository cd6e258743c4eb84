/*
 * Shows one category's products as a grid inside a loading container, with a placeholder when the
 * category has none. On attach it collects the view model's state and renders each value. On
 * detach it stops that collection but keeps the scope usable for the next attach. The view model
 * is created lazily from the view tree's store owner, and grid clicks are forwarded to it.
 */
package com.valsalia.presentantion.sale.sales.product.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.lifecycle.get
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.valsalia.presentantion.core.FragmentStoreHolder
import di.ViewModelFactoryProvider
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.sales.product.ItemAnimationSource
import com.valsalia.presentantion.sale.sales.product.LoadingContainer
import com.valsalia.presentantion.sale.sales.product.SaleItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R

class CategoryView(context: Context, private val categoryId: Long) : FrameLayout(context),
    ItemAnimationSource {

    /**
     * Column count and spacing come from resources, so the grid can differ between configurations.
     */
    private val saleItemView = SaleItemView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        resources.run {
            this@apply.configureGrid(
                columns = getInteger(R.integer.sale_item_columns),
                gridSpace = getDimensionPixelSize(R.dimen.sale_item_spacing),
            )
        }
    }

    private val placeholderView = LayoutInflater.from(context)
        .inflate(R.layout.view_category_empty, this, false)

    private val loadingContainer = LoadingContainer(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * The grid and placeholder both start hidden, and render reveals one of them once a loaded
     * state arrives. The click lambdas read viewModel only when an item is clicked, so this block
     * does not trigger its lazy creation.
     */
    init {
        addView(loadingContainer)
        loadingContainer.addViewOnTop(saleItemView)
        loadingContainer.addViewOnTop(placeholderView)

        placeholderView.visibility = GONE
        saleItemView.visibility = GONE
        saleItemView.setItemListeners(
            onItemClick = { item -> viewModel.addItemToSale(item) },
            onItemLongClick = { item -> viewModel.removeItemFromSale(item) }
        )
        saleItemView.setDisplayMode(SaleItemView.DisplayingMode.GRID)
    }

    override val itemAnimation: Flow<View>
        get() = saleItemView.itemAnimation

    /**
     * Visibility and items change only when setLoading returns false, and setLoading is asked to
     * show loading while isLoaded is false. For example, a loaded state with no items shows the
     * placeholder, hides the grid and submits nothing.
     */
    private fun render(state: CategoryViewModel.State) {
        if (!loadingContainer.setLoading(!state.isLoaded)) {
            val isEmpty = state.isEmpty
            placeholderView.visibility = isEmpty.toVisibility()
            saleItemView.visibility = (!isEmpty).toVisibility()

            if (!isEmpty) {
                saleItemView.submitItems(state.items)
            }
        }
    }

    /**
     * Main.immediate runs render on the main thread with no extra dispatch when already there.
     * SupervisorJob keeps one failed child from cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val viewModel by lazy {
        context.createViewModel(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope.launch {
            // This is normally the first read of viewModel, so the view model is created once the
            // view is attached.
            viewModel.state.collectLatest(::render)
        }
    }

    override fun onDetachedFromWindow() {
        // Only the children are cancelled, so the scope's job stays active and a later attach can
        // launch collection again.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    private companion object {
        fun Context.createViewModel(view: CategoryView): CategoryViewModel {
            val creationExtras = MutableCreationExtras().apply {
                set(CategoryKeys.CATEGORY_ID, view.categoryId)
            }
            // The application context must implement ViewModelFactoryProvider, or this cast
            // throws.
            val factory = (applicationContext as ViewModelFactoryProvider).viewModelFactory
            // The view model lives in a store the screen keeps for this view type
            val deps = requireNotNull(
                ViewTreeViewModelStoreOwner.get(view)
            ).let {
                ViewModelProvider(it).get<FragmentStoreHolder>()
            }.storeOwnerFor(
                viewName = CategoryView::class.qualifiedName ?: "VALSALIA"
            )
            return ViewModelProvider(deps.viewModelStore, factory, creationExtras)
                .get<CategoryViewModel>()
        }
    }
}
