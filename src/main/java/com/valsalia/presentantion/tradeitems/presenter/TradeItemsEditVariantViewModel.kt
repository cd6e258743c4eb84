/*
 * Holds and edits the variant rows of one product being created or edited, then sends them to the
 * server and turns the outcome into screen state or one-shot events. Loading starts in init
 * through a callback-style use case that fills the state flow; until that callback runs, the state
 * is null and every setter and save call does nothing. Each setter copies one variation and writes
 * it back into the product's variations map, keyed by the id as a string, through updateVariant.
 * Saving, and losing focus on a SKU field, run the same save call and merge per-variant validation
 * errors into the state.
 */
package com.valsalia.presentantion.tradeitems.presenter

import androidx.lifecycle.ViewModel
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.main.ObserveNavigationDrawerValuesCase
import com.valsalia.domain.interactor.tradeitems.CreateEditProduct
import com.valsalia.domain.interactor.tradeitems.GetProductVariantsCase
import com.valsalia.domain.interactor.tradeitems.SaveEditedProduct
import com.valsalia.domain.interactor.tradeitems.SaveProductCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.exceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.tradeitems.CostTitle
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import api.ApiResult
import api.ServerError
import timber.log.Timber
import app.ui.state.ProductUpdate

/**
 * Navigation goes through dorviVo, and coroutines launch on the injected scope with the shared
 * exceptionHandler.
 */
