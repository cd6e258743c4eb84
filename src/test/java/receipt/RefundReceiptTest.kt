package receipt

import app.receipt.ParentReceiptItem
import app.receipt.createSimpleItem
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.refund.RefundProducts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import java.util.UUID

/** A sale closed into an archive receipt, and a refund of part of it. */
class RefundReceiptTest {

    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)

    private fun openReceipt(): OpenReceipt {
        val lines = listOf(1000L, 500L).mapIndexed { i, price ->
            Product(id = i + 1L, name = "P$i", count = 0, keepCount = false, salePrice = price, primeCost = 0,
                isAvailableForSale = true, criticalCount = null, description = null)
                .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        }
        val open = ReceiptDraft(listReceiptItems = lines).createOpenReceipt(revision = 1, sequenceNumber = 1)
        return ReceiptDiscountCalculator { false }.calculateReceipt("test", open) as OpenReceipt
    }

    private fun archive(open: OpenReceipt, payments: List<Payment2.ConnectedPayment>) = open.toArchiveReceipt(
        createdAt = 5L, typeSold = 42, printCount = 3, duePayDate = null, footerText = null, footerMemo = null,
        cashRegisterName = "POS 1", openReceiptRef = open.localUUID, listArchivePayments = payments, lang = "en",
        archivedAt = null, currentTimeMillis = 10L
    )

    @Test
    fun closedSaleKeepsItsLinesTotalAndPaymentsAndARefundTakesOnlyThePickedPart() {
        val open = openReceipt()
        val payment = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 1500, feeAmount = 0)
        val archived = archive(open, listOf(payment))

        assertEquals(1500, archived.calculation.finalAmount)
        assertEquals(2, archived.listArchiveReceiptItems.size)
        assertEquals("#3-0042", archived.hashLabel)
        assertEquals(1500, archived.methodPaymentsSum)

        val sold = archived.listArchiveReceiptItems.first() as ParentReceiptItem
        val returned = sold.createChild(quantity = 1000)
        val refund = RefundReceipt.fromBelroRio(archived, mapOf(sold.localUUID to RefundProducts.Selection.Product(returned)), 20L)

        assertEquals(archived.localUUID, refund.parentBelroRioLocalUUID)
        assertEquals(archived.id, refund.sourceReceiptId)
        assertEquals(listOf(sold.localUUID), refund.listRefundReceiptItems.map { it.parentReceiptItemLocalUUID })
        assertEquals(0L, refund.id)
        assertEquals("#42-0000", refund.displayNumber)
    }

    @Test
    fun aSaleWithoutPaymentsOrItemsCannotBeArchived() {
        assertThrows(IllegalStateException::class.java) { archive(openReceipt(), emptyList()) }
        val payment = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 0, feeAmount = 0)
        val empty = ReceiptDraft().createOpenReceipt(revision = 1, sequenceNumber = 1)
        assertThrows(IllegalStateException::class.java) { archive(empty, listOf(payment)) }
    }
}
