package paypalpayment

import com.valsalia.R
import payment.PaymentScreen

class PayPalQrcPaymentScreen : PaymentScreen() {
    override val title: Int = R.string.qrc_paypal_payment_title
}
