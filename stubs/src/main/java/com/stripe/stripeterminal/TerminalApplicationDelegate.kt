// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): the hook the host
// application calls from onCreate; it remembers the application for the SDK.
package com.stripe.stripeterminal

import android.app.Application

object TerminalApplicationDelegate {
    @Volatile
    internal var application: Application? = null

    @JvmStatic
    fun onCreate(application: Application) {
        this.application = application
    }
}
