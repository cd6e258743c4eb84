package com.valsalia.domain.interactor.processor

import app.printer.receipt.ReceiptPrinter
import app.receipt.createSimpleItem
import com.valsalia.domain.Discount
import com.valsalia.domain.Product
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft

/** The printed form of a receipt: equal lines merge into one, at the place of the last. */
class ReceiptMapperTest {

    private fun line(id: Long, price: Long) =
        Product(id = id, name = "P$id", count = 0, keepCount = false, salePrice = price, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()

    @Test
    fun equalLinesArePrintedOnceWithTheirQuantitiesAndAmountsSummed() {
        val receipt = ReceiptDiscountCalculator { false }.calculateReceipt("test",
            ReceiptDraft(listReceiptItems = listOf(line(1, 500), line(2, 300), line(1, 500))))

        val printed = ReceiptMapper.mapReceipt(receipt, 1_000L) as ReceiptPrinter.Receipt.Common

        assertEquals(listOf("P2", "P1"), printed.items.map { it.name })
        assertEquals(listOf(1000L, 2000L), printed.items.map { it.quantity })
        assertEquals(listOf(300L, 1000L), printed.items.map { it.amountWithoutAddedTaxesBonusAndDiscounts })
        assertEquals(1300L, printed.finalAmount)
        assertEquals(1_000L, printed.date)
    }

    @Test
    fun aBillListsItsDiscountsSoThatItsLinesAddToItsTotal() {
        val receipt = ReceiptDiscountCalculator { false }.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line(1, 1000)))
            .addDiscount(Discount(1, 1, "Staff", Discount.CalculationType.AMOUNT, 100, Discount.Type.FIXED)))

        val printed = ReceiptMapper.mapReceipt(receipt, 1_000L)

        assertEquals(listOf("Staff" to 100L), printed.discountsWithAmount.map { (discount, amount) -> discount.name to amount })
        assertEquals(printed.finalAmount, printed.items.sumOf { it.amountWithoutAddedTaxesBonusAndDiscounts } - printed.discountsWithAmount.values.sum())
    }
}
