package com.valsalia.domain.model

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** How a sale total is shared among its payment lines (split payment). */
class ProcessingPaymentsStateTest {

    private val card = PaymentType.create(id = 2, method = "NONINTEGRATEDCARD", readableName = "Card", order = 1)
    private val cash = PaymentType.create(
        id = 1, method = "CASH", readableName = "Cash", order = 0,
        rounding = PaymentType.Rounding(5, PaymentType.Rounding.RoundingType.MIDDLE_UP)
    )
    private val none = OwnerProfile.FiscalIntegration.NONE

    @Test
    fun unpaidLinesShareWhatTheEditedOnesLeave() {
        val state = ProcessingPaymentsState.ofTwoEmptyPayments(1001, card, listOf(card, cash), none)
        assertEquals(listOf(500L, 501L), state.distributedPayments.map { it.paidAmount })

        val edited = state.newListPayments[0].copy(paidAmount = 300, isEdited = true)
        val third = state.newListPayments[1].copy(paymentType = cash)
        val next = state.withPayments(listOf(edited, third))
        // The cash line takes the rest rounded to its step and keeps the difference apart.
        val cashLine = next.distributedPayments[1]
        assertEquals(300L, next.distributedPayments[0].paidAmount)
        assertEquals(700L, cashLine.paidAmount)
        assertEquals(701L, cashLine.totalAmount)
        assertFalse(next.fullyPaid)
    }

    @Test
    fun tenderedCashAboveTheRoundedTotalGivesChange() {
        val line = ProcessingPaymentsState.createPayment(cash, 1234, 2000, null)
        assertTrue(line.isPaid)
        assertEquals(1235L, line.paidAmount)
        assertEquals(765L, line.changeAmount)
        assertEquals(1234L, line.totalAmount)
        assertTrue(ProcessingPaymentsState.fromPayment(line, listOf(cash), none).fullyPaid)
    }
}
