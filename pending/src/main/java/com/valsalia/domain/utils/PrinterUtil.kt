package com.valsalia.domain.utils

import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.currentTimestamp
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ProductRepository
import kitchen.KitchenOrderPrintGuard
import receipt.OpenReceipt
import app.receipt.ReceiptCalculation
import app.receipt.ReceiptDetails
import receipt.RefundReceipt
import receipt.SavedReceipt
import receiptitem.OpenReceiptItem
import receiptitem.ReceiptItemSnapshot
import receiptitem.ReceiptLineItem

/**
 * Checks whether an order can be printed in the kitchen and converts [ReceiptDetails] to [OpenReceipt].
 */
object PrinterUtil {

    // Orders older than two hours are no longer printed
    private const val ORDER_PRINT_EXPIRY_MS: Long = 2L * 60 * 60 * 1000

    /**
     * Returns false for orders past the expiry, refunds, orders with no kitchen items, or when the
     * printer pool cannot print the matched categories.
     */
    suspend fun canOrderBePrinted(
        order: ReceiptDetails,
        productRepository: ProductRepository,
        kitchenCategories: List<KitchenCategory>,
        printerPool: PrinterPool,
        nowMs: Long
    ): Boolean {
        // Checked before makeOpen, so expired orders skip the product lookup. The comparison is
        // strict: an order exactly two hours old passes, but one 8,000,000 ms old is rejected
        // against the 7,200,000 ms limit.
        if (nowMs - order.timestamp > ORDER_PRINT_EXPIRY_MS) return false

        val openReceipt = makeOpen(order, productRepository, nowMs)
        // The same false and true flags go to hasItemsForKitchen below, so both checks look at the
        // same kitchen items.
        val categoryIds = KitchenOrderPrintGuard
            .findKitchenCategories(openReceipt.items, kitchenCategories, false, true)
            .map { it.value.id }

        return with(KitchenOrderPrintGuard) {
            order !is RefundReceipt &&
                hasItemsForKitchen(openReceipt, kitchenCategories, false, true, null) &&
                printerPool.canPrintCategories(categoryIds)
        }
    }

    suspend fun makeOpen(
        order: ReceiptDetails,
        productRepository: ProductRepository,
        nowMs: Long
    ): OpenReceipt {
        // Duplicate product ids are merged before the single repository call. A product that is
        // not returned gets cost price 0.
        val products = order.items
            .map { it.productId }
            .toSet()
            .let { productRepository.getProductsByIds(it) }
            .associateBy { it.id }

        // Bonuses, taxes, discounts and expenses start empty, and totals come from
        // ReceiptCalculation.fromReceipt. A SavedReceipt keeps its own createdAt; other receipts
        // take the current timestamp.
        return OpenReceipt(
            id = order.uuid,
            items = order.items.map { item ->
                toSnapshot(item, products[item.productId]?.costPrice ?: 0L)
            },
            appliedBonuses = emptySet(),
            taxes = emptyList(),
            appliedDiscounts = emptyMap(),
            additionalExpenses = emptySet(),
            bonus = order.bonus,
            diningOption = order.diningOption,
            createdAt = (order as? SavedReceipt)?.createdAt ?: currentTimestamp(),
            createdBy = order.createdBy,
            createdAtMs = nowMs,
            updatedAtMs = null,
            table = order.table,
            customerAddress = order.customerAddress,
            customerCoordinates = 0L,
            totalMoney = order.totalMoney,
            externalReceiptNumber = order.externalReceiptNumber,
            externalReceiptSource = order.externalReceiptSource,
            customerId = order.customerId,
            calculation = ReceiptCalculation.fromReceipt(order)
        )
    }

    private fun toSnapshot(item: ReceiptLineItem, costPrice: Long?): ReceiptItemSnapshot {
        return ReceiptItemSnapshot(
            id = item.id,
            productId = item.productId,
            name = item.name,
            baseProductPrice = item.baseProductPrice,
            quantity = item.quantity,
            isWeighable = item.isWeighable,
            canSetPrice = item.canSetPrice,
            sortOrder = item.sortOrder,
            modifiers = item.modifiers,
            professionalNotes = item.professionalNotes,
            costPrice = costPrice,
            originalReceiptId = (item as? OpenReceiptItem)?.let { it.originalReceiptId }
                ?: currentTimestamp(),
            costOfGoodsExpense = null,
            bonusSource = null,
            discounts = item.discounts,
            taxes = item.taxes,
            modifiersPrice = item.modifiersPrice,
            modifierReferences = emptySet(),
            additionalExpenseReferences = emptySet(),
            discountReferences = emptySet(),
            appliedBonusesReferences = emptySet(),
            singlePrice = true,
            hasVariableQuantity = false,
            taxesCache = item.taxes.keys,
            discountsCache = item.modifiersPrice.keys,
            soldAsAncillaryProduct = item.soldAsAncillaryProduct
        )
    }
}
