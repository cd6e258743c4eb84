package com.valsalia.presentantion.tradeitems.viewmodel

import androidx.lifecycle.ViewModel
import api.ApiResult
import api.ServerError
import app.callbacks.ConnectionListener
import app.ui.state.ProductUpdate
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.RepresentationShape
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.tradeitems.CreateEditProduct
import com.valsalia.domain.interactor.tradeitems.GetImagePathCase
import com.valsalia.domain.interactor.tradeitems.GetProductVariantsCase
import com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCase
import com.valsalia.domain.interactor.tradeitems.ObserveVariantsCase
import com.valsalia.domain.interactor.tradeitems.SaveEditedProduct
import com.valsalia.domain.interactor.tradeitems.SaveProductCase
import com.valsalia.presentantion.core.exceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.SelectionState
import com.valsalia.presentantion.settings.tax.edit.SaSettingsEditTaxDependenciesProvider
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel
import com.valsalia.presentantion.tradeitems.CostTitle
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditVariantViewModel
import com.valsalia.presentantion.tradeitems.view.EditProductFieldError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import javax.inject.Provider
import timber.log.Timber

/**
 * The item create/edit screen. The item being edited is the draft that the product list put into
 * the editor repository (InitProductUnderEditingCase); every edit here is written back to that
 * draft, so the variant, modifier and category screens opened from here see it. Saving validates
 * and sends the draft through SaveProductCase.
 */
