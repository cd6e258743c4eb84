/*
 * Backs the tax settings list, keeping one State that holds the observed taxes, a loading status
 * and the set of selected tax ids. The init block feeds product-and-tax results into State, and
 * the user's selection changes it through toggleSelection and clearSelection. Deleting takes two
 * steps: onDeleteClick emits a confirmation event, and the callback in that event runs the
 * removal. Adding and editing first hand the tax to the editor's holders, then navigate to the
 * edit screen.
 */
package com.valsalia.presentantion.settings.tax

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsHub
import analytics.MixpanelHub
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import api.ApiResult
import api.ServerError
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.settings.tax.ObserveProductsToUpdateTaxesCase
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.settings.tax.edit.SaSettingsEditTaxDependenciesProvider
import com.valsalia.presentantion.settings.tax.edit.TaxHolder
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingsTaxesViewModel(
    private val dorviVo: MenuSettingsRouter,
    private val menuRouter: SettingsDorviVo,
    private val observeCombinedProductsAndTaxes: ObserveProductsToUpdateTaxesCase,
    private val removeTaxSettingsCase: RemoveTaxSettingsesCase,
    private val editTaxProvider: TaxHolder,
    private val saSettingsEditTaxDependenciesProvider: SaSettingsEditTaxDependenciesProvider,
    private val scope: CoroutineScope,
) : ViewModel() {
    /**
     * One-shot UI events sent through events; ShowDeleteRequst carries the number of selected
     * taxes and a callback that runs the deletion once the user confirms.
     */
    sealed class Action2 {
        data object ShowDeleteNotAllowedWhileImporting : Action2()
        data class ShowDeleteRequst(val amount: Int, val callback: () -> Unit) : Action2()
        data object ShowNoInternet : Action2()

    }

    /**
     * Immutable snapshot of the screen; status stays LOADING until the first result arrives from
     * the observed flow.
     */
    data class State(
        val isSaudiArabia: Boolean = false,
        val taxes: List<ObserveProductsToUpdateTaxesCase.TaxItemMapping> = emptyList(),
        val selected: Set<Long> = emptySet(),
        val status: Status = Status.LOADING
    ) {

        enum class Status {
            LOADING, LOADED, EMPTY
        }

        enum class Toolbar {
            GENERIC, SELECTION
        }

        /**
         * Recomputed in every new instance, including each copy, so it always follows selected:
         * {3} gives SELECTION and an empty set gives GENERIC.
         */
        val toolbar = if (selected.isNotEmpty()) Toolbar.SELECTION else Toolbar.GENERIC
    }


    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * Events are sent with tryEmit, which does not suspend, so they can be emitted from
     * non-suspending callers.
     */
    private val mutableEvents: MutableSharedFlow<Action2> = createEventFlow()
    val events = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            // catch only logs, so an upstream error ends the collection and State keeps its last
            // values, or LOADING if nothing arrived.
            observeCombinedProductsAndTaxes.asFlow()
                .catch { Timber.e(it) }
                .collectLatest { result ->
                    mutableState.update { state ->
                        state.copy(
                            isSaudiArabia = result.isSaudiNewTaxation,
                            taxes = result.taxItemMappings,
                            status = if (result.taxItemMappings.isEmpty()) State.Status.EMPTY else State.Status.LOADED
                        )
                    }
                }
        }
    }

    /**
     * Turns a failed removal into the matching user-facing event.
     */
    private fun emitErrorAction(error: ApiResult.Failure) = mutableEvents.tryEmit(
        when (error.error) {
            ServerError.Other -> Action2.ShowNoInternet

            ServerError.Conflict -> Action2.ShowDeleteNotAllowedWhileImporting
        }
    )

    /**
     * Runs on the injected scope rather than viewModelScope, keyed by the name of onDeleteClick,
     * and deletes the id set it was given.
     */
    private fun deleteSelectedTaxes(selected: Set<Long>) = scope.launchKeyed(::onDeleteClick.name, viewModelExceptionHandler) {
            when (val result = removeTaxSettingsCase(selected)) {
                is ApiResult.Success -> {
                    mapOf(
                        MixpanelEventParam.SCREEN to "Settings/Tax list",
                        MixpanelEventParam.EVENT_TYPE to "Tax deleted"
                    ).also { MixpanelHub.emit(MixpanelEvent.EDIT_SETTINGS_ON_POS, it) }
                    // The selection is cleared only on success, so after a failure the same taxes
                    // stay selected.
                    clearSelection()
                }

                is ApiResult.Failure -> emitErrorAction(result)
            }
        }


    /**
     * A null tax means a new one is being created; both holders must be filled before goTo so the
     * edit screen finds this tax and router.
     */
    private fun openTaxEditor(tax: Tax?) {
        editTaxProvider.tax = tax
        val dependencies = SaSettingsEditTaxViewModel.Dependencies(
            fullSettings = true,
            tax = tax, router = dorviVo
        )
        saSettingsEditTaxDependenciesProvider.provide(dependencies)
    }

    fun addTax() {
        openTaxEditor(null)
        dorviVo.goTo(SettingsScreen.EditTaxSettingsScreen(mutableState.value.isSaudiArabia))
    }

    fun navigateBack() {
        menuRouter.back()
    }

    fun onDeleteClick() {
        // Taken at click time, so toggling the selection before confirming does not change which
        // ids the callback deletes.
        val selected = state.value.selected
        mutableEvents.tryEmit(
            Action2.ShowDeleteRequst(
                selected.size,
            ) { deleteSelectedTaxes(selected) }
        )
    }

    fun onLearnMoreClick() {
        AnalyticsHub.emit(AnalyticsEvent.TAX_LIST_LEARN_MORE)
        mapOf(MixpanelEventParam.EVENT_TYPE to "Tax list/Learn more")
            .also { MixpanelHub.emit(MixpanelEvent.OTHER_POS_ACTIVITY, it) }
    }


    /**
     * For example, with selected {1, 2}, toggling 2 gives {1} and toggling 5 gives {1, 2, 5}.
     */
    fun toggleSelection(id: Long) {
        mutableState.update { state ->
            val newSelected = if (state.selected.contains(id)) {
                state.selected - id
            } else {
                state.selected + id
            }
            state.copy(selected = newSelected)
        }
    }

    fun clearSelection() {
        mutableState.update { it.copy(selected = emptySet()) }
    }

    /**
     * Same flow as addTax, but the editor receives the existing tax to change.
     */
    fun onEditClick(taxSettings: Tax) {
        openTaxEditor(taxSettings)
        dorviVo.goTo(SettingsScreen.EditTaxSettingsScreen(mutableState.value.isSaudiArabia))
    }
}
