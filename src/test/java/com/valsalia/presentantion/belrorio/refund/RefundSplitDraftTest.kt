package com.valsalia.presentantion.belrorio.refund

import app.receipt.ParentReceiptItem
import app.receipt.createSimpleItem
import com.valsalia.data.repository.RefundStateRepositoryImpl
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.refund.GetRefundSplitDraftCase
import com.valsalia.domain.interactor.refund.RefundMainState
import com.valsalia.domain.interactor.refund.RefundProducts
import com.valsalia.domain.interactor.refund.SaveRefundStateCase
import com.valsalia.domain.interactor.refund.UpdateRefundItemQuantityCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.RefundCalculator
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import receipt.RefundReceipt
import java.util.UUID

/**
 * A receipt paid in two parts is refunded part by part. The draft spreads the refund over the
 * payments in order, each up to what it can still give back, and the split screen lets the refund
 * go only while the entered parts add up to it.
 */
class RefundSplitDraftTest {

    private fun payment(type: PaymentType, sequence: Long, amount: Long) =
        Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), sequence, sequence, type, amount = amount, feeAmount = 0)

    @Test
    fun theRefundIsSpreadOverThePaymentsAndMustAddUp() = runBlocking {
        val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
            PaymentType.TipCalculationBase.TOTAL)
        val card = cash.copy(id = 2, method = PaymentType.Method.NonIntegratedCard, readableName = "Card")
        // Three units at 1000, paid 1200 in cash and 1800 by card.
        val line = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).copy(quantity = 3000).toEditableItem()
        val open = ReceiptDiscountCalculator { false }.calculateReceipt(
            "test", ReceiptDraft(listReceiptItems = listOf(line)).createOpenReceipt(revision = 1, sequenceNumber = 1)
        ) as receipt.OpenReceipt
        val sold = open.toArchiveReceipt(createdAt = 5L, typeSold = 42, printCount = 0, duePayDate = null,
            footerText = null, footerMemo = null, cashRegisterName = "POS 1", openReceiptRef = open.localUUID,
            listArchivePayments = listOf(payment(cash, 1, 1200), payment(card, 2, 1800)), lang = "en",
            archivedAt = null, currentTimeMillis = 10L)
        val soldLine = sold.listArchiveReceiptItems.single() as ParentReceiptItem

        val repository = RefundStateRepositoryImpl()
        repository.saveRefund(RefundMainState(sold, mapOf(7L to soldLine), mapOf(7L to 0L),
            RefundMainState.RefundItem.Tips(0, 0, 0), emptyMap(), false,
            RefundReceipt.fromBelroRio(sold, emptyMap<UUID, RefundProducts.Selection.Product>(), 20L)))
        // Two of the three units go back: 2000.
        val save = SaveRefundStateCase(RefundCalculator(), repository, Dispatchers.Unconfined)
        UpdateRefundItemQuantityCase(repository, save, Dispatchers.Unconfined)(UpdateRefundItemQuantityCase.Param(7, 2000))

        val draft = GetRefundSplitDraftCase(repository, Dispatchers.Unconfined)(Unit)
        assertEquals(2000, draft.amountToRefund)
        assertEquals(mapOf(1L to 1200L, 2L to 800L), draft.mapPaymentItemsToRefund.mapValues { it.value.amount })

        val screen = RefundSplitViewModel.State(draft)
        assertEquals(true, screen.canRefund)
        val lessOnCard = draft.copy(mapPaymentItemsToRefund = draft.mapPaymentItemsToRefund +
            (2L to draft.mapPaymentItemsToRefund.getValue(2L).copy(amount = 500)))
        assertEquals(false, RefundSplitViewModel.State(lessOnCard).canRefund)
        assertEquals(300L, RefundSplitViewModel.State(lessOnCard).remainingAmount)
    }
}
