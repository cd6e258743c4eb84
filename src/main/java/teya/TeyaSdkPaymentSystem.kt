package teya

import com.valsalia.domain.service.PaymentSystemService.TransactionLogContext
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.PaymentSystemService.PaymentOutcome
import com.valsalia.domain.service.PaymentSystemService.PaymentsAppStatus
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import io.reactivex.Single

/**
 * Stand-in for the PosLink terminals' Android payment SDK (Teya's payment app), which no registry serves: the external
 * PosLink system that PosLinkSetupCase looks up. On this device the SDK is not installed, so a PosLink type connects
 * through the backend's API (isSupported stays false) and a payment or refund through the SDK answers that the payments
 * app is not available.
 */
class TeyaSdkPaymentSystem : PaymentSystemService {

    override fun refundWithAmount(
        paymentReadableName: String,
        amount: Long,
        tip: Long,
        extra: Long,
        transactionLogContext: TransactionLogContext?,
    ): Single<PaymentOutcome> = Single.just(PaymentOutcome.TeyaSdkPaymentSystemError(PaymentsAppStatus.PaymentsAppNotAvailable))

    override fun refund(
        transactionCode: String,
        amount: Long,
        tip: Long,
        transactionLogContext: TransactionLogContext?,
    ): Single<RefundOutcome> = Single.just(RefundOutcome.TeyaSdkPaymentSystemError(PaymentsAppStatus.PaymentsAppNotAvailable))
}
