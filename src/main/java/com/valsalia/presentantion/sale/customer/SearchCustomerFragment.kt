/*
 * Shows a searchable customer list during a sale and passes user actions to an injected
 * SearchCustomerViewModel, which owns the query, loading flags and list contents. Injection runs
 * in onCreate before the view model is first read, and the state and event flows are collected
 * only while the fragment is at least STARTED. Each emitted State is drawn in full by applyState,
 * while one-off SearchEvents such as focus clearing and the barcode error dialog go through
 * applyAction. The adapter and open dialogs belong to the view and are released in onDestroyView.
 */
package com.valsalia.presentantion.sale.customer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.FragmentSearchCustomerBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Customer
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.sale.adapter.CustomerAdapter
import di.CustomerComponentProvider
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ResourceIds2
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class SearchCustomerFragment :
    BaseFragment<FragmentSearchCustomerBinding>(),
    FeatureToggle {

    /**
     * Set by injectSearchCustomer in onCreate; viewModelOf must not be read before that call, or
     * this lateinit is still uninitialized.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModelOf: SearchCustomerViewModel by diViewModels { viewModelFactory }

    /**
     * Holds the dialogs opened by applyAction so onDestroyView can dismiss them together.
     */
    private val dialogHost = DialogTracker()

    /**
     * Lives only between onBindingReady and onDestroyView; while it is null, the safe call in
     * applyState skips the list update.
     */
    private var adapter: CustomerAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentSearchCustomerBinding = FragmentSearchCustomerBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: FragmentSearchCustomerBinding) {
        super.onBindingReady(binding)
        // A row click goes through onCustomerSelected, which logs the selection before telling the
        // view model.
        adapter = CustomerAdapter(requireContext()).apply {
            setOnCustomerClick { onCustomerSelected(it) }
        }
        binding.customerList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.customerList.adapter = adapter
        binding.cancelButton.setOnClickListener { onCancelClick() }
        binding.createCustomerButton.setOnClickListener { onCreateCustomerClick() }
        binding.clearButton.setOnClickListener { onClearClick() }
        binding.barcodeButton.setOnClickListener { onScanClick() }
        binding.searchInput.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
        // afterTextChanged sends the whole current text after every edit, and an empty string when
        // the Editable is null.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModelOf.onSearchQueryChanged(editable?.toString() ?: "")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Tracks only when the text grows to exactly one character: typing "a" into an
                // empty field (before 0, count 1) fires, but deleting "ab" down to "a" (before 1,
                // count 0) does not.
                if (s?.length == 1 && before < count) {
                    AnalyticsTracker.track(AnalyticsEvent.SEARCH_CUSTOMER)
                    val payload = mapOf(MixpanelEventParam.SCREEN to "Sales/Search customer")
                    MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, payload)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    /**
     * Each time the toggle is queried, it sends a back action to the view model and reports true.
     */
    override fun isEnabled(): Boolean {
        viewModelOf.onBackClick()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentProvider).customerComponent().injectSearchCustomer(this)
        // repeatOnLifecycle cancels both collectors when the fragment drops below STARTED and
        // restarts them when it returns; collectLatest cancels an unfinished handler when a newer
        // value arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModelOf.state.collectLatest(::applyState) }
                launch { viewModelOf.events.collectLatest(::applyAction) }
            }
        }
    }

    /**
     * The adapter is cleared and the dialogs are dismissed before super, so none of them outlives
     * the view.
     */
    override fun onDestroyView() {
        adapter = null
        dialogHost.dismissAll()
        super.onDestroyView()
    }

    private fun applyAction(action: SearchCustomerViewModel.SearchEvent) {
        when (action) {
            SearchCustomerViewModel.SearchEvent.ClearSearchFocus -> {
                // Hide the keyboard later without keeping the input view alive
                val inputRef = WeakReference(binding.searchInput)
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        val input = inputRef.get()
                        // The keyboard is hidden only if the input still exists and is attached
                        // when the delayed task runs.
                        if (input != null && input.isAttachedToWindow) {
                            ViewUtils.hideKeyboard(input)
                        }
                    },
                    200
                )
                // Focus moves to focusTarget right away, while the keyboard closes for searchInput
                // 200 ms later.
                binding.focusTarget.requestFocus()
            }

            is SearchCustomerViewModel.SearchEvent.ShowCustomerWithBarcodeNotFound -> {
                // Retry and dismissal both call onAcknowledge, so the view model hears back
                // however the dialog closes; disposeWith lets onDestroyView dismiss it.
                requireContext().showConfirmDialog(
                    title = getString(ResourceIds2.error),
                    messageText = String.format(getString(ResourceIds2.errorMessage), action.code),
                    positiveButtonText = getString(ResourceIds2.retry),
                    onPositiveButtonClick = { action.onAcknowledge() },
                    onDismiss = { action.onAcknowledge() }
                ).disposeWith(dialogHost)
            }
        }
    }

    /**
     * Every part of the screen is redrawn from the state. The loading view stays visible until
     * hasLoadedInitially is true, and the list is hidden whenever customers is empty.
     */
    private fun applyState(state: SearchCustomerViewModel.State) {
        ViewUtils.setText(binding.searchInput, state.searchQuery ?: "")
        binding.loadingView.visibility = ViewUtils.visibilityOf(!state.hasLoadedInitially)
        binding.headerView.visibility = ViewUtils.visibilityOf(state.showRecentCustomers)
        binding.footerView.visibility = ViewUtils.visibilityOf(state.showEmptyPlaceholder)
        binding.customerList.visibility = ViewUtils.visibilityOf(state.customers.isEmpty().not())
        adapter?.setCustomers(state.customers)
        // The clear and barcode buttons each show only for their own AdditionalSearchButtonMode,
        // so at most one is visible, and any other mode hides both.
        binding.clearButton.visibility = ViewUtils.visibilityOf(state.additionalButtonMode ==
            SearchCustomerViewModel.AdditionalSearchButtonMode.CLEAR)
        binding.barcodeButton.visibility = ViewUtils.visibilityOf(state.additionalButtonMode ==
            SearchCustomerViewModel.AdditionalSearchButtonMode.BARCODE)
    }

    private fun onCustomerSelected(customer: Customer) {
        trackRecentCustomerSelected()
        viewModelOf.onCustomerSelected(customer)
    }

    private fun onCancelClick() {
        viewModelOf.onBackClick()
    }

    /**
     * The screen-view analytics are recorded before the view model handles the click.
     */
    private fun onCreateCustomerClick() {
        AnalyticsTracker.track(AnalyticsEvent.CREATE_CUSTOMER_SCREEN)
        val payload = mapOf(MixpanelEventParam.SCREEN to "Sales/Create customer dialog")
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, payload)
        viewModelOf.onAddNewCustomerButtonClick()
    }

    private fun onScanClick() {
        viewModelOf.onQrScanClick()
    }

    private fun onClearClick() {
        viewModelOf.onClearSearch()
    }

    /**
     * Every focus gain and loss of the search field is reported to the view model.
     */
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        viewModelOf.setSearchFocus(hasFocus)
    }

    /**
     * Sent on every customer row click, before the selection reaches the view model.
     */
    private fun trackRecentCustomerSelected() {
        val payload = mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/Recent customer selected")
        MixpanelTracker.track(MixpanelEvent.OTHER_POS_ACTIVITY, payload)
    }
}
