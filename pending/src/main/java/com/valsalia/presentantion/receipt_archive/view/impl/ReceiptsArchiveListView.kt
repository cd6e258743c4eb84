/*
 * Shows the receipts archive list with a search bar, pull-to-refresh and paged loading, and
 * forwards every user action to the injected presenter, which drives the screen back through the
 * ReceiptsArchiveView methods. One ConcatAdapter stacks three adapters: the receipts, a permission
 * header that offers a retry, and a state row that marks more pages to load. Scrolling near the
 * end while that state row is showing asks the presenter for the next page. Programmatic changes
 * to the search text are wrapped in a guard so they are not reported back to the presenter as
 * typing. The presenter is attached and detached with the view's window lifetime.
 */
package com.valsalia.presentantion.receipt_archive.view.impl

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName
import header.HeaderAdapter
import receiptlist.ReceiptsAdapter
import res.ColorResIds
import res.StringResIds
import text.TextChangeGuard
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.GridSpans
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.StateAdapter
import com.valsalia.presentantion.core.StickyHeadersLinearLayoutManager
import com.valsalia.presentantion.core.ViewUtils
import java.lang.ref.WeakReference
import java.util.UUID
import javax.inject.Inject
import kr.ReceiptsArchiveListBinding
import presenter.ReceiptsArchivePresenter
import model.ReceiptListItem
import com.valsalia.domain.service.FormatterParser
import views.ReceiptsArchiveView

class ReceiptsArchiveListView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ReceiptsArchiveView, MainFragment.NavigationDrawerProvider {

    companion object

    private val adapter = ConcatAdapter()
    /**
     * Shown by updateListState only when permission is missing. Its click calls
     * presenter.onHeaderRetry, which reads the injected presenter only at click time, after init
     * has run.
     */
    private val headerItem = HeaderAdapter.HeaderItem(null,
            StringResIds.no_permission_header,
            HeaderAdapter.HeaderItem.Style.TEXT_ACCENT) {
        presenter.onHeaderRetry()
    }
    private val headerAdapter = HeaderAdapter()
    private val stateAdapter = StateAdapter()
    private val textChangeGuard = TextChangeGuard()

