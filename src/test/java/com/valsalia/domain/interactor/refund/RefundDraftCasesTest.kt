package com.valsalia.domain.interactor.refund

import app.receipt.ParentReceiptItem
import app.receipt.createSimpleItem
import com.valsalia.data.repository.RefundStateRepositoryImpl
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.repository.RefundRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pricing.RefundCalculator
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import receipt.RefundReceipt
import java.util.UUID

/** Picking how many of a sold line to refund, and the refund's amounts following. */
class RefundDraftCasesTest {

    private val repository: RefundRepository = RefundStateRepositoryImpl()
    private val save = SaveRefundStateCase(RefundCalculator(), repository, Dispatchers.Unconfined)
    private val vat = Tax(1, 0, "VAT", 1_000_000, Tax.Type.ADDED, true, taxType = Tax.TaxType.DEFAULT,
        category = null, exemptionReason = null, code = null)
    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)

    private fun soldReceipt(): Pair<receipt.BelroRio, ParentReceiptItem> {
        // Three units at 1000 with 10% VAT added: 3300 paid.
        val line = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), mapOf(vat.id to vat)).copy(quantity = 3000).toEditableItem()
        val open = ReceiptDiscountCalculator { false }.calculateReceipt(
            "test", ReceiptDraft(listReceiptItems = listOf(line)).createOpenReceipt(revision = 1, sequenceNumber = 1)
        ) as receipt.OpenReceipt
        val payment = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash,
            amount = open.calculation.finalAmount, feeAmount = 0)
        val archived = open.toArchiveReceipt(createdAt = 5L, typeSold = 42, printCount = 3, duePayDate = null,
            footerText = null, footerMemo = null, cashRegisterName = "POS 1", openReceiptRef = open.localUUID,
            listArchivePayments = listOf(payment), lang = "en", archivedAt = null, currentTimeMillis = 10L)
        return archived to archived.listArchiveReceiptItems.single() as ParentReceiptItem
    }

    @Test
    fun aRefundedQuantityTakesItsShareOfTheSoldLineAndStaysWithinWhatIsLeft() = runBlocking {
        val (sold, line) = soldReceipt()
        assertEquals(3300, sold.calculation.finalAmount)
        // One unit of the three went back earlier.
        repository.saveRefund(RefundMainState(sold, mapOf(7L to line), mapOf(7L to 1000L),
            RefundMainState.RefundItem.Tips(0, 0, 0), emptyMap(), false, RefundReceipt.fromBelroRio(sold, emptyMap<UUID, RefundProducts.Selection.Product>(), 20L)))

        val next = CalculateRefundableQuantityCase(repository)
        assertEquals(2000L, next(CalculateRefundableQuantityCase.Param(7, 1000, null, CalculateRefundableQuantityCase.Param.Action.PLUS)))
        assertEquals(2000L, next(CalculateRefundableQuantityCase.Param(7, 2000, null, CalculateRefundableQuantityCase.Param.Action.PLUS)))
        assertEquals(GetRefundItemQuantityCase.ItemQuantityResult("Tea", 2000), GetRefundItemQuantityCase(repository, Dispatchers.Unconfined)(7))

        val update = UpdateRefundItemQuantityCase(repository, save, Dispatchers.Unconfined)
        update(UpdateRefundItemQuantityCase.Param(7, 2000))
        val refund = repository.getPendingRefunds()!!.newReceiptRefund
        assertEquals(2200, refund.calculation.finalAmount)
        assertEquals(200, refund.calculation.totalTaxAmountsSum)
        assertEquals(2000L, repository.getPendingRefunds()!!.mapProductItemsToRefund.getValue(7).receiptItemToRefund!!.quantity)

        assertTrue(runCatching { update(UpdateRefundItemQuantityCase.Param(7, 3000)) }.exceptionOrNull() is IllegalArgumentException)
        update(UpdateRefundItemQuantityCase.Param(7, 0))
        assertEquals(0, repository.getPendingRefunds()!!.newReceiptRefund.calculation.finalAmount)
        assertNull(repository.getPendingRefunds()!!.mapProductItemsToRefund.getValue(7).receiptItemToRefund)
    }

    @Test
    fun minusStaysWithinWhatIsLeftWhenLessThanOneUnitIsLeft() = runBlocking {
        val (sold, line) = soldReceipt()
        // Two and a half units of the three went back earlier, so half a unit is left.
        repository.saveRefund(RefundMainState(sold, mapOf(7L to line), mapOf(7L to 2500L),
            RefundMainState.RefundItem.Tips(0, 0, 0), emptyMap(), false, RefundReceipt.fromBelroRio(sold, emptyMap<UUID, RefundProducts.Selection.Product>(), 20L)))

        assertEquals(500L, CalculateRefundableQuantityCase(repository)(
            CalculateRefundableQuantityCase.Param(7, 500, null, CalculateRefundableQuantityCase.Param.Action.MINUS)))
    }
}
