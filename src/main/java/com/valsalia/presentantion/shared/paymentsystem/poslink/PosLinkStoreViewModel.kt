/*
 * Drives a screen where the user picks one PosLink store from configuration data that keeps
 * arriving from an observed use case. Each emission is merged into a list of selectable stores
 * held in a single state flow, from which the UI reads loading, empty, error and content flags. A
 * store chosen by the user takes precedence over the one reported by the configuration, so later
 * emissions do not undo it. The next button commits the chosen store and then moves the router to
 * terminal selection.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationCase
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationInfo
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkSelectStoreCase
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.core.mergeItems
import com.valsalia.presentantion.core.selectExclusively
import com.valsalia.presentantion.router.Router
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class PosLinkStoreViewModel(
    private val dependencies: PosLinkConfigurationFeature.Dependencies,
    private val observerPosLinkConfigurationInfoCase: PosLinkConfigurationCase,
    private val selectStoreCase: PosLinkSelectStoreCase,
    private val router: Router,
    private val openBackOfficePaymentSettingCase: OpenBackOfficeUrlPaymentTypeCase
) : ViewModel() {

    data class State(
        val stores: List<SelectableEntity<PosLinkStore>> = emptyList(),
        val selectedStoreId: PosLinkStore.Id? = null,
        val error: PosLinkConfigurationInfo.ConfigurationError? = null,
        val isLoaded: Boolean = false
    ) {
        val loading: Boolean
            get() = !isLoaded

        /**
         * Example: loaded, no error and zero stores gives empty true and showContent false, so
         * only one of the two views applies.
         */
        val empty: Boolean
            get() = isLoaded && error == null && stores.isEmpty()

        /**
         * Needs a selected id as well, because the next button does nothing without one.
         */
        val selectable: Boolean
            get() = isLoaded && error == null && selectedStoreId != null

        val showContent: Boolean
            get() = isLoaded && error == null && !empty
    }

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            observerPosLinkConfigurationInfoCase.asFlow()
                .onEach { info ->
                    val configurationError = info.error
                    // Runs before the update below, so the current state still holds the previous
                    // error. An Unknown error is therefore logged once when it first appears, not
                    // again on every repeated emission.
                    if (configurationError != state.value.error && configurationError is PosLinkConfigurationInfo.ConfigurationError.Unknown) {
                        Timber.e(configurationError.e)
                    }
                }
                .collectLatest { info ->
                    mutableState.update { previous ->
                        val selectedStoreId = previous.selectedStoreId ?: info.selectedStoreId
                        // The last argument decides which store is the currently selected one
                        val selectableStores = previous.stores.mergeItems(
                            info.stores,
                            { it.id },
                            { it == selectedStoreId }
                        )

                        previous.copy(
                            stores = selectableStores,
                            selectedStoreId = selectedStoreId,
                            error = if (info.stores.isNotEmpty()) null else info.error,
                            isLoaded = info.stores.isNotEmpty() || info.status == PosLinkConfigurationInfo.Status.READY
                        )
                    }
                }
        }
    }

    fun onBackClick() {
        dependencies.onClose()
    }

    fun onGoToBackOfficeClick() {
        launchSafely(viewModelScope, "onGoToBackOfficeClick", viewModelExceptionHandler) {
            openBackOfficePaymentSettingCase.awaitSingle()
        }
    }

    fun onNextButtonClick() {
        launchSafely(viewModelScope, "selectStore", viewModelExceptionHandler) {
            // With no store selected, nothing is saved and the screen does not change.
            val selectedStoreId = mutableState.value.selectedStoreId ?: return@launchSafely
            // The selection is saved before navigating; if saving throws, the replaceScreen call
            // below is never reached.
            selectStoreCase(selectedStoreId)
            router.replaceScreen(SetupStep.TerminalSelection)
        }
    }

    fun onStoreSelected(store: PosLinkStore) {
        // The list and selectedStoreId change together, so the next configuration emission keeps
        // this choice.
        mutableState.update { previous ->
            previous.copy(
                stores = previous.stores.selectExclusively {
                    isSameStore(store, it)
                },
                selectedStoreId = store.id
            )
        }
    }

    /**
     * Stores match on id alone, so a refreshed copy of the same store still counts as selected.
     */
    private fun isSameStore(store: PosLinkStore, candidate: PosLinkStore): Boolean =
        candidate.id == store.id
}
