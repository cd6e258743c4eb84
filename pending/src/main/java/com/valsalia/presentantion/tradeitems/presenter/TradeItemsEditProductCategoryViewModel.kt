/*
 * Backs the screen that creates or edits a product category. The UI state holds the loaded
 * category, an editable copy of it and the product ids chosen for it, and UiEvents carry one-off
 * dialogs and navigation. setup loads the category named by the parameter or by the saved products
 * selection, and setName and setColor change the copy. onSaveClick validates and saves the copy
 * through saveOrValidate, then reassigns the selected products to it. Products are picked on
 * another screen, which gets the current ids and a single-value channel through a shared holder;
 * the answer is written back into state, and goBackInternal clears the saved selection before
 * leaving.
 */
package com.valsalia.presentantion.tradeitems.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.interactor.tradeitems.CategoryProductsSelection
import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCase
import com.valsalia.domain.interactor.tradeitems.GetProductCategoryCase
import com.valsalia.domain.interactor.tradeitems.GetSavedCategoryProductsSelectionCase
import com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCase
import com.valsalia.domain.interactor.tradeitems.ReassignProductCategoriesForProductsCase
import com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCase
import com.valsalia.domain.interactor.tradeitems.SaveCategoryProductsSelection
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase
import com.valsalia.presentantion.SingleValueChannelWrapper
import com.valsalia.presentantion.core.contextFor
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.state.holder.StateHolder
import com.valsalia.presentantion.core.state.holder.createStateHolder
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import app.events.ValueHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.valsalia.ImportStatus
import app.valsalia.RequestResult

/**
 * Save, delete and navigation work runs on the injected scope, while setup and the wait for picked
 * products run on viewModelScope.
 */
