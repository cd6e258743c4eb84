/*
 * Drives a screen that creates, edits or deletes a tax setting. All form values live in one
 * immutable State inside a MutableStateFlow, and one-off dialogs and errors go out as Effect
 * values on a separate event flow. UI callbacks copy State, while save and delete run as keyed
 * coroutines on the injected scope, call the use cases and fold each ApiResult back into State or
 * Effects. The router's onConnected is the exit path after save, delete or close, and
 * onDisconnected opens the applied-products screen, whose single reply arrives through a
 * SingleValueChannelWrapper watched by a job.
 */
package com.valsalia.presentantion.settings.tax.edit.sa

import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.ConnectionListener
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.utils.TaxTypeNameFormatter
import com.valsalia.domain.Tax
import com.valsalia.domain.hasText
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.settings.tax.GetTaxAppliedProductsIdsCase
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCase
import com.valsalia.domain.interactor.settings.tax.SaveTaxSettingsCase
import com.valsalia.domain.interactor.tradeitems.ApplyTaxForProductUnderEditingCase
import com.valsalia.presentantion.SingleValueChannelWrapper
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.settings.tax.edit.SettingsTaxAppliedProductsViewModel
import com.valsalia.presentantion.settings.tax.edit.TaxAppliedProductsDependencies
import domain.LabelFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import api.ApiResult
import api.ServerError

/**
 * fullSettings decides what follows a successful save: either exit at once, or first apply the
 * saved tax to a product being edited and exit only after that finishes.
 */
