/*
 * Shows a searchable, paged list of selectable products and lets the user save or cancel the
 * selection. onCreate injects dependencies and starts two lifecycle-bound collectors, one for UI
 * state and one for one-off actions that open dialogs; onBindingReady then wires the buttons,
 * search field, adapter and pagination listener. State moves from viewModel.state into the adapter
 * and the progress, list and content views, while user input goes back through
 * toggleProductSelection, applySelection, close, setSearchQuery and loadMore. Dialogs are
 * registered in dialogHost and dismissed in onDestroyView.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.TradeItemsReassignProductsBinding
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.PaginationScrollListener
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.createLoadMoreListener
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsReassignProductsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.productselection.ProductSelectionAdapter
import resources2.ResourceIds2

class TradeItemsReassignProductsFragment :
    BaseFragment<TradeItemsReassignProductsBinding>(),
    FeatureToggle {
    private val viewModel: TradeItemsReassignProductsViewModel by diViewModels()
    /**
     * Every dialog opened through disposeWith is tracked here so onDestroyView can dismiss it
     * along with the view.
     */
    private val dialogHost = DialogHolder()

    /**
     * Assigned in setup; updateProducts needs setup to have run first, or the lateinit access
     * throws.
     */
    private lateinit var tradeItemsReassignProductsAdapter: ProductSelectionAdapter

    private fun listenToActions() {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED: it is cancelled on stop
            // and restarted on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels unfinished handling of an earlier action when a newer one
                // arrives.
                viewModel.eventFlow.collectLatest { action ->
                    when (action) {
                        TradeItemsReassignProductsViewModel.Action.ShowInfo -> showInfoDialog()
                        TradeItemsReassignProductsViewModel.Action.ShowConfirm -> showConfirmDialog()
                    }
                }
            }
        }
    }

    private fun listenToUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null state values are skipped, so the views are only touched once a real state
                // exists.
                viewModel.state.filterNotNull().collectLatest { uiState ->
                    updateProducts(uiState.products, uiState.listProductCategories)
                    // The spinner shows only for LOADING_NEXT_PAGE; every other pagination status
                    // hides it.
                    setProgressVisibility(uiState.paginationStatus == PaginationState.Status.LOADING_NEXT_PAGE)
                    // The content view replaces the list when the catalog is empty or the search
                    // found nothing; otherwise the list is shown.
                    setContentVisibility(uiState.emptyCatalog || uiState.searchEmptyResult)
                }
            }
        }
    }

    // The product list and the content view are shown alternately.
    private fun setContentVisibility(isVisible: Boolean) {
        binding.productsList.visibility = (!isVisible).toVisibility()
        binding.contentView.visibility = isVisible.toVisibility()
    }

    private fun updateProducts(products: List<SelectableEntity<MarkedEntity<Product>>>, categories: List<ProductCategory>) {
        // Categories are keyed by id for the adapter's lookup; with duplicate ids, associateBy
        // keeps the last category.
        val categoriesById: Map<Long?, ProductCategory> = categories.associateBy(ProductCategory::id)
        tradeItemsReassignProductsAdapter.updateProducts(products, categoriesById)
    }

    private fun setProgressVisibility(isVisible: Boolean) {
        binding.progressView.visibility = isVisible.toVisibility()
    }

    private fun setup() {
        binding.saveButton.setOnClickListener { viewModel.applySelection() }
        binding.cancelButton.setOnClickListener { viewModel.close() }

        // The adapter reports each selection change as a product id plus its new flag, and the
        // view model owns the selected set.
        tradeItemsReassignProductsAdapter = ProductSelectionAdapter(
            requireContext(),
            selectionChangedListener = { id, isSelected -> viewModel.toggleProductSelection(id, isSelected) }
        )

        binding.productsList.apply {
            setHasFixedSize(true)
            animation = null
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.layoutManager = layoutManager

            addOnScrollListener(
                PaginationScrollListener(
                    layoutManager = layoutManager,
                    visibleThreshold = 50,
                    callbacks = PaginationScrollListener.Callbacks.createLoadMoreListener(
                        onLoadMore = viewModel::loadMore,
                        status = { viewModel.state.value.paginationStatus },
                        stateItemCount = { viewModel.state.value.products.size }
                    )
                )
            )

            adapter = tradeItemsReassignProductsAdapter
        }

        // Every user input is forwarded as the new query; filtering happens in the view model.
        binding.searchView.setOnUserInputListener { viewModel.setSearchQuery(it) }
    }

    /**
     * Both dialogs have no title and share the button text; only the message differs.
     */
    private fun showConfirmDialog() {
        requireContext().showAlertDialog(
            null,
            requireContext().getString(ResourceIds2.confirmDialogMessage),
            requireContext().resources.getString(ResourceIds2.dialogButtonText)
        ).disposeWith(dialogHost)
    }

    private fun showInfoDialog() {
        requireContext().showAlertDialog(
            null,
            requireContext().getString(ResourceIds2.infoDialogMessage),
            requireContext().resources.getString(ResourceIds2.dialogButtonText)
        ).disposeWith(dialogHost)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): TradeItemsReassignProductsBinding =
        TradeItemsReassignProductsBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: TradeItemsReassignProductsBinding) {
        super.onBindingReady(binding)

        // Runs after super so the binding is ready before the views are wired.
        setup()
    }

    /**
     * Every call also applies the selection; the result is always true.
     */
    override fun isEnabled(): Boolean {
        viewModel.applySelection()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the application does not implement ViewInjectorProvider;
        // injection happens before the collectors start.
        val appComponent = (requireContext().applicationContext as ViewInjectorProvider).appComponent
        appComponent.inject(this)

        listenToUiState()
        listenToActions()
    }

    override fun onDestroyView() {
        // Dialogs are dismissed before super tears the view down, so none outlives it.
        dialogHost.dismissAll()
        super.onDestroyView()
    }

    public companion object {
        /**
         * Takes no arguments: the fragment needs no Bundle and reads all its data from the view
         * model.
         */
        fun create(): TradeItemsReassignProductsFragment {
            return TradeItemsReassignProductsFragment()
        }
    }
}
