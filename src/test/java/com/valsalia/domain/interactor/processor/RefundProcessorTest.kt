package com.valsalia.domain.interactor.processor

import app.receipt.ParentReceiptItem
import app.receipt.createSimpleItem
import com.valsalia.data.repository.RefundStateRepositoryImpl
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.refund.RefundMainState
import com.valsalia.domain.interactor.refund.SaveRefundStateCase
import com.valsalia.domain.interactor.refund.UpdateRefundTipsCase
import com.valsalia.domain.repository.RefundRepository
import com.valsalia.domain.repository.TimeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import pricing.RefundCalculator
import receipt.BelroRio
import receipt.OpenReceipt
import receipt.ReceiptDraft
import java.util.UUID

/** A refund starts from the sold receipt, and a draft already open for it is kept. */
class RefundProcessorTest {

    private val repository: RefundRepository = RefundStateRepositoryImpl()
    private val save = SaveRefundStateCase(RefundCalculator(), repository, Dispatchers.Unconfined)
    private val clock = object : TimeRepository {
        override suspend fun currentTimeMillis() = 20L
        override fun currentTimeMillisBlocking() = 20L
    }
    private val processor = RefundProcessor(repository, save, clock)
    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)

    /** Two teas at 1000 paid in cash with a tip of 150. */
    private fun sold(): BelroRio {
        val line = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).copy(quantity = 2000).toEditableItem()
        val open = ReceiptDiscountCalculator { false }.calculateReceipt(
            "test", ReceiptDraft(listReceiptItems = listOf(line)).createOpenReceipt(revision = 1, sequenceNumber = 1)
        ) as OpenReceipt
        val payment = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash,
            amount = open.calculation.finalAmount, tipAmount = 150, feeAmount = 0)
        return open.toArchiveReceipt(createdAt = 5L, typeSold = 42, printCount = 3, duePayDate = null,
            footerText = null, footerMemo = null, cashRegisterName = "POS 1", openReceiptRef = open.localUUID,
            listArchivePayments = listOf(payment), lang = "en", archivedAt = null, currentTimeMillis = 10L)
    }

    @Test
    fun aRefundDraftListsTheSoldLinesAndTipsAndIsKeptForTheSameReceipt() = runBlocking {
        val receipt = sold()
        processor.initRefundState(receipt, saInvoicingEnabled = false)

        val draft = repository.getPendingRefunds()!!
        assertSame(receipt, draft.belroRio)
        val line = receipt.listArchiveReceiptItems.single() as ParentReceiptItem
        assertEquals(mapOf(line.baseAmount to line), draft.mapArchiveReceiptItems)
        assertEquals(RefundMainState.RefundItem.Product(line, 0, null), draft.mapProductItemsToRefund.getValue(line.baseAmount))
        assertEquals(RefundMainState.RefundItem.Tips(150, 0, 0), draft.tipsItem)
        assertEquals(0L, draft.newReceiptRefund.calculation.finalAmount)

        UpdateRefundTipsCase(repository, save, Dispatchers.Unconfined)(UpdateRefundTipsCase.Param(100))
        processor.initRefundState(receipt, saInvoicingEnabled = false)
        assertEquals(100L, repository.getPendingRefunds()!!.tipsItem.tipsToRefund)
    }
}
