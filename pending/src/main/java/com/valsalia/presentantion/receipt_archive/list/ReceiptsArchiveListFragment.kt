/*
 * Shows the receipts archive as a Compose list inside a swipe-to-refresh layout, under a search
 * bar built from classic views. Search, refresh and list gestures go to
 * ReceiptsArchiveListViewModel, and the drawer button goes to drawerCommunicator. The view model's
 * state is rendered twice: applyState updates the classic views, and composeReceiptList draws the
 * list. Its actions flow has two collectors, and each handles only the action that touches its own
 * views. Injection happens in onCreate, before bindViews builds the composable that reads the
 * injected fields.
 */
package com.valsalia.presentantion.receipt_archive.list

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.Analytics
import bi.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.ReceiptsArchiveListItem
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.setOnSearchTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.showKeyboard
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject
import com.valsalia.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kr.ReceiptsArchiveListBinding
import lo.ProgressGuard
import sl.ReceiptSummary
import com.valsalia.domain.service.FormatterParser

class ReceiptsArchiveListFragment : BaseFragment<ReceiptsArchiveListBinding>() {

    @Inject
    lateinit var formatterParser: FormatterParser

    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    /**
     * The view model is scoped to this fragment, so it outlives view recreation and keeps its
     * state across it.
     */
    private val viewModel by viewModels<ReceiptsArchiveListViewModel>()

    /**
     * Set while a state or an action is being applied to the views.
     */
    private val progressGuard = ProgressGuard()

    /**
     * setUpReceiptList runs before the listeners are wired, so the scroll-up callback is already
     * in place when the refresh gesture is enabled.
     */
    @Suppress("LongMethod")
    override fun bindViews(binding: ReceiptsArchiveListBinding) {
        super.bindViews(binding)
        setUpReceiptList(binding)

        binding.run {
            rflReceiptsList.setOnRefreshListener(::refreshReceipts)
            rflReceiptsList.setColorSchemeColors(resources.getColor(R.color.primary))

            searchField.setOnSearchTextChanged(::onSearchTextChanged)
            // Only gaining focus opens the keyboard. Closing it is left to the HideKeyboard action
            // in applyAction.
            searchField.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                onSearchFocusChanged(binding, hasFocus)
            }
            searchField.setOnEditorActionListener { textView: TextView?, actionId: Int, event: KeyEvent? ->
                onSearchEditorAction(
                    textView,
                    actionId,
                    event
                )
            }

            ibtnSearch.setOnClickListener(::onSearchClick)
            ibtnClearSearch.setOnClickListener(::onClearSearchClick)
            ibtnDrawer.setOnClickListener(::onDrawerButtonClick)

            // defaultFocusHighlightEnabled only exists from API 26, which is why the version check
            // is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                container.defaultFocusHighlightEnabled = false
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ReceiptsArchiveListBinding = ReceiptsArchiveListBinding.inflate(inflater, container, false)

    /**
     * Public, so the host can force a reload. The swipe gesture goes through refreshReceipts and
     * onRefresh instead.
     */
    fun reloadReceipts() {
        viewModel.reloadReceipts()
    }

    private fun refreshReceipts() {
        viewModel.onRefresh()
    }

    private fun onSearchTextChanged(text: String) {
        viewModel.onSearchTextChanged(text)
    }

    private fun onSearchFocusChanged(binding: ReceiptsArchiveListBinding, hasFocus: Boolean) {
        if (hasFocus) {
            binding.searchField.showKeyboard()
        }
    }

    /**
     * Returning true consumes the event. The IME search button triggers a search, and a hardware
     * Enter triggers one only on ACTION_DOWN, so its ACTION_UP returns false and does not search a
     * second time.
     */
    private fun onSearchEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val searchClicked: Boolean = actionId == EditorInfo.IME_ACTION_SEARCH
        val enterKeyDown: Boolean =
            event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER

        return if (searchClicked || enterKeyDown) {
            viewModel.onSearch()
            true
        } else {
            false
        }
    }

    private fun onSearchClick(v: View) {
        viewModel.onSearch()
    }

    private fun onClearSearchClick(v: View) {
        viewModel.onClearSearchClick()
    }

    private fun onDrawerButtonClick(v: View) {
        drawerCommunicator.openDrawer()
    }

    private fun onLoadNextPage() {
        viewModel.onLoadNextPage()
    }

    private fun onReceiptSelected(receiptSummary: ReceiptSummary) {
        viewModel.onReceiptSelected(receiptSummary)
    }

    private fun onReloadClick() {
        viewModel.onReloadClick()
    }

    private fun onItemClick(item: ReceiptsArchiveListItem) {
        viewModel.onItemClick(item)
    }