class SaSettingsEditTaxViewModel constructor(
    private val dependencies: Dependencies,
    private val getTaxAppliedProductsIdsCase: GetTaxAppliedProductsIdsCase,
    private val saveTaxSettingsCase: SaveTaxSettingsCase,
    private val removeTaxSettingsCase: RemoveTaxSettingsesCase,
    private val taxAppliedProductsDependenciesProvider: TaxAppliedProductsDependencies,
    private val applyTaxForProductUnderEditingCase: ApplyTaxForProductUnderEditingCase,
    private val scope: CoroutineScope,
    private val formatHelper: LabelFormatter,
) : ViewModel() {

    /**
     * Every field is nullable, but init throws IllegalStateException when router or fullSettings
     * is missing. A null tax means a new tax is being created. taxType is compared with the saved
     * tax's type in updateProductUnderEditing.
     */
    data class Dependencies(
        val fullSettings: Boolean? = null,
        val tax: Tax? = null,
        val taxType: Tax.TaxType? = null,
        val router: ConnectionListener? = null,
    )

    /**
     * Several Tax properties are stored here under other names: rate as taxPermanentId, threshold
     * as taxValue, enabled as taxReducedRateForJapan, reverseCharge as taxApplyForAllNewWares and
     * code as customTaxExemptionReason. create and toTax apply this mapping in both directions, so
     * a new field must be added to both. The values below the constructor are recomputed on every
     * copy.
     */
    data class State(
        val fullSettings: Boolean,
        val taxId: Long,
        val taxName: String,
        val type: Tax.Type,
        val taxPermanentId: Long,
        val taxValue: Long?,
        val taxReducedRateForJapan: Boolean,
        val taxApplyForAllNewWares: Boolean,
        val markedProductsIds: Set<Long>,
        val invalidValues: Set<InvalidValue>,
        val isLoadingShown: Boolean,
        val originalTax: Tax?,
        val originalAppliedProductsIds: Set<Long>,
        val taxType: Tax.TaxType,
        val taxCategory: Tax.TaxCategory?,
        val taxExemptionReason: Tax.TaxExemptionReason?,
        val customTaxExemptionReason: String?,
    ) {

        companion object {
            /**
             * When tax is null, every field gets a blank default: taxId 0 (which makes isEdited
             * false), an empty name, INCLUDED type, DEFAULT tax type and a null taxValue. The
             * applied-product sets start empty and are filled later by the init coroutine.
             */
            fun create(fullSettings: Boolean, tax: Tax?, customTaxExemptionReason: String?): State {
                return State(
                    fullSettings = fullSettings,
                    taxId = tax?.id ?: 0,
                    taxName = tax?.name ?: "",
                    type = tax?.type ?: Tax.Type.INCLUDED,
                    taxPermanentId = tax?.rate ?: 0,
                    taxValue = tax?.threshold,
                    taxReducedRateForJapan = tax?.enabled ?: false,
                    taxApplyForAllNewWares = tax?.reverseCharge ?: false,
                    markedProductsIds = emptySet(),
                    invalidValues = emptySet(),
                    isLoadingShown = false,
                    originalTax = tax,
                    originalAppliedProductsIds = emptySet(),
                    taxType = tax?.taxType ?: Tax.TaxType.DEFAULT,
                    taxCategory = tax?.category,
                    taxExemptionReason = tax?.exemptionReason,
                    customTaxExemptionReason = customTaxExemptionReason,
                )
            }
        }

        enum class InvalidValue {
            NO_NAME,
            NAME_TOO_LONG,
            TAX_RATE_TOO_LONG,
            NO_TAX_VALUE,
            NO_EXEMPTION_REASON,
            NAME_ALREADY_EXISTS,
        }

        val taxTypes = Tax.TaxType.entries
        val taxCategories = Tax.TaxCategory.entries
        /**
         * Empty when no category is chosen or the category has no entry in
         * Tax.exemptionsByCategory.
         */
        val taxRatesForCategory = taxCategory?.let { Tax.exemptionsByCategory[it] } ?: emptyList()

        /**
         * Computed on first read and cached for this State instance; a tax type with no map entry
         * yields an empty list.
         */
        val ratesForTaxType by lazy {
            Tax.taxRatesByType[taxType] ?: emptyList()
        }
        val isDefaultType = taxType == Tax.TaxType.DEFAULT
        val isDefaultWithZeroValue = isDefaultType && taxValue == 0L
        val isNotSubjectToVat = taxCategory == Tax.TaxCategory.NOT_SUBJECT_TO_VAT
        /**
         * Only the DEFAULT tax type offers every Tax.Type; any other tax type limits the choice to
         * INCLUDED.
         */
        val availableTypes = if (isDefaultType) Tax.Type.entries else listOf(Tax.Type.INCLUDED)

        val matchingRateValue: Long? by lazy {
            ratesForTaxType.firstOrNull {
                it == taxValue
            }
        }
        /**
         * True when a value is set but is not one of the preset rates for the tax type. For
         * example, taxValue 7 with presets [0, 15] gives matchingRateValue null and hasUnknownRate
         * true.
         */
        val hasUnknownRate = matchingRateValue == null && taxValue != null

        val isValid: Boolean = invalidValues.isEmpty()

        /**
         * Only the DEFAULT type with value 0 needs an exemption. In that case hasText must accept
         * the custom text, and the category must be NOT_SUBJECT_TO_VAT or a reason must be picked.
         * For example, DEFAULT with 0, category ZERO_RATED_GOODS, text filled in but a null reason
         * is invalid.
         */
        val isExemptionValid: Boolean
            get() = !isDefaultWithZeroValue || (hasText(customTaxExemptionReason) &&
                    (isNotSubjectToVat || taxExemptionReason != null)
                    )

        val isValidState: Boolean = invalidValues.isEmpty()

        /**
         * taxId 0 is the placeholder State.create uses when no tax was passed, so it marks
         * creation.
         */
        val isEdited = taxId != 0L

        /**
         * Set differences against the ids loaded at start. For example, original {1,2} and marked
         * {2,3} give removed {1} and added {3}; save sends only these deltas.
         */
        val removedProductsIds = originalAppliedProductsIds - markedProductsIds
        val addedProductsIds = markedProductsIds - originalAppliedProductsIds

        /**
         * Compares the form with originalTax field by field. When originalTax is null, the
         * non-null taxName never equals null, so a new tax always reports changes.
         */
        val hasChanges: Boolean =
            !(addedProductsIds.isEmpty() && removedProductsIds.isEmpty() && taxValue == originalTax?.threshold &&
                    taxName == originalTax?.name && type == originalTax?.type
                    && taxType == originalTax?.taxType && taxCategory == originalTax?.category
                    && taxExemptionReason == originalTax?.exemptionReason
                    && customTaxExemptionReason == originalTax?.code)

        /**
         * Only the start of the name is trimmed, so trailing spaces are saved. A null taxValue
         * becomes 0, though validateState adds NO_TAX_VALUE for null before onSaveClick reaches
         * this.
         */
        fun toTax(): Tax {
            return Tax(
                id = taxId,
                rate = taxPermanentId,
                name = taxName.trimStart(),
                threshold = taxValue ?: 0L,
                type = type,
                enabled = taxReducedRateForJapan,
                reverseCharge = taxApplyForAllNewWares,
                taxType = taxType,
                category = taxCategory,
                exemptionReason = taxExemptionReason,
                code = customTaxExemptionReason,
            )
        }
    }

    /**
     * The two confirmation effects carry the callback to run on OK. They are plain classes, so
     * they compare by identity.
     */
    sealed class Effect {
        data object ShowEditNotAllowedWhileImporting : Effect()
        data object ShowCreateNotAllowedWhileImporting : Effect()
        data object ShowDeleteNotAllowedWhileImporting : Effect()
        data object ShowNoInternetConnection : Effect()
        data object ShowNameAlreadyExists : Effect()
        data object ShowTaxAlreadyDeleted : Effect()
        data object ShowNumberOfTaxesLimitExceed : Effect()
        data object DuplicateTaxTypeError : Effect()

        class ShowConfirmDelete(val onOk: () -> Unit) : Effect()

        class ShowConfirmAction(val onOk: () -> Unit) : Effect()

    }

    val state: StateFlow<State>
        get() = stateFlow

    /**
     * Taken from Dependencies in init. onConnected leaves this screen and onDisconnected opens the
     * applied-products screen.
     */
    private val router: ConnectionListener
    /**
     * Holds the coroutine waiting for the current products channel's single reply, so a new
     * observation can cancel the old one.
     */
    private var selectedProductsJob: Job? = null
    /**
     * Set once in init and copied into State by create, so State.fullSettings and
     * mapInvalidValue's read through stateFlow agree.
     */
    private val fullSettings: Boolean

    private val mutableState: MutableStateFlow<State>
    private val stateFlow: StateFlow<State>

    private val mutableActions: MutableSharedFlow<Effect>
    val actions: SharedFlow<Effect>

    /**
     * router and fullSettings are checked first, so a missing one throws before any analytics
     * event is sent or any coroutine starts.
     */
    init {
        this.router = this.dependencies.router ?: throw IllegalStateException("Router is not provided")
        this.fullSettings = dependencies.fullSettings ?: throw IllegalStateException("Full settings is not provided")
        // resolveExemptionText runs here, during init; it uses formatHelper, a constructor
        // property that is already assigned.
        mutableState = MutableStateFlow(
            State.create(
                fullSettings = fullSettings,
                tax = dependencies.tax,
                customTaxExemptionReason = resolveExemptionText(dependencies.tax)
            )
        )
        stateFlow = mutableState.asStateFlow()

        AnalyticsHub.emit(AnalyticsEvent.EDIT_TAX_SCREEN)
        val params = mapOf(
            MixpanelEventParam.SCREEN to "Settings/Edit tax"
        )
        MixpanelHub.emit(MixpanelEvent.SCREEN_VIEW_POS, params)

        // Picks up the channel the provider currently holds; observeSelectedProductsIds skips it
        // if it is already closed.
        observeSelectedProductsIds(taxAppliedProductsDependenciesProvider.get().onProductSelectionChangesApplied)

        // For an existing tax, loads the ids of the products it applies to and stores them as both
        // the current and the original selection, so addedProductsIds and removedProductsIds start
        // empty. A failure goes to viewModelExceptionHandler and leaves both sets empty.
        dependencies.tax?.let { tax ->
            viewModelScope.launch(viewModelExceptionHandler) {
                val appliedProducts = getTaxAppliedProductsIdsCase.awaitResult(tax.id)
                mutableState.update {
                    it.copy(markedProductsIds = appliedProducts, originalAppliedProductsIds = appliedProducts)
                }
            }
        }

        // mutableActions is assigned last, after the coroutines above were launched; none of them
        // touches it.
        this.mutableActions = createEventFlow()
        this.actions = mutableActions.asSharedFlow()
    }

    /**
     * Waits for exactly one value per channel: the set chosen on the products screen, which
     * replaces markedProductsIds wholesale.
     */
    private fun observeSelectedProductsIds(channel: SingleValueChannelWrapper) {
        if (channel.isClosedForReceive) return
        // Cancelling first keeps only the newest channel's reply; a reply on an abandoned channel
        // is dropped.
        selectedProductsJob?.cancel()
        selectedProductsJob = viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val selectedProductsIds = channel.receive() as Set<Long>
            mutableState.update { it.copy(markedProductsIds = selectedProductsIds) }
        }
    }

    /**
     * Only edits fire the AnalyticsHub TAX_EDITED event. Creates and edits both send one Mixpanel
     * event with the formatted Type name and the number of marked products; for example, 3 marked
     * products send NUMBER "3".
     */
    private fun trackTaxSaved(state: State) {
        val eventType = if (state.isEdited) {
            AnalyticsHub.emit(AnalyticsEvent.TAX_EDITED)
            MixpanelEventParam.EVENT_TYPE to "Tax edited"
        } else {
            MixpanelEventParam.EVENT_TYPE to "Tax created"
        }

        val params = mapOf(
            eventType,
            MixpanelEventParam.TAX_TYPE to TaxTypeNameFormatter.format(state.type.name),
            MixpanelEventParam.NUMBER to state.markedProductsIds.size.toString()
        )

        MixpanelHub.emit(MixpanelEvent.EDIT_SETTINGS_ON_POS, params)
    }

    private fun trackTaxDeleted() {
        val params = mapOf(
            MixpanelEventParam.SCREEN to "Settings/Tax card",
            MixpanelEventParam.EVENT_TYPE to "Tax deleted"
        )

        MixpanelHub.emit(MixpanelEvent.EDIT_SETTINGS_ON_POS, params)
    }

    private fun navigateBack() {
        router.onConnected()
    }

    /**
     * Sets the loading flag synchronously, then removes this single tax by id through the use
     * case. Both outcomes clear the flag before navigating or emitting an error.
     */
    private fun performDelete(state: State) {
        mutableState.update { it.copy(isLoadingShown = true) }

        scope.launchKeyed("onDeleteMeClick", viewModelExceptionHandler) {
            // state is the snapshot taken when the confirmation dialog was requested, not the
            // current state.
            val taxId = state.taxId
            val removeResult = removeTaxSettingsCase(setOf(taxId))
            when (removeResult) {
                is ApiResult.Success -> {
                    mutableState.update { it.copy(isLoadingShown = false) }
                    trackTaxDeleted()
                    router.onConnected()
                }

                is ApiResult.Failure -> {
                    mutableState.update { it.copy(isLoadingShown = false) }
                    // Here a Conflict always maps to ShowDeleteNotAllowedWhileImporting, because
                    // isDelete is true.
                    emitActionFor(state = state, errorResult = removeResult, isDelete = true)
                }
            }
        }
    }

    /**
     * Its only caller is the successful-save path outside full settings. It exits the screen
     * itself once the tax is applied, unlike the full-settings path, which exits at once.
     */
    private fun updateProductUnderEditing(tax: Tax) {
        // updateProduct is true only when the saved tax keeps the type passed in via
        // dependencies. The loading flag is cleared on failure before rethrowing.
        scope.launchKeyed("updateProductUnderEditing", viewModelExceptionHandler) {
            try {
                applyTaxForProductUnderEditingCase.awaitResult(
                    ApplyTaxForProductUnderEditingCase.Param(
                        tax.id, updateProduct = dependencies.taxType == tax.taxType
                    )
                )
                router.onConnected()
            } catch (th: Throwable) {
                mutableState.update { it.copy(isLoadingShown = false) }
                throw th
            }
            mutableState.update { it.copy(isLoadingShown = false) }
        }
    }

    /**
     * Only adds errors: values already in invalidValues stay, so a NAME_TOO_LONG from the last
     * save survives until the name is edited. For example, a blank name and a null value add
     * NO_NAME and NO_TAX_VALUE.
     */
    private fun validateState(state: State): State {
        val invalidValues = state.invalidValues.toMutableSet()
        if (state.taxName.isBlank()) {
            invalidValues += State.InvalidValue.NO_NAME
        }
        if (state.taxValue == null) {
            invalidValues += State.InvalidValue.NO_TAX_VALUE
        }
        if (!state.isExemptionValid) {
            invalidValues += State.InvalidValue.NO_EXEMPTION_REASON
        }

        return state.copy(invalidValues = invalidValues)
    }

    /**
     * A stored code wins. Otherwise the formatted label of the exemption reason is used, and with
     * neither the result is null.
     */
    private fun resolveExemptionText(tax: Tax?): String? = tax?.code
        ?: tax?.exemptionReason?.let {
            formatHelper.taxExemptionLabel(it)
        }

    private fun emitActionFor(
        state: State,
        errorResult: ApiResult.Failure,
        isDelete: Boolean,
    ) {
        // Other becomes the no-internet effect. Conflict picks the delete, edit or create variant,
        // with delete checked first.
        val action = when (errorResult.error) {
            ServerError.Other -> Effect.ShowNoInternetConnection
            ServerError.Conflict -> when {
                isDelete -> Effect.ShowDeleteNotAllowedWhileImporting
                state.isEdited -> Effect.ShowEditNotAllowedWhileImporting
                else -> Effect.ShowCreateNotAllowedWhileImporting
            }
        }
        mutableActions.tryEmit(action)
    }

    /**
     * Mapped errors replace the current invalidValues instead of merging. If none map, for example
     * when only NO_INTERNET came back, the state is returned untouched.
     */
    private fun applySaveInvalidValues(
        state: State,
        values: Set<SaveTaxSettingsCase.InvalidValue>,
    ): State {
        val stateValues = values
            .mapNotNull(::mapInvalidValue)
            .toSet()

        return if (stateValues.isNotEmpty()) {
            state.copy(invalidValues = stateValues)
        } else {
            state
        }
    }

    /**
     * Errors that belong on a form field produce no effect and keep the earlier choice, so
     * {NO_INTERNET, NO_NAME} still emits ShowNoInternetConnection. When several effects apply, the
     * set's iteration order decides the winner.
     */
    private fun emitSaveErrors(
        values: Set<SaveTaxSettingsCase.InvalidValue>,
        state: State,
    ): State {
        // The last error that maps to an effect is the one shown
        var action: Effect? = null
        values.forEach { value ->
            action = when (value) {
                SaveTaxSettingsCase.InvalidValue.NO_INTERNET -> Effect.ShowNoInternetConnection
                SaveTaxSettingsCase.InvalidValue.NAME_ALREADY_EXISTS -> {
                    // NAME_ALREADY_EXISTS becomes a dialog only in full settings; otherwise
                    // mapInvalidValue turns it into a field error, so each case shows it exactly
                    // once.
                    if (state.fullSettings) Effect.ShowNameAlreadyExists else action
                }

                SaveTaxSettingsCase.InvalidValue.NUMBER_OF_TAXES_LIMIT_EXCEED -> Effect.ShowNumberOfTaxesLimitExceed
                SaveTaxSettingsCase.InvalidValue.DUPLICATE_TAX_TYPE_ERROR -> Effect.DuplicateTaxTypeError
                SaveTaxSettingsCase.InvalidValue.NO_NAME,
                SaveTaxSettingsCase.InvalidValue.NAME_TOO_LONG,
                SaveTaxSettingsCase.InvalidValue.TAX_RATE_TOO_LONG -> action
            }
        }
        action?.let {
            mutableActions.tryEmit(it)
        }
        return state
    }

    /**
     * Folds the save outcome into the state to show. Only the Error branch changes the state; the
     * other branches act through navigation, tracking or effects.
     */
    private fun reduceSaveResult(
        result: ApiResult<SaveTaxSettingsCase.UseCaseResult>,
        state: State,
    ): State {
        return when (result) {
            is ApiResult.Success -> when (val saveResult = result.data) {
                is SaveTaxSettingsCase.UseCaseResult.Success -> {
                    trackTaxSaved(state)
                    if (state.fullSettings) {
                        router.onConnected()
                    } else {
                        // The state is returned unchanged here; updateProductUnderEditing runs on
                        // its own coroutine and navigates when it is done.
                        updateProductUnderEditing(saveResult.tax)
                    }
                    state
                }

                SaveTaxSettingsCase.UseCaseResult.AlreadyDeleted -> {
                    mutableActions.tryEmit(Effect.ShowTaxAlreadyDeleted)
                    state
                }

                is SaveTaxSettingsCase.UseCaseResult.Error -> applySaveInvalidValues(
                    emitSaveErrors(saveResult.invalidValues, state), saveResult.invalidValues
                )
            }

            is ApiResult.Failure -> {
                emitActionFor(state, result, isDelete = false)
                state
            }
        }
    }

    /**
     * Returns null for errors that are shown as effects rather than on a field; emitSaveErrors
     * covers the other side of this split.
     */
    private fun mapInvalidValue(value: SaveTaxSettingsCase.InvalidValue): State.InvalidValue? {
        return when (value) {
            SaveTaxSettingsCase.InvalidValue.NO_NAME -> State.InvalidValue.NO_NAME
            SaveTaxSettingsCase.InvalidValue.NAME_TOO_LONG -> State.InvalidValue.NAME_TOO_LONG
            SaveTaxSettingsCase.InvalidValue.NAME_ALREADY_EXISTS -> {
                if (!stateFlow.value.fullSettings) {
                    State.InvalidValue.NAME_ALREADY_EXISTS
                }
                else null
            }
            SaveTaxSettingsCase.InvalidValue.TAX_RATE_TOO_LONG -> State.InvalidValue.TAX_RATE_TOO_LONG
            SaveTaxSettingsCase.InvalidValue.NO_INTERNET,
            SaveTaxSettingsCase.InvalidValue.NUMBER_OF_TAXES_LIMIT_EXCEED,
            SaveTaxSettingsCase.InvalidValue.DUPLICATE_TAX_TYPE_ERROR -> null
        }
    }

    /**
     * Validates first and stays on screen with the errors, if there are any. Otherwise the
     * products screen's Dependencies are stored in the provider before router.onDisconnected, so
     * that screen can read the current selection and the new channel.
     */
    fun onNextClick() {
        val state = validateState(stateFlow.value)
        if (state.invalidValues.isNotEmpty()) {
            mutableState.tryEmit(state)
            return
        }
        AnalyticsHub.emit(AnalyticsEvent.APPLY_TAX_TO_ITEMS_SCREEN)
        val params = mapOf(
            MixpanelEventParam.SCREEN to "Apply tax to items screen"
        )
        MixpanelHub.emit(MixpanelEvent.SCREEN_VIEW_POS, params)
        val wrapper = SingleValueChannelWrapper()
        val dependencies = SettingsTaxAppliedProductsViewModel.Dependencies(state.markedProductsIds, wrapper)
        taxAppliedProductsDependenciesProvider.set(dependencies)
        router.onDisconnected()
        // Observing the new channel replaces any job on an older one; the reply later overwrites
        // markedProductsIds.
        observeSelectedProductsIds(wrapper)
    }

    /**
     * With unsaved changes, the OK of ShowConfirmDelete only navigates back and discards the
     * edits; nothing is removed on this path. Without changes it leaves immediately.
     */
    fun onDeleteClick() {
        if (stateFlow.value.hasChanges) {
            mutableActions.tryEmit(Effect.ShowConfirmDelete { navigateBack() })
        } else {
            router.onConnected()
        }
    }

    /**
     * Captures the state now, so the delete uses the tax id that was shown when the dialog opened.
     */
    fun onDeleteMeClick() {
        val state = stateFlow.value
        mutableActions.tryEmit(Effect.ShowConfirmAction(onOk = { performDelete(state) }))
    }

    /**
     * A non-blank name clears all three name errors. A blank name keeps the error set as it is;
     * NO_NAME is added later by updateNameValidity or at save.
     */
    fun onNameChanged(name: String) {
        if (name.isNotBlank()) {
            mutableState.update {
                it.copy(
                    taxName = name,
                    invalidValues = it.invalidValues - State.InvalidValue.NO_NAME - State.InvalidValue.NAME_TOO_LONG -
                            State.InvalidValue.NAME_ALREADY_EXISTS
                )
            }
        } else {
            mutableState.update { it.copy(taxName = name, invalidValues = it.invalidValues) }
        }
    }

    /**
     * Recomputes NO_NAME from the current name, since onNameChanged never adds it.
     */
    fun updateNameValidity() {
        mutableState.update {
            it.copy(invalidValues = when {
                it.taxName.isBlank() -> it.invalidValues + State.InvalidValue.NO_NAME
                else -> it.invalidValues - State.InvalidValue.NO_NAME
            })
        }
    }

    /**
     * The try/finally clears the loading flag and writes a state even if the use case throws; the
     * exception still reaches viewModelExceptionHandler afterwards.
     */
    fun onSaveClick() {
        val state = validateState(mutableState.value)
        if (!state.isValidState) {
            mutableState.tryEmit(state)
            return
        }
        mutableState.tryEmit(state.copy(isLoadingShown = true))
        scope.launchKeyed("save", viewModelExceptionHandler) {
            // newState starts from the snapshot taken at click time, so whatever is written back
            // replaces any edits made while saving.
            var newState = state
            try {
                val param = SaveTaxSettingsCase.Param(
                    tax = state.toTax(),
                    newMarkedProductIds = state.addedProductsIds,
                    newUnmarkedProductIds = state.removedProductsIds,
                    originalProductIds = state.originalAppliedProductsIds,
                )
                val result = saveTaxSettingsCase.awaitResult(param)
                newState = reduceSaveResult(result, newState)
            } finally {
                newState = newState.copy(isLoadingShown = false)
                mutableState.value = newState
            }
            // Reached only when nothing was thrown.
            mutableState.emit(newState)
        }
    }

    /**
     * Null selections are ignored.
     */
    fun onTypeChanged(type: Tax.Type?) {
        if (type != null) mutableState.update { it.copy(type = type) }
    }

    /**
     * Typing clears the exemption error without rechecking; updateExemptionReasonValidity adds it
     * back if the state is still invalid.
     */
    fun onCustomExemptionReasonChanged(reason: String) {
        mutableState.update {
            it.copy(
                invalidValues = it.invalidValues - State.InvalidValue.NO_EXEMPTION_REASON,
                customTaxExemptionReason = reason,
            )
        }
    }

    fun updateExemptionReasonValidity() {
        mutableState.update {
            it.copy(invalidValues = when {
                    it.isExemptionValid -> it.invalidValues - State.InvalidValue.NO_EXEMPTION_REASON
                    else -> it.invalidValues + State.InvalidValue.NO_EXEMPTION_REASON
            })
        }
    }

    /**
     * Ignores null and an unchanged value. Any new value resets the exemption reason and picks the
     * category: for the DEFAULT type, 0 selects ZERO_RATED_GOODS, which makes an exemption
     * required. The custom text is kept.
     */
    fun onTaxValueChanged(taxValue: Long?) {
        if (taxValue != null && taxValue != stateFlow.value.taxValue) {
            val wannableCategory = if (stateFlow.value.isDefaultType && taxValue == 0L) {
                Tax.TaxCategory.ZERO_RATED_GOODS
            } else {
                null
            }
            mutableState.update {
                it.copy(
                    taxValue = taxValue,
                    invalidValues = it.invalidValues - State.InvalidValue.NO_TAX_VALUE -
                            State.InvalidValue.NO_EXEMPTION_REASON - State.InvalidValue.NAME_ALREADY_EXISTS,
                    taxExemptionReason = null,
                    taxCategory = wannableCategory,
                )
            }
        }
    }

    /**
     * Recomputes NO_TAX_VALUE from taxValue, since onTaxValueChanged only ever removes it.
     */
    fun updateTaxValueValidity() {
        mutableState.update {
            it.copy(invalidValues = when {
                    it.taxValue == null -> it.invalidValues + State.InvalidValue.NO_TAX_VALUE
                    else -> it.invalidValues - State.InvalidValue.NO_TAX_VALUE
               })
        }
    }

    /**
     * Switching the tax type clears the value, category and both exemption fields, because
     * ratesForTaxType depends on the type. EXCISE forces INCLUDED; any other type keeps the
     * current Type.
     */
    fun onTaxTypeChanged(taxType: Tax.TaxType?) {
        if (taxType != null && stateFlow.value.taxType != taxType) {
            val wannableType = if (taxType == Tax.TaxType.EXCISE) {
                Tax.Type.INCLUDED
            } else {
                stateFlow.value.type
            }
            mutableState.update {
                it.copy(
                    // Drop threshold on type change
                    taxValue = null,
                    taxType = taxType,
                    taxCategory = null,
                    taxExemptionReason = null,
                    customTaxExemptionReason = null,
                    type = wannableType
                )
            }
        }
    }

    /**
     * Ignores null and the current category. NOT_SUBJECT_TO_VAT preselects VATEX_SA_OOS, any other
     * category clears the reason, and the custom text is cleared in both cases.
     */
    fun onTaxCategoryChanged(taxCategory: Tax.TaxCategory?) {
        if (taxCategory != null) {
            if (taxCategory != stateFlow.value.taxCategory) {
                val wannableReason = if (taxCategory == Tax.TaxCategory.NOT_SUBJECT_TO_VAT) {
                    Tax.TaxExemptionReason.VATEX_SA_OOS
                } else {
                    null
                }
                mutableState.update {
                    it.copy(
                        taxCategory = taxCategory,
                        taxExemptionReason = wannableReason,
                        customTaxExemptionReason = null,
                        invalidValues = it.invalidValues - State.InvalidValue.NO_EXEMPTION_REASON
                    )
                }
            }
        }
    }

    /**
     * Updates only when the reason or the text differs from the state, and then clears the
     * exemption error.
     */
    fun onExemptionReasonSelected(item: Tax.TaxExemptionReason, customTaxExemptionReason: String) {
        if (item != stateFlow.value.taxExemptionReason ||
            customTaxExemptionReason != stateFlow.value.customTaxExemptionReason) {
            mutableState.update {
                it.copy(
                    taxExemptionReason = item,
                    customTaxExemptionReason = customTaxExemptionReason,
                    invalidValues = it.invalidValues - State.InvalidValue.NO_EXEMPTION_REASON
                )
            }
        }
    }

    /**
     * Leaves without saving and without confirmation, even when there are unsaved changes.
     */
    fun onCloseClick() {
        router.onConnected()
    }
}
