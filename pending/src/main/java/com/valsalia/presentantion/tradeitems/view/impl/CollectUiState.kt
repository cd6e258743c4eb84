/*
 * Renders the product editing screen from the view model's UI state: each non-null state emitted
 * by uiState is pushed through the fragment's setters in one fixed pass, from hiding the progress
 * indicator to enabling the save button. Because collection runs through collectLatest inside a
 * suspend function, it keeps running until the calling coroutine is cancelled.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun TradeItemsProductFragment.collectUiState() {
    // Null emissions are dropped, so the render block never runs without a full state.
    val filtered = viewModel.uiState.filterNotNull()
    // If a newer state arrives while this block is suspended, the older pass is cancelled and
    // rendering restarts with the newer state.
    filtered.collectLatest { state ->
        showProgress(false)
        vaultTitleVisible(state.isNewProduct)
        vaultTitleVisibleNot(state.isEditMode)
        setNewProduct(state.product.isNew)
        vaultSetNameText(state.product.product.name)
        vaultSetSoldByValue(state.product.soldBy)
        vaultSetBarcodeValue(state.product.product.barcode)
        vaultSetSkuValue(state.product.product.sku)
        vaultSetMoney(state.product.price)
        common(state)
        visualRenderState(state.topVariations, state.product.product.options)
        slots(state.hasManyImagesFlag)
        showWeightKeyboardIfTrue(state.product.product.isSoldByWeight)
        vaultRenderBarcode(state.hasNoVariationsFlag)
        vaultRenderPanelVisibility(state.hasVariationMapFlag)
        val trackVisible = state.isTrackingWithoutVariationsFlag
        vaultRenderOptionBoxVisibility(trackVisible)
        vaultRenderAccent(state.isTrackingWithVariationsFlag)
        vaultRenderChips(state.selectedVariations, state.hasMoreVariationsFlag)
        showWeightKeyboardIfTrue(state.product.product.isSoldByWeight)
        showConnectionState(state.hasInternetConnection)
        setCompositeEnabled(state.product.product.isComposite)
        setCostEditable(state.isCostEditableFlag)
        setProductVisible(state.product.isVisible)
        // The keyboard's next action is enabled only when the product is visible and cost is
        // editable.
        vaultKeyboardNext(state.product.isVisible && state.isCostEditableFlag)
        vaultSetCostTitle(state.costTitle)
        vaultSetCostHint(state.costHint)
        setFixedCost(state.isFixedCostFlag)
        vaultSetAverageCostSwitchIfChanged(state.isAverageCostFlag)
        vaultRenderAccent(state.product.product.isTrackingStock)
        switchDisableStockUserInput(state.product.product.isStockDisabled)
        styleInventoryDropdown(state.inventoryField)
        renderRepresentation(state.representation)
        showFieldErrors(state.fieldErrors)
        showVariationError(state.variationError)
        // The button is enabled last, after field and variation errors have been shown.
        vaultEnableFab(state.isValidFlag)
    }
}
