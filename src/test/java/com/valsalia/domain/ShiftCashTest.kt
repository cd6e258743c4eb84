package com.valsalia.domain

import org.junit.Assert.assertEquals
import org.junit.Test

/** Shift cash: what the drawer should hold when the shift is counted. */
class ShiftCashTest {

    private fun shift(
        start: Long = 0, cashPayments: Long = 0, cashRefunds: Long = 0, paidIn: Long = 0, paidOut: Long = 0
    ) = Shift(
        deviceShiftId = 1, openedMerchantId = 1, openedMerchantName = "Owner",
        cashAmountAtTheBeginning = start, paymentInCash = cashPayments, refundInCash = cashRefunds,
        paidIn = paidIn, paidOut = paidOut,
        paymentItems = emptyMap(), taxItems = emptyMap(), discountItems = emptyMap(), shiftNumber = 1
    )

    @Test
    fun expectedCashAddsStartPaymentsAndPayInsAndTakesOffRefundsAndPayOuts() {
        assertEquals(13500, shift(10000, 5000, 1000, 200, 700).expectedCashAmount)
        // A pay-in recorded through copy() (as ChangeShiftCashCase does) moves the expected cash.
        assertEquals(14000, shift(10000, 5000, 1000, 200, 700).let { it.copy(paidIn = it.paidIn + 500) }.expectedCashAmount)
        // Refunds larger than the takings leave less than the starting cash.
        assertEquals(9000, shift(start = 10000, cashPayments = 500, cashRefunds = 1500).expectedCashAmount)
    }

    @Test
    fun paymentLineNetAmountIgnoresRoundingAndTipsAndTaxLinesTellAddedFromIncluded() {
        val line = Shift.PaymentShiftItem(1, "Cash", PaymentType.Method.Cash, 1000, 250, 3, 100)
        assertEquals(750, line.netAmount)

        val added = Shift.ShiftTax(1, "VAT", 100, 1000, 1000, 1000, Tax.Type.ADDED)
        val withAdded = shift().copy(taxItems = mapOf(1L to added))
        assertEquals(true, withAdded.hasAddedTaxes)
        assertEquals(false, withAdded.hasIncludedTaxes)
    }
}
