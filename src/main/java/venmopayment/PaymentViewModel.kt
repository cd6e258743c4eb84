package venmopayment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.feature.qrc.QrcService
import payment.PaymentRequest
import payment.QrcCheckoutViewModel
import java.util.UUID

/** The second wallet's payment; its checkout is opened for the merchant named by the caller. */
class PaymentViewModel(paymentId: UUID, paymentInfo: PaymentRequest, merchantId: String?) :
    QrcCheckoutViewModel(QrcService.Wallet.Venmo, paymentId, paymentInfo, null, merchantId) {

    /** The context is the application's; the payment needs nothing from it. */
    class Factory(
        @Suppress("UNUSED_PARAMETER") applicationContext: Context,
        private val paymentId: UUID,
        private val paymentInfo: PaymentRequest,
        private val merchantId: String?,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentViewModel(paymentId, paymentInfo, merchantId) as T
    }
}
