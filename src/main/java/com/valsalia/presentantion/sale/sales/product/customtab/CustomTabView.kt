package com.valsalia.presentantion.sale.sales.product.customtab

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.valsalia.domain.Placement
import com.valsalia.presentantion.core.FragmentStoreHolder
import com.valsalia.presentantion.sale.sales.product.ItemAnimationSource
import com.valsalia.presentantion.sale.sales.product.LoadingContainer
import di.ViewModelFactoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.resources.ColorIds
import app.resources.IntegerIds

/*
CustomTabView
Powiązany razem z CustomTabViewModel obserwuje jego stan, pokazuje loadingContainer dopóki dane nie są załadowane, a gdy są,
odświeża CustomTabSaleItemView danymi pochodzącymi z ViewModel,
kliknięcia i przeciąganie kafelków przekazuje do ViewModel
 */
class CustomTabView(
    context: Context,
    private val tab: Placement.Custom
) : FrameLayout(context),
    ItemAnimationSource {

    /**
     * SupervisorJob keeps one failing child from cancelling the scope. Main.immediate runs at once
     * when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Lazy because the ViewModelStoreOwner is found only once the view is attached. Building it in
     * init would make requireNotNull throw.
     */
    private val viewModel by lazy { createViewModel(context, this) }
    private val loadingContainer = LoadingContainer(context)
    private val saleItemView = CustomTabSaleItemView(context)

    init {
        saleItemView.layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        // Dragging and remove buttons start off (editMode false). They are switched on through
        // editMode once state arrives.
        saleItemView.configureGrid(
            columns = resources.getInteger(IntegerIds.gridColumns),
            gridSpace = resources.getDimensionPixelSize(ColorIds.gridHorizontalSpacing),
        )
        loadingContainer.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        addView(loadingContainer)
        // The item grid sits inside loadingContainer so it can be covered while loading.
        loadingContainer.addViewOnTop(saleItemView)

        saleItemView.onItemClick = { item -> viewModel.onItemClick(item) }
        saleItemView.onItemLongClick = { item -> viewModel.onEditItemLayout(item) }
        saleItemView.onItemsMoved = { changedItems -> viewModel.onItemsMoved(changedItems) }
        saleItemView.onRemove = { item -> viewModel.onRemove(item) }
        saleItemView.onBlankClick = { position -> viewModel.openItemDiscount(position) }
    }
    // Przekazuje strumień animacji z widoku kafelków

    override val itemAnimation: Flow<View> get() = saleItemView.itemAnimation

    // Ustawia wartości do widoku
    private fun applyState(state: CustomTabViewModel.State) {
        // Items are set even while loading. editMode is applied only after setLoading returns
        // false.
        saleItemView.setItems(state.items, state.disabledItems)

        if (loadingContainer.setLoading(state.isLoaded.not()))
            return

        saleItemView.visibility = View.VISIBLE
        saleItemView.editMode = state.isEditMode
    }

    private fun createViewModel(context: Context, view: CustomTabView): CustomTabViewModel {
        // The tab travels in the creation extras under placementKey so the factory can
        // read it.
        val param = MutableCreationExtras().apply {
            this[placementKey] = view.tab
        }
        val factory = (context.applicationContext as ViewModelFactoryProvider).viewModelFactory
        // The store is picked by this class's qualified name, or by "VALSALIA" when it has none.
        return ViewModelProvider(requireNotNull(view.findViewTreeViewModelStoreOwner()))
            .get(FragmentStoreHolder::class.java)
            .storeOwnerFor(CustomTabView::class.qualifiedName ?: "VALSALIA")
            .viewModelStore
            .let { storage ->
                ViewModelProvider(storage, factory, param).get(
                    CustomTabViewModel::class.java
                )
            }
    }

    // Po podpięciu do okna subskrybuje stan vm

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Starts a new collection on each attach. collectLatest drops an older state once a newer
        // one arrives.
        scope.launch {
            viewModel.state.collectLatest { applyState(it) }
        }
    }

    // Anuluje korutyny uruchomione w scope

    override fun onDetachedFromWindow() {
        // cancelChildren, not cancel, keeps the scope usable for the next attach.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

}
