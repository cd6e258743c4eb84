/*
 * Shows a searchable, selectable list of product categories and hands user actions to an injected
 * view model. onCreate injects dependencies and starts two lifecycle-bound collectors: one applies
 * each ui state to the views, the other turns one-shot view model events into dialogs. Views and
 * listeners are wired once in onBindingReady. A shared FlagGuard is locked around that setup and
 * around each state application, so listener callbacks fired by the code's own view changes are
 * not sent back to the view model. Open dialogs are tracked in a DialogHolder and dismissed in
 * onDestroyView.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.TradeItemsListProductCategoriesBinding
import app.productselection.CategoryAdapter2
import app.ixvevio.buildLink
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ListenerRegistry
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogDisposables
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.view.ToolbarType
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsListProductCategoriesViewModel
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import util.FlagGuard
import resources2.ColorRes
import resources2.PluralRes
import resources2.ResourceIds2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TradeItemsListProductCategoriesFragment :
    BaseFragment<TradeItemsListProductCategoriesBinding>(),
    FeatureToggle {

    private val viewModel by diViewModels<TradeItemsListProductCategoriesViewModel>()

    /**
     * Assigned in setupViews and read by applyCategories, so it must be set before the first ui
     * state is applied.
     */
    private lateinit var tradeItemsProductCategoriesAdapter: CategoryAdapter2
    private val dialogHolder = DialogHolder()
    /**
     * Read by the search and selection listeners, which drop callbacks while it is locked.
     */
    private val loadingState = FlagGuard()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireContext().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)

        // Both collectors run only while the fragment is at least STARTED and restart on each
        // return to STARTED.
        listenToUiState()
        listenToActions()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): TradeItemsListProductCategoriesBinding {
        return TradeItemsListProductCategoriesBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
    }

    override fun onBindingReady(binding: TradeItemsListProductCategoriesBinding) {
        super.onBindingReady(binding)

        // Listener callbacks are ignored while the views are being set up
        loadingState.setLocked(true)
        setupViews()
        loadingState.setLocked(false)
        // Screen-view tracking runs after setup, once per onBindingReady call.
        AnalyticsTracker.track(AnalyticsEvent.CATEGORY_LIST)
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Items/Category list"))
    }

    override fun onDestroyView() {
        // Dialogs are dismissed before super so none outlives the view they were shown over.
        dialogHolder.dismissAll()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? ListenerRegistry)?.addListener(TradeItemsScreen.CategoryList)
    }

    /**
     * Used as the back handler: it always asks the view model to navigate back and always returns
     * true. The back button also calls it.
     */
    override fun isEnabled(): Boolean {
        viewModel.navigateBack()
        return true
    }

    private fun listenToActions() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels an unfinished handler when a new event arrives, but each
                // branch only shows a dialog, so it finishes at once.
                viewModel.events.collectLatest { action ->
                    when (action) {
                        is TradeItemsListProductCategoriesViewModel.ViewEvent.DeleteConfirmation -> showDeleteItemsDialog(
                            action.itemsCount
                        ) {
                            // Runs only on the positive button and deletes the selection carried
                            // by the event, not whatever is selected when the button is tapped.
                            viewModel.deleteCategories(action.selectedCategories)
                        }

                        // A server error on delete shows the item_not_allowed_while_importing
                        // message.
                        TradeItemsListProductCategoriesViewModel.ViewEvent.DeleteServerErrorEvent -> showNameTakenDialog()

                        TradeItemsListProductCategoriesViewModel.ViewEvent.DeleteNoConnectionEvent -> showLoadErrorDialog()
                    }
                }
            }
        }
    }

    private fun listenToUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { uiState ->
                    // Listener callbacks are ignored while the state is applied to the views
                    loadingState.setLocked(true)
                    applyUiState(uiState)
                    loadingState.setLocked(false)
                }
            }
        }
    }

    /**
     * Called with uiState.genericToolbar, so the fab is visible only while that flag is true.
     */
    private fun updateFabVisibility(isVisible: Boolean) {
        val fab = binding.fab
        fab.visibility = ViewUtils.visibleIf(isVisible)
        if (isVisible) {
            ViewUtils.listenToFabState(fab, binding.productCategoriesList)
        }
    }

    private fun updateContentVisibility(isVisible: Boolean) {
        // The flag is inverted for the list: emptyState true hides the list container and shows
        // the placeholder; false does the reverse.
        binding.listContainer.visibility = ViewUtils.visibleIf(!isVisible)
        binding.placeholderView.visibility = ViewUtils.visibleIf(isVisible)
    }

    private fun applyCategories(
        resultProductCategories: ValsaliaQueryResult<ProductCategory>,
        mapProductCountsByCategory: Map<Long, Int>,
        setSelectedProductCategories: Set<Long>
    ) {
        tradeItemsProductCategoriesAdapter.updateCategories(
            resultProductCategories,
            mapProductCountsByCategory,
            setSelectedProductCategories
        )
        // The count is the size of the selected id set, e.g. ids {4, 9} show "2". applyUiState
        // sets the same value again afterwards.
        setSelectedCount(setSelectedProductCategories.size)
    }

    private fun setEmptyStateVisible(isVisible: Boolean) {
        // Driven by noResults, separately from the placeholder, which follows emptyState.
        binding.emptyStateView.visibility = ViewUtils.visibleIf(isVisible)
    }

    private fun setSelectedCount(count: Int) {
        binding.selectionToolbar.countView.text = count.toString()
    }

    private fun setupViews() {
        with(binding.placeholderContent.urlText) {
            setLinkColor(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    ColorRes.linkColor,
                    requireContext().theme
                )
            )
            setText(
                buildLink(
                    getString(ResourceIds2.placeholderText),
                    getString(ResourceIds2.placeholderLinkText),
                    getString(ResourceIds2.placeholderLinkUrl)
                )
            )
            setUrlClickListener {
                viewModel.onLearnMoreClicked()
            }
        }
        // Visibility is decided once here from the offline check and is not updated by later state
        // changes.
        binding.backButton.visibility = ViewUtils.visibleIf(!ViewUtils.isOffline(requireContext()))
        binding.backButton.setOnClickListener { isEnabled() }
        // The button named selectAllButton starts the delete flow; the view model answers with a
        // DeleteConfirmation event.
        binding.selectionToolbar.selectAllButton.setOnClickListener {
            viewModel.confirmDelete()
        }
        binding.selectionToolbar.cancelButton.setOnClickListener {
            viewModel.clearSelection()
        }
        with(binding.searchView) {
            // Guarded so that applyToolbar clearing searchText under the lock does not feed the
            // query back to the view model.
            setOnUserInputListener { text ->
                if (!loadingState.isLocked()) {
                    viewModel.setSearchQuery(text)
                }
            }
            setOnSearchListener { focused ->
                if (!loadingState.isLocked()) {
                    // Losing focus hides the keyboard and sends null; gaining focus sends "", so
                    // closing and opening search reach the view model as two distinct values.
                    if (!focused) {
                        ViewUtils.getActivity(context)?.let(ViewUtils::hideKeyboard)
                        viewModel.setSearchQuery(null)
                    } else {
                        viewModel.setSearchQuery("")
                    }
                }
            }
        }
        tradeItemsProductCategoriesAdapter =
            CategoryAdapter2(
                requireContext(),
                productCategoryClickedListener = { viewModel.openCategory(it) },
                productCategorySelectionChangedListener = { id ->
                    if (!loadingState.isLocked()) {
                        viewModel.toggleCategorySelection(id)
                    }
                }
            )
        with(binding.productCategoriesList) {
            animation = null
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            adapter = tradeItemsProductCategoriesAdapter
            // Tells RecyclerView that its own size does not depend on the adapter's contents.
            setHasFixedSize(true)
        }
        binding.fab.setOnClickListener {
            AnalyticsTracker.track(AnalyticsEvent.CREATE_CATEGORY_SCREEN)
            MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Items/Create category"))
            viewModel.openCreateCategory()
        }
    }

    private fun showDeleteItemsDialog(itemsCount: Int, confirmListener: () -> Unit) {
        // Registering the dialog with dialogHolder lets onDestroyView dismiss it.
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(
                title = resources.getQuantityString(
                    PluralRes.deleteItemsTitle,
                    itemsCount
                ),
                messageText = resources.getQuantityString(
                    PluralRes.deleteItemsMessage,
                    itemsCount
                ),
                positiveButtonText = resources.getString(ResourceIds2.delete),
                negativeButtonText = resources.getString(ResourceIds2.cancel),
                onPositiveButtonClick = {
                    confirmListener.invoke()
                }
            ),
            dialogHolder
        )
    }

    private fun showNameTakenDialog() {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(
                title = null,
                messageText = requireContext().getString(ResourceIds2.item_not_allowed_while_importing),
                positiveButtonText = requireContext().resources.getString(ResourceIds2.ok)
            ),
            dialogHolder
        )
    }

    private fun showLoadErrorDialog() {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(
                title = null,
                messageText = requireContext().getString(ResourceIds2.no_internet_message),
                positiveButtonText = requireContext().resources.getString(ResourceIds2.ok)
            ),
            dialogHolder
        )
    }

    /**
     * Order matters: the adapter and selection count are updated first, the visibilities next, and
     * the toolbar last.
     */
    private fun applyUiState(uiState: TradeItemsListProductCategoriesViewModel.CategoriesListUiState) {
        applyCategories(
            uiState.resultProductCategories,
            uiState.mapProductCountsByCategory,
            uiState.setSelectedProductCategories
        )
        updateContentVisibility(uiState.emptyState)
        setEmptyStateVisible(uiState.noResults)
        updateFabVisibility(uiState.genericToolbar)
        setSelectedCount(uiState.setSelectedProductCategories.size)
        applyToolbar(uiState.searchQuery, uiState.toolbarType)
    }

    private fun applyToolbar(searchQuery: String?, toolbar: ToolbarType) {
        // The text is cleared only when the query is null or empty; a non-empty query leaves the
        // field as it is. The clear happens under the lock, so the input listener does not send it
        // back.
        if (searchQuery.isNullOrEmpty()) {
            binding.searchView.searchText = ""
        }

        binding.toolbarBackground.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                if (toolbar == ToolbarType.SELECTION) {
                    // The selection colour is used only for ToolbarType.SELECTION; every other
                    // toolbar type gets the default colour.
                    ColorRes.selectionToolbar
                } else {
                    ColorRes.defaultToolbar
                },
                requireContext().theme
            )
        )
        // GENERIC and SEARCH share the generic toolbar, SELECTION shows the selection toolbar, and
        // any other value hides both.
        binding.genericToolbar.visibility =
            ViewUtils.visibleIf(toolbar == ToolbarType.GENERIC || toolbar == ToolbarType.SEARCH)
        binding.selectionToolbar.root.visibility = ViewUtils.visibleIf(toolbar == ToolbarType.SELECTION)
        // The search view is expanded only when it is collapsed, with updateState called after the
        // flag changes; this method never collapses it.
        if (toolbar == ToolbarType.SEARCH && binding.searchView.isCollapsed) {
            binding.searchView.isCollapsed = false
            binding.searchView.updateState()
        }
    }
}
