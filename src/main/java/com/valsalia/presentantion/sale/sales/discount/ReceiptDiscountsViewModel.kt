/*
 * Loads the processing receipt's discounts once when created, lets the user strike items from a
 * working copy, and on save sends the struck items to the removal case before navigating back.
 * State keeps both the loaded snapshot and the edited list, so the difference between them is what
 * gets removed. Loading runs in viewModelScope, while saving runs in the injected scope.
 */
package com.valsalia.presentantion.sale.sales.discount

import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.sale.GetProcessingReceiptDiscountsCase
import com.valsalia.domain.interactor.sale.ItemsAmount
import com.valsalia.domain.interactor.sale.RemoveReceiptDiscountsCase
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReceiptDiscountsViewModel(
    private val processingReceiptDiscountsCase: GetProcessingReceiptDiscountsCase,
    private val removeGlobalDiscountsCase: RemoveReceiptDiscountsCase,
    private val router: SaleRouter,
    private val scope: CoroutineScope
) : ViewModel() {

    private val _viewState = MutableStateFlow(State())

    val state = _viewState.asStateFlow()

    /**
     * allDiscounts stays as first loaded; discounts shrinks as the user removes items, so
     * allDiscounts minus discounts is the pending removal set.
     */
    data class State(
        val allDiscounts: List<DiscountItem> = emptyList(),
        val discounts: List<DiscountItem> = emptyList()
    )

    /**
     * Both variants are data classes, so removal and the set difference compare items by value,
     * not identity.
     */
    sealed interface DiscountItem {
        data class Receipt(
            val key: DiscountKey,
            val id: Long,
            val permanentId: Long,
            val name: String,
            val calculationType: Discount.CalculationType,
            val value: Long,
            val type: Discount.Type,
            val limitedAccess: Boolean,
            val itemsAmount: ItemsAmount
        ) : DiscountItem

        // Stands for the receipt's bonus redemption as a single entry, with no key of its own.
        data class Bonus(
            val value: Long
        ) : DiscountItem
    }

    init {
        viewModelScope.launch(exceptionHandler) {
            val allDiscounts = processingReceiptDiscountsCase.awaitSingle().run {
                val discounts = discounts.map { (discount, itemsAmount) ->
                    discount.toDiscountItem(itemsAmount)
                }
                // The bonus entry is appended only for a positive amount, e.g. bonusRedeemAmount 0
                // gives a list of receipt discounts only.
                if (bonusRedeemAmount > 0) discounts + DiscountItem.Bonus(bonusRedeemAmount) else discounts
            }

            _viewState.update {
                it.copy(
                    allDiscounts = allDiscounts,
                    discounts = allDiscounts
                )
            }
        }
    }

    fun close() {
        router.goBack()
    }

    fun removeDiscount(discount: DiscountItem) {
        _viewState.update {
            // Drops every item equal to the given one, so two value-identical entries would both
            // disappear.
            it.copy(discounts = it.discounts.filter { it != discount })
        }
    }

    fun saveChanges() {
        val allDiscounts = state.value.allDiscounts
        val discounts = state.value.discounts

        // Items that were on the receipt initially but have been removed by the user
        val discountsForRemove = allDiscounts - discounts.toSet()

        // Only receipt discounts carry keys; a removed bonus is reported separately through the
        // flag below.
        val discountKeys: List<DiscountKey> = discountsForRemove
            .filterIsInstance<DiscountItem.Receipt>()
            .map { it.key }

        val removeBonusAmount = discountsForRemove.any { it is DiscountItem.Bonus }

        // router.goBack runs only after the removal completes; if the call throws, goBack is
        // skipped.
        scope.launchKeyed("onSaveButtonClick", exceptionHandler) {
            removeGlobalDiscountsCase.awaitCompletableWith(RemoveReceiptDiscountsCase.Param(discountKeys, removeBonusAmount))
            router.goBack()
        }
    }

    private fun Discount.toDiscountItem(itemsAmount: ItemsAmount) = DiscountItem.Receipt(
        key = key,
        id = id,
        permanentId = permanentId,
        name = name,
        calculationType = calculationType,
        value = value,
        type = type,
        limitedAccess = limitedAccess,
        itemsAmount = itemsAmount
    )
}
