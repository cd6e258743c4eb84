/*
 * Gathers every distinct discount on the latest processing receipt, both receipt-wide and per line
 * item, and pairs each one with how many line items carry it. The result also carries the state's
 * bonus redeem amount. Discounts come back in a fixed order: first by calculation type rank, then
 * by key.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import receipt.DiscountedReceiptSale

open class GetProcessingReceiptDiscountsCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<GetProcessingReceiptDiscountsCase.Result, Unit>(
        threadExecutor,
        postExecutionThread,
    ) {
    /**
     * The discounts map keeps the sort order built below, because toMap on a list of pairs keeps
     * insertion order.
     */
    data class Result(
        val discounts: Map<Discount, ItemsAmount>,
        val bonusRedeemAmount: Long,
    )

    override fun buildUseCaseObservable(param: Unit): Single<Result> =
        rxSingle(dispatcher) {
            val state = processingReceiptStateRepository.getLatest()
            /**
             * Turning the values into a set removes duplicates by equality, so the same discount
             * stored under two keys counts once.
             */
            val receiptDiscounts = state.receipt.globalDiscounts.values.toSet()
            val lineItemDiscounts =
                state.receipt.items
                    .map { lineItem -> lineItem.discounts.values }
                    .flatten()
                    .toSet()
            /**
             * A discount that is both receipt-wide and on some line items appears once in this
             * union and gets a single status.
             */
            val allDiscounts = receiptDiscounts + lineItemDiscounts
            val discountsWithStatus =
                allDiscounts.associateWith { discount -> getDiscountStatus(discount, state.receipt) }

            Result(
                discounts =
                    discountsWithStatus.toList()
                        .sortedWith(
                            compareBy<Pair<Discount, ItemsAmount>>(
                                { (discount, _) -> getCalculationTypeCode(discount) },
                                { (discount, _) -> discount.key },
                            ),
                        )
                        .toMap(),
                bonusRedeemAmount = state.bonusRedeemAmount,
            )
        }

    // All when every line item carries the discount, otherwise the number of items that do
    private fun getDiscountStatus(
        discount: Discount,
        receipt: DiscountedReceiptSale,
    ): ItemsAmount {
        // containsValue matches the discount by equality against the map's values, not by the
        // map's own keys. For example, with 3 line items where 2 carry it, the count is 2 and the
        // status is Limited(2).
        val lineItemsWithDiscount =
            receipt.items.count { lineItem -> lineItem.discounts.containsValue(discount) }
        val totalLineItems = receipt.items.size

        // With no line items both counts are 0, so the status is Unlimited. A receipt-level
        // discount that no line item carries becomes Limited(0).
        return when (lineItemsWithDiscount) {
            // This branch compares the count to the runtime item total, so only a full match gives
            // Unlimited.
            totalLineItems -> ItemsAmount.Unlimited
            else -> ItemsAmount.Limited(lineItemsWithDiscount)
        }
    }

    // Sort rank: percent discounts come before amount discounts
    private fun getCalculationTypeCode(discount: Discount): Int =
        when (discount.calculationType) {
            Discount.CalculationType.PERCENT -> 0
            Discount.CalculationType.AMOUNT -> 1
        }
}
