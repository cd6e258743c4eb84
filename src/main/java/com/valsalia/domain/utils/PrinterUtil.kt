package com.valsalia.domain.utils

import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.interactor.processor.takes
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ProductRepository
import receipt.BelroRio
import receipt.OpenReceipt
import receipt.ReceiptCalculation
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import app.receipt.DiscountableReceiptItem
import app.receipt.ParentReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.TaxedReceiptItem

/**
 * Checks whether an order can be printed in the kitchen and converts [ReceiptWithPayments] to [OpenReceipt].
 */
object PrinterUtil {

    // Orders older than two hours are no longer printed
    private const val ORDER_PRINT_EXPIRY_MS: Long = 2L * 60 * 60 * 1000

    /**
     * Returns false for orders past the expiry, refunds, orders with no kitchen items, or when the
     * printer pool cannot print the matched categories.
     */
    suspend fun canOrderBePrinted(
        order: ReceiptWithPayments,
        productRepository: ProductRepository,
        kitchenCategories: List<KitchenCategory>,
        printerPool: PrinterPool,
        nowMs: Long
    ): Boolean {
        // Checked before makeOpen, so expired orders skip the product lookup. The comparison is
        // strict: an order exactly two hours old passes, but one 8,000,000 ms old is rejected
        // against the 7,200,000 ms limit.
        if (nowMs - order.timeMillis > ORDER_PRINT_EXPIRY_MS) return false

        val openReceipt = makeOpen(order, productRepository, nowMs)
        // The kitchen categories that take at least one of the order's items.
        val categoryIds = kitchenCategories
            .filter { category -> openReceipt.items.any { category.takes(it) } }
            .map { it.id }

        return order !is RefundReceipt &&
            categoryIds.isNotEmpty() &&
            printerPool.hasPrinterForCategories(categoryIds)
    }

    suspend fun makeOpen(
        order: ReceiptWithPayments,
        productRepository: ProductRepository,
        nowMs: Long
    ): OpenReceipt {
        // Duplicate product ids are merged before the single repository call. A product that is
        // not returned gets cost price 0.
        val products = order.items
            .map { it.index }
            .toSet()
            .let { productRepository.getProductsByIds(it) }
            .associateBy { it.id }

        // Global discounts start empty, and totals come from ReceiptCalculation.fromReceipt. A
        // sale closed from an open ticket keeps that ticket's sync id; other receipts take the
        // current time.
        return OpenReceipt(
            localUUID = order.localUUID,
            listOpenReceiptItems = order.items.map { item ->
                toSnapshot(item, products[item.index]?.primeCost ?: 0L)
            },
            customerId = order.customerId,
            diningOption = order.diningOption,
            createdAt = (order as? BelroRio)?.refundedId ?: System.currentTimeMillis(),
            receiptNumber = order.sequence,
            sequenceNumber = nowMs,
            name = order.name,
            comment = order.comment,
            revision = 0L,
            cashierName = order.subtitle,
            salesChannel = null,
            tableName = null,
            receiptCalculation = ReceiptCalculation.fromReceipt(order)
        )
    }

    private fun toSnapshot(item: ReceiptItemBase, costPrice: Long): DiscountableReceiptItem {
        // Marked as sent to the kitchen, as the sale's lines were: a reprint prints the lines already sent.
        return DiscountableReceiptItem(
            localUUID = item.localUUID,
            index = item.index,
            name = item.name,
            price = item.price,
            quantity = item.quantity,
            freePrice = item.freePrice,
            freeQuantity = item.freeQuantity,
            unitCost = costPrice,
            variations = item.variations,
            comment = item.comment,
            linkedId = item.linkedId,
            roundingAdjustment = (item as? ParentReceiptItem)?.sequenceNumber ?: System.currentTimeMillis(),
            roundingReference = null,
            label = (item as? TaxedReceiptItem)?.label,
            mapOptions = item.options,
            mapDiscounts = item.discounts,
            mapTaxes = item.taxes,
            roundingEnabled = true,
            taxIncluded = false,
            setModifiedDiscounts = emptySet(),
            setModifiedTaxes = emptySet(),
            receiptItemCalculation = item.calculation,
        )
    }
}
