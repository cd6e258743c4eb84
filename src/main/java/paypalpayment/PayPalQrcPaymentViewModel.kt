package paypalpayment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.feature.qrc.QrcService
import payment.PaymentRequest
import payment.PaymentState
import payment.QrcCheckoutViewModel
import java.util.UUID

class PayPalQrcPaymentViewModel(paymentId: UUID, request: PaymentRequest, reference: String?) :
    QrcCheckoutViewModel(QrcService.Wallet.PayPal, paymentId, request, reference, null) {

    fun state(): LiveData<PaymentState> = state

    /** The context is the application's; the payment needs nothing from it. */
    class Factory(
        @Suppress("UNUSED_PARAMETER") context: Context,
        private val paymentId: UUID,
        private val request: PaymentRequest,
        private val reference: String?,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PayPalQrcPaymentViewModel(paymentId, request, reference) as T
    }
}
