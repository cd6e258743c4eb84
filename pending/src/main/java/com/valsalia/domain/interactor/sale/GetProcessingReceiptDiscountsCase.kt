package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import app.receipt.Receipt

open class GetProcessingReceiptDiscountsCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<Unit, GetProcessingReceiptDiscountsCase.Result>(
        threadExecutor,
        postExecutionThread,
    ) {
    data class Result(
        val discounts: Map<Discount, DiscountStatus>,
        val bonusRedeemAmount: Long,
    )

    override fun buildUseCaseObservable(param: Unit): Single<Result> =
        rxSingle(dispatcher) {
            val state = processingReceiptStateRepository.getState()
            /**
             * Sets merge a discount found on the receipt and on several line items into one entry,
             * by Discount equality.
             */
            val receiptDiscounts = state.receipt.discounts.values.toSet()
            val lineItemDiscounts =
                state.receipt.lineItems
                    .map { lineItem -> lineItem.discounts.values }
                    .flatten()
                    .toSet()
            val allDiscounts = receiptDiscounts + lineItemDiscounts
            val discountsWithStatus =
                allDiscounts.associateWith { discount -> getDiscountStatus(discount, state.receipt) }

            Result(
                discounts =
                    discountsWithStatus.toList()
                        .sortedWith(
                            compareBy<Pair<Discount, DiscountStatus>>(
                                { (discount, _) -> getCalculationTypeCode(discount) },
                                { (discount, _) -> discount.orderKey },
                            ),
                        )
                        .toMap(),
                bonusRedeemAmount = state.bonusRedeemAmount,
            )
        }

    // All when every line item carries the discount, otherwise the number of items that do
    private fun getDiscountStatus(
        discount: Discount,
        receipt: Receipt,
    ): DiscountStatus {
        val lineItemsWithDiscount =
            receipt.lineItems.count { lineItem -> lineItem.discounts.containsValue(discount) }
        val totalLineItems = receipt.lineItems.size

        // With no line items both counts are 0, so the status is All. A receipt-level discount
        // that no line item carries becomes Some(0).
        return when (lineItemsWithDiscount) {
            totalLineItems -> DiscountStatus.All
            else -> DiscountStatus.Some(lineItemsWithDiscount)
        }
    }

    // Sort rank: percent discounts come before amount discounts
    private fun getCalculationTypeCode(discount: Discount): Int =
        when (discount.calculationType) {
            Discount.CalculationType.PERCENT -> 0
            Discount.CalculationType.AMOUNT -> 1
        }
}
