package com.valsalia.presentantion.pin.panel

/**
 * Holds the PIN panel back while the app is briefly in the background on purpose (an external
 * payment or printing app is in front): between [pause] and [resume] going to the background
 * does not lock the POS. Suppressors call it through the [PinPanelResultListener] names.
 */
interface PinPanel : PinPanelResultListener {
    fun pause()
    fun resume()

    override fun onPinCancelled() = pause()

    override fun onPinAccepted() = resume()
}
