package com.valsalia.domain.model

import app.receipt.createSimpleItem
import com.valsalia.domain.Discount
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import org.junit.Assert.assertEquals
import org.junit.Test

/** Editing a receipt line of the current sale, and of a saved open ticket. */
class ReceiptLineEditTest {

    private val vat = Tax(1, 1_000_000, "VAT", 0, Tax.Type.ADDED, true, taxType = Tax.TaxType.DEFAULT,
        category = null, exemptionReason = null, code = null)
    private val discount = Discount(5, 5, "D", Discount.CalculationType.PERCENT, 1000, Discount.Type.FIXED)
    private val line = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 300, primeCost = 0,
        isAvailableForSale = true, criticalCount = null, description = null)
        .createSimpleItem(emptyMap(), mapOf(vat.id to vat)).toEditableItem()

    @Test
    fun aLineOfTheSaleTakesEveryChange() {
        val changes = ProcessingReceiptState.ItemChanges.Unsaved(2000, "no sugar", emptyMap(), emptyMap(), mapOf(discount.key to discount))
        val edited = ReceiptItemState.UnsavedItemState.create(line, emptyList()).applyChanges(changes).item

        assertEquals(2000, edited.quantity)
        assertEquals("no sugar", edited.comment)
        assertEquals(setOf(discount.key), edited.discounts.keys)
        assertEquals(emptySet<Long>(), edited.taxes.keys)
    }

    @Test
    fun aLineOfAnOpenTicketRecordsWhatWasTakenOffAndPutOnAgainstTheLineAsOpened() {
        val opened = ReceiptItemState.OpenItemState.create(line.toRecord())

        val edited = opened.applyChanges(ProcessingReceiptState.ItemChanges.Open(mapOf(discount.key to discount), emptyMap()))
            as ReceiptItemState.OpenItemState
        assertEquals(setOf(vat.id), edited.item.setDeletedTaxIds)
        assertEquals(setOf(discount.key), edited.item.setModifiedDiscounts)

        val taxBack = edited.applyChanges(ProcessingReceiptState.ItemChanges.Open(mapOf(discount.key to discount), mapOf(vat.id to vat)))
            as ReceiptItemState.OpenItemState
        assertEquals(emptySet<Long>(), taxBack.item.setDeletedTaxIds)
        assertEquals(setOf(vat.id), taxBack.item.taxes.keys)
    }
}
