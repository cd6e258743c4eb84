package paypalactivation

import activation.ActivationScreen
import com.valsalia.R

class PayPalQrcActivationScreen : ActivationScreen() {
    override val title: Int = R.string.qrc_paypal_activation_title
}
