package receipt

import app.receipt.createSimpleItem
import com.valsalia.domain.Discount
import com.valsalia.domain.Product
import logging2.Logger2
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.ReceiptDiscountCalculator

/** A discount of zero or less on a receipt is reported and takes no part in the sale. */
class DiscountValidationTest {

    private fun discount(id: Long, type: Discount.CalculationType, value: Long) =
        Discount(id, id, "D$id", type, value, Discount.Type.FIXED)

    @Test
    fun nonPositiveDiscountsAreReportedAndNotApplied() {
        val reported = mutableListOf<String?>()
        Logger2.addConsumer(object : Logger2.LogConsumer {
            override fun debug(tag: String?, message: String?) = Unit
            override fun error(tag: String?, message: String?, exception: Throwable?) {
                reported += exception?.message
            }
        })
        val line = Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()

        val draft = ReceiptDraft(listReceiptItems = listOf(line))
            .addDiscount(discount(1, Discount.CalculationType.PERCENT, 0))
            .addDiscount(discount(2, Discount.CalculationType.AMOUNT, 100))

        assertEquals(listOf(2L), draft.applicableDiscounts.map { it.id })
        assertEquals(900, ReceiptDiscountCalculator { false }.calculateReceipt("test", draft).calculation.finalAmount)
        assertEquals(true, reported.any { it.orEmpty().contains("id:1,") && !it.orEmpty().contains("id:2") })
    }
}
