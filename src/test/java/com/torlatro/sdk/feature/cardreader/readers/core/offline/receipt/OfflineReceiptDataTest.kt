package com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt

import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData.PaymentEntryMode
import org.junit.Assert.assertEquals
import org.junit.Test
import transaction.CardTransactionData

/** The store-and-forward rules a card read offline must pass, checked in order, first failure reported. */
class OfflineReceiptDataTest {

    private val rules = CardTransactionData(
        supportedEntryModes = listOf("EMV", "CONTACTLESS_EMV"),
        blockedAids = listOf("A000000025"),
        tvrFilter = "0000008000",
        tsiFilter = "0880",
        checkExpiry = true,
    )

    private fun chip(aid: String = "A0000000041010", tvr: String = "0000000000", tsi: String = "6880", aed: String = "491231") =
        OfflineReceiptData(cem = PaymentEntryMode.CHIP, aid = aid, tvr = tvr, tsi = tsi, aed = aed)

    @Test
    fun chipCardPassingEveryRuleIsApproved() {
        assertEquals(OfflineReceiptResult.Approved, chip().evaluate(rules))
    }

    @Test
    fun firstFailingRuleIsReported() {
        assertEquals(OfflineReceiptResult.MissingInput, chip().evaluate(null))
        assertEquals(OfflineReceiptResult.UnsupportedEntryMode, OfflineReceiptData(cem = PaymentEntryMode.SWIPE, aid = "A0000000041010").evaluate(rules))
        // blocked entries match as AID prefixes
        assertEquals(OfflineReceiptResult.BlockedAid, chip(aid = "A00000002501").evaluate(rules))
        // a TVR bit the filter forbids is set
        assertEquals(OfflineReceiptResult.TvrMismatch, chip(tvr = "0000008000").evaluate(rules))
        // the TSI lacks a bit the filter requires
        assertEquals(OfflineReceiptResult.TsiMismatch, chip(tsi = "6800").evaluate(rules))
        assertEquals(OfflineReceiptResult.ExpiredCard, chip(aed = "010101").evaluate(rules))
    }

    @Test
    fun tsiIsCheckedForChipOnlyAndExpiryOnlyWhenAsked() {
        val contactless = OfflineReceiptData(cem = PaymentEntryMode.CONTACTLESS, aid = "A0000000041010", tvr = "0000000000", aed = "010101")
        assertEquals(OfflineReceiptResult.Approved, contactless.evaluate(rules.copy(checkExpiry = false)))
    }
}
