/*
 * Builds, for the receipt being processed, a map from each tax found on any of its line items to
 * how many items that tax covers, together with the Saudi taxation flag. buildUseCaseObservable
 * only delegates to buildTaxesObservable. That method reads the latest state and counts coverage
 * inside rxSingle on the base class dispatcher, so the work runs on each subscription and not when
 * the Single is built. matchTaxCoverage scans every item once for each distinct tax.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxSingle
import receipt.DiscountedReceiptSale

class GetProcessingReceiptTaxesCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val isSaudiNewTaxation: Provider<Boolean>,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<GetProcessingReceiptTaxesCase.Result, Unit>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(params: Unit): Single<Result> {
        return buildTaxesObservable(params)
    }

    fun buildTaxesObservable(param: Unit): Single<Result> = rxSingle(dispatcher) {
        val state = processingReceiptStateRepository.getLatest()
        // toSet keeps each tax once, even when several items carry it, by Tax equality. A receipt
        // with no items gives an empty map.
        val taxes = state.receipt.items.flatMap { it.taxes.values }.toSet()
        val taxesLevel = mutableMapOf<Tax, ItemsAmount>()
        taxes.forEach { tax ->
            taxesLevel.put(tax, matchTaxCoverage(tax, state.receipt))
        }
        // The provider is read on every run, so a later change to the flag appears in the next
        // result.
        Result(
            taxes = taxesLevel,
            isSaudiNewTaxation = isSaudiNewTaxation.get()
        )
    }

    // All when every line item carries the tax, otherwise the number of items that do
    private fun matchTaxCoverage(tax: Tax, receipt: DiscountedReceiptSale): ItemsAmount {
        val items = receipt.items.filter {
            // containsValue matches the tax among the map's values, so the keys it is stored under
            // play no part.
            it.taxes.containsValue(tax)
        }
        val taxedItemsCount = items.size
        val totalItemsCount = receipt.items.size
        // Every tax here came from at least one item, so Limited always holds 1 to total-1; e.g. a
        // tax on 2 of 3 items gives Limited(2).
        return if (taxedItemsCount == totalItemsCount) {
            ItemsAmount.Unlimited
        } else {
            ItemsAmount.Limited(taxedItemsCount)
        }
    }

    data class Result(
        val taxes: Map<Tax, ItemsAmount>,
        val isSaudiNewTaxation: Boolean
    )
}
