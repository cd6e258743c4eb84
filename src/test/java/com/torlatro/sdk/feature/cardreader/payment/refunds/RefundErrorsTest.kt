package com.torlatro.sdk.feature.cardreader.payment.refunds

import android.os.Parcel
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Refund rejections from the payment backend become the error the refund screen returns. */
@RunWith(RobolectricTestRunner::class)
class RefundErrorsTest {

    private val translations = Translations.create(RuntimeEnvironment.getApplication(), MutableState.create<Any?>(null))

    @Test
    fun backendCodesMapToRefundErrorsWithTheirMessages() {
        val tooMuch = RefundErrors.toRefundError("#RefundAmountExceedOriginalAmount", translations)
        assertTrue(tooMuch is RefundError.AmountTooHigh)
        assertEquals("The refund amount is higher than the payment.", tooMuch.message)
        assertTrue(RefundErrors.toRefundError("#InvalidToken", translations) is RefundError.NotAuthorized)
        assertTrue(RefundErrors.toRefundError("#RefundOnlyFullAmoutAllowed", translations) is RefundError.PartialRefundNotSupported)
        assertTrue(RefundErrors.toRefundError("#RefundDateExpired", translations) is RefundError.RefundExpired)
        assertTrue(RefundErrors.toRefundError("#AlreadyRefunded", translations) is RefundError.AlreadyRefunded)
        assertTrue(RefundErrors.toRefundError("#RefundUnknownError", translations) is RefundError.TechnicalError)
        assertTrue(RefundErrors.toRefundError("#RefundNotApprovedByAcquirer", translations) is RefundError.Failed)
        assertTrue(RefundErrors.toRefundError("anything else", translations) is RefundError.Failed)
    }

    @Test
    fun errorBodiesThatAreNotJsonGiveNothing() {
        assertNull(RefundErrors.toJsonObjectOrNull("<html>"))
        val body = RefundErrors.toJsonObjectOrNull("""{"refundable":false}""")!!
        assertEquals(false, RefundErrors.getBooleanOrNull(body, "refundable"))
        assertNull(RefundErrors.getBooleanOrNull(body, "missing"))
    }

    @Test
    fun theErrorReturnedToTheAppKeepsItsKindAndMessage() {
        val error: RefundError = RefundError.InsufficientFunds(translations)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(error, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<RefundError>(RefundError::class.java.classLoader)!!
        parcel.recycle()
        assertTrue(back is RefundError.InsufficientFunds)
        assertEquals(error.message, back.message)
    }
}
