package com.valsalia.presentantion.settings

/**
 * What the web-browser page needs from the section that opened it: what to do when the page is
 * closed.
 */
fun interface BrowserDependencies {
    fun onClose()
}
