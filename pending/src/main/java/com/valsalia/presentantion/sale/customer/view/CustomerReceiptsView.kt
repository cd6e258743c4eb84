/*
 * Shows a customer's receipts as a searchable, pull-to-refresh, paged list inside a FrameLayout.
 * Construction inflates the binding, injects dependencies from the application's customer
 * component, builds the adapter and then wires the UI listeners. Each user gesture becomes a
 * CustomerReceiptsFeature action pushed into `actions`. On attach, the feature, `actions` and the
 * dialog events are paired with their receivers and handed to `disposables`, and `disposables.e()`
 * runs on detach. Incoming states reach `render`, which sets visibilities, the search text, the
 * refresh indicator and the adapter contents.
 */
package com.valsalia.presentantion.sale.customer.view

import H4.a_2
import Pf.f_2
import adapters.CustomerReceiptsAdapter
import analytics.Analytics
import analytics.AnalyticsAction
import analytics.AnalyticsActivity
import analytics.AnalyticsLogger
import analytics.AnalyticsParam
import databinding.CustomerReceiptsBinding
import decoration.SpacingItemDecoration
import feature.CustomerReceiptsFeature
import format.PriceFormatter
import m8.c_2
import app.providers.ReceiptItem
import navigation.navigate
import res.R
import routing.CustomerDestination
import routing.CustomerRouter
import u1.h_2
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfDifferent
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.internal.di.customer.CustomerComponentManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

class CustomerReceiptsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), f_2<CustomerReceiptsFeature.State> {

    @Inject
    lateinit var feature: CustomerReceiptsFeature
    @Inject
    lateinit var router: CustomerRouter
    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources
    @Inject
    lateinit var formatter: PriceFormatter

    private val actions = c_2.create<CustomerReceiptsFeature.Action>()
    private val disposables = a_2()

    /**
     * Inflating with attachToParent true makes the layout's views children of this FrameLayout,
     * and the binding must exist before the init blocks below use it.
     */
    private val binding = CustomerReceiptsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This block must stay above the `adapter` declaration, because Kotlin runs property
     * initializers and init blocks in textual order. If it moved below, reading the lateinit
     * fields would throw UninitializedPropertyAccessException.
     */
    init {
        (context.applicationContext as CustomerComponentManager).customerComponent().inject(this)
    }

    // Created after injection, since it needs the injected resources and formatter.
    private val adapter = CustomerReceiptsAdapter(
        listener = ::onPaymentItemSelected,
        paymentTypeResources = paymentTypeResources,
        formatter = formatter
    )

