package com.valsalia.domain.interactor.sale.helpers

import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase2
import app.receipt.ReceiptLine
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Tax
import com.valsalia.domain.TaxDependencyOnDiningOption
import com.valsalia.domain.appliesToReceiptItem
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import receipt.OpenReceipt
import receipt.ReceiptDraft

class DiningOptionProcessor(
    private val productRepository: ProductRepository,
    private val repository: DiningOptionRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
) {
    /**
     * Taxes the dining option takes off this line: those of the dependencies that apply to it,
     * except the ones the line keeps whatever the dining option.
     */
    private fun idsToRemove(dependencies: List<TaxDependencyOnDiningOption>, item: ReceiptItemBase2): List<Long> =
        dependencies.filter { it.appliesToReceiptItem(item) }
            .map { it.taxPermanentId }
            .filterNot { item.diningOptionIndependentTaxIds.contains(it) }

    /**
     * The product's own taxes the line lacks and the dining option does not take off, so that
     * a tax taken off by the previous dining option comes back.
     */
    private fun taxesToAdd(item: ReceiptItemBase2, productTaxes: Map<Long, List<Tax>>, idsToRemove: List<Long>): Map<Long, Tax> =
        productTaxes[item.index].orEmpty()
            .filterNot { item.taxes.containsKey(it.id) }
            .filterNot { idsToRemove.contains(it.id) }
            .filterNot { item.diningOptionIndependentTaxIds.contains(it.id) }
            .associateBy { it.id }

    /**
     * Reworks an open-receipt item's taxes for the matching dining options: some taxes are
     * dropped, missing product taxes are added, and deletedTaxIds and modifiedTaxes are updated to
     * match.
     */
    private fun applyOptionToItem(
        dependencies: List<TaxDependencyOnDiningOption>,
        item: DiscountableReceiptItem,
        productTaxes: Map<Long, List<Tax>>,
    ): DiscountableReceiptItem {
        val idsToRemove = idsToRemove(dependencies, item)
        val taxesToAdd = taxesToAdd(item, productTaxes, idsToRemove)
        val idsToDelete = item.taxes.keys.filter { idsToRemove.contains(it) }.toSet()
        val addedTaxIds = taxesToAdd.keys
        // On a shared key, the map on the right wins.
        val finalTaxes: Map<Long, Tax> = item.taxes.filterKeys { !idsToRemove.contains(it) } + taxesToAdd
        // Deletion runs after addition, so an id in both sets ends up out of modifiedTaxes.
        val updatedModifiedIds = (item.setModifiedTaxes + addedTaxIds) - idsToDelete

        // An id added back here is taken out of deletedTaxIds.
        return item.copy(
            mapTaxes = finalTaxes,
            setDeletedTaxes = (item.setDeletedTaxIds + idsToDelete) - addedTaxIds,
            setModifiedTaxes = updatedModifiedIds,
        )
    }

    private fun applyOptionToGroup(
        line: ReceiptLine,
        dependencies: List<TaxDependencyOnDiningOption>,
        productTaxes: Map<Long, List<Tax>>,
    ): ReceiptLine {
        val idsToRemove = idsToRemove(dependencies, line)
        return line.copyWith(
            mapTaxes = line.taxes.filterKeys { !idsToRemove.contains(it) } + taxesToAdd(line, productTaxes, idsToRemove)
        )
    }

    /**
     * With dining options off, a set option is cleared. With them on and the current option still
     * offered, the state is returned as is; otherwise the sale takes the default option.
     */
    suspend fun actualizeDiningOptionStatus(state: ProcessingReceiptState): ProcessingReceiptState {
        val diningOptionsUsed = ownerProfileRepository.loadOwnerProfile()?.useBrivoTra == true
        val options = repository.getBrivoTra()
        return if (!diningOptionsUsed || options.contains(state.diningOption)) {
            if (!diningOptionsUsed && state.diningOption != null) {
                state.applyDiningOption(null)
            } else {
                state
            }
        } else {
            changeDiningOption(
                state,
                repository.getDefaultDiningOption(),
            )
        }
    }

    suspend fun changeDiningOption(
        state: ProcessingReceiptState,
        option: DiningOption?,
    ): ProcessingReceiptState {
        // A null option matches nothing, so no taxes are removed.
        val dependencies = if (option == null) emptyList() else productRepository.getTaxDependenciesByDiningOptionId(option.id)
        val receipt = state.receipt

        // The taxes of each product on the receipt, keyed by product id; one lookup covers every
        // line.
        val allTaxes = productRepository.getTaxesValue()
        val productTaxes = productRepository.getProductsByIds(receipt.items.map { it.index }.toSet())
            .associate { product -> product.id to allTaxes.filter { it.id.toString() in product.setTaxes } }

        val updatedReceipt =
            when (receipt) {
                is ReceiptDraft -> {
                    receipt.withReceiptData(listReceiptItems = receipt.receiptItems.map { applyOptionToGroup(it, dependencies, productTaxes) })
                }

                is OpenReceipt -> {
                    receipt.withState(
                        listOpenReceiptItems = receipt.listOpenReceiptItems.map { applyOptionToItem(dependencies, it, productTaxes) },
                        listReceiptItems = receipt.receiptItems.map { applyOptionToGroup(it, dependencies, productTaxes) },
                    )
                }
            }
        return state.copy(receipt = updatedReceipt).applyDiningOption(option)
    }
}
