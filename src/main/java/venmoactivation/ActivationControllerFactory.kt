package venmoactivation

import com.valsalia.R
import pager.ActivationPage
import pager.ActivationPagerContent
import qrcactivation.Controller

object ActivationControllerFactory {

    /** The second wallet's pages: show the code, the buyer scans it in the wallet app, paid. */
    fun create(): Controller = object : Controller {
        override fun content() = ActivationPagerContent(
            listOf(
                ActivationPage(R.string.qrc_venmo_page_show_title, R.string.qrc_venmo_page_show_text),
                ActivationPage(R.string.qrc_venmo_page_scan_title, R.string.qrc_venmo_page_scan_text),
                ActivationPage(R.string.qrc_venmo_page_paid_title, R.string.qrc_venmo_page_paid_text),
            )
        )
    }
}
