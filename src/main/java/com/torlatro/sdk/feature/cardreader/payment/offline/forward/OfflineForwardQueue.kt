package com.torlatro.sdk.feature.cardreader.payment.offline.forward

/**
 * The card payments taken offline that still wait to be forwarded: the approved ones to be sent
 * for authorization and the declined ones to be reported. The offline payment manager holds one.
 */
interface OfflineForwardQueue {

    /** The stored payments waiting, approved ones first, then declined ones. */
    fun waiting(): List<OfflinePayment>
}