class TradeItemsEditVariantViewModel(
    private val dorviVo: TradeItemsDorviVo,
    private val observeNavigationDrawerValuesCase: ObserveNavigationDrawerValuesCase,
    private val saveProductCase: SaveProductCase,
    private val saveProductUnderEditingCase: SaveEditedProduct,
    private val getProductVariantsCase: GetProductVariantsCase,
    private val scope: CoroutineScope
) : ViewModel() {

    /**
     * Null means the variants have not loaded yet; callers of uiState must handle that.
     */
    private val stateFlow = MutableStateFlow<ItemVariantsUiState?>(null)
    val uiState = stateFlow.asStateFlow()

    /**
     * One-shot messages for the screen (dialogs, errors), kept apart from the persistent state.
     */
    private val eventFlow = createEventFlow<UiEvent>()
    val events = eventFlow.asSharedFlow()

    init {
        // The error callback only logs, so a failed load leaves the state null.
        getProductVariantsCase.execute(Unit, ::logError, ::onProductVariantsLoaded)
    }

    sealed class UiEvent {
        object ShowSaveFailure : UiEvent()
        object ShowExitConfirmation : UiEvent()
        object ShowNoInternet : UiEvent()
        object ShowNoSkuError : UiEvent()
        data class ShowSkuAlreadyExistsError(val skuList: List<String>) : UiEvent()
    }

    /**
     * An id with no matching variation, or a state that is still null, ends the chain at null and
     * nothing changes.
     */
    fun setVariantCost(id: Long, cost: Long) {
        uiState.value
            ?.createEditProduct?.product
            ?.variations?.get(id.toString())
            ?.copy(primeCost = cost)
            ?.let { variation ->
                updateVariant(id, variation)
            }
    }

    /**
     * Writes price and isFreePrice, not stock, despite the name.
     */
    fun setVariantStock(id: Long, price: Long, isFreePrice: Boolean) {
        uiState.value
            ?.createEditProduct?.product
            ?.variations?.get(id.toString())
            ?.copy(
                price = price,
                isFreePrice = isFreePrice
            )
            ?.let { variation ->
                updateVariant(id, variation)
            }
    }

    fun setVariantSku(id: Long, sku: String) {
        uiState.value
            ?.createEditProduct?.product
            ?.variations?.get(id.toString())
            ?.copy(sku = sku)
            ?.let { variation ->
                updateVariant(id, variation)
            }
    }

    /**
     * Writes count, not price, despite the name.
     */
    fun setVariantPrice(id: Long, count: Long) {
        uiState.value
            ?.createEditProduct?.product
            ?.variations?.get(id.toString())
            ?.copy(count = count)
            ?.let { variation ->
                updateVariant(id, variation)
            }
    }

    fun setVariantBarcode(id: Long, barcode: String) {
        uiState.value
            ?.createEditProduct?.product
            ?.variations?.get(id.toString())
            ?.copy(barcode = barcode)
            ?.let { variation ->
                updateVariant(id, variation)
            }
    }

    private fun updateVariant(
        id: Long,
        variation: Product.Variation
    ) {
        // The map key is id.toString(), so id 7 replaces the entry under "7" or adds it; a product
        // whose variations are null stays null after plus.
        val createEditProduct = stateFlow.value?.createEditProduct ?: return
        val editedProduct = createEditProduct.product
        // The new state is built from the values read above, not from the lambda's argument.
        stateFlow.value?.let { uiState ->
            stateFlow.update {
                uiState.copy(
                    createEditProduct = createEditProduct.copy(
                        product = editedProduct.copy(
                            variations = editedProduct.variations?.plus(id.toString() to variation)
                        )
                    )
                )
            }
        }
    }

    fun navigateBack() {
        dorviVo.goBack()
    }

    /**
     * Opens the scanner in PRODUCT mode with this variant's id, so the scanned code can be routed
     * back to that variant.
     */
    fun openBarcodeScanner(id: Long) {
        dorviVo.goTo(
            TradeItemsScreen.ScanBarcode(
                TradeItemsScreen.ScanBarcode.Type.PRODUCT, id
            )
        )
    }

    fun onSaveButtonClick() {
        // Captures the state at click time; later edits are not part of this save.
        val uiState = stateFlow.value ?: return
        scope.launchKeyed("onSaveButtonClick", exceptionHandler) {
            when (val result = saveProductCase(
                SaveProductCase.Param(true, ProductUpdate(uiState.createEditProduct.product), null)
            )) {
                is ApiResult.Success -> when (val data = result.value) {
                    is SaveProductCase.SaveOutcome.Error -> {
                        // A non-empty map means at least one variant failed validation, which is
                        // the precondition applyInvalidValues needs for its first() call.
                        if (data.invalidVariationValues.isNotEmpty()) {
                            stateFlow.value?.let { oldValue ->
                                stateFlow.update {
                                    // Replaces all stored errors with the server's map, so a
                                    // variant left out of the response loses its old errors.
                                    oldValue.copy(errors = data.invalidVariationValues.mapValues { entry ->
                                        entry.value.toSet()
                                    })
                                }
                            }
                            // Uses the product captured at click time to order the variants and
                            // read their SKUs.
                            applyInvalidValues(uiState.createEditProduct.product, data.invalidVariationValues)
                        } else {
                            // When the Error outcome carries no variant errors, the edited product
                            // is stored locally and the screen closes.
                            saveProductUnderEditingCase(
                                uiState.createEditProduct
                            )
                            dorviVo.goBack()
                        }
                    }
                    is SaveProductCase.SaveOutcome.AlreadyDeleted -> {
                        // do nothing
                    }
                    is SaveProductCase.SaveOutcome.Success -> {
                        // do nothing
                    }
                }.let { _ -> /*exhaustive*/ }
                is ApiResult.Failure -> {
                    // Conflict and Other failures are mapped to events in handleSaveError.
                    handleSaveError(result)
                }
            }.let { _ -> /*exhaustive*/ }
        }
    }

    // Reports only the first error type found, with variants taken in their display order
    private fun applyInvalidValues(
        product: Product,
        errors: Map<Long, Set<SaveProductCase.InvalidValue>>
    ) {
        // Example: errors {5: {NO_SKU}, 3: {SKU_ALREADY_EXISTS}}, with virtualOrdering 1 for
        // variant 3 and 2 for variant 5, sort to [3, 5]. groupBy keeps the order in which keys
        // first appear, so SKU_ALREADY_EXISTS maps to [3] and comes first. A variant missing from
        // the product sorts as 0.
        val typeToVariantIdList = errors.asSequence()
            .sortedWith(compareBy { product.variations?.get(it.key.toString())?.virtualOrdering ?: 0L })
            .map { (variantId, invalidValues) -> invalidValues.map { invalidValue -> invalidValue to variantId } }
            .flatten().groupBy({ it.first }) { it.second }
            .toList()
            .first()
        when (val type = typeToVariantIdList.first) {
            SaveProductCase.InvalidValue.NO_SKU -> {
                eventFlow.tryEmit(UiEvent.ShowNoSkuError)
            }
            SaveProductCase.InvalidValue.SKU_ALREADY_EXISTS -> {
                // Every listed variant must exist and have a non-null SKU; otherwise checkNotNull
                // throws IllegalStateException with the message below.
                val skuList = typeToVariantIdList.second.map { variationId ->
                    checkNotNull(product.variations?.get(variationId.toString())?.sku) {
                        "No variation in product or variation with id $variationId found"
                    }
                }
                eventFlow.tryEmit(UiEvent.ShowSkuAlreadyExistsError(skuList))
            }
            else -> {
                // Any other InvalidValue type throws IllegalStateException here.
                check(false) { "Unexpected error: $type" }
            }
        }.let { _ -> /*exhaustive*/ }
    }

    /**
     * Validates the whole product on the server but updates only this variant's entry in the error
     * map.
     */
    fun onSkuFocusLost(id: Long) {
        stateFlow.value?.let { uiState ->
            val product = uiState.createEditProduct.product
            scope.launch(exceptionHandler) {
                when (val result = saveProductCase(
                    SaveProductCase.Param(
                        true, ProductUpdate(product), null
                    )
                )) {
                    is ApiResult.Failure -> {
                        handleSaveError(result)
                    }
                    is ApiResult.Success -> {
                        // The result is cast straight to the Error outcome; any other outcome
                        // makes this cast throw.
                        val data = result.value as SaveProductCase.SaveOutcome.Error
                        // Null means the server reported nothing for this variant. For example,
                        // current errors {4: {NO_SKU}} with no entry for id 4 become an empty map.
                        val errors = data.invalidVariationValues[id]?.toSet()
                        // Re-reads the state after the suspend call, so errors changed while the
                        // request ran are kept.
                        val currentErrors = stateFlow.value?.errors ?: return@launch
                        val newErrors = if (errors != null) {
                            currentErrors.plus(id to errors)
                        } else {
                            currentErrors.minus(id)
                        }
                        stateFlow.value?.let { oldValue ->
                            stateFlow.update { oldValue.copy(errors = newErrors) }
                        }
                    }
                }.let { _ -> /*exhaustive*/ }
            }
        }
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    /**
     * Replaces the whole state, which resets errors to the empty default.
     */
    private fun onProductVariantsLoaded(result: GetProductVariantsCase.Result) {
        stateFlow.value = ItemVariantsUiState(
            createEditProduct = result.createEditProduct,
            isUseCameraToScanBarcodes = result.isUseCameraToScanBarcodes,
            hasInternetConnection = result.hasInternetConnection
        )
    }

    private fun handleSaveError(result: ApiResult.Failure) {
        when (result.error) {
            // A refusal by the server (an import in progress): products with variants get an exit
            // confirmation and the others get a save failure message.
            ServerError.Conflict -> {
                if (stateFlow.value?.hasVariants == true) {
                    eventFlow.tryEmit(UiEvent.ShowExitConfirmation)
                } else {
                    eventFlow.tryEmit(UiEvent.ShowSaveFailure)
                }
            }
            // Every non-conflict server error is shown as a missing connection.
            ServerError.Other -> {
                eventFlow.tryEmit(UiEvent.ShowNoInternet)
            }
        }.let { _ -> /*exhaustive*/ }
    }

    /**
     * Derived flags are computed once in the constructor, so every copy() recomputes them from the
     * new product.
     */
    data class ItemVariantsUiState constructor(
        val createEditProduct: CreateEditProduct,
        val isUseCameraToScanBarcodes: Boolean,
        val hasInternetConnection: Boolean,
        val errors: Map<Long, Set<SaveProductCase.InvalidValue>> = emptyMap()
    ) {
        /**
         * Null and empty variations both count as no variants.
         */
        val hasVariants = !createEditProduct.product.variations.isNullOrEmpty()
        val hasStock = createEditProduct.product.stockId != null
        /**
         * Example: complex false, keepCount true, a non-null stockId and at least one variation
         * give canSave false; a complex product can never be saved here.
         */
        val canSave =
            !(createEditProduct.product.complex || (createEditProduct.product.keepCount && hasStock && hasVariants))
        /**
         * AVERAGE_COST needs variants and a stock, plus either keepCount or useProduction; every
         * other combination uses COST.
         */
        val costTitle =
            when {
                (hasVariants)
                        && ((hasStock && createEditProduct.product.keepCount)
                        || (hasStock && createEditProduct.product.useProduction)) -> CostTitle.AVERAGE_COST
                else -> CostTitle.COST
            }
    }

    /**
     * Releases the subscriptions held by both callback-style use cases when the view model is
     * destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        observeNavigationDrawerValuesCase.dispose()
        getProductVariantsCase.dispose()
    }
}
