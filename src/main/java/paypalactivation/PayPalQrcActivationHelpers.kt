package paypalactivation

import activation.ActivationHelper
import com.valsalia.R
import pager.ActivationPage
import pager.ActivationPagerContent

object PayPalQrcActivationHelpers {

    /** The first wallet's pages: show the code, the buyer scans it in the wallet app, paid. */
    fun create(): ActivationHelper = object : ActivationHelper {
        override fun content() = ActivationPagerContent(
            listOf(
                ActivationPage(R.string.qrc_paypal_page_show_title, R.string.qrc_paypal_page_show_text),
                ActivationPage(R.string.qrc_paypal_page_scan_title, R.string.qrc_paypal_page_scan_text),
                ActivationPage(R.string.qrc_paypal_page_paid_title, R.string.qrc_paypal_page_paid_text),
            )
        )
    }
}
