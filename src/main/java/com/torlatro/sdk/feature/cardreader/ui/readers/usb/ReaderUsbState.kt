package com.torlatro.sdk.feature.cardreader.ui.readers.usb

import com.torlatro.sdk.feature.cardreader.payment.Transaction

/** What the screen shown when a reader is plugged in over USB does next. */
internal sealed class ReaderUsbState {

    /** The reader is being looked at; nothing is decided yet. */
    object Idle : ReaderUsbState()

    /**
     * The reader can be paired: the pairing page is opened with [queryParameters]. When a payment
     * is waiting ([outcomeObserver]), the page's link is handed to it instead of being opened here.
     */
    class OpenPairingPage(
        val queryParameters: List<Pair<String, String>>,
        val outcomeObserver: Transaction?,
    ) : ReaderUsbState()

    /** The reader is already paired: the screen shows it connected and closes. */
    object Approved : ReaderUsbState()

    /** Nothing to do for this reader (unsupported, or a payment is in progress): the screen closes. */
    object Finish : ReaderUsbState()
}
