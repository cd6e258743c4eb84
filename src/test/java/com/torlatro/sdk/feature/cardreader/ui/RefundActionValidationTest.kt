package com.torlatro.sdk.feature.cardreader.ui

import android.os.Parcel
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RefundActionValidationTest {

    private class Refund(override val paymentReferenceId: String?) : CardReaderAction.RefundAction {
        override val refundReference: TransactionReference = TransactionReference.Builder("refund-1").build()
        override val amount: Long = 500L
        override val featureId: String = "CardReaderPayments"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    @Test
    fun aRefundIsValidOnlyWhenItNamesThePaymentItRefunds() {
        assertEquals(Result.success(Unit), Refund("payment-1").validate())

        val failure = Refund(null).validate().exceptionOrNull()
        assertTrue(failure is IllegalArgumentException)
        assertEquals("paymentReferenceId must be set", failure?.message)
    }
}
