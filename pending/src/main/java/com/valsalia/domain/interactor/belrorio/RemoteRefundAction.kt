package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.PaymentRecord
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

// The refund request runs in NonCancellable so a cancelled caller cannot abort it midway.
private suspend fun PerformRefundCase.remoteRefundAction(
    refundPayment: PaymentRecord.Payment.ReceiptPayment,
    refNo: String?,
) = withContext(NonCancellable) {
    // refNo may be null and is passed unchanged as the receipt reference number.
    remoteRefundCall(refundPayment, refNo)
}
