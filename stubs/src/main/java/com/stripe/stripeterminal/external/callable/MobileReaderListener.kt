// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): events of a connected Bluetooth/USB reader:
// disconnects, reconnects and software updates.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException

interface MobileReaderListener {
    fun onDisconnect(reason: DisconnectReason) {}
    fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) {}
    fun onStartInstallingUpdate(update: ReaderSoftwareUpdate, cancelable: Cancelable?) {}
    fun onReportReaderSoftwareUpdateProgress(progress: Float) {}
    fun onFinishInstallingUpdate(update: ReaderSoftwareUpdate?, e: TerminalException?) {}
    fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable, reason: DisconnectReason) {}
    fun onReaderReconnectSucceeded(reader: Reader) {}
    fun onReaderReconnectFailed(reader: Reader) {}
}
