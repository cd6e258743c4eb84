/*
 * Backs a screen for picking a POSLink terminal, keeping one MutableStateFlow of State that every
 * path reads and writes. In init, one coroutine folds each configuration emission into State: it
 * picks the selection, merges the store's terminals and sets error, store count and loading
 * status. A second coroutine watches the query and store terminals and writes search results back
 * into the same state. User callbacks change query or selection, and saving passes the selected id
 * to the save case, then routes its result to the dependencies callbacks.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationCase
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationInfo
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkSaveTerminalAndResumePaymentIfNeededCase
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalSearchUseCase
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.core.mergeItems
import com.valsalia.presentantion.core.selectExclusively
import com.valsalia.presentantion.router.Router
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class PosLinkTerminalsViewModel(
    private val dependencies: PosLinkConfigurationFeature.Dependencies,
    private val router: Router,
    private val observeConfigurationInfoCase: PosLinkConfigurationCase,
    private val saveTerminalCase: PosLinkSaveTerminalAndResumePaymentIfNeededCase,
    private val searchTerminalCase: PosLinkTerminalSearchUseCase,
    private val openBackOfficePaymentSettingCase: OpenBackOfficeUrlPaymentTypeCase,
) : ViewModel() {

    enum class BackButtonStyle {
        BACK,
        CLOSE,
    }

    /**
     * The derived values below are computed when the State is built, so each copy() recomputes
     * them from the new fields.
     */
    data class State(
        val selectedTerminalId: PosLinkTerminal.Id? = null,
        val storeTerminals: List<SelectableEntity<PosLinkTerminal>> = emptyList(),
        val terminalsFromSearch: List<SelectableEntity<PosLinkTerminal>> = emptyList(),
        val error: PosLinkConfigurationInfo.ConfigurationError? = null,
        val query: String = "",
        val hasMultipleStores: Boolean = false,
        val isLoaded: Boolean = false,
    ) {
        /**
         * BACK returns to store selection, which only makes sense when more than one store exists;
         * with one store the screen closes instead.
         */
        val backButtonStyle: BackButtonStyle =
            if (hasMultipleStores) BackButtonStyle.BACK else BackButtonStyle.CLOSE
        /**
         * A whitespace-only query counts as blank, so the store list stays visible until real text
         * is typed.
         */
        val visibleTerminals: List<SelectableEntity<PosLinkTerminal>> =
            if (query.isBlank()) {
                storeTerminals
            } else {
                terminalsFromSearch
            }
        val canSave: Boolean = isLoaded && selectedTerminalId != null
        val isLoading: Boolean = !isLoaded
        /**
         * AccountNotConnected is left out, so that error never raises the generic error flag.
         */
        val hasError: Boolean =
            isLoaded && error != null && error != PosLinkConfigurationInfo.ConfigurationError.AccountNotConnected
        val hasNoStoreTerminals: Boolean = isLoaded && error == null && storeTerminals.isEmpty()
        /**
         * An Unknown error still lets the list show. For example, if loaded with an Unknown error
         * and 3 visible terminals, both hasError and hasVisibleTerminals are true.
         */
        val hasVisibleTerminals: Boolean =
            isLoaded && (error == null || error is PosLinkConfigurationInfo.ConfigurationError.Unknown) && visibleTerminals.isNotEmpty()
        /**
         * This stays false when the store has no terminals at all, so the "no results" message
         * never competes with the empty-store message.
         */
        val showNoSearchResults: Boolean =
            isLoaded && !hasNoStoreTerminals && query.isNotBlank() && terminalsFromSearch.isEmpty()
    }

    enum class Action {
        SHOW_NO_INTERNET
    }

    /**
     * This is the single source of truth; every change goes through update, which applies the
     * lambda atomically against the current value.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    private val actions = createEventFlow<Action>()
    private val actionFlow = actions.asSharedFlow()

    init {
        viewModelScope.launch {
            launch {
                observeConfigurationInfoCase.asFlow()
                    .onEach { configurationInfo ->
                        val error = configurationInfo.error
                        // onEach runs before collectLatest updates state, so state.value.error
                        // still holds the previous error. Logging therefore happens only when an
                        // Unknown error first appears or changes, not on every repeat emission.
                        if (error != state.value.error && error is PosLinkConfigurationInfo.ConfigurationError.Unknown) {
                            Timber.e(error.e)
                        }
                    }
                    .collectLatest { configurationInfo ->
                        mutableState.update { state ->
                            val newSelectedTerminalId =
                                state.selectedTerminalId ?: configurationInfo.selectedTerminalId

                            // Keep the selection only if the terminal is among the store's terminals
                            val selectedTerminalId = newSelectedTerminalId
                                ?.takeIf { id -> configurationInfo.selectedStoreTerminals.any { it.terminalId == id } }

                            // Each terminal's isSelected flag is recomputed against the resolved
                            // selectedTerminalId, keyed by terminalId.
                            state.copy(
                                selectedTerminalId = selectedTerminalId,
                                storeTerminals = state.visibleTerminals.mergeItems(
                                    configurationInfo.selectedStoreTerminals,
                                    PosLinkTerminal::terminalId,
                                    { it == selectedTerminalId },
                                ),
                                error = configurationInfo.error,
                                hasMultipleStores = configurationInfo.stores.size > 1,
                                isLoaded = when (configurationInfo.status) {
                                    // The screen counts as loaded only in READY; INIT and
                                    // LOADING_TERMINALS both keep the loading indicator on.
                                    PosLinkConfigurationInfo.Status.INIT,
                                    PosLinkConfigurationInfo.Status.LOADING_TERMINALS -> false

                                    PosLinkConfigurationInfo.Status.READY -> true
                                },
                            )
                        }
                    }
            }

            // No deduplication follows map, so any state change while the query is non-blank
            // reruns the search, and collectLatest cancels a search still in flight. With a blank
            // query nothing passes the filter, so old results stay until clearSearch empties them.
            launch {
                mutableState
                    .map { it.query to it.storeTerminals }
                    .filter { (query, _) -> query.isNotBlank() }
                    .collectLatest { (query, storeTerminals) ->
                        searchTerminalCase(
                            PosLinkTerminalSearchUseCase.PosLinkSearchParam(
                                storeTerminals.map { it.entity },
                                query
                            )
                        ).let { searchTerminals ->
                            mutableState.update { state ->
                                state.copy(
                                    terminalsFromSearch = searchTerminals.map {
                                        // The selection flag reflects selectedTerminalId at the
                                        // moment the results are written.
                                        SelectableEntity(
                                            entity = it,
                                            isSelected = state.selectedTerminalId == it.terminalId,
                                        )
                                    },
                                )
                            }
                        }
                    }
            }
        }
    }

    /**
     * The branch follows the same hasMultipleStores rule that picks the button icon.
     */
    fun onBackClick() {
        when (state.value.backButtonStyle) {
            BackButtonStyle.BACK -> router.replaceScreen(SetupStep.StoreSelection)
            BackButtonStyle.CLOSE -> dependencies.onClose()
        }
    }

    /**
     * Errors from opening the back office are only logged, and success needs no state change.
     */
    fun onGoToBackOfficeClick() {
        openBackOfficePaymentSettingCase.execute(
            Unit,
            onError = { Timber.e(it) },
            onSuccess = {},
        )
    }

    /**
     * This does nothing without a selection, which matches canSave being false.
     */
    fun onSaveButtonClick() {
        val selectedTerminalId = mutableState.value.selectedTerminalId ?: return
        // launchSafely routes any failure to viewModelExceptionHandler instead of leaving it to
        // escape the scope.
        launchSafely(viewModelScope, "save", viewModelExceptionHandler) {
            val result = saveTerminalCase(
                PosLinkSaveTerminalAndResumePaymentIfNeededCase.Param(
                    selectedTerminalId,
                    dependencies.resumePayment,
                    dependencies.paymentUuid,
                )
            )

            when (result) {
                PosLinkSaveTerminalAndResumePaymentIfNeededCase.ResumeResult.Completed -> {
                    dependencies.onSuccess()
                }

                PosLinkSaveTerminalAndResumePaymentIfNeededCase.ResumeResult.DeviceOffline -> {
                    // tryEmit does not suspend; the event is queued before onClose dismisses the
                    // screen.
                    actions.tryEmit(Action.SHOW_NO_INTERNET)
                    dependencies.onClose()
                }
            }
        }
    }

    /**
     * The query and results are reset together, so visibleTerminals falls back to the store list
     * at once.
     */
    fun clearSearch() {
        mutableState.update {
            it.copy(terminalsFromSearch = emptyList(), query = "")
        }
    }

    /**
     * A non-blank text here triggers the search coroutine through the state flow.
     */
    fun onQueryChanged(text: String) {
        mutableState.update {
            it.copy(query = text)
        }
    }

    /**
     * Both lists are updated so the mark is correct whichever list is visible, and it survives
     * clearing the search.
     */
    fun onTerminalSelected(terminal: PosLinkTerminal) {
        mutableState.update {
            it.copy(
                selectedTerminalId = terminal.terminalId,
                storeTerminals = it.storeTerminals.selectExclusively { it.terminalId == terminal.terminalId },
                terminalsFromSearch = it.terminalsFromSearch.selectExclusively { it.terminalId == terminal.terminalId },
            )
        }
    }
}
