package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxSingle
import app.receipt.Receipt

class GetProcessingReceiptTaxesCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val isSaudiNewTaxation: Provider<Boolean>,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<Unit, GetProcessingReceiptTaxesCase.Result>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(params: Unit): Single<Result> {
        return buildTaxesObservable(params)
    }

    fun buildTaxesObservable(param: Unit): Single<Result> = rxSingle(dispatcher) {
        val state = processingReceiptStateRepository.getProcessingReceiptState()
        // Each distinct tax used by any line item, collected once by equality; an empty receipt
        // gives an empty map.
        val taxes = state.receipt.lineItems.flatMap { it.taxes.values }.toSet()
        val taxesLevel = mutableMapOf<Tax, ItemsAmount>()
        taxes.forEach { tax ->
            taxesLevel.put(tax, matchTaxCoverage(tax, state.receipt))
        }
        Result(
            taxes = taxesLevel,
            isSaudiNewTaxation = isSaudiNewTaxation.get()
        )
    }

    // All when every line item carries the tax, otherwise the number of items that do
    private fun matchTaxCoverage(tax: Tax, receipt: Receipt): ItemsAmount {
        // Matching is by equality on the tax values, not by map key.
        val items = receipt.lineItems.filter {
            it.taxes.containsValue(tax)
        }
        val taxedItemsCount = items.size
        val totalItemsCount = receipt.lineItems.size
        // Every tax here came from at least one item, so Partial always holds 1 to total-1; e.g. a
        // tax on 2 of 3 items gives Partial(2).
        return if (taxedItemsCount == totalItemsCount) {
            ItemsAmount.All
        } else {
            ItemsAmount.Partial(taxedItemsCount)
        }
    }

    data class Result(
        val taxes: Map<Tax, ItemsAmount>,
        val isSaudiNewTaxation: Boolean
    )
}