class TradeItemsEditProductViewModel(
    private val dorviVo: TradeItemsDorviVo,
    private val getProductVariantsCase: GetProductVariantsCase,
    private val saveEditedProduct: SaveEditedProduct,
    private val observeProductCategoriesCase: ObserveProductCategoriesCase,
    private val saveProductCase: SaveProductCase,
    private val getImagePathCase: GetImagePathCase,
    private val scope: CoroutineScope,
    private val isSaudiNewTaxation: Provider<Boolean>,
    private val saTaxEditor: SaSettingsEditTaxDependenciesProvider,
    private val observeVariantsCase: ObserveVariantsCase,
) : ViewModel() {

    /** Whether the screen runs on a tablet. */
    data class Param(val isTablet: Boolean)

    /**
     * What the screen sets up once, from the draft as it was when the screen opened.
     * [averageCost] is given only while the cost is an average over the item's stock.
     */
    data class InitializedUiState(
        val isEdit: Boolean,
        val isSaudiArabiaTaxFlag: Boolean,
        val editMenuVisible: Boolean,
        val editBarcodeSkuVisible: Boolean,
        val averageCost: Long?,
        val inventoryField: CreateEditProduct.InventoryField,
        val trackStock: Boolean,
        val allowSetPriceAndCommission: Boolean,
        val showCommission: Boolean,
        val showSetCost: Boolean,
        val scanBarcodeVisible: Boolean,
        val isNewTradeModel: Boolean,
    )

    /**
     * The draft as the screen shows it. Both the "price" and the "selling price" field of this
     * screen show the item's sale price.
     */
    data class ItemDetailsUiState(
        val product: CreateEditProduct,
        val isSaudiArabiaTaxFlag: Boolean,
        val isSaveEnabled: Boolean,
    ) {
        private val taxes = product.availableTaxes
        private val selectedTaxIds = product.product.taxIds

        val taxesByCode: Map<Long, Tax> = taxes.associateBy { it.id }
        private val defaultTaxes: List<Tax> = taxes.filter { it.taxType == Tax.TaxType.DEFAULT }
        val exciseTaxes: List<Tax> = taxes.filter { it.taxType == Tax.TaxType.EXCISE }

        /** The Saudi tax mode's spinners list "no tax", the taxes of one type and "add tax", as the screen reads them. */
        private fun choices(list: List<Tax>) = listOf(SelectionState.NoItem) + list.map { SelectionState.Item(it) } + SelectionState.Action
        private fun chosen(list: List<Tax>) = list.firstOrNull { it.id in selectedTaxIds }?.let { SelectionState.Item(it) } ?: SelectionState.NoItem
        val defaultTaxItemsList: List<SelectionState> = choices(defaultTaxes)
        val exciseTaxItems: List<SelectionState> get() = choices(exciseTaxes)

        /** The VAT chosen in the Saudi tax mode (one default-type tax at most). */
        val exciseTaxItemValue: SelectionState = chosen(defaultTaxes)

        /** The excise tax chosen in the Saudi tax mode. */
        val exciseTaxItem: SelectionState = chosen(exciseTaxes)

        val hasChanges: Boolean = product.hasChanges
        val isWeightItem: Boolean = product.product.isWeightItem
        val hasVariations: Boolean = !product.product.variations.isNullOrEmpty()

        /** The price field shows while the item keeps count. */
        val isPriceVisible: Boolean = product.product.keepCount

        /** Items with variations keep a barcode per variation, not one for the item. */
        val isBarcodeVisible: Boolean = !hasVariations

        /** "Add image" shows while the item is drawn by an image and none has been chosen yet. */
        val isAddImageVisible: Boolean =
            (product.product.representation as? Product.Representation.Image)?.src?.isBlank() == true &&
                product.customImageSrc == null

        /** The single-item fields (price, SKU, barcode) give way to the variations list. */
        val isMainSectionVisible: Boolean = !hasVariations

        /** The variations' count column follows whether the item keeps count. */
        val isBottomSectionVisible: Boolean = product.product.keepCount
    }

    /** The category spinner's entries: "no category" and each category, as the screen reads them. */
    data class CategoryList(val items: List<SelectionState>, val selected: SelectionState)

    sealed class Action {
        data class SetName(val name: String) : Action()
        data class SetSku(val sku: String) : Action()
        data class SetBarcode(val barcode: String) : Action()
        data class SetSellingPrice(val price: Long?) : Action()
        data class SetPrice(val price: Long) : Action()
        data class SetCost(val cost: Long) : Action()
        data class SetSoldBy(val soldBy: CreateEditProduct.SoldBy) : Action()
        data class SetRepresentation(val representation: Product.Representation) : Action()
        data class SetCostHint(val hint: CreateEditProduct.CostHint) : Action()
        data class SetCostTitle(val title: CostTitle) : Action()
        data class SetVariations(val variations: List<Product.Variation>, val showViewMoreButton: Boolean) : Action()
        data class SetVariationErrors(val errors: Map<Long, Set<EditProductFieldError>>) : Action()
        data class SetModifiers(val modifiers: List<Modifier>, val appliedModifiers: Set<Long>) : Action()
        data class SetErrors(val errors: Collection<EditProductFieldError>) : Action()
        data class ConfirmChanges(val onConfirm: () -> Unit) : Action()
        data class ConfirmDelete(val onConfirm: () -> Unit) : Action()
        data class ShowSkusAlreadyExist(val skus: List<String>) : Action()
        data object ShowCannotDelete : Action()
        data object ShowCannotArchive : Action()
        data object ShowCannotEdit : Action()
        data object ShowCannotSave : Action()
        data object ShowWarning : Action()
        data object ShowDiscardChanges : Action()
        data object ShowPermissionDenied : Action()
    }

    private class Editor(
        val product: CreateEditProduct,
        val isTablet: Boolean,
        val useCameraToScanBarcodes: Boolean,
        val openedWithName: String,
        val errors: Set<EditProductFieldError> = emptySet(),
        val variationErrors: Map<Long, Set<EditProductFieldError>> = emptyMap(),
    ) {
        fun copy(
            product: CreateEditProduct = this.product,
            errors: Set<EditProductFieldError> = this.errors,
            variationErrors: Map<Long, Set<EditProductFieldError>> = this.variationErrors,
        ) = Editor(product, isTablet, useCameraToScanBarcodes, openedWithName, errors, variationErrors)

        /** The variant screen's rules on the same draft: cost title and whether saving is allowed. */
        val variantRules = TradeItemsEditVariantViewModel.ItemVariantsUiState(product, useCameraToScanBarcodes, true)
    }

    private val editor = MutableStateFlow<Editor?>(null)
    private val initialized = MutableStateFlow<InitializedUiState?>(null)
    // Queued until the screen collects them: the field values are sent when the draft loads, which
    // can be before the screen starts collecting, and several are sent at once.
    private val actions = Channel<Action>(Channel.UNLIMITED)

    val initializedUiState: StateFlow<InitializedUiState?> = initialized.asStateFlow()

    val itemDetailsData: Flow<ItemDetailsUiState> = editor.filterNotNull().map {
        ItemDetailsUiState(it.product, isSaudiNewTaxation.get(), it.variantRules.canSave)
    }

    val itemDetailsFlow: Flow<Action> = actions.receiveAsFlow()

    val categoryList: Flow<CategoryList> =
        combine(observeProductCategoriesCase.execute(Unit), editor.filterNotNull()) { categories, state ->
            val selected = categories.firstOrNull { it.id == state.product.product.productCategoryId }
            CategoryList(listOf(SelectionState.NoItem) + categories.map { SelectionState.Item(it) },
                selected?.let { SelectionState.Item(it) } ?: SelectionState.NoItem)
        }

    /** Loads the draft under editing; a failure is only logged and the screen stays empty. */
    fun setup(param: Param) {
        getProductVariantsCase.execute(Unit, Timber.Forest::e) { result ->
            val product = result.createEditProduct
            val state = Editor(product, param.isTablet, result.isUseCameraToScanBarcodes, product.product.name)
            editor.value = state
            initialized.value = initialState(state)
            emitFields(state)
        }
        // The variants screen opens over this one and saves its edits into the draft: they are taken in here.
        variantsWatch = scope.launch(exceptionHandler) {
            observeVariantsCase.execute(Unit).collect { variations ->
                val state = editor.value?.takeIf { variantsOpen && variations != it.product.product.variations.orEmpty() } ?: return@collect
                variantsOpen = false
                val draft = state.product.copy(product = state.product.product.copy(variations = variations))
                editor.value = state.copy(product = draft)
                actions.trySend(Action.SetVariations(draft.itemsById.values.toList(), showViewMoreButton = draft.itemsById.isNotEmpty()))
            }
        }
    }

    private var variantsOpen = false
    private var variantsWatch: Job? = null

    private fun initialState(state: Editor): InitializedUiState {
        val item = state.product.product
        val costTitle = state.variantRules.costTitle
        return InitializedUiState(
            isEdit = !state.product.isNew,
            isSaudiArabiaTaxFlag = isSaudiNewTaxation.get(),
            // Composite items take their stock and cost from their components.
            editMenuVisible = !item.complex,
            // InitProductUnderEditingCase keeps the merchant's "view cost" permission in isVisible.
            editBarcodeSkuVisible = state.product.isVisible,
            averageCost = if (costTitle == CostTitle.AVERAGE_COST) item.primeCost else null,
            inventoryField = if (item.complex && item.useProduction) CreateEditProduct.InventoryField.USE_PRODUCTION
            else CreateEditProduct.InventoryField.TRACK_STOCK,
            trackStock = item.keepCount,
            // The product model carries no commission, so its rows stay hidden.
            allowSetPriceAndCommission = false,
            showCommission = false,
            showSetCost = state.product.isVisible,
            scanBarcodeVisible = state.useCameraToScanBarcodes,
            isNewTradeModel = !item.variations.isNullOrEmpty(),
        )
    }

    private fun costHint(item: Product): CreateEditProduct.CostHint = when {
        item.complex && item.useProduction -> CreateEditProduct.CostHint.UPDATES_AUTOMATICALLY_WHEN_AN_ITEM_IS_PRODUCED
        item.complex -> CreateEditProduct.CostHint.CALCULATED_AS_THE_SUM_OF_COST_OF_COMPONENTS
        item.keepCount && item.stockId != null -> CreateEditProduct.CostHint.VALUE_UPDATES_AUTOMATICALLY_WHEN_YOU_RECEIVE_INVENTORY
        else -> CreateEditProduct.CostHint.NONE
    }

    // Pushes every field value to the screen, as after loading the draft.
    private fun emitFields(state: Editor) {
        val draft = state.product
        val item = draft.product
        listOf(
            Action.SetName(item.name),
            Action.SetSku(item.sku),
            Action.SetBarcode(item.barcode),
            Action.SetSellingPrice(draft.price),
            Action.SetPrice(item.salePrice),
            Action.SetCost(item.primeCost),
            Action.SetSoldBy(draft.soldBy),
            Action.SetRepresentation(item.representation),
            Action.SetCostHint(costHint(item)),
            Action.SetCostTitle(state.variantRules.costTitle),
            Action.SetVariations(draft.itemsById.values.toList(), showViewMoreButton = draft.itemsById.isNotEmpty()),
            Action.SetModifiers(draft.availableModifiers, item.setModifiers.map(String::toLong).toSet()),
            Action.SetErrors(state.errors),
            Action.SetVariationErrors(state.variationErrors),
        ).forEach { actions.trySend(it) }
    }

    /**
     * Applies an edit to the draft and writes it back to the editor repository. Edits made before
     * the draft has loaded are dropped.
     */
    private fun edit(change: (CreateEditProduct) -> CreateEditProduct) {
        val state = editor.value ?: return
        val product = change(state.product)
        editor.value = state.copy(product = product)
        scope.launch(exceptionHandler) { saveEditedProduct(product) }
    }

    private fun editItem(change: (Product) -> Product) = edit { it.copy(product = change(it.product)) }

    private fun editVariation(id: Long, change: (Product.Variation) -> Product.Variation) = editItem { item ->
        val variation = item.variations?.get(id.toString()) ?: return@editItem item
        item.copy(variations = item.variations + (id.toString() to change(variation)))
    }

    fun setName(name: String) = editItem { it.copy(name = name) }

    fun onNameFocusLost() {
        val state = editor.value ?: return
        val errors = if (state.product.product.name.isBlank()) state.errors + EditProductFieldError.NO_NAME
        else state.errors - EditProductFieldError.NO_NAME
        editor.value = state.copy(errors = errors)
        actions.trySend(Action.SetErrors(errors))
    }

    fun onNameResetClick() {
        setName("")
        actions.trySend(Action.SetName(""))
    }

    /** Puts back the name the item had when the screen opened. */
    fun onAutoNameClick() {
        val name = editor.value?.openedWithName ?: return
        setName(name)
        actions.trySend(Action.SetName(name))
    }

    fun setSku(sku: String) = editItem { it.copy(sku = sku) }

    fun setBarcode(barcode: String) = editItem { it.copy(barcode = barcode) }

    fun setCategory(id: Long?) = editItem { it.copy(productCategoryId = id) }

    fun setSoldByWeight(byWeight: Boolean) = editItem { it.copy(isWeightItem = byWeight) }

    /** An empty field (the watcher's flag) means the price is entered at sale time. */
    fun setSellingPrice(price: Long, isEmpty: Boolean) =
        editItem { if (isEmpty) it.copy(isFreePrice = true) else it.copy(salePrice = price, isFreePrice = false) }

    /** The sale price; the field has no empty state, so the free-price flag is left as it is. */
    fun setPrice(price: Long) = editItem { it.copy(salePrice = price) }

    fun setCost(cost: Long) = editItem { it.copy(primeCost = cost) }

    fun setAverageCost(cost: Long) = setCost(cost)

    fun setTrackStock(trackStock: Boolean) = editItem { it.copy(keepCount = trackStock) }

    fun setModifier(id: Long, checked: Boolean) = editItem {
        it.copy(setModifiers = if (checked) it.setModifiers + id.toString() else it.setModifiers - id.toString())
    }

    fun onTaxesSelected(taxIds: Set<Long>) = editItem { it.copy(setTaxes = taxIds.map(Long::toString).toSet()) }

    fun onTaxSelected(tax: Tax?) = selectTaxOfType(Tax.TaxType.DEFAULT, tax)

    fun onExciseSelected(tax: Tax?) = selectTaxOfType(Tax.TaxType.EXCISE, tax)

    // One tax of each type: the chosen one replaces the item's tax of the same type.
    private fun selectTaxOfType(type: Tax.TaxType, tax: Tax?) = edit { draft ->
        val byId = draft.availableTaxes.associateBy { it.id }
        val kept = draft.product.taxIds.filter { byId[it]?.taxType != type }
        val taxes = if (tax != null) kept + tax.id else kept
        draft.copy(product = draft.product.copy(setTaxes = taxes.map(Long::toString).toSet()))
    }

    fun onAddTaxClick() = addSaTax(Tax.TaxType.DEFAULT)

    fun onAddExciseClick() = addSaTax(Tax.TaxType.EXCISE)

    // The Saudi tax editor opens for a new tax of this type for the item under editing, and comes back here to the
    // draft it has given the tax (the editor is shown over this screen, which stays).
    private fun addSaTax(type: Tax.TaxType) {
        val back = object : ConnectionListener {
            override fun onConnected() {
                dorviVo.goBack()
                getProductVariantsCase.execute(Unit, Timber.Forest::e) { result ->
                    editor.value = editor.value?.copy(product = result.createEditProduct)
                }
            }
            override fun onDisconnected() = Unit
        }
        saTaxEditor.provide(SaSettingsEditTaxViewModel.Dependencies(fullSettings = false, taxType = type, router = back))
        dorviVo.goTo(TradeItemsScreen.CreateSaTaxSettings)
    }

    fun onCreateCategoryRequested() = dorviVo.goTo(TradeItemsScreen.EditProductCategory(null, forProduct = true))

    fun scanBarcode() = dorviVo.goTo(TradeItemsScreen.ScanBarcode(TradeItemsScreen.ScanBarcode.Type.PRODUCT))

    fun setRepresentationType(type: CreateEditProduct.RepresentationType) = edit { draft ->
        val representation = when (type) {
            CreateEditProduct.RepresentationType.COLOR_AND_SHAPE -> draft.createColorShape()
            CreateEditProduct.RepresentationType.IMAGE -> draft.createImage(draft.customImageSrc ?: draft.representationImageSrc)
        }
        draft.copy(product = draft.product.copy(representation = representation))
    }

    fun setSelectedColor(color: RepresentationColor) = edit { draft ->
        draft.copy(
            product = draft.product.copy(representation = draft.createColorShape(newRepresentationColor = color)),
            representationColor = color
        )
    }

    fun setSelectedShape(shape: RepresentationShape) = edit { draft ->
        draft.copy(
            product = draft.product.copy(representation = draft.createColorShape(newRepresentationShape = shape)),
            representationShape = shape
        )
    }

    /** Picks an image from the gallery; no pick leaves the item as it is. */
    fun addImage() {
        scope.launchKeyed("addImage", exceptionHandler) {
            val path = getImagePathCase(GetImagePathCase.Param.TAKE_FROM_GALLERY) ?: return@launchKeyed
            edit { it.copy(product = it.product.copy(representation = it.createImage(path)), customImageSrc = path) }
            editor.value?.let { actions.trySend(Action.SetRepresentation(it.product.product.representation)) }
        }
    }

    fun clearImage() = edit {
        it.copy(product = it.product.copy(representation = it.createImage("")), customImageSrc = null, representationImageSrc = "")
    }

    fun setVariationTrackStock(id: Long, price: Long, isFreePrice: Boolean) =
        editVariation(id) { it.copy(price = price, isFreePrice = isFreePrice) }

    /** The variation's stock count (the variants list's count field calls this). */
    fun setVariationCost(id: Long, count: Long) = editVariation(id) { it.copy(count = count) }

    /** The variation's cost (the variants list's cost field calls this). */
    fun setVariationPrice(id: Long, cost: Long) = editVariation(id) { it.copy(primeCost = cost) }

    fun setVariationSku(id: Long, sku: String) = editVariation(id) { it.copy(sku = sku) }

    fun setVariationBarcode(id: Long, barcode: String) = editVariation(id) { it.copy(barcode = barcode) }

    /** Variations are edited on the variants screen, animated in on phones. */
    fun openScreenWithFlag(isTabletLandscape: Boolean) {
        variantsOpen = true
        dorviVo.goTo(if (isTabletLandscape) TradeItemsScreen.ItemsScreen else TradeItemsScreen.ScanScreen)
    }

    fun onVariationClick(@Suppress("UNUSED_PARAMETER") id: Long) = openScreenWithFlag(editor.value?.isTablet == true)

    fun onAddVariantClicked() = openScreenWithFlag(editor.value?.isTablet == true)

    fun onSkuFocusLost() = validate { outcome, state ->
        val skuErrors = outcome.invalidValues.map(::toFieldError).filter { it != EditProductFieldError.NO_NAME }
        val errors = state.errors - EditProductFieldError.NO_SKU - EditProductFieldError.SKU_ALREADY_EXISTS + skuErrors
        editor.value = state.copy(errors = errors)
        actions.trySend(Action.SetErrors(errors))
    }

    /** Checks one variation's SKU; the other variations keep the errors they had. */
    fun validateVariationSku(id: Long) = validate { outcome, state ->
        val found = outcome.invalidVariationValues[id]?.map(::toFieldError)?.toSet()
        val errors = if (found != null) state.variationErrors + (id to found) else state.variationErrors - id
        editor.value = state.copy(variationErrors = errors)
        actions.trySend(Action.SetVariationErrors(errors))
    }

    private fun validate(onChecked: (SaveProductCase.SaveOutcome.Error, Editor) -> Unit) {
        val state = editor.value ?: return
        scope.launch(exceptionHandler) {
            when (val result = saveProductCase(SaveProductCase.Param(true, ProductUpdate(state.product.product), null))) {
                is ApiResult.Success -> (result.value as? SaveProductCase.SaveOutcome.Error)
                    ?.let { outcome -> editor.value?.let { onChecked(outcome, it) } }
                is ApiResult.Failure -> showSaveFailure(result.error)
            }
        }
    }

    fun onSaveClick() {
        val state = editor.value ?: return
        val draft = state.product
        scope.launchKeyed("onSaveClick", exceptionHandler) {
            val param = SaveProductCase.Param(false, ProductUpdate(draft.product, draft.productMetaData), draft.actualCustomImageSrc)
            when (val result = saveProductCase(param)) {
                is ApiResult.Success -> when (val outcome = result.value) {
                    SaveProductCase.SaveOutcome.Success -> dorviVo.goBack()
                    SaveProductCase.SaveOutcome.AlreadyDeleted -> {
                        actions.trySend(Action.ShowCannotEdit)
                        dorviVo.goBack()
                    }
                    is SaveProductCase.SaveOutcome.Error -> showInvalidValues(draft.product, outcome)
                }
                is ApiResult.Failure -> showSaveFailure(result.error)
            }
        }
    }

    private fun showInvalidValues(item: Product, outcome: SaveProductCase.SaveOutcome.Error) {
        val state = editor.value ?: return
        val errors = outcome.invalidValues.map(::toFieldError).toSet()
        val variationErrors = outcome.invalidVariationValues.mapValues { (_, values) -> values.map(::toFieldError).toSet() }
        editor.value = state.copy(errors = errors, variationErrors = variationErrors)
        actions.trySend(Action.SetErrors(errors))
        actions.trySend(Action.SetVariationErrors(variationErrors))
        // Variations whose SKU another item already uses are named in a message.
        val takenSkus = outcome.invalidVariationValues
            .filterValues { SaveProductCase.InvalidValue.SKU_ALREADY_EXISTS in it }
            .keys.mapNotNull { item.variations?.get(it.toString())?.sku }
        if (takenSkus.isNotEmpty()) actions.trySend(Action.ShowSkusAlreadyExist(takenSkus))
    }

    // The backend refused the change (an import is running) or could not be reached.
    private fun showSaveFailure(error: ServerError) {
        when (error) {
            ServerError.Conflict -> actions.trySend(Action.ShowCannotSave)
            ServerError.Other -> actions.trySend(Action.ShowWarning)
        }
    }

    private fun toFieldError(value: SaveProductCase.InvalidValue) = when (value) {
        SaveProductCase.InvalidValue.NO_NAME -> EditProductFieldError.NO_NAME
        SaveProductCase.InvalidValue.NO_SKU -> EditProductFieldError.NO_SKU
        SaveProductCase.InvalidValue.SKU_ALREADY_EXISTS -> EditProductFieldError.SKU_ALREADY_EXISTS
    }

    /** Back: unsaved changes are confirmed first. */
    fun onDoneClick() {
        if (editor.value?.product?.hasChanges == true) actions.trySend(Action.ShowDiscardChanges)
        else dorviVo.goBack()
    }

    fun onDiscardChangesConfirmed() = dorviVo.goBack()

    override fun onCleared() {
        super.onCleared()
        getProductVariantsCase.dispose()
        variantsWatch?.cancel()
    }
}
