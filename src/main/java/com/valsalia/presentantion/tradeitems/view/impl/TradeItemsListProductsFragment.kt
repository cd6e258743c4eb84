/*
 * Shows a paged, searchable product list with a category spinner, a selection toolbar and
 * confirmation dialogs, and sends every user action to TradeItemsListProductsViewModel. In
 * onCreate it injects dependencies and starts two collectors, one for the view model's UI state
 * and one for its one-off events; both run while the fragment is at least STARTED. Each UI state
 * is rendered by several setters that write straight into the view binding. Writes made by code
 * are wrapped in updateGuard, and the spinner and search callbacks ignore calls while that flag is
 * set. This keeps rendered state from being sent back to the view model as if the user had entered
 * it.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.TradeItemsListProductsBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ListenerRegistry
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ValsaliaSearchView
import com.valsalia.presentantion.core.PaginationScrollListener
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.createLoadMoreListener
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disableSpinnerSelection
import com.valsalia.presentantion.core.findActivity
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.ViewUtils.visibleOrGone
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.view.ToolbarType
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsListProductsViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ixvevio.buildLink
import app.productselection.CategoryAdapter
import app.productselection.ProductAdapter
import resources2.ColorRes
import resources2.PluralRes
import res.StringRes
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import util.FlagGuard

class TradeItemsListProductsFragment : BaseFragment<TradeItemsListProductsBinding>(), FeatureToggle {

    /**
     * Injected in onCreate and handed to ProductAdapter in setupViews, so it must be injected
     * before setupViews runs.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * Set around code that writes to the views; onCategorySpinnerItemSelected, onSearchTextChanged
     * and onSearchFocusChanged do nothing while it is set.
     */
    private val updateGuard = FlagGuard()

    private val viewModel: TradeItemsListProductsViewModel by diViewModels()
    /**
     * Created in setupViews and cleared in onDestroyView; once cleared, the safe calls in
     * updateProductList and selectCategoryInSpinner do nothing.
     */
    private var productsAdapter: ProductAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Each dialog is registered here through disposeWith, so onDestroyView can dismiss any that
     * are still open.
     */
    private val dialogManager = DialogTracker()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): TradeItemsListProductsBinding {
        return TradeItemsListProductsBinding.inflate(
            LayoutInflater.from(context), container, false
        )
    }

    /**
     * Views and their listeners are built first, then the screen view is reported to both
     * analytics trackers.
     */
    override fun onBindingReady(binding: TradeItemsListProductsBinding) {
        super.onBindingReady(binding)

        setupViews()
        AnalyticsTracker.trackEvent(AnalyticsEvent.ITEM_LIST)
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Items/Item list"))
    }

    /**
     * The back press is passed to the view model, and true is always returned; onBackClicked uses
     * this too, so the on-screen back button and system back take the same path.
     */
    override fun isEnabled(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The barcode string is read with a null default, so a result without that key is passed
        // on as null.
        setFragmentResultListener("barcode_req_key") { _, result: Bundle ->
            viewModel.onBarcodeScanned(result.getString("barcode_result", null))
        }
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        listenToUiState()
        listenToActions()
    }

    /**
     * Open dialogs are dismissed and the adapters released before the view goes away.
     */
    override fun onDestroyView() {
        dialogManager.dismissAll()
        productsAdapter = null
        categoryAdapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The screen registers only when the parent fragment implements ListenerRegistry;
        // otherwise nothing happens.
        val listenerRegistry = parentFragment as? ListenerRegistry
        listenerRegistry?.addListener(TradeItemsScreen.ProductsList)
    }

    /** Reports a visible position to the view model once scrolling stops. */
    private class ScrollStateListener(
        private val manager: LinearLayoutManager,
        private val fragment: TradeItemsListProductsFragment
    ) : RecyclerView.OnScrollListener() {
        /**
         * Only the idle state counts, so one fling reports one position.
         * findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is laid
         * out.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fragment.viewModel.setPosition(manager.findFirstVisibleItemPosition())
            }
        }
    }

    /**
     * repeatOnLifecycle starts collecting each time the fragment reaches STARTED and cancels when
     * it falls below it. The delete callback is passed in as a lambda, so deleteItems runs only
     * from the dialog's positive button.
     */
    private fun listenToActions() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { action ->
                    when (action) {
                        TradeItemsListProductsViewModel.ItemsListEvent.ShowDeleteNotAllowedWhileImporting -> showInfoDialog()
                        TradeItemsListProductsViewModel.ItemsListEvent.ShowNoInternetDialog -> showWarningDialog()
                        is TradeItemsListProductsViewModel.ItemsListEvent.ShowDeleteConfirmation -> showDeleteConfirmation(
                            action.selectedItemsSize, { viewModel.deleteItems() }
                        )
                    }
                }
            }
        }
    }

    private fun listenToUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The list is rendered before the spinner selection, because
                // selectCategoryInSpinner looks up positions in the categories that
                // updateProductList has just set.
                viewModel.uiState.collectLatest { state ->
                    updateProductList(state.products, state.categories, state.isOnline)
                    selectCategoryInSpinner(state.productCategoryFilter)

                    setSelectedCount(state.selectedProducts.size)
                    // The filter bar is shown only when there is no search text: null, empty or
                    // blank.
                    setFilterBarVisible(state.searchQuery.isNullOrBlank())
                    updateEmptyState(state.isEmptyPlaceholder, state.isCreateProductAvailable)

                    setToolbarType(state.toolbarType)
                    // This flag controls only the visibility of the barcode scan button.
                    setProgressVisible(state.showCameraScanner)

                    // The query is pushed into the search view only while the view does not
                    // show it yet (a restored search or a scanned barcode).
                    if (state.searchQuery.orEmpty() != binding.searchView.searchText) {
                        setSearchQuery(state.searchQuery, true)
                    }
                }
            }
        }
    }

    /**
     * The spinner's listener is taken off while its selection changes and the guard is set as
     * well, so this selection never comes back as a category choice. If the adapter is null the
     * position is -1 and the selection is left alone.
     */
    private fun selectCategoryInSpinner(productCategoryIdFilter: Long?) {
        updateGuard.setFlag(true)
        val position = categoryAdapter?.positionOfCategoryId(productCategoryIdFilter) ?: -1
        if (position > -1) {
            binding.spinnerCategories.run {
                val listener = onItemSelectedListener
                onItemSelectedListener = null
                setSelection(position)
                onItemSelectedListener = listener
            }
        }
        updateGuard.setFlag(false)
    }

    /**
     * With the second flag true, the empty view shows the category filter message and hides the
     * link; with it false, it shows the general list message and the link.
     */
    private fun updateEmptyState(isEmptyPage: Boolean, isCategoryItemsEmptyPage: Boolean) = with(binding) {
        contentContainer.visibility = visibleOrGone(!isEmptyPage)
        emptyContainer.visibility = visibleOrGone(isEmptyPage)
        emptyState.message.text = getString(if (isCategoryItemsEmptyPage) StringRes.category_filter_empty else StringRes.list_empty)
        emptyState.linkView.visibility = visibleOrGone(!isCategoryItemsEmptyPage)
    }

    /**
     * The adapters are updated under the guard, so spinner callbacks raised by replacing the
     * categories are ignored.
     */
    private fun updateProductList(products: List<SelectableEntity<MarkedEntity<Product>>>, categories: List<ProductCategory>, online: Boolean) {
        updateGuard.setFlag(true)
        categoryAdapter?.setCategories(categories)
        productsAdapter?.updateProducts(products, online)
        updateGuard.setFlag(false)
    }

    private fun setFilterBarVisible(isVisible: Boolean) {
        binding.filterBar.visibility = visibleOrGone(isVisible)
    }

    /**
     * Null clears the view. Other text is written only when the view is empty, so text being typed
     * is never overwritten. For example, a state query "milk" with an empty view writes "milk" and
     * requests focus, but with "mil" already in the view nothing changes.
     */
    private fun setSearchQuery(searchQuery: String?, showKeyboard: Boolean) {
        if (searchQuery == null) {
            binding.searchView.searchText = ""
        } else if (binding.searchView.searchText.isEmpty()) {
            updateGuard.setFlag(true)
            binding.searchView.searchText = searchQuery
            if (showKeyboard) {
                binding.searchView.requestSearchFocus()
            }
            updateGuard.setFlag(false)
        }
    }

    private fun setSelectedCount(count: Int) {
        binding.toolbarSelection.textSelectedCount.text = count.toString()
    }

    /**
     * GENERIC and SEARCH both use the generic toolbar, and SELECTION swaps in the selection
     * toolbar and its colour. For SEARCH, a collapsed search view is expanded under the guard, so
     * focus or input callbacks raised by expanding it are ignored.
     */
    private fun setToolbarType(toolbar: ToolbarType) {
        updateGuard.setFlag(true)
        val color = if (toolbar == ToolbarType.SELECTION) ColorRes.colorSelection else ColorRes.colorGeneric
        binding.toolbar.setBackgroundColor(requireContext().run { ContextCompat.getColor(this, color) })

        binding.toolbarGeneric.visibility = visibleOrGone(toolbar == ToolbarType.GENERIC || toolbar == ToolbarType.SEARCH)
        binding.toolbarSelection.root.visibility = visibleOrGone(toolbar == ToolbarType.SELECTION)
        if (toolbar == ToolbarType.SEARCH) {
            if (binding.searchView.isCollapsed) {
                binding.searchView.isCollapsed = false
                binding.searchView.updateState()
            }
        }
        updateGuard.setFlag(false)
    }

    /**
     * All listeners are attached under the guard, so callbacks fired during setup are not sent to
     * the view model.
     */
    private fun setupViews() {
        updateGuard.setFlag(true)
        binding.emptyState.linkView.run {
            setLinkColor(ResourcesCompat.getColor(requireContext().resources, ColorRes.colorLink, requireContext().theme))
            text = buildLink(
                getString(StringRes.popup_items_are_empty_no_link_title),
                getString(StringRes.popup_items_are_empty_no_link_subtitle),
                getString(StringRes.items_empty_link_placeholder)
            )
            setUrlClickListener {
                viewModel.onLearnMoreClick()
            }
        }

        // The back button is hidden on tablets.
        binding.buttonBack.visibility = visibleOrGone(!requireContext().isTablet())
        binding.buttonBack.setOnClickListener {
            onBackClicked()
        }

        binding.buttonScanBarcode.setOnClickListener {
            onScanBarcodeClicked()
        }

        binding.toolbarSelection.buttonClearSelection.setOnClickListener {
            viewModel.clearSelection()
        }
        binding.toolbarSelection.buttonDelete.setOnClickListener {
            viewModel.onDeleteClick()
        }

        binding.searchView.run {
            setOnUserInputListener { onSearchTextChanged(it) }
            setOnSearchListener { hasFocus -> onSearchFocusChanged(this, hasFocus) }
        }

        // disableSpinnerSelection runs before the adapter and the selection callback are attached.
        categoryAdapter = CategoryAdapter(requireContext())
        binding.spinnerCategories.run {
            disableSpinnerSelection()
            adapter = categoryAdapter
            ViewUtils.setOnSpinnerItemSelected(this) { position ->
                onCategorySpinnerItemSelected(position)
            }
        }

        productsAdapter = ProductAdapter(
            context = requireContext(),
            formatterParser = formatterParser,
            productClickedListener = viewModel::onProductClick,
            productLongClickListener = viewModel::onProductSelected
        )

        binding.recyclerProducts.run {
            // Item animations are off and the size is fixed, so RecyclerView does not re-measure
            // itself when adapter contents change.
            animation = null
            setHasFixedSize(true)
            itemAnimator = null
            isNestedScrollingEnabled = false
            val paginationManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = productsAdapter
            layoutManager = paginationManager
            // More pages are requested when the scroll comes within 50 items of the end.
            val scrollListener = PaginationScrollListener(
                layoutManager = paginationManager,
                visibleThreshold = 50
            )
            // Status and item count are read from the view model's current state on each call, not
            // captured once, so they follow later pages.
            scrollListener.callbacks =
                PaginationScrollListener.Callbacks.createLoadMoreListener(
                    onLoadMore = viewModel::onLoadNextPage,
                    status = { viewModel.uiState.value.paginationStatus },
                    stateItemCount = { viewModel.uiState.value.products.size }
                )

            addOnScrollListener(scrollListener)
            addOnScrollListener(ScrollStateListener(paginationManager, this@TradeItemsListProductsFragment))
        }

        binding.buttonCreateItem.setOnClickListener {
            onCreateItemClicked()
        }

        updateGuard.setFlag(false)
    }

    /**
     * If categoryAdapter is null, count is null and the check still passes; the id is then null
     * and a null category goes to the view model. Any item that is not a Category also yields a
     * null id, and it is sent on without the analytics event.
     */
    private fun onCategorySpinnerItemSelected(position: Int) {
        if (updateGuard.isSet) {
            return
        }
        if (categoryAdapter?.count != 0) {
            val categoryId = (categoryAdapter?.getItem(position) as? CategoryAdapter.CategoryItem.Category)?.category?.id
            if (categoryId != null) {
                AnalyticsTracker.trackEvent(AnalyticsEvent.ITEM_LIST_CATEGORY_FILTER_SELECTED)
            }
            viewModel.onProductCategorySelected(categoryId)
        }
    }

    private fun onCreateItemClicked() {
        AnalyticsTracker.trackEvent(AnalyticsEvent.CREATE_ITEM_SCREEN)
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Items/Create item"))
        viewModel.onProductAddClick()
    }

    private fun onBackClicked() {
        isEnabled()
    }

    private fun onScanBarcodeClicked() {
        AnalyticsTracker.trackEvent(AnalyticsEvent.SCAN_BARCODE_WITH_CAMERA, mapOf(AnalyticsEventParam.SCREEN to "item_list_screen"))
        viewModel.onScanBarcodeClick()
    }

    /**
     * Input is forwarded only when it comes from the user and not from setSearchQuery writing the
     * text under the guard.
     */
    private fun onSearchTextChanged(text: String) {
        if (!updateGuard.isSet) {
            viewModel.onSearchQueryChanged(text)
        }
    }

    /**
     * Losing focus hides the keyboard and sends null, which ends the search. Gaining focus sends
     * an empty string, which starts a search with no text, so the view model can tell the two
     * apart.
     */
    private fun onSearchFocusChanged(view: ValsaliaSearchView, hasFocus: Boolean) {
        if (updateGuard.isSet) {
            return
        }
        if (!hasFocus) {
            view.context.findActivity()?.hideKeyboard()
            viewModel.onSearchQueryChanged(null)
        } else {
            viewModel.onSearchQueryChanged("")
        }
    }

    /**
     * Dialogs opened here have a confirm button only and no action.
     */
    private fun showInfoDialog() {
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(StringRes.item_not_allowed_while_importing),
            positiveButtonText = requireContext().resources.getString(StringRes.popup_confirm_button)
        ).disposeWith(dialogManager)
    }

    private fun showWarningDialog() {
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(StringRes.pull_to_refresh_no_internet),
            positiveButtonText = requireContext().resources.getString(StringRes.popup_confirm_button)
        ).disposeWith(dialogManager)
    }

    /**
     * The title and message are quantity strings, so the text follows the plural form for
     * itemsCount.
     */
    private fun showDeleteConfirmation(itemsCount: Int, onConfirm: () -> Unit) {
        requireContext().showConfirmDialog(
            title = resources.getQuantityString(PluralRes.deleteItemsTitle, itemsCount),
            messageText = resources.getQuantityString(PluralRes.deleteItemsMessage, itemsCount),
            positiveButtonText = resources.getString(StringRes.delete_button),
            onPositiveButtonClick = { onConfirm() },
            negativeButtonText = resources.getString(StringRes.popup_cancel_button)
        ).disposeWith(dialogManager)
    }

    /**
     * Collapsed view: the button is shown or hidden to match isVisible. Expanded view: true shows
     * it and false leaves it unchanged.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        // While the search view is expanded the view is only shown, never hidden
        if (binding.searchView.isCollapsed || isVisible) {
            postWhenBound { binding.buttonScanBarcode.visibility = visibleOrGone(isVisible) }
        }
    }

    companion object

}