    /**
     * Both collectors stop when the fragment pauses and restart on resume. Because state is read
     * with collectAsState, it is a StateFlow, so its current value is applied again on every
     * resume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.actions.collectLatest(::applyAction) }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Analytics.trackScreen(AnalyticsScreen.RECEIPTS_LIST)
        // Sent on every resume, not once per fragment creation.
        val parameters = mapOf(AnalyticsKey.SCREEN to "Receipts/Receipts list")
        AnalyticsTracker.logEvent(AnalyticsEvent.SCREEN_VIEW_POS, parameters)
    }

    private fun setUpReceiptList(binding: ReceiptsArchiveListBinding) {
        // One LazyListState is shared by the swipe callback and the composable, so both see the
        // same scroll position.
        val listState = LazyListState()

        // The refresh gesture may only start while the list cannot scroll further up.
        binding.rflReceiptsList.setOnChildScrollUpCallback { _: SwipeRefreshLayout, _: View? ->
            listState.canScrollBackward
        }

        binding.cvReceiptList.run {
            // The composition is torn down with the view tree's lifecycle, so a recreated view
            // gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { composeReceiptList(listState) }
        }
    }

    @Composable
    private fun composeReceiptList(listState: LazyListState) {
        val state by viewModel.state.collectAsState()

        // With Unit as its key, the effect starts once when the composable enters the composition
        // and is cancelled when it leaves. ScrollToTop is handled here because only this code
        // holds listState.
        LaunchedEffect(Unit) {
            viewModel.actions.collectLatest {
                when (it) {
                    ReceiptsArchiveListViewModel.Action.HideKeyboard -> {}
                    // animateScrollToItem suspends, so collectLatest cancels an unfinished scroll
                    // when the next action arrives.
                    ReceiptsArchiveListViewModel.Action.ScrollToTop -> listState.animateScrollToItem(0)
                }
            }
        }

        ReceiptsArchiveList(
            state = state,
            listState = listState,
            formatterParser = formatterParser,
            paymentTypeResources = paymentTypeResources,
            onLoadNextPage = { onLoadNextPage() },
            onReceiptSelected = { onReceiptSelected(it) },
            onReloadClick = { onReloadClick() },
            onItemClick = { onItemClick(it) },
        )
    }

    /**
     * The progressGuard calls bracket the view changes, so the guard is active only while an
     * action is being applied.
     */
    private fun applyAction(action: ReceiptsArchiveListViewModel.Action) {
        progressGuard.setActive(true)
        when (action) {
            ReceiptsArchiveListViewModel.Action.HideKeyboard -> {
                binding.searchField.hideKeyboard()
                // Clearing focus matters: the next tap on the field then gains focus again, and
                // onSearchFocusChanged reopens the keyboard. Without it, a focused field would not
                // fire the listener again.
                binding.searchField.clearFocus()
            }
            ReceiptsArchiveListViewModel.Action.ScrollToTop -> {}
        }
        progressGuard.setActive(false)
    }

    /**
     * Like applyAction, the body sits between progressGuard.setActive(true) and setActive(false).
     */
    private fun applyState(state: ReceiptsArchiveListViewModel.State) {
        progressGuard.setActive(true)
        binding.run {
            // The title's visibility follows !isInitialized. Before initialization, only this line
            // runs and the other views keep their current settings.
            tvTitle.visibility = (!state.isInitialized).toVisibility()
            // return@run leaves only the run block, not applyState, so
            // progressGuard.setActive(false) is still reached.
            if (!state.isInitialized) return@run

            // Each hint is tied to one ContentType. For SEARCH, only tvSearchHint gets the true
            // visibility; for any other content type, both hints get the false one.
            tvSearchHint.visibility =
                (state.contentType == ReceiptsArchiveListViewModel.ContentType.SEARCH).toVisibility()
            tvNoInternetConnectionHint.visibility =
                (state.contentType == ReceiptsArchiveListViewModel.ContentType.NO_INTERNET_CONNECTION_HINT).toVisibility()

            ibtnClearSearch.visibility = state.isClearSearchVisible.toVisibility()
            ibtnSearchError.visibility = state.isSearchErrorVisible.toVisibility()

            // The overlay and the spinner share one flag, so they always appear and disappear
            // together.
            vSearchProgress.visibility = state.isSearchInProgress.toVisibility()
            pbSearch.visibility = state.isSearchInProgress.toVisibility()
            // A disabled layout ignores the pull gesture. isRefreshing separately controls the
            // spinner, which the view model can turn on or off.
            rflReceiptsList.isEnabled = state.isRefreshEnabled
            rflReceiptsList.isRefreshing = state.isRefreshing
            // The field is given the view model's search text only through setTextIfChanged, so
            // the text the view model holds is reflected in the field.
            searchField.setTextIfChanged(state.searchText)
        }
        progressGuard.setActive(false)
    }
}
