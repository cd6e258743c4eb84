package com.valsalia.domain.hibernation.holder

import app.receipt.createSimpleItem
import com.valsalia.domain.Product
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import receipt.OpenReceipt
import receipt.ReceiptDraft

/** Rules of a split: what can be split, the bill limit, and discarding a split. */
class SplitStateTest {

    private fun line(id: Long, quantity: Long, weighed: Boolean = false) =
        Product(id = id, name = "P$id", count = 0, keepCount = false, salePrice = 100, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null, isWeightItem = weighed)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem().copyWith(newQuantity = quantity)

    @Test
    fun aSingleUnitOrASingleWeighedItemCannotBeSplitButTwoUnitsCan() {
        assertFalse(SplitState.canSplit(ReceiptDraft()))
        assertFalse(SplitState.canSplit(ReceiptDraft(listReceiptItems = listOf(line(1, 1000)))))
        assertFalse(SplitState.canSplit(ReceiptDraft(listReceiptItems = listOf(line(1, 2500, weighed = true)))))
        assertTrue(SplitState.canSplit(ReceiptDraft(listReceiptItems = listOf(line(1, 2000)))))
    }

    @Test
    fun atMostTwentyBillsAreAddedAndDiscardingFoldsEveryPendingEntryBackIntoTheFirstBill() {
        val ticket: OpenReceipt = ReceiptDraft(listReceiptItems = listOf(line(1, 2000), line(2, 1000)))
            .createOpenReceipt(revision = 0, sequenceNumber = 9, name = "T")
        var split = SplitState.splitFrom(ticket, null, "T", "", 1)
        assertEquals(listOf("T", "T - 1"), split.splitReceipts.map { it.name })
        // Move one unit of P1 into the second bill.
        val unit = split.splitReceipts[0].listItems.first()
        split = split.setItemSelected(0, unit.key, true, 2).reassignSplitItem(1, 3)
        assertEquals(listOf(2, 1), split.splitReceipts.map { it.listItems.size })

        while (split.canAddMore) split = split.addSplitReceipt(0, 4)
        assertEquals(21, split.splitReceipts.size)

        val (folded, _) = split.extractSplit(5)!!
        assertEquals(3, folded.listItems.size)
        // The folded bill is the ticket again, with P1 back at two units.
        val receipt = folded.newReceipt as OpenReceipt
        assertEquals(ticket.localUUID, receipt.localUUID)
        assertEquals(listOf(2000L, 1000L), receipt.items.map { it.quantity })
        assertNull(split.markAllItemsDone(6).extractSplit(7))
    }

    @Test
    fun aFractionalQuantityIsSplitWithItsRemainder() {
        val ticket: OpenReceipt = ReceiptDraft(listReceiptItems = listOf(line(1, 2500)))
            .createOpenReceipt(revision = 0, sequenceNumber = 9, name = "T")
        val split = SplitState.splitFrom(ticket, null, "T", "", 1)
        assertEquals(listOf(2500L), split.splitReceipts[0].newReceipt.items.map { it.quantity })
    }
}
