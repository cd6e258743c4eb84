package com.valsalia.domain.interactor.processor

import com.valsalia.domain.interactor.refund.RefundLineItems
import com.valsalia.domain.interactor.refund.SaveRefundStateCase
import com.valsalia.domain.repository.RefundRepository
import com.valsalia.domain.repository.TimeRepository
import receipt.BelroRio
import receipt.ReceiptState

class RefundProcessor(
    private val refundMainStateRepository: RefundRepository,
    private val saveRefundStateCase: SaveRefundStateCase,
    private val timeRepository: TimeRepository
) {

    /**
     * Создаёт начальное состояние возврата.
     */
    fun buildRefundState(
        receipt: BelroRio,
        fullRefund: Boolean
    ): RefundLineItems {
        // Quantity already refunded per item across all earlier states, e.g. refunds of 2 and 1
        // give 3.
        val byItem = receipt.states
            .flatMap { it.itemRefunds }
            .groupBy { it.itemId }
            .mapValues { it.value.sumOf { r -> r.quantity } }

        val originalById = receipt.items.associateBy { it.id }
        // Unrefunded items get 0; ids missing from items stay only in byItem.
        val lineItems = originalById.mapValues { (itemId, ri) ->
            RefundLineItems.RefundLineItem.Line(
                item = ri,
                refundQuantity = byItem[itemId] ?: 0
            )
        }

        // Keyed from originalItems, unlike lineItems.
        val original = receipt.originalItems.associateBy { it.id }

        // Total paid, then total already refunded.
        val totals = RefundLineItems.RefundLineItem.Totals(
            receipt.payments.sumOf { it.amount },
            receipt.states.sumOf { s -> s.payments.sumOf { it.amount } },
            0
        )

        val refundState = ReceiptState.create(receipt, lineItems, timeRepository.now())
        return RefundLineItems(
            receipt = receipt,
            originalById = original,
            byItem = byItem,
            totals = totals,
            lineItems = lineItems,
            fullRefund = fullRefund,
            refundState = refundState
        )
    }

    /**
     * Инициализирует состояние возврата, если не инициализировано или по другому чеку.
     */
    suspend fun initRefundState(
        receipt: BelroRio,
        fullRefund: Boolean
    ) {
        val current = refundMainStateRepository.refundState()
        // A saved state for the same receipt id is kept as is, including its fullRefund flag; a
        // null state or a different receipt rebuilds it.
        if (current?.receipt?.id == receipt.id) return

        val refundState = buildRefundState(receipt, fullRefund)
        saveRefundStateCase(refundState)
    }
}
