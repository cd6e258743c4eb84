/*
 * Backs a screen that creates a tax, or edits the one passed in. A null tax means a new one. All
 * screen data lives in one immutable State inside a flow, starting from State.fromTax. For an
 * existing tax, the ids of its applied products are loaded into both the marked set and the
 * original set. Products are picked on another screen: a SingleValueChannelWrapper is handed over
 * through the dependencies provider, and the set received back replaces markedProductsIds. Save
 * and delete run on the injected scope and report through field errors in State, one-shot
 * UiEvents, or navigating back.
 */
package com.valsalia.presentantion.settings.tax.edit

import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import api.ApiResult
import api.ServerError
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.utils.TaxTypeNameFormatter
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.settings.tax.GetTaxAppliedProductsIdsCase
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCase
import com.valsalia.domain.interactor.settings.tax.SaveTaxSettingsCase
import com.valsalia.presentantion.SingleValueChannelWrapper
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.state.holder.StateBox
import com.valsalia.presentantion.core.state.holder.rememberState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Loading and channel observation run on viewModelScope, while save and delete run on the injected
 * scope.
 */
internal class SettingsEditTaxViewModel(
    private val tax: Tax?,
    private val router: MenuSettingsRouter,
    private val getTaxAppliedProductsIdsCase: GetTaxAppliedProductsIdsCase,
    private val saveTaxSettingsCase: SaveTaxSettingsCase,
    private val removeTaxSettingsesCase: RemoveTaxSettingsesCase,
    private val taxAppliedProductsDependenciesProvider: TaxAppliedProductsDependencies,
    private val scope: CoroutineScope,
    stateHolderProvider: StateBox
) : ViewModel() {
    /**
     * Holds the one pending receive on a selection channel; it is cancelled whenever a newer
     * channel is observed, so at most one receiver writes markedProductsIds.
     */
    private var selectedProductsJob: Job? = null

    /**
     * The product sets start empty even when editing, until the load in init fills them.
     */
    private val mutableStateFlow by rememberState(stateHolderProvider, State.fromTax(tax))
    val state = mutableStateFlow.asStateFlow()

    private val mutableEvents = createEventFlow<UiEvent>()
    val events = mutableEvents.asSharedFlow()

    init {
        AnalyticsHub.emit(AnalyticsEvent.EDIT_TAX_SCREEN)
        MixpanelHub.emit(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Settings/Edit tax"))
        // If the provider already holds an open channel, its result is received into
        // markedProductsIds; a closed channel is skipped.
        observeSelectedProductsIds(taxAppliedProductsDependenciesProvider.get().onProductSelectionChangesApplied)
        tax?.let {
            viewModelScope.launch(viewModelExceptionHandler) {
                // The same set goes into both fields, so addedProductsIds and removedProductsIds
                // start empty and the load alone never makes hasChanges true. For example, loading
                // {1, 2} gives added {} and removed {}.
                val selectedProductsIds = getTaxAppliedProductsIdsCase.awaitResult(tax.id)
                mutableStateFlow.update {
                    it.copy(
                        markedProductsIds = selectedProductsIds,
                        originalAppliedProductsIds = selectedProductsIds
                    )
                }
            }
        }
    }

    /**
     * Whether the tax is an edit or a creation is decided by isExisting, and only an edit also
     * emits the AnalyticsHub event. NUMBER is the count of marked products, so three products log
     * "3".
     */
    private fun logTaxSaved(state: State) {
        val eventProperties = buildMap {
            if (state.isExisting) {
                AnalyticsHub.emit(AnalyticsEvent.TAX_EDITED)
                put(MixpanelEventParam.EVENT_TYPE, "Tax edited")
            } else {
                put(MixpanelEventParam.EVENT_TYPE, "Tax created")
            }
            put(MixpanelEventParam.TAX_TYPE, TaxTypeNameFormatter.format(state.taxType.name))
            put(MixpanelEventParam.NUMBER, state.markedProductsIds.size.toString())
        }
        MixpanelHub.emit(MixpanelEvent.EDIT_SETTINGS_ON_POS, eventProperties)
    }

    private fun logTaxDeleted() {
        MixpanelHub.emit(
            MixpanelEvent.EDIT_SETTINGS_ON_POS, mapOf(
                MixpanelEventParam.SCREEN to "Settings/Tax card",
                MixpanelEventParam.EVENT_TYPE to "Tax deleted"
            )
        )
    }

    /**
     * Only adds errors to those already present and never clears any, so server-side ones such as
     * NAME_TOO_LONG stay until a field handler removes them. A blank name with a null value adds
     * {NO_NAME, NO_TAX}.
     */
    private fun validate(state: State): State {
        val errors = state.invalidValues.toMutableSet()

        if (state.taxName.isBlank()) {
            errors.add(State.InvalidValue.NO_NAME)
        }

        if (state.taxValue == null) {
            errors.add(State.InvalidValue.NO_TAX)
        }

        return state.copy(invalidValues = errors)
    }

    /**
     * Maps a transport failure to a message. Conflict is split by action: delete first, then
     * editing an existing tax, otherwise creating one.
     */
    private fun emitErrorEvent(state: State, error: ApiResult.Failure, isDelete: Boolean) {
        val event = when (error.error) {
            ServerError.Other -> UiEvent.ShowNoInternetConnection

            ServerError.Conflict -> {
                if (isDelete) {
                    UiEvent.ShowDeleteNotAllowedWhileImporting
                } else if (state.isExisting) {
                    UiEvent.ShowEditNotAllowedWhileImporting
                } else {
                    UiEvent.ShowCreateNotAllowedWhileImporting
                }
            }
        }
        mutableEvents.tryEmit(event)
    }

    /**
     * Keeps only the errors that belong to a field. If any map, they replace the whole
     * invalidValues set. If none map, the state is returned unchanged with its earlier errors. For
     * example, {NAME_TOO_LONG, NO_INTERNET} becomes {NAME_TOO_LONG}.
     */
    private fun applyInvalidValues(
        state: State,
        errors: Set<SaveTaxSettingsCase.InvalidValue>
    ): State {
        val stateErrors = errors.mapNotNull { error ->
            toStateInvalidValue(error)
        }.toSet()

        if (stateErrors.isNotEmpty()) {
            return state.copy(invalidValues = stateErrors)
        }
        return state
    }

    // Only the last error that maps to a message is shown.
    private fun emitSaveErrors(
        errors: Set<SaveTaxSettingsCase.InvalidValue>,
        state: State
    ): State {
        var event: UiEvent? = null
        errors.forEach {
            when (it) {
                // Field errors raise no event here; applyInvalidValues shows them on the fields
                // instead.
                SaveTaxSettingsCase.InvalidValue.NO_NAME -> {}
                SaveTaxSettingsCase.InvalidValue.NAME_TOO_LONG -> {}
                SaveTaxSettingsCase.InvalidValue.TAX_RATE_TOO_LONG -> {}
                // error() throws IllegalStateException inside the save coroutine, which reaches
                // the handler built in onSaveClick and clears the loading flag.
                SaveTaxSettingsCase.InvalidValue.DUPLICATE_TAX_TYPE_ERROR -> error("This error should not happen for Non-Saudi merchants")
                SaveTaxSettingsCase.InvalidValue.NAME_ALREADY_EXISTS -> {
                    event = UiEvent.ShowNameAlreadyExists
                }

                SaveTaxSettingsCase.InvalidValue.NO_INTERNET -> {
                    event = UiEvent.ShowNoInternetConnection
                }

                SaveTaxSettingsCase.InvalidValue.NUMBER_OF_TAXES_LIMIT_EXCEED -> {
                    event = UiEvent.ShowNumberOfTaxesLimitExceed
                }
            }
        }
        event?.let { mutableEvents.tryEmit(it) }

        return state
    }

    /**
     * The state passed in is the snapshot from before isLoadingShown was set. Whatever this
     * returns is emitted as the whole new state, so it also hides the loading indicator.
     */
    private fun handleSaveResult(result: ApiResult<SaveTaxSettingsCase.UseCaseResult>, state: State): State {
        return when (result) {
            is ApiResult.Success -> {
                when (val saveResult = result.data) {
                    is SaveTaxSettingsCase.UseCaseResult.Success -> {
                        logTaxSaved(state)
                        router.goBack()
                        state
                    }

                    is SaveTaxSettingsCase.UseCaseResult.Error -> {
                        // The event is emitted first, then the field-level errors are written into
                        // the returned state.
                        applyInvalidValues(emitSaveErrors(saveResult.invalidValues, state), saveResult.invalidValues)
                    }

                    SaveTaxSettingsCase.UseCaseResult.AlreadyDeleted -> {
                        mutableEvents.tryEmit(UiEvent.ShowTaxAlreadyDeleted)
                        state
                    }
                }
            }

            is ApiResult.Failure -> {
                emitErrorEvent(state, result, isDelete = false)
                state
            }
        }
    }

    /**
     * Returns null for errors that are only reported as UiEvents, which applyInvalidValues then
     * drops.
     */
    private fun toStateInvalidValue(value: SaveTaxSettingsCase.InvalidValue) = when (value) {
        SaveTaxSettingsCase.InvalidValue.NO_NAME -> State.InvalidValue.NO_NAME
        SaveTaxSettingsCase.InvalidValue.NAME_TOO_LONG -> State.InvalidValue.NAME_TOO_LONG
        SaveTaxSettingsCase.InvalidValue.TAX_RATE_TOO_LONG -> State.InvalidValue.TAX_RATE_TOO_LONG
        SaveTaxSettingsCase.InvalidValue.DUPLICATE_TAX_TYPE_ERROR,
        SaveTaxSettingsCase.InvalidValue.NAME_ALREADY_EXISTS,
        SaveTaxSettingsCase.InvalidValue.NUMBER_OF_TAXES_LIMIT_EXCEED,
        SaveTaxSettingsCase.InvalidValue.NO_INTERNET -> {
            null
        }
    }

    /**
     * Each channel yields a single value, so a closed one has nothing left to read. receive
     * suspends until the product screen sends its set, which is then cast to Set<Long>.
     */
    private fun observeSelectedProductsIds(channel: SingleValueChannelWrapper) {
        if (channel.isClosedForReceive) return

        selectedProductsJob?.cancel()
        selectedProductsJob = viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val selectedProductsIds = channel.receive() as Set<Long>
            mutableStateFlow.update {
                it.copy(markedProductsIds = selectedProductsIds)
            }
        }
    }

    /**
     * Validation runs before navigating, so a blank name or a missing value blocks opening the
     * product picker. The current marked ids and a fresh channel are stored in the provider before
     * goTo, and observation starts afterwards.
     */
    fun onSelectProductsClick() {
        val validatedState = validate(state.value)
        if (validatedState.invalidValues.isNotEmpty()) {
            // tryEmit on a state flow always succeeds and simply replaces the value.
            mutableStateFlow.tryEmit(validatedState)
        } else {
            AnalyticsHub.emit(AnalyticsEvent.APPLY_TAX_TO_ITEMS_SCREEN)
            MixpanelHub.emit(
                MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.SCREEN to "Apply tax to items screen")
            )
            val channel = SingleValueChannelWrapper()
            taxAppliedProductsDependenciesProvider.set(
                SettingsTaxAppliedProductsViewModel.Dependencies(
                    validatedState.markedProductsIds,
                    channel
                )
            )
            router.goTo(SettingsScreen.ReassignProductsToTaxScreen)
            observeSelectedProductsIds(channel)
        }
    }

    fun onBackPressed() {
        if (state.value.hasChanges) {
            // The dialog carries the navigation as its confirm callback, so leaving happens only
            // after the user agrees.
            mutableEvents.tryEmit(UiEvent.ShowDiscardChangesDialog { router.goBack() })
        } else {
            router.goBack()
        }
    }

    fun onNameChanged(name: String) {
        // A blank name keeps the existing errors. Typing "VAT" after an error removes both NO_NAME
        // and NAME_TOO_LONG.
        if (name.isBlank()) {
            mutableStateFlow.update {
                it.copy(taxName = name)
            }
        } else {
            mutableStateFlow.update {
                it.copy(
                    taxName = name,
                    invalidValues = it.invalidValues - State.InvalidValue.NO_NAME - State.InvalidValue.NAME_TOO_LONG
                )
            }
        }
    }

    /**
     * Recomputes only NO_NAME from the current name and leaves every other error as it is.
     */
    fun updateNameError() {
        mutableStateFlow.update { state ->
            state.copy(invalidValues = if (state.taxName.isBlank()) {
                    state.invalidValues + State.InvalidValue.NO_NAME
                } else {
                    state.invalidValues - State.InvalidValue.NO_NAME
            })
        }
    }

    fun onSaveClick() {
        // Reads the raw flow value and validates it locally before any request is sent.
        val state = validate(mutableStateFlow.value)
        if (state.invalidValues.isNotEmpty()) {
            mutableStateFlow.tryEmit(state)
        } else {
            // The copy with the loading flag is emitted, but the unflagged state is what gets
            // captured for the request and the result.
            mutableStateFlow.tryEmit(state.copy(isLoadingShown = true))

            // Clears the loading flag before handing the exception on, so a crash during save does
            // not leave the indicator showing.
            val handler = CoroutineExceptionHandler { context, exception ->
                mutableStateFlow.update { it.copy(isLoadingShown = false) }
                viewModelExceptionHandler.handleException(context, exception)
            }
            // The product diff is sent as two sets. For example, original {1, 2} with marked {2,
            // 3} sends newMarked {3} and newUnmarked {1}.
            scope.launchKeyed("save", handler) {
                val result = saveTaxSettingsCase.awaitResult(
                    SaveTaxSettingsCase.Param(
                        tax = state.toTax(),
                        newMarkedProductIds = state.addedProductsIds,
                        newUnmarkedProductIds = state.removedProductsIds,
                        originalProductIds = state.originalAppliedProductsIds
                    )
                )
                val newState = handleSaveResult(result, state)
                mutableStateFlow.emit(newState)
            }
        }
    }

    /**
     * Any edit, including clearing the value to null, removes both value errors;
     * updateTaxValueError adds NO_TAX back when the value is null.
     */
    fun onTaxValueChanged(taxValue: Long?) {
        mutableStateFlow.update {
            it.copy(
                taxValue = taxValue,
                invalidValues = it.invalidValues - State.InvalidValue.NO_TAX - State.InvalidValue.TAX_RATE_TOO_LONG
            )
        }
    }

    fun updateTaxValueError() {
        mutableStateFlow.update { state ->
            state.copy(invalidValues = if (state.taxValue == null) {
                    state.invalidValues + State.InvalidValue.NO_TAX
                } else {
                    state.invalidValues - State.InvalidValue.NO_TAX
            })
        }
    }

    fun onTaxTypeChanged(type: Tax.Type) {
        mutableStateFlow.update {
            it.copy(taxType = type)
        }
    }

    fun onCloseClick() {
        router.goBack()
    }

    fun onDeleteClick() {
        // The state is captured at click time, so the dialog callback deletes the taxId and uses
        // the isExisting value from that moment. A new tax has taxId 0.
        val state = state.value
        mutableEvents.tryEmit(
            UiEvent.ShowDeleteTaxDialog {
                mutableStateFlow.update { it.copy(isLoadingShown = true) }
                scope.launchKeyed("onDeleteMeClick", viewModelExceptionHandler) {
                    val result = removeTaxSettingsesCase(setOf(state.taxId))
                    when (result) {
                        is ApiResult.Success -> {
                            // Both branches clear the loading flag that was set in the dialog
                            // callback, before navigating back or showing the error.
                            mutableStateFlow.update { it.copy(isLoadingShown = false) }
                            logTaxDeleted()
                            router.goBack()
                        }

                        is ApiResult.Failure -> {
                            mutableStateFlow.update { it.copy(isLoadingShown = false) }
                            emitErrorEvent(state, result, isDelete = true)
                        }
                    }
                }
            }
        )
    }

    /**
     * Holds the editable fields plus two baselines, originalTax and originalAppliedProductsIds,
     * which the derived properties below compare against.
     */
    data class State(
        val taxId: Long,
        val taxName: String,
        val taxType: Tax.Type,
        val taxPermanentId: Long,
        val taxValue: Long?,
        val taxReducedRateForJapan: Boolean,
        val taxApplyForAllNewWares: Boolean,
        val markedProductsIds: Set<Long>,
        val invalidValues: Set<InvalidValue>,
        val isLoadingShown: Boolean,

        val originalTax: Tax?,
        val originalAppliedProductsIds: Set<Long>,
    ) {
        companion object {
            /**
             * A new tax gets empty or zero fields, with INCLUDED as the type. An existing tax has
             * its fields copied as shown, with both product sets left empty until the init load
             * fills them.
             */
            fun fromTax(tax: Tax?): State {
                return if (tax == null) {
                    State(
                        taxId = 0,
                        taxName = "",
                        taxType = Tax.Type.INCLUDED,
                        taxPermanentId = 0,
                        taxValue = null,
                        taxReducedRateForJapan = false,
                        taxApplyForAllNewWares = false,
                        originalAppliedProductsIds = emptySet(),
                        originalTax = null,
                        markedProductsIds = mutableSetOf(),
                        invalidValues = emptySet<InvalidValue>(),
                        isLoadingShown = false,
                    )
                } else {
                    State(
                        taxId = tax.id,
                        taxName = tax.name,
                        taxType = tax.type,
                        taxPermanentId = tax.rate,
                        taxValue = tax.threshold,
                        taxReducedRateForJapan = tax.enabled,
                        taxApplyForAllNewWares = tax.reverseCharge,
                        originalAppliedProductsIds = emptySet(),
                        originalTax = tax,
                        markedProductsIds = emptySet(),
                        invalidValues = emptySet<InvalidValue>(),
                        isLoadingShown = false,
                    )
                }
            }
        }

        /**
         * Arguments are positional, so their order must match the Tax constructor. The name loses
         * only its leading whitespace, and a null value becomes 0, although onSaveClick reaches
         * this only after validate has rejected null.
         */
        fun toTax(): Tax {
            return Tax(
                taxId,
                taxPermanentId,
                taxName.trimStart(),
                taxValue ?: 0L,
                taxType,
                taxReducedRateForJapan,
                taxApplyForAllNewWares,
                Tax.TaxType.DEFAULT,
                null,
                null,
                null,
            )
        }

        /**
         * These are body vals, so they are computed once per instance, and every copy() recomputes
         * them from the new fields.
         */
        val hasNoInvalidValues = invalidValues.isEmpty()

        val isValid = hasNoInvalidValues

        val isExisting = taxId != 0L

        /**
         * With original {1, 2} and marked {2, 3}, removed is {1} and added is {3}.
         */
        val removedProductsIds = originalAppliedProductsIds - markedProductsIds
        val addedProductsIds = markedProductsIds - originalAppliedProductsIds

        /**
         * Checks the product diff first, then the value with null counted as 0, then the name and
         * type against the original or the new-tax defaults. An untouched new tax compares "" with
         * "" and INCLUDED with INCLUDED, so it reports no changes. No other fields are compared.
         */
        val hasChanges = if (removedProductsIds.isNotEmpty() || addedProductsIds.isNotEmpty()) {
            true
        } else if ((taxValue ?: 0) != (originalTax?.threshold ?: 0)) {
            true
        } else {
            taxName != (originalTax?.name ?: "") || taxType != (originalTax?.type ?: Tax.Type.INCLUDED)
        }

        /**
         * NO_TAX is only ever set locally. The other three can also come from the save result
         * through toStateInvalidValue.
         */
        enum class InvalidValue {
            NO_NAME,
            NAME_TOO_LONG,
            TAX_RATE_TOO_LONG,
            NO_TAX,
        }
    }

    /**
     * The two dialog events carry callbacks that the UI runs when the user confirms.
     */
    sealed class UiEvent {
        data object ShowCreateNotAllowedWhileImporting : UiEvent()
        data object ShowEditNotAllowedWhileImporting : UiEvent()
        data object ShowDeleteNotAllowedWhileImporting : UiEvent()
        data object ShowTaxAlreadyDeleted : UiEvent()
        data object ShowNumberOfTaxesLimitExceed : UiEvent()
        data object ShowNoInternetConnection : UiEvent()
        data object ShowNameAlreadyExists : UiEvent()

        class ShowDiscardChangesDialog(
            val onOk: () -> Unit
        ) : UiEvent()

        class ShowDeleteTaxDialog(
            val onOk: () -> Unit
        ) : UiEvent()
    }
}