    init {
        binding.swipeRefresh.run {
            setOnRefreshListener(::onRefresh)
        }

        binding.receiptsList.run {
            adapter = this@CustomerReceiptsView.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(createItemDecoration(context))

            // Requests the next page once the last item has been reached.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The result is null when the list's layout manager is not a
                    // LinearLayoutManager, and then nothing is requested.
                    val lastVisibleItemPosition = (recyclerView.layoutManager as? LinearLayoutManager)?.v2()
                    if (lastVisibleItemPosition != null) {
                        // With 20 items this fires when the position is 19. It fires on every
                        // scroll callback while that holds, so LoadNextPage can be sent several
                        // times in a row. A null adapter gives null here, which never equals the
                        // position.
                        if (lastVisibleItemPosition == recyclerView.adapter?.itemCount?.minus(1)) {
                            actions.accept(CustomerReceiptsFeature.Action.LoadNextPage)
                        }
                    }
                }
            })
        }

        binding.clearSearchButton.setOnClickListener { onClearClicked() }

        binding.searchField.run {
            onTextChanged { onSearchChanged(it) }
        }

        binding.backButton.run {
            setOnClickListener { onBackClicked() }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both analytics calls run on every attach, so re-attaching the view logs the screen
        // again.
        AnalyticsLogger.logEvent(AnalyticsAction.PURCHASE_HISTORY_DIALOG)
        Analytics.logScreen(
            AnalyticsActivity.SCREEN_VIEW_POS,
            mapOf(AnalyticsParam.SCREEN to "Sales/Purchase history dialog")
        )
        // New pairings are made on each attach, after injection has set `feature`.
        disposables.d(feature to this)
        disposables.d(actions to feature)
        disposables.d(feature.dialogEvents to f_2<CustomerReceiptsFeature.DialogEvent> { onDialogEvent(it) })
    }

    override fun onDetachedFromWindow() {
        // Called before super, so the pairings made in onAttachedToWindow are handed back while
        // the view is still attached.
        disposables.e()
        super.onDetachedFromWindow()
    }

    override fun accept(t: CustomerReceiptsFeature.State) = render(t)

    fun render(state: CustomerReceiptsFeature.State) = with(binding) {
        // INIT_LOADING shows only the progress indicator, and every other status shows the refresh
        // container and content instead.
        initialProgress.visibility = (state.status == CustomerReceiptsFeature.Status.INIT_LOADING).toVisibility()
        swipeRefresh.visibility = (state.status != CustomerReceiptsFeature.Status.INIT_LOADING).toVisibility()
        contentContainer.visibility = (state.status != CustomerReceiptsFeature.Status.INIT_LOADING).toVisibility()

        offlineMessage.visibility =
            (state.connection == CustomerReceiptsFeature.ConnectionState.OFFLINE).toVisibility()
        onlineContent.visibility =
            (state.connection != CustomerReceiptsFeature.ConnectionState.OFFLINE).toVisibility()

        // EMPTY_DATA is split by the search text: "" shows the general empty state, and "abc"
        // shows the empty search result.
        emptyState.root.visibility =
            (state.status == CustomerReceiptsFeature.Status.EMPTY_DATA && state.searchText.isEmpty()).toVisibility()
        emptySearchResult.visibility =
            (state.status == CustomerReceiptsFeature.Status.EMPTY_DATA && state.searchText.isNotEmpty()).toVisibility()

        // The state's search text is written back into the field, whose text-change handler would
        // turn a real change into another Search action.
        searchField.setTextIfDifferent(state.searchText)

        swipeRefresh.isRefreshing = state.status == CustomerReceiptsFeature.Status.REFRESH

        // More pages are signalled only for DATA and LOAD_NEXT_PROGRESS. REFRESH, EMPTY_DATA and
        // INIT_LOADING pass false.
        val hasMore = state.status == CustomerReceiptsFeature.Status.DATA
                || state.status == CustomerReceiptsFeature.Status.LOAD_NEXT_PROGRESS
        adapter.update(
            state.items,
            hasMore
        )
    }

    private fun onPaymentItemSelected(item: ReceiptItem) {
        actions.accept(CustomerReceiptsFeature.Action.Select(item))
    }

    private fun onRefresh() {
        actions.accept(CustomerReceiptsFeature.Action.Refresh)
    }

    private fun onClearClicked() {
        // Sends no action itself. Hiding the clear button and sending the empty search are left to
        // the field's text-change handler.
        binding.searchField.setText("")
    }

    private fun onSearchChanged(text: String) {
        // The clear button is shown only while the text is non-empty.
        binding.clearSearchButton.visibility = (text.isNotEmpty()).toVisibility()
        actions.accept(CustomerReceiptsFeature.Action.Search(text))
    }

    private fun onBackClicked() {
        router.back()
    }

    private fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        // The dimension is truncated to whole pixels, so 16.7 becomes 16.
        val spacing = context.resources.getDimension(R.dimen.divider_inset).toInt()

        // The same spacing moves between the second and third inset arguments depending on layout
        // direction, and the other one gets 0.
        return SpacingItemDecoration(
            h_2.d(context.resources, R.drawable.divider, null),
            if (context.isRtl) 0 else spacing,
            if (context.isRtl) spacing else 0,
            false
        )
    }

    /**
     * Only Navigate is handled. The destination carries no item, and the earlier Select action is
     * the only way this view passes the chosen receipt.
     */
    private fun onDialogEvent(event: CustomerReceiptsFeature.DialogEvent) {
        when (event) {
            is CustomerReceiptsFeature.DialogEvent.Navigate -> {
                router.navigate(CustomerDestination.Receipts.Details)
            }
        }
    }
}
