/*
 * Hosts the receipt archive screen, a view-based toolbar with a search field, pull-to-refresh and
 * overlays around a Compose list, and passes search, refresh and list actions to
 * ReceiptsArchiveListViewModel. The view model's state flow drives both the view visibilities set
 * in applyState and the Compose list. Its event flow is collected in two places: the fragment's
 * lifecycle scope clears search focus, and the composition scrolls the list to the top. One
 * LazyListState is shared by the list, the pull-to-refresh check and the scroll event. On large
 * screens the first receipt is preselected and the empty-state container stays hidden.
 */
package com.valsalia.presentantion.belrorio.list

import analytics.AnalyticsHub
import analytics.MixpanelHub
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.CurrencyDateFormatter
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.core.utils.DeviceUtils
import androidx.core.widget.doAfterTextChanged
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.core.showKeyboard
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListViewModel.Event
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListViewModel.State
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListViewModel.Toolbar
import databinding.MainScreenBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.resources.StringIds
import app.merchants.ui.BooleanFlag

/**
 * Receipt archive list screen; the list itself is rendered with Compose.
 */
class ReceiptsArchiveListFragment : BaseFragment<MainScreenBinding>() {

    /**
     * Set by the inject call in onCreate, as are the two fields below; reading any of them before
     * that call throws, because they are lateinit.
     */
    @Inject
    lateinit var formatterParser: FormatterParser

    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    private val viewModel: ReceiptsArchiveListViewModel by diViewModels()
    private val updateGuard = BooleanFlag()

    // Large screens never show the content container.
    private var isTablet: Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MainScreenBinding {
        return MainScreenBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: MainScreenBinding) {
        super.onBindingReady(binding)

        setUpReceiptList(binding)
        binding.refreshLayout.setOnRefreshListener { viewModel.refreshReceipts() }
        binding.refreshLayout.setColorSchemeColors(resources.getColor(StringIds.refreshColor))
        // Sends every text change, including each typed character, to the view model.
        binding.searchEdit.doAfterTextChanged { viewModel.onQueryChanged(it.toString()) }
        binding.searchEdit.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.searchEdit.showKeyboard()
            }
        }
        binding.searchEdit.setOnEditorActionListener { _, actionId, event ->
            // Submits on the IME search action (whose event is null from a soft keyboard) or on an
            // Enter key press; returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                viewModel.submitSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Both the IME action above and this icon submit the search.
        binding.menuImage.setOnClickListener { viewModel.submitSearch() }
        binding.searchImage.setOnClickListener { viewModel.clearSearch() }
        // The back icon opens the navigation drawer instead of leaving the screen.
        binding.backImage.setOnClickListener { drawerCommunicator.openDrawer() }

        // defaultFocusHighlightEnabled exists only from API 26, so older devices skip this line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.contentLayout.defaultFocusHighlightEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        isTablet = DeviceUtils.isLargeScreen(requireContext())
        // Beside the details pane the first receipt is shown until another one is picked.
        if (isTablet) viewModel.selectFirstReceipt()

        lifecycleScope.launch {
            // Collection starts each time the fragment reaches RESUMED and is cancelled when it
            // drops below, so state is not applied to views while paused.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest { applyState(it) } }
                launch { viewModel.events.collectLatest { applyAction(it) } }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHub.emit(AnalyticsEvent.RECEIPTS_LIST)
        // Sent on every resume, so returning to the screen counts as another screen view.
        MixpanelHub.emit(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Receipts/Receipts list"))
    }

    /**
     * Lets code outside the fragment start the same refresh as the pull gesture.
     */
    fun reloadReceipts() = viewModel.refreshReceipts()

    private fun applyState(state: State) {
        updateGuard.set(true)
        binding.progressBar.visibility = (!state.isInitLoading).toVisibility()
        if (!state.isInitLoading) return

        // The bottom search bar is shown in both SEARCH and SEARCH_DISABLED, but its controls are
        // enabled only in SEARCH; in SEARCH_DISABLED the bar is visible with inactive inputs.
        val bottomLayoutVisible = state.toolbar == Toolbar.SEARCH || state.toolbar == Toolbar.SEARCH_DISABLED
        val isSearchModeEnabled = state.toolbar == Toolbar.SEARCH
        binding.bottomLayout.visibility = bottomLayoutVisible.toVisibility()
        binding.searchEdit.isEnabled = isSearchModeEnabled
        binding.menuImage.isEnabled = isSearchModeEnabled
        binding.searchImage.isEnabled = isSearchModeEnabled
        binding.titleText.visibility = (state.toolbar == Toolbar.NO_INTERNET_CONNECTION_HINT).toVisibility()
        binding.searchImage.visibility = state.hasQuery.toVisibility()
        (binding.searchImage.parent as View).visibility = binding.searchImage.visibility // with its word
        // These two visibilities are complementary. With empty receipts on a phone, the container
        // shows and the list hides; on a tablet the list stays visible whether or not receipts are
        // empty.
        binding.refreshLayout.visibility = (!(state.isEmptyReceipts && !isTablet)).toVisibility()
        binding.containerLayout.visibility = (state.isEmptyReceipts && !isTablet).toVisibility()
        binding.dividerView.visibility = bottomLayoutVisible.toVisibility()
        // Without permission, an overlay covers the content and the pull-to-refresh gesture is
        // disabled.
        binding.overlayLayout.visibility = (!state.hasPermission).toVisibility()
        binding.refreshLayout.isEnabled = state.hasPermission
        binding.refreshLayout.isRefreshing = state.isRefreshing
        binding.searchEdit.setTextPreservingSelection(state.query)
        updateGuard.set(false)
    }

    private fun applyAction(action: Event) {
        updateGuard.set(true)
        when (action) {
            Event.ClearSearchFieldFocus -> {
                binding.searchEdit.hideKeyboard()
                binding.searchEdit.clearFocus()
            }
            Event.ScrollToTop -> Unit // applied in scope where list state is available
        }
        updateGuard.set(false)
    }

    private fun setUpReceiptList(binding: MainScreenBinding) {
        val listState = LazyListState()
        // Reports that the child can still scroll up unless the lazy list is exactly at the top.
        // For example, index 0 with offset 0 returns false and allows the refresh gesture, while
        // index 0 with offset 12 returns true and blocks it.
        binding.refreshLayout.setOnChildScrollUpCallback { _, _ -> listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }

        binding.composeView.apply {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, then
            // disposes it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state = viewModel.state.collectAsState().value
                // The Unit key starts this collector once when the content enters composition and
                // never restarts it on recomposition; leaving composition cancels it.
                LaunchedEffect(Unit) {
                    viewModel.events.collectLatest { action ->
                        when (action) {
                            Event.ClearSearchFieldFocus -> Unit // applied in fragment lifecycle scope
                            Event.ScrollToTop -> listState.scrollToItem(0)
                        }
                    }
                }
                BelroRioList(
                    state = state,
                    listState = listState,
                    formatterParser = formatterParser as CurrencyDateFormatter,
                    paymentTypeResources = paymentTypeResources,
                    onLoadMore = viewModel::loadNextPage,
                    onReceiptSelected = viewModel::selectReceipt,
                    onShowAll = viewModel::onSeeAllReceiptButtonClick,
                    onScrollPositionChanged = viewModel::updateScrollPosition,
                )
            }
        }
    }
}
