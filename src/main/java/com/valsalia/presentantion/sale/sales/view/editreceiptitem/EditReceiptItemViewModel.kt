/*
 * Drives the screen for editing one item of a sale receipt. It loads the item and its modifiers
 * once, follows stock warnings, and keeps everything shown in one immutable State inside a
 * StateFlow. Each user edit first updates the local model, then starts a coroutine that passes the
 * change to the matching use case. Tax, discount and delete actions can go through
 * PermissionExecutor, and a refused permission sends a RestoreSelections event. Saving records an
 * analytics event by comparing the loaded item with the edited model, applies the edits, and
 * reports the result to the SaleContentListener.
 */
package com.valsalia.presentantion.sale.sales.view.editreceiptitem

import analytics.AnalyticsHub
import analytics.format
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.providers.ReceiptItem
import app.providers.ReceiptItem.PlainReceiptItem
import app.providers.ReceiptItem.VariationReceiptItem
import app.providers.VariationViewModel
import app.providers.toDomainVariation
import app.providers.toProcessingItem
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptLine
import app.receipt.SimpleReceiptItem
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.StockWarning
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.invoke
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemApplyingChangesAndUpdateItInReceiptCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemCommentCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemDiscountsCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemModifierOptionsCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemQuantityCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemTaxesCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemVariationCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemWithOptionsCase
import com.valsalia.domain.interactor.sale.ReceiptStockInteractor
import com.valsalia.domain.interactor.sale.RemoveReceiptItemCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.sale.sales.SaleContentListener
import com.valsalia.presentantion.sale.sales.getItemState
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every use case is called on viewModelScope with viewModelExceptionHandler, so failures go to
 * that handler and are not rethrown to callers. Most public handlers do nothing until the initial
 * load has filled State.model.
 */
