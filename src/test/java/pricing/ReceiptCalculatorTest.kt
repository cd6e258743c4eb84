package pricing

import app.receipt.createSimpleItem
import com.valsalia.domain.Discount
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import org.junit.Assert.assertEquals
import org.junit.Test
import receipt.ReceiptDraft

/** Receipt totals, discounts and taxes as the sale computes them for the current receipt. */
class ReceiptCalculatorTest {

    private val calculator = ReceiptDiscountCalculator { false }

    private fun line(id: Long, price: Long, units: Long = 1, taxes: List<Tax> = emptyList()) =
        Product(id = id, name = "P$id", count = 0, keepCount = false, salePrice = price, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), taxes.associateBy { it.id })
            .toEditableItem()
            .copyWith(newQuantity = units * 1000)

    private fun tax(id: Long, percent: Long, type: Tax.Type) =
        Tax(id, 0, "T$id", percent * 100_000, type, true, taxType = Tax.TaxType.DEFAULT,
            category = null, exemptionReason = null, code = null)

    private fun discount(id: Long, type: Discount.CalculationType, value: Long) =
        Discount(id, id, "D$id", type, value, Discount.Type.FIXED)

    private fun calculate(draft: ReceiptDraft) = calculator.calculateReceipt("test", draft)

    @Test
    fun totalIsPriceTimesQuantityOverAllLines() {
        val receipt = calculate(ReceiptDraft(listReceiptItems = listOf(line(1, 1000, units = 2), line(2, 500))))
        assertEquals(2500, receipt.calculation.finalAmount)
        assertEquals(listOf(2000L, 500L), receipt.items.map { it.calculation.amount })
    }

    @Test
    fun receiptDiscountIsSpreadOverTheLinesByTheirAmountAndCappedAtTheTotal() {
        val draft = ReceiptDraft(listReceiptItems = listOf(line(1, 1000, units = 2), line(2, 500)))

        val percent = calculate(draft.addDiscount(discount(1, Discount.CalculationType.PERCENT, 1000)))
        assertEquals(250, percent.calculation.totalDiscountAmountsSum)
        assertEquals(2250, percent.calculation.finalAmount)
        assertEquals(listOf(1800L, 450L), percent.items.map { it.calculation.amount })

        val amount = calculate(draft.addDiscount(discount(2, Discount.CalculationType.AMOUNT, 300)))
        assertEquals(listOf(240L, 60L), amount.items.map { it.calculation.discountAmountsSum })
        assertEquals(2200, amount.calculation.finalAmount)

        val tooBig = calculate(draft.addDiscount(discount(3, Discount.CalculationType.AMOUNT, 9000)))
        assertEquals(0, tooBig.calculation.finalAmount)

        val removed = calculate(draft.addDiscount(discount(1, Discount.CalculationType.PERCENT, 1000)).removeDiscount(discount(1, Discount.CalculationType.PERCENT, 1000).key))
        assertEquals(2500, removed.calculation.finalAmount)
    }

    @Test
    fun addedTaxRaisesTheTotalIncludedTaxIsTakenFromItAndBothComeAfterDiscounts() {
        val added = tax(1, 10, Tax.Type.ADDED)
        val addedReceipt = calculate(ReceiptDraft(listReceiptItems = listOf(line(1, 1000, taxes = listOf(added)))))
        assertEquals(100, addedReceipt.calculation.totalTaxAmountsSum)
        assertEquals(1100, addedReceipt.calculation.finalAmount)
        assertEquals(100L, addedReceipt.calculation.addedTaxAmount)

        val included = tax(2, 10, Tax.Type.INCLUDED)
        val includedReceipt = calculate(ReceiptDraft(listReceiptItems = listOf(line(1, 1100, taxes = listOf(included)))))
        assertEquals(100, includedReceipt.calculation.totalTaxAmountsSum)
        assertEquals(1100, includedReceipt.calculation.finalAmount)
        assertEquals(true, includedReceipt.calculation.hasIncludedTax)

        val discounted = calculate(ReceiptDraft(listReceiptItems = listOf(line(1, 1000, taxes = listOf(added))))
            .addDiscount(discount(1, Discount.CalculationType.PERCENT, 1000)))
        assertEquals(90, discounted.calculation.totalTaxAmountsSum)
        assertEquals(990, discounted.calculation.finalAmount)

        // Rounding remainders carry from line to line: three lines of 10.5 tax each give 32, not 33.
        val lines = (1L..3L).map { line(it, 105, taxes = listOf(tax(3, 10, Tax.Type.ADDED))) }
        assertEquals(32, calculate(ReceiptDraft(listReceiptItems = lines)).calculation.totalTaxAmountsSum)
    }
}
