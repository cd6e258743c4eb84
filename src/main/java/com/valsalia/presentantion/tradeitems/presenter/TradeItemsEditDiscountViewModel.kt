/*
 * ViewModel for editing one discount. The discount being edited lives in a StateFlow and is loaded
 * by id. Edits to name, calculation type and value are applied to that state, and the use cases
 * save, validate or delete it. The `discount` field keeps the last loaded version as a baseline,
 * and closing compares it with the edited state to decide whether to warn. One-off UI signals go
 * out through a shared event flow, and navigation back goes through dorviVo.
 */
package com.valsalia.presentantion.tradeitems.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.tradeitems.GetDiscountCase
import com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCase
import com.valsalia.domain.interactor.tradeitems.SaveDiscountCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TradeItemsEditDiscountViewModel(
    private val dorviVo: TradeItemsDorviVo,
    private val getDiscountCase: GetDiscountCase,
    private val saveDiscountCase: SaveDiscountCase,
    private val removeDiscountsCase: RemoveDiscountsCase,
    private val scope: CoroutineScope,
) : ViewModel() {

    /**
     * Placeholder with id 0, so DiscountUiState.isExisting stays false until setup loads a real
     * discount; it is also the baseline hasChanges compares against.
     */
    private var discount: Discount =
        Discount(0L, 0L, "", Discount.CalculationType.PERCENT, 0L, Discount.Type.FIXED)


    /**
     * When calculation type changes, put current discount value into a map for future usage when
     * calculation type changes back
     */
    private val valuesByCalculationType = mutableMapOf<Discount.CalculationType, Long>()
    /**
     * Starts from the placeholder, so collectors always receive a state even before loading
     * finishes.
     */
    private val mutableUiState = MutableStateFlow(DiscountUiState(discount = discount))
    val uiState = mutableUiState.asStateFlow()

    private val eventFlow: MutableSharedFlow<Event> = createEventFlow()
    val events = eventFlow.asSharedFlow()

    /**
     * Set on entry to saveOrValidate and cleared in its finally block, so calls made while a save
     * or validation is running return without doing anything.
     */
    private var isSaving = false

    /**
     * Only name, calculation type and value are compared; id and type (OPENED/FIXED) are ignored.
     */
    private fun hasChanges(old: Discount, new: Discount): Boolean {
        return (old.name != new.name
                || old.calculationType != new.calculationType
                || old.value != new.value)
    }

    fun setup(param: Long?) {
        // Loading is skipped when param is null or already loaded, so repeating setup with the
        // same id does not overwrite the user's edits.
        if (param != null && discount.id != param) {
            viewModelScope.launch(viewModelExceptionHandler) {
                val loadedDiscount = getDiscountCase(param)
                discount = loadedDiscount
                // Remembered values belonged to the previous discount, so they are dropped before
                // showing the new one.
                valuesByCalculationType.clear()
                mutableUiState.update {
                    it.copy(discount = loadedDiscount)
                }
            }
        }
    }

    /**
     * Deletes discount
     */
    fun deleteDiscount() {
        mutableUiState.update {
            it.copy(isLoadingShown = true)
        }
        // The id is read from the UI state before launching; for an unsaved discount it is 0.
        val id = mutableUiState.value.discount.id
        scope.launchKeyed("deleteDiscount", viewModelExceptionHandler) {
            try {
                removeDiscountsCase(listOf(id))
                exitScreen()
            } finally {
                mutableUiState.update {
                    it.copy(isLoadingShown = false)
                }
            }
        }
    }

    fun onCloseRequested() {
        // Unsaved-changes warning only when the edited state differs from the loaded baseline;
        // otherwise the screen closes at once.
        if (hasChanges(discount, mutableUiState.value.discount)) {
            eventFlow.tryEmit(Event.ShowUnSavedChanges)

        } else {
            exitScreen()
        }
    }

    fun exitScreen() {
        dorviVo.goBack()
    }

    fun setCalculationType(calculationType: Discount.CalculationType) {
        val currentDiscount = mutableUiState.value.discount
        // Example: PERCENT with value 15, then switch to another type: PERCENT→15 is stored, the
        // new type has no entry, so value becomes 0 and type OPENED. Switching back restores 15
        // and FIXED.
        valuesByCalculationType[currentDiscount.calculationType] = currentDiscount.value

        val value = valuesByCalculationType[calculationType] ?: 0L

        mutableUiState.update {
            it.copy(
                discount = it.discount.copy(
                    calculationType = calculationType,
                    value = value,
                    type = if (value > 0) Discount.Type.FIXED else Discount.Type.OPENED
                ), saveEnabled = true
            )
        }
    }

    fun requestDeleteConfirmation() {
        eventFlow.tryEmit(Event.DeleteConfirmation)
    }

    fun setName(name: String) {
        // An existing error is kept only while the name is still blank; typing any non-blank name
        // clears it.
        val fieldError = if (name.isBlank()) mutableUiState.value.fieldError else null
        mutableUiState.update {
            it.copy(discount = it.discount.copy(name = name), saveEnabled = true,
                fieldError = fieldError)
        }
    }

    fun validate() {
        // Checks just the name rules without saving; save passes null to run the full save.
        saveOrValidate(setOf(SaveDiscountCase.InvalidValue.NO_NAME, SaveDiscountCase.InvalidValue.NAME_TOO_LONG))
    }

    fun save() {
        saveOrValidate(null)
    }


    private fun saveOrValidate(justValidate: Set<SaveDiscountCase.InvalidValue>?) {
        if (isSaving) {
            return
        } else {
            isSaving = true
        }
        // Only a full save trims the name and shows the loading indicator; validation leaves both
        // untouched.
        if (justValidate.isNullOrEmpty()) {
            mutableUiState.update {
                it.copy(
                    discount = it.discount.copy(name = it.discount.name.trim()),
                    isLoadingShown = true
                )
            }
        }
        scope.launch(viewModelExceptionHandler) {
            try {
                // The discount is read from the UI state when the coroutine runs, so it includes
                // the trimmed name.
                when (val result = saveDiscountCase(
                    SaveDiscountCase.Param(
                        justValidate,
                        mutableUiState.value.discount
                    )
                )) {
                    is SaveDiscountCase.Result2.Failure -> {
                        // ALREADY_EXISTS is acted on only for a full save. The checks run in
                        // order, so if both NO_NAME and NAME_TOO_LONG are reported, NO_NAME is
                        // shown. Any other failure leaves the state as it is, apart from the
                        // finally block.
                        if (result.setInvalidValues.contains(SaveDiscountCase.InvalidValue.ALREADY_EXISTS) && justValidate == null) {
                            eventFlow.tryEmit(Event.DiscountAlreadyExist)
                            mutableUiState.update {
                                it.copy(saveEnabled = false, isLoadingShown = false)
                            }
                        } else if (result.setInvalidValues.contains(SaveDiscountCase.InvalidValue.NO_NAME)) {
                            mutableUiState.update {
                                it.copy(
                                    saveEnabled = false,
                                    isLoadingShown = false,
                                    fieldError = ErrorField.NO_NAME
                                )
                            }
                        } else if (result.setInvalidValues.contains(SaveDiscountCase.InvalidValue.NAME_TOO_LONG)) {
                            mutableUiState.update {
                                it.copy(
                                    saveEnabled = false,
                                    isLoadingShown = false,
                                    fieldError = ErrorField.NAME_TOO_LONG
                                )
                            }
                        }
                    }

                    is SaveDiscountCase.Result2.Success -> {
                        exitScreen()
                    }

                    SaveDiscountCase.Result2.AlreadyDeleted -> {
                        eventFlow.tryEmit(Event.DiscountAlreadyDeleted)
                    }
                }
            } finally {
                // Runs even if the use case throws, so a failed save does not block later saves.
                isSaving = false
                if (justValidate.isNullOrEmpty()) mutableUiState.update { it.copy(isLoadingShown = false) }
            }
        }

    }


    fun setDiscountValue(value: Long, type: Boolean) {
        mutableUiState.update {
            it.copy(
                discount = it.discount.copy(
                    value = if (type) {
                        // An open discount (type true) always stores value 0 and ignores the given
                        // value. For example, (500, true) gives value 0 with OPENED, while (500,
                        // false) gives 500 with FIXED.
                        0L
                    } else {
                        value
                    }, type = if (type) Discount.Type.OPENED else Discount.Type.FIXED
                ), saveEnabled = true
            )
        }
    }

    data class DiscountUiState(
        val discount: Discount,
        val saveEnabled: Boolean = true,
        val fieldError: ErrorField? = null,
        val isLoadingShown: Boolean = false,
    ) {
        /**
         * Worked out when each state copy is built; id 0 marks a discount that has not been saved
         * yet.
         */
        val isExisting = discount.id != 0L
    }

    enum class ErrorField {
        NO_NAME, NAME_TOO_LONG
    }

    sealed class Event {
        data object ShowUnSavedChanges : Event()

        data object DiscountAlreadyExist : Event()
        data object DiscountAlreadyDeleted : Event()
        data object DeleteConfirmation : Event()
    }

}