class EditReceiptItemViewModel internal constructor(
    private val smartRouter: SaleContentListener,
    private val getProcessingReceiptItemWithOptions: GetProcessingReceiptItemWithOptionsCase,
    private val changeProcessingReceiptItemQuantity: ChangeProcessingReceiptItemQuantityCase,
    private val changeProcessingReceiptItemDiscounts: ChangeProcessingReceiptItemDiscountsCase,
    private val changeProcessingReceiptItemTaxes: ChangeProcessingReceiptItemTaxesCase,
    private val changeProcessingReceiptItemModifierOptions: ChangeProcessingReceiptItemModifierOptionsCase,
    private val changeProcessingReceiptItemComment: ChangeProcessingReceiptItemCommentCase,
    private val changeVariationCase: ChangeProcessingReceiptItemVariationCase,
    private val changeProcessingReceiptItemApplyingChangesAndUpdateItInReceipt: ChangeProcessingReceiptItemApplyingChangesAndUpdateItInReceiptCase,
    private val permissionExecutor: PermissionExecutor,
    private val observeProcessingReceiptItemStockCase: ReceiptStockInteractor,
    private val removeReceiptItemCase: RemoveReceiptItemCase
) : ViewModel() {

    /**
     * This is the only writer of screen state. Updates go through update { copy(...) }, so
     * concurrent edits from the UI thread and coroutines are applied atomically on the latest
     * value.
     */
    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())

    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * Carries one-off UI events such as RestoreSelections. They are emitted with tryEmit, so any
     * buffering depends on how createEventFlow configures the flow.
     */
    private val mutableEvents: MutableSharedFlow<UiEvent> = createEventFlow()

    val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()

    // The receipt item as it was loaded, compared against the edited model for analytics
    private var receiptItem: ReceiptItemBase? = null

    /**
     * Loading and stock observation run as two separate coroutines, so a stock warning can arrive
     * before the model is set. Each one changes only its own fields of State.
     */
    init {
        // Receives the item to edit together with its options. The raw item is kept in receiptItem
        // for analytics and deletion, and the mapped model is what gets edited.
        viewModelScope.launch(viewModelExceptionHandler) {
            val result = getProcessingReceiptItemWithOptions(Unit)
            receiptItem = result.receiptItem
            mutableState.update {
                it.copy(
                    model = result.toProcessingItem(),
                    modifiers = result.modifiers,
                    isRemoveFromTicketButtonVisible = result.receiptItem !is SimpleReceiptItem,
                    isPreview = result.preview,
                    isSaudiTaxes = result.isSaudiNewTaxation,
                )
            }
        }
        // collectLatest drops work for an older warning when a newer one arrives. Only the last
        // emitted warning stays in State.
        viewModelScope.launch(viewModelExceptionHandler) {
            observeProcessingReceiptItemStockCase.observe().collectLatest { warning ->
                mutableState.update {
                    // A null value clears the warning, which makes hasStockWarning false.
                    it.copy(stockWarning = warning.value as StockWarning?)
                }
            }
        }
    }

    /**
     * Non-null only when the model is a VariationReceiptItem. Handlers that read it do nothing
     * before loading finishes and do nothing for a PlainReceiptItem.
     */
    private val editableItem: VariationReceiptItem?
        get() = state.value.model as? VariationReceiptItem

    fun navigateBack() {
        smartRouter.release()
    }

    /**
     * Does nothing unless the item allows a custom price. It re-sends the current quantity through
     * the quantity use case and passes the item state of the result to the router.
     */
    fun onPriceClick() {
        val item = editableItem ?: return

        if (!item.isCustomPrice) return

        viewModelScope.launch(viewModelExceptionHandler) {
            val newItem = changeProcessingReceiptItemQuantity(item.quantity)
            val itemState = newItem.getItemState()
            smartRouter.onTicketChanged(itemState)
        }
    }

    /**
     * The domain variation is built from the clicked view model. The router is told first, and
     * only then is the local model updated.
     */
    fun onVariantClick(variation: VariationViewModel) {
        if (editableItem == null) return

        viewModelScope.launch(viewModelExceptionHandler) {
            val newItem = changeVariationCase(variation.toDomainVariation())
            val itemState = newItem.getItemState()
            smartRouter.onPaymentStarted(itemState)
            // If the result has no item, the local model keeps its old variation and price.
            // Otherwise only selectedVariation and price are copied, and only when the model is
            // still a VariationReceiptItem.
            newItem.processingItem?.item?.let { domainItem ->
                mutableState.update {
                    val item = it.model
                    if (item is VariationReceiptItem) {
                        it.copy(
                            model = item.copyWith(
                                selectedVariation = domainItem.variations,
                                price = domainItem.price
                            )
                        )
                    } else {
                        it
                    }
                }
            }
        }

    }

    /**
     * Each step adds 1000 to the stored quantity, so 2000 becomes 3000.
     */
    fun increaseQuantity() {
        val item = editableItem ?: return
        val newQuantity = item.quantity + 1000
        setQuantity(newQuantity)
    }

    /**
     * Each step subtracts 1000 but never goes below zero. For example, 500 becomes 0 instead of
     * -500.
     */
    fun decreaseQuantity() {
        val item = editableItem ?: return
        val newQuantity = (item.quantity - 1000).coerceAtLeast(0)
        setQuantity(newQuantity)
    }

    /**
     * Acts only for open-price items. It re-sends the current quantity and gives the resulting
     * item state to the router's onItemAdded.
     */
    fun onQuantityClick() {
        val item = editableItem ?: return

        if (!item.isOpenPrice) return

        viewModelScope.launch(viewModelExceptionHandler) {
            val newItem = changeProcessingReceiptItemQuantity(item.quantity)
            val itemState = newItem.getItemState()
            smartRouter.onItemAdded(itemState)
        }
    }

    /**
     * Skips updates when the value is unchanged, so an input that repeats the same number starts
     * no use case call.
     */
    fun onQuantityChanged(quantity: Long) {
        val item = editableItem
        if (item == null || item.quantity == quantity) return
        setQuantity(quantity)
    }

    /**
     * The update shows the new quantity at once without waiting for the use case. Non-variation
     * models are left unchanged, but the use case is still started.
     */
    private fun setQuantity(quantity: Long) {
        mutableState.update {
            val item = it.model
            if (item is VariationReceiptItem) {
                it.copy(model = item.copyWith(quantity = quantity))
            } else {
                it
            }
        }
        // The returned item is ignored. The screen keeps the locally set quantity and does not
        // read it back.
        viewModelScope.launch(viewModelExceptionHandler) {
            changeProcessingReceiptItemQuantity(quantity)
        }
    }

    /**
     * An identical comment returns early, so repeated text callbacks with the same content do not
     * start new use case calls.
     */
    fun changeComment(comment: String) {
        val item = editableItem
        if (item == null || item.comment == comment) return

        mutableState.update {
            val item = it.model
            if (item is VariationReceiptItem) {
                it.copy(model = item.copyWith(comment = comment))
            } else {
                it
            }
        }
        viewModelScope.launch(viewModelExceptionHandler) {
            changeProcessingReceiptItemComment(comment)
        }
    }

    /**
     * Builds the new list of enabled options from the current model, inside the atomic update.
     */
    fun onModifierOptionSelectedStateChange(option: ModifierOption, isEnabled: Boolean) {
        if (editableItem == null) return
        mutableState.update {
            val item = it.model
            if (item is VariationReceiptItem) {
                val modifiers = item.enabledModifierOptions.toMutableList()
                // add can append an option that is already present, and remove drops only its
                // first occurrence. The later associateBy by id collapses any duplicates into one
                // entry.
                if (isEnabled) {
                    modifiers.add(option)
                } else {
                    modifiers.remove(option)
                }
                it.copy(model = item.copyWith(enabledModifierOptions = modifiers.toList()))
            } else {
                it
            }
        }
        // Read after the update, so it is the list that was just changed. It is keyed by option id
        // for the use case.
        val options = state.value.modifierOptions
        viewModelScope.launch(viewModelExceptionHandler) {
            changeProcessingReceiptItemModifierOptions(options.associateBy { it.id })
        }
    }

    /**
     * Requires the change-taxes permission for every toggle. If it is refused, restoreSelections
     * asks the UI to reset its checkboxes to State.
     */
    fun onTaxesSelectedStateChange(option: Tax, isSelected: Boolean) {
        if (state.value.model == null) return
        permissionExecutor.executeUnderPermission(
            permission = MerchantRole.Permission.ACCESS_LPOS_CHANGE_TAXES_DURING_SALE,
            rollback = ::restoreSelections,
            action = {
                applyTaxSelection(isSelected, option)
            },
        )
    }

    /**
     * The local apply function is shared by the ungated path and the gated path.
     */
    fun onDiscountsSelectedStateChange(discount: Discount, isSelected: Boolean) {
        if (state.value.model == null) return

        fun apply() {
            applyDiscountSelection(isSelected, discount)
        }

        // Only selecting a discount marked limitedAccess needs a permission. Deselecting any
        // discount, or selecting an unrestricted one, is applied at once.
        if (!discount.limitedAccess || !isSelected) {
            apply()
            return
        }

        permissionExecutor.executeUnderPermission(
            permission = MerchantRole.Permission.ACCESS_DISCOUNT,
            rollback = ::restoreSelections,
            action = { apply() },
        )
    }

    /**
     * Works on the item as it was loaded, not on the edited model. Nothing happens if loading has
     * not finished.
     */
    fun onDeleteClick() {
        val item = this.receiptItem ?: return
        when (item) {
            is DiscountableReceiptItem -> {
                // Removing a DiscountableReceiptItem needs the delete-open-receipt permission. No
                // rollback is given here, so a refusal sends no event.
                permissionExecutor.executeUnderPermission(
                    permission = MerchantRole.Permission.ACCESS_DELETE_OPEN_RECEIPT,
                    action = {
                        removeReceiptItemAndGoBack(item.localUUID)
                    },
                )
            }

            else -> {
                removeReceiptItemAndGoBack(item.localUUID)
            }
        }
    }

    /**
     * Analytics are recorded first, using the model at the moment of the click. The changes are
     * also captured synchronously, so later edits do not change what is saved.
     */
    fun onButtonSaveClick() {
        val item = state.value.model ?: return
        trackItemEdited(item)
        // This when covers both receipt item kinds and turns each into the state the use case
        // applies.
        val changes = when (item) {
            is VariationReceiptItem -> item.toProcessingState()
            is PlainReceiptItem -> item.toProcessingState()
        }
        // After the changes are applied and the receipt is updated, the state of the changed item
        // goes to the router.
        viewModelScope.launch(viewModelExceptionHandler) {
            val changedItem = changeProcessingReceiptItemApplyingChangesAndUpdateItInReceipt(changes)
            smartRouter.onItemRemoved(changedItem.getItemState())
        }
    }

    /**
     * Without a loaded item, no event is sent. A SimpleReceiptItem is reported as newly added, a
     * ReceiptLine or DiscountableReceiptItem as edited in the ticket, and any other kind is
     * ignored. The first branch that matches wins.
     */
    private fun trackItemEdited(item: ReceiptItem) {
        val old = receiptItem ?: return
        when (old) {
            is SimpleReceiptItem -> trackItemAddedAfterModifier(old, item)

            is ReceiptLine, is DiscountableReceiptItem -> {
                trackExistingItemEdited(old, item)
            }

            else -> Unit
        }
    }

    /**
     * Each flag is formatted from a boolean. The modifier, discount and tax flags are true only
     * when the edited model enables an id that the old item lacks. For example, old keys {1, 2}
     * with enabled {1} give false. The variant flag is true whenever any variation is selected.
     */
    private fun trackItemAddedAfterModifier(
        old: SimpleReceiptItem,
        item: ReceiptItem,
    ) {
        AnalyticsHub.emit(
            event = AnalyticsEvent.ITEM_ADDED_TO_TICKET_AFTER_MODIFIER_DLG,
            params = mapOf(
                AnalyticsEventParam.PRICE_EDITED to (old.price != item.price).format(),
                AnalyticsEventParam.QUANTITY_EDITED to (old.quantity != item.quantity).format(),
                AnalyticsEventParam.MODIFIER_EDITED to (!old.options.keys.containsAll(item.enabledModifierOptions.map { it.id })).format(),
                AnalyticsEventParam.DISCOUNT_EDITED to (!old.discounts.keys.map { it.id }.containsAll(item.enabledDiscountsIds)).format(),
                AnalyticsEventParam.TAX_EDITED to (!old.taxes.keys.containsAll(item.enabledTaxesIds)).format(),
                AnalyticsEventParam.COMMENT_EDITED to (old.comment != item.comment).format(),
                AnalyticsEventParam.VARIANT_EDITED to (item.selectedVariation != null).format(),
            )
        )
    }

    private fun trackExistingItemEdited(
        old: ReceiptItemBase,
        item: ReceiptItem,
    ) {
        // Uses the same comparisons as trackItemAddedAfterModifier. The only difference is that
        // the variant flag compares the old variations with the selected variation.
        AnalyticsHub.emit(
            event = AnalyticsEvent.ITEM_IN_TICKET_EDITED,
            params = mapOf(
                AnalyticsEventParam.PRICE_EDITED to (old.price != item.price).format(),
                AnalyticsEventParam.QUANTITY_EDITED to (old.quantity != item.quantity).format(),
                AnalyticsEventParam.MODIFIER_EDITED to (!old.options.keys.containsAll(item.enabledModifierOptions.map { it.id })).format(),
                AnalyticsEventParam.DISCOUNT_EDITED to (!old.discounts.keys.map { it.id }.containsAll(item.enabledDiscountsIds)).format(),
                AnalyticsEventParam.TAX_EDITED to (!old.taxes.keys.containsAll(item.enabledTaxesIds)).format(),
                AnalyticsEventParam.COMMENT_EDITED to (old.comment != item.comment).format(),
                AnalyticsEventParam.VARIANT_EDITED to (old.variations != item.selectedVariation).format(),
            )
        )
    }

    /**
     * The router is released only after removal returns. If removal throws, the handler receives
     * the error and the screen stays open.
     */
    private fun removeReceiptItemAndGoBack(localUUID: UUID) {
        viewModelScope.launch(viewModelExceptionHandler) {
            removeReceiptItemCase(localUUID)
            smartRouter.release()
        }
    }

    /**
     * Uses copyObject, so unlike quantity or comment this applies to both item kinds. The set
     * removes duplicate ids, and removing an absent id has no effect.
     */
    private fun applyTaxSelection(isSelected: Boolean, tax: Tax) {
        mutableState.update { current ->
            current.model?.let { item ->
                val ids = item.enabledTaxesIds.toMutableSet()
                val key = tax.id
                if (isSelected) ids.add(key) else ids.remove(key)
                current.copy(model = item.copyObject(enabledTaxesIds = ids.toSet()))
            } ?: current
        }

        // Read after the update, so selectedTaxIds already includes this toggle.
        val state = state.value
        // Only taxes known to the model are sent. A selected id with no matching Tax is dropped.
        val taxesToApply = state.taxes.filter { it.id in state.selectedTaxIds }

        viewModelScope.launch(viewModelExceptionHandler) {
            changeProcessingReceiptItemTaxes(taxesToApply.associateBy { it.id })
        }
    }

    /**
     * Works like applyTaxSelection, but on enabled discount ids.
     */
    private fun applyDiscountSelection(isSelected: Boolean, discount: Discount) {
        mutableState.update { current ->
            current.model?.let { item ->
                val keys = item.enabledDiscountsIds.toMutableSet()
                val key = discount.id
                if (isSelected) keys.add(key) else keys.remove(key)
                current.copy(model = item.copyObject(enabledDiscountsIds = keys.toSet()))
            } ?: current
        }

        val state = state.value
        // Picks discounts whose id is among the enabled ids. The map for the use case is keyed by
        // each discount's key, not by its id.
        val discountsToApply = state.discounts.filter { it.id in state.discountKeys }

        viewModelScope.launch(viewModelExceptionHandler) {
            changeProcessingReceiptItemDiscounts(discountsToApply.associateBy { it.key })
        }
    }

    /**
     * Used as the rollback of a refused permission, so the UI can undo a toggle that was never
     * applied.
     */
    private fun restoreSelections() {
        mutableEvents.tryEmit(UiEvent.RestoreSelections)
    }

    /**
     * One-shot UI signals. They are kept apart from State so that they are not replayed as
     * persistent state.
     */
    sealed interface UiEvent {
        data object RestoreSelections : UiEvent
    }

    /**
     * Everything the screen shows is derived from these fields. The getters recompute their values
     * from model on every access, and most of them fall back to empty values or zero while model
     * is null.
     */
    data class State internal constructor(
        val model: ReceiptItem? = null,
        val stockWarning: StockWarning? = null,
        val isRemoveFromTicketButtonVisible: Boolean = false,
        val isPreview: Boolean = false,
        val isSaudiTaxes: Boolean = false,
        // The product's modifiers with their names, so the options can be listed under them.
        val modifiers: List<Modifier> = emptyList(),
    ) {

        val comment: String
            get() = model?.comment ?: ""

        val itemNote: String?
            get() = model?.extraInfo

        val discounts: List<Discount>
            get() = model?.discounts ?: emptyList()

        /**
         * A variation item exposes all its variations. A plain item exposes at most one entry,
         * built from its selected variation and its price.
         */
        val selectedItems: List<VariationViewModel>
            get() = when (val item = model) {
                is VariationReceiptItem -> item.variations
                is PlainReceiptItem -> listOfNotNull(item.selectedVariation?.let { EditReceiptItemMapperKt.toReceiptItem(it, item.price) })
                null -> emptyList()
            }

        val selectedTaxIds: Set<Long>
            get() = model?.enabledTaxesIds ?: emptySet()

        val itemModifiers: List<ModifierOption>
            get() = (model as? VariationReceiptItem)?.modifiers ?: emptyList()

        val modifierOptions: List<ModifierOption>
            get() = model?.enabledModifierOptions ?: emptyList()

        val price: Long
            get() = model?.price ?: 0

        val quantity: Long
            get() = model?.quantity ?: 0

        val taxes: List<Tax>
            get() = model?.taxes ?: emptyList()

        /**
         * The split into default and non-default taxes is made only under isSaudiTaxes. Otherwise
         * both lists are empty and both find methods return null.
         */
        val defaultTaxes: List<Tax>
            get() = if (isSaudiTaxes) taxes.filter { it.taxType == Tax.TaxType.DEFAULT } else emptyList()

        val nonDefaultTaxes: List<Tax>
            get() = if (isSaudiTaxes) taxes.filter { it.taxType != Tax.TaxType.DEFAULT } else emptyList()

        val discountKeys: Set<Long>
            get() = model?.enabledDiscountsIds ?: emptySet()

        /**
         * Falls back to an all-false ViewState while there is no model, so nothing is shown or
         * editable.
         */
        val viewState: ViewState
            get() = model?.let { EditReceiptItemMapperKt.toViewState(it) } ?: ViewState.empty()

        /**
         * A variation item is editable only if it has no variations or one of them is selected. A
         * plain item is always editable, and no model means not editable.
         */
        val isEditable: Boolean
            get() = when (val item = model) {
                is VariationReceiptItem -> item.variations.isEmpty() || item.selectedVariation != null
                is PlainReceiptItem -> true
                null -> false
            }

        /**
         * Null until a model exists. Otherwise it holds the name, price, quantity and enabled
         * modifier options.
         */
        val itemInfo: ItemInfo?
            get() = model?.let {
                ItemInfo(
                    title = it.name,
                    price = it.price,
                    quantity = it.quantity,
                    modifiers = it.enabledModifierOptions,
                )
            }

        val hasStockWarning: Boolean
            get() = stockWarning != null

        /**
         * Goes through selected ids in set order and returns the first one that is a default tax.
         * With ids {5, 9} where only 9 is default, it returns tax 9.
         */
        fun findSelectedDefaultTax(): Tax? {
            return selectedTaxIds.firstNotNullOfOrNull { taxId ->
                defaultTaxes.firstOrNull { it.id == taxId }
            }
        }

        fun findSelectedNonDefaultTax(): Tax? {
            return selectedTaxIds.firstNotNullOfOrNull { taxId ->
                nonDefaultTaxes.firstOrNull { it.id == taxId }
            }
        }

    }

    /**
     * Separate visibility and editability flags for each section of the screen. An instance is
     * built from the model, or empty() is used when there is none.
     */
    data class ViewState(
        val isPriceVisible: Boolean,
        val isPriceEditable: Boolean,
        val isQuantityEditable: Boolean,
        val isQuantityVisible: Boolean,
        val isModifiersVisible: Boolean,
        val isModifiersEditable: Boolean,
        val isVariationsVisible: Boolean,
        val isVariationsEditable: Boolean,
        val isCommentVisible: Boolean,
        val isCommentEditable: Boolean,
        val isTaxesVisible: Boolean,
        val isDiscountsVisible: Boolean,
        val isWeightItem: Boolean,
    ) {
        companion object {
            fun empty(): ViewState {
                return ViewState(
                    isPriceVisible = false,
                    isPriceEditable = false,
                    isQuantityEditable = false,
                    isQuantityVisible = false,
                    isModifiersVisible = false,
                    isModifiersEditable = false,
                    isVariationsVisible = false,
                    isVariationsEditable = false,
                    isCommentVisible = false,
                    isCommentEditable = false,
                    isTaxesVisible = false,
                    isDiscountsVisible = false,
                    isWeightItem = false,
                )
            }
        }
    }

    /**
     * Summary of the item: title, price, quantity and enabled modifier options, built by
     * State.itemInfo.
     */
    data class ItemInfo(
        val title: String,
        val price: Long,
        val quantity: Long,
        val modifiers: List<ModifierOption>,
    )
}
