/*
 * Runs the customer search screen, keeping a State flow plus a flow of one-shot SearchEvents.
 * Customers load through GetSearchCustomerDataCase at start, on clear and on each new query, and a
 * successful load is merged into state. Codes from the injected scanner's scans flow go to a
 * BarcodeScanner controller that wraps each lookup in a Completable. A found customer opens
 * OpenItem, while a missing one emits a not-found event whose acknowledgement completes the
 * lookup. onCleared disposes the controller subscription and every use case.
 */
package com.valsalia.presentantion.sale.customer

import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.createEventFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsHub
import analytics.MixpanelHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.utils.RxNullable
import com.valsalia.domain.Customer
import com.valsalia.domain.hasText
import com.valsalia.domain.interactor.customer.GetCustomerByCodeCase
import com.valsalia.domain.interactor.customer.GetSearchCustomerDataCase
import com.valsalia.domain.interactor.customer.SetCustomerForEditingCase
import com.valsalia.presentantion.core.BarcodeScanner
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchCustomerViewModel(
    private val searchCustomerData: GetSearchCustomerDataCase,
    private val setCustomerForEditing: SetCustomerForEditingCase,
    private val getCustomerByCode: GetCustomerByCodeCase,
    private val router: SaleDorviVo,
    private val barcodeScanner: scanner.BarcodeScanner,
) : ViewModel() {

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private val _events: MutableSharedFlow<SearchEvent> = createEventFlow<SearchEvent>()
    val events: SharedFlow<SearchEvent> = _events.asSharedFlow()

    private val disposables = CompositeDisposable()
    /**
     * For each code the controller receives a Completable that stays open until the lookup ends or
     * the user acknowledges the not-found event.
     */
    private val searchController = BarcodeScanner { code ->
        lookupCustomerByCode(code)
    }

    init {
        // The subscription returned by observe() is kept so onCleared can dispose it.
        disposables.add(searchController.observe())
        // A null search is the unfiltered load; the state shows these results as recent customers
        // while the query is blank.
        loadCustomers(null)

        viewModelScope.launch(viewModelExceptionHandler) {
            // collectLatest cancels the block still running for an earlier scan when a new scan
            // arrives.
            barcodeScanner.scans.collectLatest {
                searchController.search(it)
            }
        }
    }

    //region ui-input
    fun onBackClick() {
        router.goBack()
    }

    fun onCustomerSelected(customer: Customer) {
        trackCustomerSelected()
        router.goTo(SaleDestination.OpenItem(customer.id))
    }

    fun onQrScanClick() {
        AnalyticsHub.emit(AnalyticsEvent.SEARCH_CUSTOMER_BY_QR_CODE)
        MixpanelHub.emit(MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Sales/Search customer by QR code"))
        router.goTo(SaleDestination.CustomerScan(isSearch = true))
    }

    fun onClearSearch() {
        _state.update { it.copy(searchQuery = "") }
        _events.tryEmit(SearchEvent.ClearSearchFocus)
        loadCustomers(null)
    }

    fun onSearchQueryChanged(query: String) {
        // The query starts as null, so an initial "" still differs and triggers a load; repeating
        // the current text does not reload.
        if (_state.value.searchQuery == query) return
        _state.update { it.copy(searchQuery = query) }
        loadCustomers(query)
    }

    fun setSearchFocus(isFocused: Boolean) {
        _state.update { it.copy(searchHasFocus = isFocused) }
    }

    fun onAddNewCustomerButtonClick() {
        // Editing is reset with null params, and navigation happens only on completion; an error
        // is just logged.
        setCustomerForEditing.execute(
            params = null,
            onError = { e -> Timber.e(e) },
            onComplete = {
                navigateToAddCustomer()
            }
        )
    }
    //endregion ui-input

    //region navigation
    private fun navigateToAddCustomer() {
        router.goTo(SaleDestination.ViewCart)
    }
    //endregion navigation

    //region analytics
    private fun trackCustomerSelected() {
        // A pick counts as a search result when the query has text, otherwise as a recent
        // customer.
        if (hasText(_state.value.searchQuery)) {
            AnalyticsHub.emit(AnalyticsEvent.SEARCH_CUSTOMER_SELECTED)
            MixpanelHub.emit(MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/Search customer selected"))
        } else {
            AnalyticsHub.emit(AnalyticsEvent.RECENT_CUSTOMER_SELECTED)
        }
    }
    //endregion analytics

    //region customers
    private fun lookupCustomerByCode(code: String) = Completable.create { emitter ->
        subscribeCustomerByCode(code, emitter)
    }

    private fun subscribeCustomerByCode(
        code: String,
        emitter: CompletableEmitter,
    ) {
        getCustomerByCode.execute(
            params = code,
            onError = { onCodeLookupError(emitter, it) },
            onSuccess = { onCustomerByCodeResult(emitter, code, it) }
        )
    }

    /**
     * A failed lookup completes the emitter instead of signalling an error, so the controller sees
     * the scan as finished rather than failed.
     */
    private fun onCodeLookupError(emitter: CompletableEmitter, error: Throwable) {
        Timber.e(error)
        emitter.onComplete()
    }

    private fun onCustomerByCodeResult(
        emitter: CompletableEmitter,
        code: String,
        customerOptional: RxNullable<Customer>,
    ) {
        // When a customer is found the lookup completes and the item opens. Otherwise the emitter
        // completes only after the UI calls onAcknowledge on the emitted event.
        val customer = customerOptional.value
        customer
            ?.also {
                emitter.onComplete()
                router.goTo(SaleDestination.OpenItem(it.id))
            }
            ?: _events.tryEmit(SearchEvent.ShowCustomerWithBarcodeNotFound(code) { emitter.onComplete() })
    }

    private fun loadCustomers(search: String?) {
        searchCustomerData.execute(
            params = search,
            onError = ::onLoadError,
            onSuccess = ::onCustomersLoaded
        )
    }

    private fun onLoadError(err: Throwable) {
        Timber.e(err)
    }

    /**
     * hasLoadedInitially becomes true only after a successful load, so the empty and not-found
     * placeholders stay hidden until data arrives.
     */
    private fun onCustomersLoaded(data: GetSearchCustomerDataCase.SearchCustomerData) {
        _state.update {
            it.copy(
                customers = data.customers,
                isBarcodeScanEnabled = data.isBarcodeScanEnabled,
                hasLoadedInitially = true,
            )
        }
    }
    //endregion customers

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        searchCustomerData.dispose()
        getCustomerByCode.dispose()
        setCustomerForEditing.dispose()
    }

    /**
     * ClearSearchFocus follows a cleared query, and ShowCustomerWithBarcodeNotFound carries the
     * scanned code plus the callback that ends its lookup.
     */
    sealed class SearchEvent {
        data object ClearSearchFocus: SearchEvent()
        data class ShowCustomerWithBarcodeNotFound(
            val code: String,
            val onAcknowledge: () -> Unit,
        ): SearchEvent()
    }

    enum class AdditionalSearchButtonMode {
        NONE,
        CLEAR,
        BARCODE,
    }

    data class State(
        val customers: List<Customer> = emptyList(),
        val searchQuery: String? = null,
        val searchHasFocus: Boolean = false,
        val isBarcodeScanEnabled: Boolean = true,
        val hasLoadedInitially: Boolean = false,
    ) {
        /**
         * Both placeholders need a finished load and an empty list. They split on the query, which
         * is blank (isNullOrBlank) for the empty placeholder and has text (hasText) for
         * barcode-not-found.
         */
        val showEmptyPlaceholder = hasLoadedInitially
                && (searchQuery.isNullOrBlank()) && customers.isEmpty()

        val showBarcodeNotFound = hasLoadedInitially
                && hasText(searchQuery) && customers.isEmpty()

        val showRecentCustomers = customers.isNotEmpty() && searchQuery.isNullOrBlank()

        /**
         * CLEAR takes priority whenever the field is focused or the query has text. For example,
         * an unfocused empty field shows BARCODE when scanning is enabled and NONE otherwise.
         */
        val additionalButtonMode: AdditionalSearchButtonMode =
            if (searchHasFocus || (searchQuery != null && hasText(searchQuery))) {
                AdditionalSearchButtonMode.CLEAR
            } else if (isBarcodeScanEnabled) {
                AdditionalSearchButtonMode.BARCODE
            } else {
                AdditionalSearchButtonMode.NONE
            }
    }
}
