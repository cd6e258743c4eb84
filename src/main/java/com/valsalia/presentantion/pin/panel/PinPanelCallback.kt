package com.valsalia.presentantion.pin.panel

/**
 * Told when the PIN panel is to go away: a child screen of the panel was dismissed (a valid PIN),
 * or the activity got a result back from another app.
 */
interface PinPanelCallback : PinPanelListener {
    fun hidePanel()

    override fun onDismissed() = hidePanel()
}
