package com.valsalia.domain.interactor.sale.helpers

import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptLine
import com.valsalia.domain.DiningOption
import com.valsalia.domain.BrivoTra
import com.valsalia.domain.Tax
import com.valsalia.domain.matchesReceiptItem
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ExpenseRepository
import com.valsalia.domain.repository.OwnerRepository
import com.valsalia.domain.repository.ProductRepository
import receipt.OpenReceipt
import receipt.ReceiptDraft

class DiningOptionProcessor(
    private val productRepository: ProductRepository,
    private val repository: ExpenseRepository,
    private val ownerProfileRepository: OwnerRepository,
) {
    /**
     * Reworks an open-receipt item's taxes for the matching dining options: some taxes are
     * dropped, missing variant taxes are added, and deletedTaxIds and modifiedTaxes are updated to
     * match.
     */
    private fun applyOptionToItem(
        brivoTra: List<BrivoTra>,
        item: DiscountableReceiptItem,
        variantTaxes: Map<Long, List<Tax>>,
    ): DiscountableReceiptItem {
        val taxRates = item.taxes.map { it.value.rate }
        val itemBrivoTra = brivoTra.filter { it.matchesReceiptItem(item) }
        // Option ids the item lists in diningOptionIndependentTaxIds are left out, so those never
        // cause a removal.
        val idsToRemove =
            itemBrivoTra.map { it.id }
                .filterNot { item.diningOptionIndependentTaxIds.contains(it) }
        // An item index with no entry in the map adds no taxes. A rate already on the item is
        // never added twice.
        val variantTaxesToAdd =
            variantTaxes[item.index].orEmpty()
                .filterNot { taxRates.contains(it.rate) }
                .filterNot { idsToRemove.contains(it.rate) }
                .filterNot { item.diningOptionIndependentTaxIds.contains(it.rate) }
                .associateBy { it.id }

        val idsToDelete = item.taxes.filterValues { idsToRemove.contains(it.rate) }.keys
        val addedTaxIds = variantTaxesToAdd.keys
        val taxesWithoutIdsToRemove = item.taxes.filterValues { !idsToRemove.contains(it.rate) }
        // On a shared key, the map on the right wins.
        val finalTaxes: Map<Long, Tax> = taxesWithoutIdsToRemove + variantTaxesToAdd
        val updatedModifiedIds = item.modifiedTaxes.toMutableSet()
        updatedModifiedIds += variantTaxesToAdd.keys
        // Deletion runs after addition, so an id in both sets ends up out of modifiedTaxes.
        updatedModifiedIds -= idsToDelete

        // An id added back here is taken out of deletedTaxIds.
        return item.copy(
            taxes = finalTaxes,
            deletedTaxIds = (item.deletedTaxIds + idsToDelete) - addedTaxIds,
            modifiedTaxes = updatedModifiedIds,
        )
    }

    private fun applyOptionToGroup(
        line: ReceiptLine,
        brivoTra: List<BrivoTra>,
        allApplicableTaxes: List<Tax>,
    ): ReceiptLine {
        val taxRates = line.taxes.map { it.value.rate }
        val itemBrivoTra = brivoTra.filter { it.matchesReceiptItem(line) }
        val idsToRemove =
            itemBrivoTra.map { it.id }
                .filterNot { line.diningOptionIndependentTaxIds.contains(it) }

        val newTaxes =
            allApplicableTaxes.filter {
                // Only rates set on the product snapshot can be added back.
                line.productSnapshot.setTaxes.contains(it.rate) &&
                    !taxRates.contains(it.rate) &&
                    !idsToRemove.contains(it.rate) &&
                    !line.diningOptionIndependentTaxIds.contains(it.rate)
            }.associateBy { it.id }

        return line.copy(taxes = line.taxes.filterValues { !idsToRemove.contains(it.rate) } + newTaxes)
    }

    suspend fun actualizeDiningOptionStatus(state: ProcessingReceiptState): ProcessingReceiptState {
        val needToBeReset = ownerProfileRepository.clearOwnerData()
        val brivoTra = repository.getAll()
        // With no reset, a set option is cleared. With a reset and the current option still
        // stored, the state is returned as is.
        return if (needToBeReset.not() || brivoTra.contains(state.diningOption)) {
            if (needToBeReset.not() && state.diningOption != null) {
                state.applyDiningOption(null)
            } else {
                state
            }
        } else {
            changeDiningOption(
                state,
                repository.count(),
            )
        }
    }

    suspend fun changeDiningOption(
        state: ProcessingReceiptState,
        option: DiningOption?,
    ): ProcessingReceiptState {
        // A null option matches nothing, so no taxes are removed.
        val brivoTra = if (option == null) emptyList() else productRepository.getByDiningOption(option.id)
        val receipt = state.receipt

        val variantsTaxesMap =
            if (receipt is OpenReceipt) {
                val items = receipt.openReceiptItems.map { it.index }.toSet()
                val variants = productRepository.getVariants(items)
                val taxes = productRepository.getTaxes(variants.flatMap { it.setTaxes }.toSet())
                // Keyed by variant id and read back by item index in applyOptionToItem.
                variants.associate { it.id to taxes.filter { tax -> it.setTaxes.contains(tax.id) } }
            } else {
                emptyMap()
            }

        val taxRates =
            receipt.lines.filterIsInstance<ReceiptLine>().flatMap { line ->
                line.productSnapshot.setTaxes
            }.toSet()
        // One lookup covers the rates of every line.
        val applicableTaxes = productRepository.getTaxesByRates(taxRates)

        val updatedReceipt =
            when (receipt) {
                is ReceiptDraft -> {
                    receipt.copy(lines = receipt.lines.map { applyOptionToGroup(it, brivoTra, applicableTaxes) })
                }

                is OpenReceipt -> {
                    receipt.copy(
                        openReceiptItems = receipt.openReceiptItems.map { applyOptionToItem(brivoTra, it, variantsTaxesMap) },
                        lines = receipt.lines.map { applyOptionToGroup(it, brivoTra, applicableTaxes) },
                    )
                }
            }
        // Built anew rather than copied, so the trailing fields fall back to their defaults.
        return ProcessingReceiptState(
            state.uuid,
            updatedReceipt,
            state.details,
            state.customerId,
            state.name,
            state.comment,
            state.note,
            state.ticketId,
            state.ticketName,
            state.ticketComment,
            state.diningOption,
            state.createdAt,
            state.number,
            state.isModified,
        ).applyDiningOption(option)
    }
}
