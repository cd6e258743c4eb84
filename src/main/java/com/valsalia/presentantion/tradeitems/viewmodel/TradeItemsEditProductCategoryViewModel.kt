/*
 * Backs a screen for creating or editing a product category: its name, its color and the set of
 * products assigned to it. setup loads the category and merges its stored product selection with a
 * selection saved from an earlier visit into one CategoryDetailsUiState, and setName and setColor
 * edit that state. onNextClick checks the name locally, hands the current selection to a product
 * picker screen and waits on a SingleValueChannel for the picker's answer. Saving goes through
 * saveOrValidate, which calls SaveProductCategoryCase, maps invalid values to an ErrorField and,
 * on a clean full save, runs a callback with the category id. onSaveClick's callback applies the
 * category to the selected products, and onCreateItemClick's callback stores the selection and
 * moves on to the category screen. One-off outcomes are emitted through events.
 */
package com.valsalia.presentantion.tradeitems.viewmodel

import com.valsalia.presentantion.flow2.navigate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiResult
import api.ServerError
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.interactor.tradeitems.ApplyCategoryToProductsCase
import com.valsalia.domain.interactor.tradeitems.CategoryProductsSelection
import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCase
import com.valsalia.domain.interactor.tradeitems.GetProductCategoryCase
import com.valsalia.domain.interactor.tradeitems.GetTradeItemsUseCase
import com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCase
import com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCase
import com.valsalia.domain.interactor.tradeitems.SaveCategoryProductsUseCase
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase.InvalidValue
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase.UpdateResult
import com.valsalia.presentantion.SingleValueChannel
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.launchUnique
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsReassignProductsViewModel
import app.valsalia.ImportStatus
import app.valsalia.RequestResult
import com.valsalia.presentantion.core.state.holder.StateBox
import com.valsalia.presentantion.core.state.holder.rememberState
import com.valsalia.presentantion.flow2.FlowNavigator
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import dependencies.AppliedFilterDependencyProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Two coroutine scopes are used: setup and selection observation run in viewModelScope, while
 * saving, deleting, applying and navigating back run in the injected scope.
 */