    /**
     * Initialised before the init block runs, because property initialisers run in declaration
     * order, so init can already use the inflated views.
     */
    private val binding = ReceiptsArchiveListBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var presenter: ReceiptsArchivePresenter
    @Inject
    lateinit var formatterParser: FormatterParser
    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources
    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    private val receiptsAdapter: ReceiptsAdapter
    private var selectedReceiptId: UUID? = null
    /**
     * Always true, so canOpenNavigationDrawer never reports false for this view.
     */
    private val canOpenDrawer: Boolean = true
    /**
     * Read only in onAttachedToWindow and passed to presenter.attach, so it must be set before the
     * view is attached to take effect.
     */
    var returnedFromDetail: Boolean = false

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)
        receiptsAdapter = ReceiptsAdapter(paymentTypeResources, formatterParser, ::onReceiptSelected)
        // Order fixes the layout: receipts first, then the header, then the state row at the very
        // end.
        adapter.addAdapter(receiptsAdapter)
        adapter.addAdapter(headerAdapter)
        adapter.addAdapter(stateAdapter)
        binding.rvArchiveList.let {
            it.adapter = adapter
            // The layout manager asks isFullWidthPosition for each position.
            it.layoutManager = StickyHeadersLinearLayoutManager({ position: Int -> isFullWidthPosition(position) },
                context, LinearLayout.VERTICAL, false)
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Request the next page when the end of the list is close
                    if (stateAdapter.state == StateAdapter.State.LOADING_MORE) {
                        with(binding) {
                            if (rvArchiveList.childCount == 0) {
                                return
                            }
                            // The highest layout position among attached children is taken as the
                            // last visible item.
                            val lastVisibleItemPosition = rvArchiveList.children.maxOf { rvArchiveList.getChildLayoutPosition(it) }
                            // Counted against the whole concatenated adapter, so the header and
                            // state rows are included. Example: 20 items in total and last visible
                            // position 16 leaves 4, which is under 5 and triggers onLoadMore. Each
                            // scroll event that meets this calls the presenter again.
                            val numberOfElementRemained = adapter.itemCount - lastVisibleItemPosition
                            if (numberOfElementRemained < 5) {
                                presenter.onLoadMore()
                            }
                        }
                    }
                }
            })
        }
        binding.refreshLayout.setOnRefreshListener {
            presenter.onRefreshRequested()
        }
        binding.refreshLayout.setColorSchemeColors(resources.getColor(ColorResIds.refresh_indicator))

        ViewUtils.setupSearchField(binding.searchField)
        binding.searchField.apply {
            // Text changes reach the presenter only while the guard is off, so text set by
            // setSearchQuery or clearSearch is not reported as input.
            ViewUtils.onTextChanged(this) { if (!textChangeGuard.ignore) presenter.onSearchTextChanged(it) }
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus){
                    ViewUtils.showKeyboard(binding.searchField)
                }
                presenter.onSearchFocusChanged(hasFocus)
            }
            // Consumed only when the action is search, or a key event is present and the key is an
            // Enter key-down.
            setOnEditorActionListener { v, actionId, event ->
                if (actionId != EditorInfo.IME_ACTION_SEARCH
                        && (event == null || event.action != KeyEvent.ACTION_DOWN || event.keyCode != KeyEvent.KEYCODE_ENTER)) {
                    return@setOnEditorActionListener false
                }
                // After 200 ms the posted runnable hides the keyboard for the field, if the field
                // has not been collected by then.
                Handler(Looper.getMainLooper()).postDelayed(KeyboardShowRunnable(binding.searchField), 200)
                presenter.onSearchSubmitted()
                true
            }
        }
        binding.searchSubmitButton.setOnClickListener { presenter.onSearchSubmitted() }
        binding.searchClearButton.setOnClickListener { presenter.onSearchCleared() }
        binding.drawerButton.apply {
            setOnClickListener {
                drawerCommunicator.openDrawer()
            }
        }
    }

    override val canOpenNavigationDrawer: Boolean
        get() = canOpenDrawer

    /**
     * Called after the receipts adapter takes new items. It rebuilds the header and state rows
     * from the permission and paging flags.
     */
    private fun updateListState(hasPermission: Boolean, hasMore: Boolean) {
        with(binding) {
            headerAdapter.setItems(
                if (!hasPermission) listOf(headerItem)
                else emptyList()
            )
            // Without permission there is no state row even when more data exists, which also
            // stops the paging check in the scroll listener.
            stateAdapter.state = if (hasPermission && hasMore) StateAdapter.State.LOADING_MORE
                else null

            val firstChild = ViewUtils.findFirstChild(rvArchiveList)
            // Jumps back to the top only when the list was already near it. Example: the first
            // visible child at position 2 snaps to 0, while at position 3 the scroll position is
            // left alone.
            if (firstChild != null && rvArchiveList.getChildLayoutPosition(firstChild) < 3) {
                binding.rvArchiveList.scrollToPosition(0)
            }
        }

    }

    private fun onReceiptSelected(item: ReceiptListItem.Receipt) {
        presenter.onReceiptSelected(item)
    }

    override fun showLoading() {
        binding.loadingIndicator.visibility = VISIBLE
    }

    /**
     * An empty list leaves the empty and content containers as they were. Switching to the empty
     * layout is left to showEmptyState and updateEmptyState.
     */
    override fun showReceipts(listReceipts: Collection<ReceiptListItem>, canFetchMore: Boolean, hasPermission: Boolean, isOnline: Boolean) {
        with(binding) {
            refreshLayout.isRefreshing = false
            if (listReceipts.isNotEmpty()) {
                emptyState.visibility = View.GONE
                contentContainer.visibility = View.VISIBLE
                refreshLayout.visibility = View.VISIBLE
            }
            // The search bar shows only when the user has permission and the device is online.
            searchBar.visibility = ViewUtils.visibilityOf(hasPermission && isOnline)
            // The current selection is passed along so the selected receipt stays marked after new
            // items are set.
            receiptsAdapter.setItems(listReceipts, selectedReceiptId) {
                updateListState(hasPermission, canFetchMore)
            }
        }
    }

    override fun setSearchQuery(searchQuery: String) {
        // Ignore must be on before setText, so the change listener does not send the restored
        // query back to the presenter as a new search.
        textChangeGuard.ignore = true
        binding.searchField.setText(searchQuery)
        binding.searchField.requestFocus()
        textChangeGuard.ignore = false
    }

    /**
     * Does nothing on tablets, where the list's empty layout is not shown.
     */
    override fun showEmptyState(asSearchResult: Boolean) {
        val context = context
        if (!ViewUtils.isTablet(context)) {
            with(binding) {
                emptyDetails.emptyDetailsView.visibility = (if (asSearchResult) INVISIBLE else VISIBLE)
                emptyState.visibility = VISIBLE
                contentContainer.visibility = GONE
                refreshLayout.visibility = GONE
            }
        }
    }

    /**
     * Example: a non-empty query with no results shows only the no-results view. An empty query
     * with no results shows the empty details view. Any results show only the refresh layout with
     * the list.
     */
    override fun updateEmptyState(isSearchQueryEmpty: Boolean, isResultListEmpty: Boolean) {
        binding.noResultsView.visibility = if (isResultListEmpty && !isSearchQueryEmpty) VISIBLE else GONE
        binding.refreshLayout.visibility = if (!isResultListEmpty) VISIBLE else GONE
        binding.emptyDetails.emptyDetailsView.visibility = if (isResultListEmpty && isSearchQueryEmpty) VISIBLE else GONE
    }

    override fun showContent() {
        with(binding) {
            emptyState.visibility = GONE
            loadingIndicator.visibility = GONE
            contentContainer.visibility = VISIBLE
            errorState.visibility = GONE
            refreshLayout.isRefreshing = false
        }
    }

    override fun hideRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }

    override fun showRefreshing() {
        binding.refreshLayout.isRefreshing = true
    }

    override fun clearSearch() {
        // Guarded like setSearchQuery, so emptying the field is not reported as a text change.
        textChangeGuard.ignore = true
        with(binding) {
            Handler(Looper.getMainLooper()).postDelayed(KeyboardShowDelayedRunnable(searchField), 200)
            searchField.setText("")
            // Focus moves to the search bar, away from the field, while the keyboard is hidden 200
            // ms later.
            searchBar.requestFocus()
        }
        textChangeGuard.ignore = false
    }

    override fun scrollToTop() {
        binding.rvArchiveList.scrollToPosition(0)
    }

    override fun scrollToLastItem() {
        // The receipts adapter comes first in the concat adapter, so its last index is also the
        // last receipt in the list. With no receipts this passes -1.
        binding.rvArchiveList.scrollToPosition(receiptsAdapter.itemCount - 1)
    }

    override fun setNoInternetHintVisible(visible: Boolean) {
        with(binding) {
            noInternetHint.visibility = ViewUtils.visibilityOf(visible)
        }
    }

    override fun clearSelection() {
        selectedReceiptId = null
        with(binding) {
            receiptsAdapter.select(null)
        }
    }

    /**
     * Passing null also clears the search text and hides the keyboard through clearSearch.
     */
    fun setSelectedItem(receiptUUID: UUID?) {
        selectedReceiptId = receiptUUID
        receiptsAdapter.select(receiptUUID)
        if (receiptUUID == null) clearSearch()
    }

    private fun isFullWidthPosition(position: Int): Boolean {
        // A position counts as full width when GridSpans gives it span size 1.
        return GridSpans.spanSize(adapter, receiptsAdapter, position) == 1
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventLogger.logEvent(EventName.RECEIPTS_LIST)
        AnalyticsTracker.track(
                AnalyticsEvent.SCREEN_VIEW_POS, mapOf(
                AnalyticsParam.SCREEN to "Receipts/Receipts list"
        )
        )
        // The second argument is true on phones and false on tablets.
        presenter.attach(this, !ViewUtils.isTablet(context), returnedFromDetail)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach(this)
    }

    override fun setFullRefreshEnabled(online: Boolean) {
        binding.refreshLayout.isEnabled = online
    }

    override fun setSearchCloseVisible(visible: Boolean) {
        binding.searchClearButton.visibility = ViewUtils.visibilityOf(visible)
    }

    override fun setToolbarType(toolbar: ReceiptsArchiveView.ToolbarType) {
        with(binding) {
            searchBar.visibility = ViewUtils.visibilityOf(toolbar == ReceiptsArchiveView.ToolbarType.SEARCH_VIEW)
            // Focus is cleared only when the SDK level is above 24.
            if (Build.VERSION.SDK_INT > 24) {
                searchBar.clearFocus()
            }
            noInternetHintBar.visibility = ViewUtils.visibilityOf(toolbar == ReceiptsArchiveView.ToolbarType.NO_INTERNET_CONNECTION_HINT)
        }
    }

    /**
     * Holds the field weakly, so a pending delayed post does not keep it alive. When run it hides
     * the keyboard for the field if the field still exists.
     */
    private class KeyboardShowRunnable(
            private val reference: WeakReference<EditText>
    ) : Runnable {

        constructor(view: EditText) : this(WeakReference(view))

        override fun run() {
            reference.get()?.let {
                ViewUtils.hideKeyboard(it)
            }
        }
    }

    /**
     * Same behaviour as KeyboardShowRunnable, posted from clearSearch.
     */
    private class KeyboardShowDelayedRunnable(
            private val reference: WeakReference<EditText>
    ) : Runnable {

        constructor(view: EditText) : this(WeakReference(view))

        override fun run() {
            reference.get()?.let {
                ViewUtils.hideKeyboard(it)
            }
        }
    }
}
