package com.valsalia.presentantion.belrorio.refund

import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase.RefundException
import com.valsalia.presentantion.belrorio.refund.PaymentRefundStatusKt.toRefundStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** How a split refund reports each payment that did not go through. */
class PaymentRefundStatusTest {

    @Test
    fun aCancelledTransactionIsInterruptedEveryOtherErrorFailed() {
        assertEquals(PaymentRefundStatus.INTERRUPTED, toRefundStatus(RefundException.TransactionCancelled))
        assertEquals(PaymentRefundStatus.FAILED, toRefundStatus(RefundException.TransactionFailed("DECLINED")))
        assertEquals(PaymentRefundStatus.FAILED, toRefundStatus(IllegalStateException()))
    }
}
