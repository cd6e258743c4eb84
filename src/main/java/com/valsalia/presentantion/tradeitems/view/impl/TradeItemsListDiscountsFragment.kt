/*
 * Shows the discount list screen, turning view model state into views and turning user actions on
 * those views into view model calls. Collectors for the view model's UI state and one-off events
 * start in onCreate and run while the fragment is at least STARTED. The toolbar, search view, list
 * and FAB listeners are wired in onBindingReady. The shared `guard` flag is locked both during
 * that setup and during each render, so callbacks fired by code-driven view changes are not sent
 * back to the view model. Confirm dialogs are tracked so they are dismissed when the view is
 * destroyed.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ixvevio.buildLink
import app.productselection.DiscountAdapter
import bindings.TradeItemsListDiscountsBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Discount
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.ListenerRegistry
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.view.ToolbarType
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsListDiscountViewModel
import util.FlagGuard
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ColorRes
import resources2.PluralRes
import resources2.StringRes
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

/**
 * Implements FeatureToggle only to use `isEnabled` as a back action. It asks the view model to go
 * back and always reports true.
 */
class TradeItemsListDiscountsFragment : BaseFragment<TradeItemsListDiscountsBinding>(), FeatureToggle {

    /**
     * Set by the injection in onCreate, which must run before proceedList hands it to the
     * DiscountAdapter.
     */
    @Inject lateinit var formatterParser: MoneyFormatter

    /**
     * Created in proceedList and cleared in onDestroyView. showDiscounts uses a safe call, so
     * state that arrives while this is null updates only the selection counter.
     */
    private var adapter: DiscountAdapter? = null
    private val viewModel: TradeItemsListDiscountViewModel by diViewModels()
    /**
     * Collects every confirm dialog shown by showConfirmDialogForItems, so onDestroyView can
     * dismiss any still open.
     */
    private val disposables = DialogTracker()

    // Locked while the UI is updated from code, so view listeners ignore the resulting callbacks
    private val guard = FlagGuard()

