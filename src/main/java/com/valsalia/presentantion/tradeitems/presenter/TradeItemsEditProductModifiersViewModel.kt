/*
 * Holds the state of the modifier-editing screen for a product under edit. On creation it loads
 * the editing product into a StateFlow. It toggles modifier ids on that product as the user flips
 * them. On save it passes the edited product to the save use case and then navigates back. Each
 * state change builds a new ItemModifiersUiState through withProduct.
 */
package com.valsalia.presentantion.tradeitems.presenter

import androidx.lifecycle.ViewModel
import com.valsalia.domain.Modifier
import com.valsalia.domain.interactor.tradeitems.CreateEditProduct
import com.valsalia.domain.interactor.tradeitems.GetEditingProduct
import com.valsalia.domain.interactor.tradeitems.SaveEditedProduct
import com.valsalia.domain.utils.ModifierSetUtils
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import timber.log.Timber

class TradeItemsEditProductModifiersViewModel(

        private val router: TradeItemsDorviVo,
        private val getModifiers: GetEditingProduct,
        private val saveProductUnderEditingCase: SaveEditedProduct,
        private val scope: CoroutineScope

) : ViewModel() {

    private val mutableState = MutableStateFlow(ItemModifiersUiState())
    val uiState: StateFlow<ItemModifiersUiState> = mutableState.asStateFlow()

    init {
        // Load errors are only logged, and until a result arrives the state holds no product, so
        // the modifiers list stays empty.
        getModifiers.execute(Unit, Timber::e) { handleEditingResult(it) }
    }

    private fun handleEditingResult(result: GetEditingProduct.EditingProductResult) {
        mutableState.updateAndGet { it.withProduct(result.createEditProduct) }
    }

    private fun goBack() {
        router.goBack()
    }

    fun onBackClick() {
        goBack()
    }

    fun updateModifiers(modifierId: Long, enabled: Boolean) {
        mutableState.updateAndGet {
            // The toggle works on Long ids, and the result is turned back into strings because the
            // product stores them as strings. If no product is loaded, run yields null and the
            // state stays empty.
            val set = ModifierSetUtils.toggleModifier(it.setModifiers, modifierId, enabled)
            it.withProduct(it.createEditProduct?.run {
                copy(product = product.copy(setModifiers = set.mapTo(LinkedHashSet()) { id -> id.toString() }))
            })
        }
    }

    // //////////////////////////////////////////////////
    // Save
    // //////////////////////////////////////////////////

    fun onSaveButtonClick() {
        val product = mutableState.value.createEditProduct

        scope.launchKeyed("onSaveButtonClick", viewModelExceptionHandler) {
            saveProductUnderEditingCase(product!!)
            // Navigation happens only after the save call returns without throwing.
            goBack()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the load subscription started in init.
        getModifiers.dispose()
    }

    class ItemModifiersUiState(val createEditProduct: CreateEditProduct? = null) {

        /**
         * Sorted once at construction; a missing product or modifier list gives an empty list.
         */
        val modifiers: List<Modifier> =
                createEditProduct?.availableModifiers?.sortedWith(ModifierSortComparator()) ?: listOf()

        val setModifiers: Set<Long>
            get() = createEditProduct?.product?.setModifiers?.mapTo(LinkedHashSet()) { it.toLong() } ?: setOf()

        fun withProduct(product: CreateEditProduct?) = ItemModifiersUiState(product)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemModifiersUiState) return false
            // Equality depends only on the product, so StateFlow skips emitting a new state whose
            // product equals the current one.
            return !(createEditProduct != other.createEditProduct)
        }

        override fun hashCode() = createEditProduct?.hashCode()?.let { it }?:0

        override fun toString() = "ItemModifiersUiState(createEditProduct=$createEditProduct)"

        class ModifierSortComparator : Comparator<Modifier> {

            override fun compare(first: Modifier, second: Modifier): Int {
                // Orders by ascending priority; ties return 0, and since sortedWith is stable,
                // tied modifiers keep their input order.
                return compareValues(first.priority, second.priority)
            }
        }
    }
}