class TradeItemsEditProductCategoryViewModel(
    private val dorviVo: TradeItemsDorviVo,
    private val getProductCategoryCase: GetProductCategoryCase,
    private val saveProductCategoryCase: SaveProductCategoryCase,
    private val removeProductCategoriesCase: RemoveProductCategoriesCase,
    private val initProductUnderEditingCase: InitProductUnderEditingCase,
    private val getSavedCategoryProductsSelectionCase:
        GetTradeItemsUseCase,
    private val saveCategoryProductsSelectionCase:
    SaveCategoryProductsUseCase,
    private val changeCategoryForProductUnderEditingCase:
        ChangeCategoryForProductUnderEditingCase,
    private val appliedProductsDependenciesProvider:
    AppliedFilterDependencyProvider,
    private val applyCategoryToProductsCase:
        ApplyCategoryToProductsCase,
    private val scope: CoroutineScope,
    stateHolderProvider: StateBox,
) : ViewModel() {

    /**
     * Every read and update of mutableState goes through the holder returned here, which starts
     * from a default CategoryDetailsUiState.
     */
    private val stateHolderLazy = rememberState(
        provider = stateHolderProvider,
        state1 = CategoryDetailsUiState()
    )

    private val mutableState: MutableStateFlow<CategoryDetailsUiState>
        get() = stateHolderLazy.value
    val uiState = mutableState.asStateFlow()

    /**
     * Events are sent with tryEmit, which does not suspend, and its result is never checked.
     */
    private val mutableEvents = createEventFlow<ViewModelEvent>()

    /**
     * Protects [onSaveClick] from re-entrancy while a save is still running.
     */
    private var submitted = false

    /**
     * productCategoryOrigin is the category as loaded and category is the edited copy; an id of 0
     * marks a category that has not been saved yet. initialSelectedProductIds is the product set
     * as loaded, and selectedProductIds is the set the user currently has.
     */
    data class CategoryDetailsUiState(
        val productCategoryOrigin: ProductCategory = ProductCategory(
            id = 0L,
            name = ""
        ),
        val category: ProductCategory =
            ProductCategory(
                id = 0L,
                name = ""
            ),
        val productsInCategory: Int = 0,
        val forProduct: Boolean = false,
        val errorField: ErrorField? = null,
        val saveEnabled: Boolean = true,
        val isLoadingShown: Boolean = false,
        val initialSelectedProductIds: Set<Long> = emptySet(),
        val selectedProductIds: Set<Long> = emptySet(),
    ) {
        /**
         * These values are computed when each instance is built, so every copy() recomputes them
         * from the new fields.
         */
        val isExisting: Boolean = productCategoryOrigin.id != 0L
        val isValid: Boolean = errorField == null

        /**
         * Only the name and the color representation count as changes, so editing the product
         * selection alone does not trigger the unsaved-changes dialog.
         */
        fun hasChanges(): Boolean {
            return category.name != productCategoryOrigin.name ||
                category.representation != productCategoryOrigin.representation
        }
    }

    /**
     * One-off UI events of the category editing screen.
     */
    val events = mutableEvents.asSharedFlow()

    sealed interface ViewModelEvent {
        object ShowLoading : ViewModelEvent

        object CloseScreen : ViewModelEvent

        // The log text uses a different name than the class name.
        data class CategoryCreated(val categoryId: Long) : ViewModelEvent {
            override fun toString(): String {
                return "CategoryCreatedSuccessfully(categoryId=$categoryId)"
            }
        }

        object ShowCategoryList : ViewModelEvent

        object ShowDeleteSuccess : ViewModelEvent

        object ShowReassignProducts : ViewModelEvent

        object ShowProductsSelection : ViewModelEvent

        object ShowUnsavedChangesDialog : ViewModelEvent
    }

    /**
     * Closes without the change check that onBackPressed does.
     */
    fun onCloseClick() {
        mutableEvents.tryEmit(ViewModelEvent.CloseScreen)
    }

    /**
     * Local check before opening the picker: a blank name gives NO_NAME, and a name of 65
     * characters or more gives NAME_TOO_LONG. Both disable save. The name is not trimmed here, and
     * duplicate names are only caught by the server-side validation in saveOrValidate.
     */
    fun onNextClick() {
        val category = mutableState.value.category
        when {
            category.name.isBlank() -> mutableState.update { state ->
                state.copy(errorField = ErrorField.NO_NAME, saveEnabled = false)
            }

            category.name.length > MAX_CATEGORY_LENGTH -> mutableState.update { state ->
                state.copy(errorField = ErrorField.NAME_TOO_LONG, saveEnabled = false)
            }

            else -> {
                // The picker receives the current selection together with this channel and answers
                // through the channel; observation starts after navigation.
                val selectedProductIdsChannel =
                    SingleValueChannel()
                appliedProductsDependenciesProvider
                    .provide(
                        TradeItemsReassignProductsViewModel.ReassignProductsState(
                            mutableState.value.selectedProductIds,
                            selectedProductIdsChannel
                        )
                    )
                dorviVo.navigate(TradeItemsScreen.CategoryReassignProducts)
                observeSelectedProductsIds(
                    selectedProductIdsChannel
                )
            }
        }
    }

    /**
     * Holds the single coroutine waiting for a picker answer.
     */
    private var observeJob: Job? = null

    private fun observeSelectedProductsIds(
        selectedProductIdsChannel: SingleValueChannel
    ) {
        // A closed channel can deliver nothing, so no wait is started.
        if (selectedProductIdsChannel.isClosedForReceive) return
        // Cancelling the earlier wait keeps the answer from an older picker channel from
        // overwriting a newer one.
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val selectedProductIds = selectedProductIdsChannel.receive() as Set<Long>
            mutableState.update { state ->
                state.copy(selectedProductIds = selectedProductIds)
            }
        }
    }

    /**
     * Runs a full save, then, in the success callback, starts a new product under editing in the
     * saved category, stores the current product selection for that category and opens the
     * category screen.
     */
    fun onCreateItemClick() {
        saveOrValidate(
            justValidate = null
        ) { categoryId ->
            scope.launchKeyed("onCreateItemClick", viewModelExceptionHandler) {
                initProductUnderEditingCase(
                    InitProductUnderEditingCase.InitParams(
                        productId = null,
                        categoryId = categoryId
                    )
                )
                // Storing the id makes any later save of this form send the saved id.
                mutableState.update { state ->
                    state.copy(category = state.category.copy(id = categoryId))
                }
                // Read after the update above, so the snapshot carries the latest
                // selectedProductIds.
                val categoryProductsSelection = uiState.value.run {
                    CategoryProductsSelection(
                        categoryId = categoryId,
                        selectedProductIds = selectedProductIds,
                        initialProductIds = initialSelectedProductIds,
                    )
                }
                saveCategoryProductsSelectionCase(
                    categoryProductsSelection
                )
                dorviVo.navigate(TradeItemsScreen.CategoryScreen)
            }
        }
    }

    /**
     * Passes the three name checks as justValidate. handleSaveResult never calls onSuccess when
     * justValidate is non-null, so the empty callback is not reached and only errorField and
     * saveEnabled can change.
     */
    fun validateCategory() {
        saveOrValidate(
            justValidate = setOf(
                InvalidValue.NO_NAME,
                InvalidValue.NAME_TOO_LONG,
                InvalidValue.NAME_ALREADY_EXISTS
            )
        ) { }
    }

    /**
     * An identical name returns the state untouched and keeps any current error. A different name
     * clears the error and re-enables save; for example, typing "a" after a blank-name error
     * clears NO_NAME.
     */
    fun setName(name: String) {
        mutableState.update { state ->
            if (name == state.category.name) return@update state
            state.copy(
                category = state.category.copy(name = name),
                errorField = null,
                saveEnabled = true
            )
        }
    }

    /**
     * Changing the color leaves errorField and saveEnabled as they are.
     */
    fun setColor(color: RepresentationColor) {
        mutableState.update { state ->
            state.copy(
                category = state.category.copy(
                    representation = ProductCategory.Representation(color)
                )
            )
        }
    }

    /**
     * submitted is cleared in saveOrValidate's finally once the save call returns, and again in
     * onSaveSuccess's finally when applying finishes.
     */
    fun onSaveClick() {
        // Re-entrancy guard against a second save while one is running.
        if (submitted) return
        submitted = true

        saveOrValidate(
            justValidate = null
        ) { categoryId ->
            onSaveSuccess(categoryId)
        }
    }

    /**
     * A null id means the caller named no category, so setup falls back to the id in the saved
     * selection.
     */
    data class EditProductCategoryParam(val id: Long?, val forProduct: Boolean)

    /**
     * A repeated call with the same id and forProduct skips the reload. A null id never equals the
     * default origin id of 0, so setup for a new category always goes on to the load.
     */
    fun setup(param: EditProductCategoryParam) {
        val oldState = mutableState.value
        if (oldState.forProduct == param.forProduct &&
            oldState.productCategoryOrigin.id == param.id
        ) {
            return
        }
        viewModelScope.launchKeyed("setup", viewModelExceptionHandler) {
            // The saved selection is read first because its categoryId can supply the id when
            // param.id is null.
            val categoryProductsSelection = getSavedCategoryProductsSelectionCase(Unit)
            val receivedCategoryId = param.id
                ?: categoryProductsSelection.categoryId
            // With no id from either source the form stays a new category, and only forProduct is
            // stored.
            if (receivedCategoryId == null) {
                mutableState.update { state ->
                    state.copy(forProduct = param.forProduct)
                }
                return@launchKeyed
            }
            setupCategoryDetails(
                categoryProductsSelection = categoryProductsSelection,
                categoryId = receivedCategoryId,
                forProduct = param.forProduct
            )
        }
    }

    /**
     * Removes the single category held in state. On success goBack also clears the saved
     * selection. An import in progress becomes Conflict and leads to ShowProductsSelection; any
     * other error becomes Other and leads to ShowDeleteSuccess.
     */
    fun deleteCategory() {
        setLoading(true)
        scope.launchKeyed("deleteCategory", viewModelExceptionHandler) {
            try {
                when (val result = removeProductCategoriesCase(listOf(mutableState.value.category.id))) {
                    is RequestResult.Success -> {
                        goBack()
                    }

                    // An import running on the server refuses the change, as a conflict does.
                    is RequestResult.Error -> {
                        setLoading(false)
                        val error = if (result.errorType == ImportStatus.ImportInProgress) ServerError.Conflict else ServerError.Other
                        emitResultEvent(ApiResult.Failure(error), isDelete = true)
                    }
                }
            } finally {
                // Hides loading on every path, including success and exceptions.
                setLoading(false)
            }
        }
    }

    private fun setLoading(show: Boolean) {
        mutableState.update { state ->
            state.copy(isLoadingShown = show)
        }
    }

    /**
     * setName runs first so the trimmed name is what gets read and sent; for example "  Fruit " is
     * sent as "Fruit". If trimming changes nothing, setName leaves an existing error in place.
     */
    private fun saveOrValidate(
        justValidate: Set<InvalidValue>?,
        onSuccess: (categoryId: Long) -> Unit
    ) {
        // Trim leading and trailing spaces before any validation
        setName(mutableState.value.category.name.trim())

        // Captured before launching, so edits made while the request runs do not change what is
        // sent.
        val category = mutableState.value.category
        setLoading(true)
        scope.launchKeyed("saveProductCategory", viewModelExceptionHandler) {
            val productCategoryParam = SaveProductCategoryCase.Param(
                justValidate = justValidate,
                productCategory = category
            )
            try {
                when (val result = saveProductCategoryCase(productCategoryParam)) {
                    is ApiResult.Failure -> {
                        setLoading(false)
                        emitResultEvent(result, isDelete = false)
                    }

                    is ApiResult.Success -> {
                        setLoading(false)
                        handleSaveResult(result.value, justValidate, onSuccess)
                    }
                }
            } finally {
                // Resets the onSaveClick guard for every caller, validation included, once the
                // save call finishes or throws.
                submitted = false
            }
        }
    }

    /**
     * The error field is set before the result is handled. AlreadyDeleted emits ShowLoading. An
     * InvalidValuesResult calls onSuccess with lastId only when its set is empty and this was a
     * full save; for example {NAME_ALREADY_EXISTS} shows that error, disables save and runs no
     * callback.
     */
    private fun handleSaveResult(
        updateResult: UpdateResult,
        justValidate: Set<InvalidValue>?,
        onSuccess: (Long) -> Unit
    ) {
        updateResult.toErrorField()?.let { errorField ->
            mutableState.update { it.copy(errorField = errorField, saveEnabled = false) }
        }
        when (updateResult) {
            is UpdateResult.AlreadyDeleted -> {
                mutableEvents.tryEmit(ViewModelEvent.ShowLoading)
            }

            is UpdateResult.InvalidValuesResult -> {
                val hasInvalid = updateResult.setInvalidValues.isNotEmpty()
                if (!hasInvalid && justValidate == null) {
                    onSuccess(updateResult.lastId)
                }
            }
        }
    }

    /**
     * Only one error is shown, chosen in the order NO_NAME, NAME_TOO_LONG, NAME_ALREADY_EXISTS;
     * {NAME_TOO_LONG, NAME_ALREADY_EXISTS} gives NAME_TOO_LONG. Any other invalid value maps to
     * null, so no field error is shown for it.
     */
    private fun UpdateResult.toErrorField(): ErrorField? {
        if (this !is UpdateResult.InvalidValuesResult) return null
        return when {
            setInvalidValues.contains(InvalidValue.NO_NAME) -> ErrorField.NO_NAME
            setInvalidValues.contains(InvalidValue.NAME_TOO_LONG) -> ErrorField.NAME_TOO_LONG
            setInvalidValues.contains(InvalidValue.NAME_ALREADY_EXISTS) -> ErrorField.NAME_ALREADY_EXISTS
            else -> null
        }
    }

    /**
     * The three name errors the form can show, matching the name checks in InvalidValue.
     */
    enum class ErrorField {
        NO_NAME, NAME_TOO_LONG, NAME_ALREADY_EXISTS
    }

    /**
     * Stores a default CategoryProductsSelection, which setup reads on its next run, before
     * navigating back, so the saved selection is replaced before the screen closes.
     */
    private fun goBack() {
        scope.launch(viewModelExceptionHandler) {
            saveCategoryProductsSelectionCase(CategoryProductsSelection())
            dorviVo.goBack()
        }
    }

    /**
     * Triggers the UI event for a failed save or delete result.
     *
     * [ServerError.Conflict] → [ViewModelEvent.ShowProductsSelection].
     * [ServerError.Other] → [ViewModelEvent.ShowDeleteSuccess] on delete, otherwise
     * [ViewModelEvent.ShowReassignProducts] for an existing category or
     * [ViewModelEvent.ShowCategoryList] for a new one.
     */
    private fun emitResultEvent(failure: ApiResult.Failure, isDelete: Boolean) {
        val event = when (failure.error) {
            ServerError.Conflict -> ViewModelEvent.ShowProductsSelection
            ServerError.Other ->
                if (isDelete) {
                    ViewModelEvent.ShowDeleteSuccess
                } else if (mutableState.value.isExisting) {
                    ViewModelEvent.ShowReassignProducts
                } else {
                    ViewModelEvent.ShowCategoryList
                }
        }

        mutableEvents.tryEmit(event)
    }

    /**
     * Triggers the UI event for a failed [ApplyCategoryToProductsCase] result.
     *
     * - [ServerError.Conflict] → [ViewModelEvent.ShowProductsSelection]
     * - [ServerError.Other] → [ViewModelEvent.ShowReassignProducts]
     */
    private fun handleApplyResult(failure: ApiResult.Failure) {
        val event = when (failure.error) {
            ServerError.Conflict -> ViewModelEvent.ShowProductsSelection
            ServerError.Other -> ViewModelEvent.ShowReassignProducts
        }
        mutableEvents.tryEmit(event)
    }

    /**
     * The saved selection is used only when it belongs to the category being loaded; for example a
     * selection saved for category 7 is ignored when loading 9, and the result is the loaded
     * category's own product set.
     */
    private suspend fun setupCategoryDetails(
        categoryProductsSelection: CategoryProductsSelection,
        categoryId: Long,
        forProduct: Boolean,
    ) {

        val categoryDetails = getProductCategoryCase(categoryId)

        val isCategoryProductsSelectionSame =
            categoryProductsSelection.categoryId == categoryId

        val safeCategoryProductsSelection =
            if (isCategoryProductsSelectionSame) {
                categoryProductsSelection
            } else {
                CategoryProductsSelection()
            }

        // These are the product ids stored with the category, which also become
        // initialSelectedProductIds below.
        val selectedProductIds = categoryDetails.selectedProducts
        val savedSelectedProductIds =
            safeCategoryProductsSelection.selectedProductIds ?: emptySet()
        // Example: the server has {1,2,3} selected, the saved selection has {2,4} selected with
        // initial {2}. Then the added ids are {1,3}, and the final selection is {2,4} + {1,3} =
        // {1,2,3,4}.
        val addedSelectedProductIds =
            selectedProductIds - safeCategoryProductsSelection.initialProductIds.orEmpty()
        val finalSelectedProductIds =
            savedSelectedProductIds + addedSelectedProductIds

        // Replaces the whole form, so name or color edits made before loading finished are
        // overwritten by the loaded values.
        mutableState.update { state ->
            state.copy(
                productCategoryOrigin = categoryDetails.productCategory,
                category = categoryDetails.productCategory.copy(),
                productsInCategory = categoryDetails.productsInCategory,
                forProduct = forProduct,
                initialSelectedProductIds = categoryDetails.selectedProducts,
                selectedProductIds = finalSelectedProductIds
            )
        }
    }

    /**
     * Applies the saved category to the selected products and closes the screen.
     * Shows loading while this runs.
     */
    private fun onSaveSuccess(categoryId: Long) {
        // The id is stored before the snapshot is taken, so the snapshot and the apply parameters
        // refer to the same category.
        mutableState.update { state ->
            state.copy(category = state.category.copy(id = categoryId))
        }
        setLoading(true)
        val state = uiState.value
        scope.launchUnique(viewModelExceptionHandler) {
            try {
                when (
                    val applyResult = applyCategoryToProductsCase(
                        ApplyCategoryToProductsCase.Params(
                            initialProductIds = state.initialSelectedProductIds,
                            selectedProductIds = state.selectedProductIds,
                            productCategoryId = categoryId
                        )
                    )
                ) {
                    is ApiResult.Failure -> handleApplyResult(applyResult)
                    is ApiResult.Success -> when (applyResult.value) {
                        // A category deleted during the apply leads to the same ShowLoading event
                        // as AlreadyDeleted does on save.
                        ApplyCategoryToProductsCase.ApplyResult.CategoryDeleted ->
                            mutableEvents.tryEmit(ViewModelEvent.ShowLoading)

                        ApplyCategoryToProductsCase.ApplyResult.OK -> {
                            // When editing for a product, the new category is set on the product
                            // under editing before going back. Otherwise CategoryCreated is
                            // emitted with the id, for existing categories as well, and then the
                            // screen goes back.
                            if (state.forProduct) {
                                scope.launch(viewModelExceptionHandler) {
                                    changeCategoryForProductUnderEditingCase(categoryId)
                                    goBack()
                                }
                            } else {
                                mutableEvents.tryEmit(
                                    ViewModelEvent.CategoryCreated(categoryId)
                                )
                                goBack()
                            }
                        }
                    }
                }
            } finally {
                // Runs after any apply result or exception; the forProduct branch's own coroutine
                // may still be running at this point.
                submitted = false
                setLoading(false)
            }
        }
    }

    /**
     * Closes the screen, or emits [ViewModelEvent.ShowUnsavedChangesDialog] when the
     * category name or color was changed.
     */
    fun onBackPressed() {
        if (mutableState.value.hasChanges()) {
            mutableEvents.tryEmit(ViewModelEvent.ShowUnsavedChangesDialog)
        } else {
            goBack()
        }
    }

    /**
     * Closes the editing screen without saving.
     */
    fun onDiscardConfirmed() {
        goBack()
    }

    companion object {
        /**
         * Used only by the local check in onNextClick: up to 64 characters pass and 65 fail.
         */
        private const val MAX_CATEGORY_LENGTH = 64
    }
}