    private fun listenToActions() {
        // Launched on the fragment's lifecycle, not the view's, so the collector outlives view
        // recreation. It re-subscribes each time the fragment reaches STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventsFlow.collectLatest { action ->
                    when (action) {
                        is TradeItemsListDiscountViewModel.ViewEvent.ShowDeleteConfirmationDialog -> showConfirmDialogForItems(action.size) {
                            // Runs only when the user taps the dialog's positive button. Cancel
                            // does nothing.
                            viewModel.deleteSelectedDiscount()
                        }
                    }
                }
            }
        }
    }

    private fun listenToUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { state ->
                    guard.isLocked = true
                    renderState(state)
                    guard.isLocked = false
                }
            }
        }
    }

    /**
     * A false value hides the FAB. Only true attaches the scroll listener.
     */
    private fun proceedFabState(visible: Boolean) {
        binding.tiFabCreateDiscount.visibility = ViewUtils.visibleIf(visible)
        if (visible) ViewUtils.listenToFabState(binding.tiFabCreateDiscount, binding.tiViewList)
    }

    private fun proceedEmptyState(visible: Boolean) {
        binding.tiViewEmptyDiscounts.visibility = ViewUtils.toVisibility(visible)
    }

    private fun proceedSelectedItemsCount(count: Int) {
        binding.tiViewListSelection.selectedCount.text = count.toString()
    }

    private fun proceedContentState(visible: Boolean) {
        // Exactly one of the loading view and the content view is visible at a time.
        binding.tiViewContentLoading.visibility = ViewUtils.toVisibility(!visible)
        binding.tiViewContent.visibility = ViewUtils.toVisibility(visible)
    }

    private fun showDiscounts(resultDiscounts: ValsaliaQueryResult<Discount>, selectedDiscounts: Set<Long>) {
        adapter?.updateDiscounts(resultDiscounts, selectedDiscounts)
        proceedSelectedItemsCount(selectedDiscounts.size)
    }

    private fun renderState(state: TradeItemsListDiscountViewModel.DiscountListUiState) {
        // The adapter and the selection counter work with discount ids, so the selected discounts
        // are reduced to an id set first.
        showDiscounts(state.discountsQueryResult, state.selectedDiscounts.map { it.id }.toSet())
        // An empty discount page shows the loading view in place of the content.
        proceedContentState(!state.emptyDiscountPage)
        proceedEmptyState(state.noItemByQuery)
        renderToolbar(state.searchQuery, state.toolbarType)
        proceedFabState(state.hasGenericToolbar)
    }

    private fun renderToolbar(searchQuery: String?, toolbarType: ToolbarType) {
        // Only a null or empty query clears the field. A non-empty query leaves the text the user
        // typed as it is.
        if (searchQuery.isNullOrEmpty()) {
            binding.tiViewDiscountsSearchView.searchText = ""
        }

        val selectionColor =
            (toolbarType == ToolbarType.SELECTION).let { if (it) ColorRes.selectionColor else ColorRes.genericColor }
        binding.tiLayoutToolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), selectionColor))
        binding.tiViewListGenericToolbar.visibility =
            ViewUtils.toVisibility(toolbarType == ToolbarType.GENERIC || toolbarType == ToolbarType.SEARCH)
        binding.tiViewListSelection.root.visibility =
            ViewUtils.toVisibility(toolbarType == ToolbarType.SELECTION)

        // Expands the search view only when it is collapsed, so repeated SEARCH states don't call
        // updateState again.
        if (toolbarType == ToolbarType.SEARCH && binding.tiViewDiscountsSearchView.isCollapsed) {
            binding.tiViewDiscountsSearchView.isCollapsed = false
            binding.tiViewDiscountsSearchView.updateState()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): TradeItemsListDiscountsBinding {
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself.
        return TradeItemsListDiscountsBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: TradeItemsListDiscountsBinding) {
        super.onBindingReady(binding)

        // Keeps listener callbacks that fire during setup from reaching the view model.
        guard.isLocked = true
        proceedToolbar()
        proceedList()
        guard.isLocked = false

        // Fires each time a view binding is ready, so again after every view recreation.
        AnalyticsTracker.track(AnalyticsEvent.DISCOUNT_LIST)
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Items/Discounts list"))
    }

    override fun isEnabled(): Boolean {
        viewModel.goBack()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        listenToUiState()
        listenToActions()
    }

    override fun onDestroyView() {
        // Dismisses open dialogs before the view goes away and drops the adapter so it does not
        // hold the destroyed view's context.
        disposables.dismissAll()
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? ListenerRegistry)
            ?.addListener(TradeItemsScreen.TradeItemsHome)
    }

    private fun proceedToolbar() {
        binding.tiViewHelp.tiViewImToolbarTitle.setLinkColor(
            ResourcesCompat.getColor(
                requireContext().resources,
                ColorRes.linkColor,
                requireContext().theme
            )
        )
        binding.tiViewHelp.tiViewImToolbarTitle.setText(
            buildLink(
                getString(StringRes.tid_help_url_label),
                getString(StringRes.tid_help_url_value),
                getString(StringRes.common_help_label)
            )
        )
        binding.tiViewHelp.tiViewImToolbarTitle.setUrlClickListener { viewModel.logLearnMoreClick() }
        // The menu button is hidden on tablets. Its click goes through isEnabled, so it navigates
        // back.
        binding.tiViewBtnOpenMenu.visibility = ViewUtils.toVisibility(!ViewUtils.isTablet(requireContext()))
        binding.tiViewBtnOpenMenu.setOnClickListener { isEnabled() }
        binding.tiViewListSelection.btnDelete.setOnClickListener { viewModel.showDeleteConfirmation() }
        // This selection-bar button clears the selection rather than opening a menu.
        binding.tiViewListSelection.btnOpenSelectionMenu.setOnClickListener { viewModel.clearSelection() }
    }

    private fun proceedList() {
        binding.tiViewDiscountsSearchView.setOnUserInputListener {
            if (!guard.isLocked) {
                viewModel.setSearchQuery(it)
            }
        }

        binding.tiViewDiscountsSearchView.setOnSearchListener { isActive ->
            if (!guard.isLocked) {
                // Closing the search hides the keyboard and sets the query to null. Opening it
                // sets an empty query, which keeps the search mode distinct from no search.
                if (!isActive) {
                    ViewUtils.findActivity(binding.tiViewDiscountsSearchView.context)
                        ?.let(ViewUtils::hideKeyboard)

                    viewModel.setSearchQuery(null)
                } else {
                    viewModel.setSearchQuery("")
                }
            }
        }

        adapter = DiscountAdapter(
            context = requireContext(),
            formatterParser = formatterParser,
            discountClickedListener = { viewModel.openDiscount(it) },
            discountSelectionChangedListener = {
                if (!guard.isLocked) {
                    // Maps the adapter's id set back to discounts from the current results,
                    // dropping ids that are not among them. Example: ids {3, 7} with only 3 in the
                    // results stores discount 3. The counter below still shows 2, because it
                    // counts the ids and runs even while the guard is locked.
                    viewModel.setSelectedDiscounts(viewModel.uiState.value.discountsQueryResult.results.filter { discount -> discount.id in it }.toSet())
                }
                proceedSelectedItemsCount(it.size)
            }
        )

        binding.tiViewList.apply {
            // Clearing the view animation and fixing the size let the RecyclerView skip relayout
            // when only the item contents change.
            animation = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@TradeItemsListDiscountsFragment.adapter
            setHasFixedSize(true)
        }
        binding.tiFabCreateDiscount.setOnClickListener {
            AnalyticsTracker.track(AnalyticsEvent.CREATE_DISCOUNT_SCREEN)
            // Logs the screen view before navigation, so it is recorded even if opening fails
            // later.
            MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Items/Create discount"))
            viewModel.openNewDiscount()
        }
    }

    private fun showConfirmDialogForItems(itemsCount: Int, onConfirm: () -> Unit) {
        val context = requireContext()
        // Plural forms are picked by count: one selected item gets the singular title and message.
        val title = resources.getQuantityString(PluralRes.deleteTitle, itemsCount)
        val message = resources.getQuantityString(PluralRes.deleteMessage, itemsCount)
        val positive = resources.getString(StringRes.common_delete)
        val negative = resources.getString(StringRes.common_cancel)

        // Registering with `disposables` ties the dialog's lifetime to the view, so it is
        // dismissed in onDestroyView.
        context
            .showConfirmDialog(
                title = title,
                messageText = message,
                positiveButtonText = positive,
                negativeButtonText = negative,
                onPositiveButtonClick = { onConfirm() }
            )
            .let { it.disposeWith(disposables) }
    }
}