class TradeItemsEditProductCategoryViewModel(
    private val dorviVo: TradeItemsDorviVo,
    private val getProductCategoryCase: GetProductCategoryCase,
    private val saveProductCategoryCase: SaveProductCategoryCase,
    private val removeProductCategoriesCase: RemoveProductCategoriesCase,
    private val initProductUnderEditingCase: InitProductUnderEditingCase,
    private val getSavedCategoryProductsSelectionCase: GetSavedCategoryProductsSelectionCase,
    private val saveCategoryProductsSelectionCase: SaveCategoryProductsSelection,
    private val changeCategoryForProductUnderEditingCase: ChangeCategoryForProductUnderEditingCase,
    private val appliedProductsDependenciesProvider: ValueHolder<TradeItemsReassignProductsViewModel.Dependencies>,
    private val reassignProductCategoriesCase: ReassignProductCategoriesForProductsCase,
    private val scope: CoroutineScope,
    stateHolderProvider: StateHolder
) : ViewModel() {

    companion object

    /**
     * Starts from the defaults, where the category has id 0 and an empty name.
     */
    private val stateFlow by createStateHolder(stateHolderProvider, CategoryDetailsUiState())
    val uiState = stateFlow.asStateFlow()

    /**
     * Events are sent with tryEmit, so the non-suspending handlers below can emit them directly.
     */
    private val events = createEventFlow<UiEvent>()
    val eventsFlow = events.asSharedFlow()

    /**
     * The pending wait for the product picker's answer; it is replaced each time the picker is
     * opened.
     */
    private var selectJob: Job? = null

    /**
     * productCategoryOrigin keeps the category as loaded and category is the edited copy;
     * hasChanges compares the two.
     */
    data class CategoryDetailsUiState(
        val productCategoryOrigin: ProductCategory = ProductCategory(0, ""),
        val category: ProductCategory = ProductCategory(0, ""),
        val productsInCategory: Int = 0,
        val forProduct: Boolean = false,
        val errorField: ErrorField? = null,
        val saveEnabled: Boolean = true,
        val isLoadingShown: Boolean = false,
        val selectedProductIds: Set<Long> = emptySet()
    ) {
        /**
         * True whenever the category id is non-zero, so it is false for the default state;
         * emitFailureEvent uses it to choose between an error message and leaving the screen.
         */
        val hasProductsInCategory: Boolean = category.id != 0L
        val noError = errorField == null
        /**
         * Only the name and the colour count. Typing "Tea " over a loaded "Tea" is a change until
         * saveOrValidate trims the name.
         */
        val hasChanges get() =
            category.name != productCategoryOrigin.name || !ProductCategory.Representation.isSameColor(
                category.representation,
                productCategoryOrigin.representation
            )
    }

    /**
     * Stops onSaveClick from starting a second save while one is running; it is cleared in the
     * finally blocks of saveOrValidate and of the reassign step.
     */
    private var saveRequested = false

    sealed interface UiEvent {
        object CategorySaved : UiEvent
        object NavigateBack : UiEvent
        data class CategoryCreatedSuccessfully(val categoryId: Long) : UiEvent
        object ShowDeleteConfirmation : UiEvent
        object ReloadProducts : UiEvent
        object ShowErrorMessage : UiEvent
        object ShowUnsavedChangesDialog : UiEvent
        object ShowLoading : UiEvent
    }

    /**
     * Reports only one field, in the order no name, too long, duplicate, so a name that is both
     * missing and duplicated shows NO_NAME.
     */
    private fun SaveProductCategoryCase.Result2.toErrorField(): ErrorField? {
        return when (this) {
            is SaveProductCategoryCase.Result2.Invalid -> when {
                invalidValues.contains(SaveProductCategoryCase.InvalidValue.NO_NAME) -> ErrorField.NO_NAME
                invalidValues.contains(SaveProductCategoryCase.InvalidValue.NAME_TOO_LONG) -> ErrorField.NAME_TOO_LONG
                invalidValues.contains(SaveProductCategoryCase.InvalidValue.NAME_ALREADY_EXISTS) -> ErrorField.NAME_ALREADY_EXISTS
                else -> null
            }
            else -> null
        }
    }

    /**
     * Stores an empty selection before navigating, so a later setup without an id does not restore
     * products picked here.
     */
    private fun goBackInternal() {
        scope.launch(contextFor()) {
            saveCategoryProductsSelectionCase.execute(CategoryProductsSelection())
            dorviVo.goBack()
        }
    }

    private fun handleSaveResult(
        result: SaveProductCategoryCase.Result2,
        justValidate: Set<SaveProductCategoryCase.InvalidValue>?,
        ifValidAndSaved: (Long) -> Unit
    ) {
        // Any invalid value shown disables saving until setName changes the name again.
        result.toErrorField()?.also { errorField ->
            stateFlow.update {
                it.copy(errorField = errorField, saveEnabled = false)
            }
        }
        when (result) {
            is SaveProductCategoryCase.Result2.AlreadyDeleted -> {
                events.tryEmit(UiEvent.CategorySaved)
            }
            is SaveProductCategoryCase.Result2.Invalid -> {
                // The callback runs only for a real save with no invalid values; validation calls
                // pass a non-null set and never reach it. Callers treat the passed revision as the
                // category id.
                if (result.invalidValues.isEmpty() && justValidate == null) {
                    ifValidAndSaved(result.revision)
                }
            }
        }
    }

    private fun emitFailureEvent(result: RequestResult.Error, deleteCategoryResult: Boolean) {
        // Import in progress gives ReloadProducts for a delete, ShowErrorMessage when saving a
        // category with a non-zero id, and NavigateBack when saving one with id 0.
        val event = when (result.errorType) {
            ImportStatus.NoInternet -> UiEvent.ShowLoading
            ImportStatus.ImportInProgress -> if (deleteCategoryResult) {
                UiEvent.ReloadProducts
            } else if (stateFlow.value.hasProductsInCategory) {
                UiEvent.ShowErrorMessage
            } else {
                UiEvent.NavigateBack
            }
        }
        events.tryEmit(event)
    }

    private fun emitReassignFailureEvent(result: RequestResult.Error) {
        // Unlike emitFailureEvent, an import in progress always leads to ShowErrorMessage here.
        when (result.errorType) {
            ImportStatus.NoInternet -> events.tryEmit(UiEvent.ShowLoading)
            ImportStatus.ImportInProgress -> events.tryEmit(UiEvent.ShowErrorMessage)
        }
    }

    private fun observeSelectedProductsIds(channel: SingleValueChannelWrapper<Set<Long>>) {
        // A closed channel has no answer left to receive.
        if (channel.isClosedForReceive) return
        selectJob?.cancel()
        // Takes one value from the picker and replaces the selected ids with it.
        selectJob = viewModelScope.launch {
            val selectedProductIds = channel.receive()
            stateFlow.update {
                it.copy(selectedProductIds = selectedProductIds)
            }
        }
    }

    private suspend fun setupCategoryDetails(
        categoryId: Long,
        forProduct: Boolean,
        selection: CategoryProductsSelection
    ) {
        val details = getProductCategoryCase.execute(categoryId)
        // the saved selection only applies to the category it was made for
        val selectedProductIds = if (selection.categoryId == categoryId) {
            selection.selectedProductIds ?: emptySet()
        } else {
            emptySet()
        }
        // The saved ids and the loaded ones are merged; saved {3, 5} for this category plus loaded
        // {5, 9} gives {3, 5, 9}. The copy of the loaded category lets edits be compared against
        // the original.
        stateFlow.update {
            it.copy(
                productCategoryOrigin = details.productCategory,
                category = details.productCategory.copy(),
                productsInCategory = details.productsInCategory,
                selectedProductIds = selectedProductIds + details.selectedProducts,
                forProduct = forProduct
            )
        }
    }

    private fun updateLoading(isLoading: Boolean) {
        stateFlow.update { it.copy(isLoadingShown = isLoading) }
    }

    private fun saveOrValidate(
        justValidate: Set<SaveProductCategoryCase.InvalidValue>?,
        ifValidAndSaved: (Long) -> Unit
    ) {
        // Trims through setName so a trimmed name also clears the error and re-enables saving,
        // then reads back the trimmed category for the request.
        setName(stateFlow.value.category.name.trim())
        val category = stateFlow.value.category

        updateLoading(true)

        // The category is captured before launching, so edits made while the request runs are not
        // sent.
        scope.launchKeyed("saveProductCategory", contextFor()) {
            try {
                val result = saveProductCategoryCase.execute(
                    SaveProductCategoryCase.Param(
                        justValidate = justValidate,
                        category = category
                    )
                )
                when (result) {
                    is RequestResult.Success -> {
                        updateLoading(false)
                        handleSaveResult(result.data, justValidate, ifValidAndSaved)
                    }
                    is RequestResult.Error -> {
                        updateLoading(false)
                        emitFailureEvent(result, false)
                    }
                }
            }
            finally {
                // Runs after validation too, and after ifValidAndSaved has returned, whatever the
                // result.
                saveRequested = false
            }
        }
    }

    /**
     * Asks the save case only to check all three rules; the empty callback is never reached
     * because justValidate is not null.
     */
    fun validateCategory() {
        saveOrValidate(
            setOf(
                SaveProductCategoryCase.InvalidValue.NO_NAME,
                SaveProductCategoryCase.InvalidValue.NAME_TOO_LONG,
                SaveProductCategoryCase.InvalidValue.NAME_ALREADY_EXISTS
            )
        ) {}
    }

    fun onBackPressed() {
        // Unsaved name or colour edits go through the dialog, whose confirmation can call goBack.
        if (stateFlow.value.hasChanges) {
            events.tryEmit(UiEvent.ShowUnsavedChangesDialog)
        } else {
            goBackInternal()
        }
    }

    fun goBack() {
        goBackInternal()
    }

    fun onSelectProductsClick() {
        val validName = stateFlow.value.category.name
        // These checks mirror the save rules locally so an invalid name never opens the picker;
        // the untrimmed name is used, so a blank name gives NO_NAME and a 65-character one gives
        // NAME_TOO_LONG.
        if (validName.isBlank()) {
            stateFlow.update { it.copy(errorField = ErrorField.NO_NAME, saveEnabled = false) }
            return
        }

        if (validName.length > 64) {
            stateFlow.update { it.copy(errorField = ErrorField.NAME_TOO_LONG, saveEnabled = false) }
            return
        }

        val channel = SingleValueChannelWrapper<Set<Long>>()
        // The picker screen receives the current ids and the channel through this shared holder,
        // so it must be set before navigating.
        appliedProductsDependenciesProvider.value = TradeItemsReassignProductsViewModel.Dependencies(
            stateFlow.value.selectedProductIds,
            channel
        )
        dorviVo.goTo(TradeItemsScreen.CategoryReassignProducts)

        // Starts waiting only after navigation, using the same channel handed to the picker.
        observeSelectedProductsIds(channel)
    }

    fun onCreateItemClick() {
        saveOrValidate(null) { categoryId ->
            scope.launchKeyed("onCreateItemClick", contextFor()) {
                // After the category is saved, a new product is prepared inside it and the id is
                // stored in state.
                initProductUnderEditingCase.execute(
                    InitProductUnderEditingCase.Param(
                        product = null, newProductCategoryId = categoryId
                    )
                )
                stateFlow.update { state ->
                    state.copy(
                        category = state.category.copy(id = categoryId)
                    )
                }

                // Saves the selection under the new id so that a later setup for that id can merge
                // it back.
                saveCategoryProductsSelectionCase.execute(
                    CategoryProductsSelection(
                        categoryId,
                        selectedProductIds = stateFlow.value.selectedProductIds
                    )
                )

                dorviVo.goTo(TradeItemsScreen.ItemsScreen)
            }
        }
    }

    fun onCancelClick() {
        events.tryEmit(UiEvent.ShowDeleteConfirmation)
    }

    fun setName(name: String) {
        stateFlow.update { state ->
            if (name != state.category.name) {
                state.copy(
                    category = state.category.copy(name = name),
                    errorField = null,
                    saveEnabled = true
                )
            }
            else {
                state
            }
        }
    }

    fun setColor(color: RepresentationColor) {
        // The colour is turned into a representation with requireColor before it replaces the
        // copy's representation.
        stateFlow.update { state ->
            state.copy(
                category = state.category.copy(
                    representation = ProductCategory.Representation.requireColor(color)
                )
            )
        }
    }

    fun onSaveClick() {
        // Repeated taps are ignored until the running save finishes.
        if (saveRequested) {
            return
        }
        saveRequested = true
        saveOrValidate(null) { categoryId ->
            updateLoading(true)
            // Snapshot taken before launching, so the reassignment uses the selection as it was
            // when the save succeeded.
            val state = uiState.value
            scope.launchKeyed("onSaveClick", contextFor()) {
                try {
                    val result = reassignProductCategoriesCase.execute(
                        ReassignProductCategoriesForProductsCase.Params(
                            productIds = state.selectedProductIds,
                            toCategoryId = categoryId
                        )
                    )

                    when (result) {
                        is RequestResult.Error -> emitReassignFailureEvent(result)
                        is RequestResult.Success -> {
                            // When editing for a product, that product is moved to the category
                            // before leaving; otherwise the id is reported through
                            // CategoryCreatedSuccessfully.
                            if (state.forProduct) {
                                scope.launch(contextFor()) {
                                    changeCategoryForProductUnderEditingCase.execute(categoryId)
                                    goBackInternal()
                                }
                            } else {
                                events.tryEmit(UiEvent.CategoryCreatedSuccessfully(categoryId))
                                goBackInternal()
                            }
                        }
                    }
                } finally {
                    // Clears the guard and the loading flag whether the reassignment succeeded,
                    // failed or threw.
                    saveRequested = false
                    updateLoading(false)
                }
            }
        }
    }

    data class EditProductCategoryParam(val id: Long?, val forProduct: Boolean)

    fun setup(param: EditProductCategoryParam) {
        val state = stateFlow.value

        /**
         * Skips reloading when the same category and mode are already shown; a null id always
         * reloads.
         */
        if (state.forProduct == param.forProduct && param.id != null && state.productCategoryOrigin.id == param.id) {
            return
        }

        viewModelScope.launchKeyed("setup", contextFor()) {

            val selection = getSavedCategoryProductsSelectionCase.execute(Unit)

            // Without an explicit id the saved selection's category is used, which is how
            // returning from the items screen restores the new category.
            val categoryId = param.id ?: selection.categoryId

            // No id from either source means a new category, so only the mode is stored and the
            // defaults stay.
            if (categoryId == null) {
                stateFlow.update {
                    it.copy(forProduct = param.forProduct)
                }
            } else {
                setupCategoryDetails(categoryId, param.forProduct, selection)
            }
        }
    }

    fun deleteCategory() {
        updateLoading(true)
        scope.launchKeyed("deleteCategory", contextFor()) {
            try {
                // Deletes the current category by id as a one-element list.
                val result = removeProductCategoriesCase.execute(listOf(stateFlow.value.category.id))

                when (result) {
                    is RequestResult.Success -> goBackInternal()
                    is RequestResult.Error -> {
                        updateLoading(false)
                        // Passing true makes an import in progress lead to ReloadProducts.
                        emitFailureEvent(result, true)
                    }
                }
            } finally {
                // Also hides loading after success, once goBackInternal has been launched.
                updateLoading(false)
            }
        }
    }

    /**
     * Set both by the local checks in onSelectProductsClick and by save results through
     * toErrorField.
     */
    enum class ErrorField {
        NO_NAME,
        NAME_TOO_LONG,
        NAME_ALREADY_EXISTS
    }

}
