package com.valsalia.domain.interactor.refund

import app.receipt.ParentReceiptItem
import app.receipt.createSimpleItem
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import pricing.RefundCalculator
import receipt.OpenReceipt
import receipt.ReceiptDraft
import receipt.RefundReceipt
import java.util.UUID

/** A refund of part of a sold line records that part of the line's amount, and its totals are its lines. */
class RefundAmountsTest {

    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)

    @Test
    fun halfOfASoldLineRefundsHalfItsAmountAndNothingOfTheOtherLines() {
        val lines = listOf(1000L, 500L).mapIndexed { i, price ->
            Product(id = i + 1L, name = "P$i", count = 0, keepCount = false, salePrice = price, primeCost = 0,
                isAvailableForSale = true, criticalCount = null, description = null)
                .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        }
        val open = ReceiptDiscountCalculator { false }
            .calculateReceipt("test", ReceiptDraft(listReceiptItems = lines).createOpenReceipt(revision = 1, sequenceNumber = 1)) as OpenReceipt
        val paid = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 1500, feeAmount = 0)
        val sold = open.toArchiveReceipt(createdAt = 5L, typeSold = 1, printCount = 0, duePayDate = null, footerText = null,
            footerMemo = null, cashRegisterName = "POS 1", openReceiptRef = open.localUUID, listArchivePayments = listOf(paid),
            lang = "en", archivedAt = null, currentTimeMillis = 10L)
        val line = sold.listArchiveReceiptItems.first { it.calculation.amount == 1000L } as ParentReceiptItem

        val refund = RefundCalculator().calculate(sold,
            RefundReceipt.fromBelroRio(sold, mapOf(line.localUUID to RefundProducts.Selection.Product(line.createChild(line.quantity / 2))), 20L))

        assertEquals(listOf(500L), refund.listRefundReceiptItems.map { it.calculation.amount })
        assertEquals(500L, refund.calculation.finalAmount)
    }
}
