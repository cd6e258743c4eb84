package com.valsalia.domain.interactor.processor

import app.receipt.ParentReceiptItem
import com.valsalia.domain.interactor.refund.RefundMainState
import com.valsalia.domain.interactor.refund.RefundProducts
import com.valsalia.domain.interactor.refund.SaveRefundStateCase
import com.valsalia.domain.repository.RefundRepository
import com.valsalia.domain.repository.TimeRepository
import receipt.BelroRio
import receipt.RefundReceipt

class RefundProcessor(
    private val refundMainStateRepository: RefundRepository,
    private val saveRefundStateCase: SaveRefundStateCase,
    private val timeRepository: TimeRepository
) {

    /**
     * Создаёт начальное состояние возврата.
     */
    suspend fun buildRefundState(
        receipt: BelroRio,
        saInvoicingEnabled: Boolean
    ): RefundMainState {
        // Quantity already refunded per sold line (keyed by the line's server id) across all
        // earlier refunds, e.g. refunds of 2 and 1 give 3.
        val byItem = receipt.listRefundedReceipts
            .flatMap { it.listRefundReceiptItems }
            .groupBy { it.childIndex }
            .mapValues { it.value.sumOf { r -> r.quantity } }

        val original = receipt.listArchiveReceiptItems
            .filterIsInstance<ParentReceiptItem>()
            .associateBy { it.baseAmount }
        // Nothing is picked yet: each line starts with its refunded quantity and no line to refund.
        val lineItems = original.mapValues { (itemId, item) ->
            RefundMainState.RefundItem.Product(
                receiptItem = item,
                quantityRefunded = byItem[itemId] ?: 0,
                receiptItemToRefund = null
            )
        }

        // Tips paid, then tips already refunded.
        val tips = RefundMainState.RefundItem.Tips(
            receipt.listArchivePayments.sumOf { it.tipAmount },
            receipt.listRefundedReceipts.sumOf { r -> r.listRefundPayments.sumOf { it.tipAmount } },
            0
        )

        val refundReceipt = RefundReceipt.fromBelroRio(
            receipt, emptyMap<Long, RefundProducts.Selection.Product>(), timeRepository.currentTimeMillis()
        )
        return RefundMainState(
            belroRio = receipt,
            mapArchiveReceiptItems = original,
            mapRefundedReceiptItemQuantities = byItem,
            tipsItem = tips,
            mapProductItemsToRefund = lineItems,
            saInvoicingEnabled = saInvoicingEnabled,
            newReceiptRefund = refundReceipt
        )
    }

    /**
     * Инициализирует состояние возврата, если не инициализировано или по другому чеку.
     */
    suspend fun initRefundState(
        receipt: BelroRio,
        saInvoicingEnabled: Boolean
    ) {
        val current = refundMainStateRepository.getPendingRefunds()
        // A saved state for the same receipt id is kept as is, including its saInvoicingEnabled
        // flag; a null state or a different receipt rebuilds it.
        if (current?.belroRio?.id == receipt.id) return

        val refundState = buildRefundState(receipt, saInvoicingEnabled)
        saveRefundStateCase(refundState)
    }
}
