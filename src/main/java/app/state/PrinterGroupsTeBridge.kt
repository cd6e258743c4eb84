package app.state

import app.ui.state.BackOfficeUrl

/**
 * The back-office address the printer editor opens (SetBackOfficeUrlCase hands it to the system
 * services, whose removeSetting opens a URL): the printer-groups page of the back-office URLs.
 */
class PrinterGroupsTeBridge(private val backOfficeUrl: BackOfficeUrl) : TeBridge {
    override fun getBackOfficeUrl(): String = backOfficeUrl.printerGroupsUrl
}
