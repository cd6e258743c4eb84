// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry), the SDK that drives Stripe
// card readers. This machine has no such reader and no access to the payments API, so the stand-in keeps the SDK's
// state and answers every reader operation as a device without readers would: discovery ends with no reader found,
// connecting fails, nothing is connected, and no payment intent can be retrieved.
package com.stripe.stripeterminal

import android.content.Context
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.LocaleConfig
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.SimulatorConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel

class Terminal private constructor(
    val context: Context,
    val logLevel: LogLevel,
    val tokenProvider: ConnectionTokenProvider,
    private val listener: TerminalListener,
    val localeConfig: LocaleConfig?,
) {
    var connectedReader: Reader? = null
        private set

    var connectionStatus: ConnectionStatus = ConnectionStatus.NOT_CONNECTED
        private set(value) {
            field = value
            listener.onConnectionStatusChange(value)
        }

    val paymentStatus: PaymentStatus
        get() = if (connectedReader == null) PaymentStatus.NOT_READY else PaymentStatus.READY

    var simulatorConfiguration = SimulatorConfiguration()

    /** Scans for readers; none can be found here, so the listener gets an empty list and the scan completes. */
    fun discoverReaders(config: DiscoveryConfiguration, discoveryListener: DiscoveryListener, callback: Callback): Cancelable {
        val operation = Operation()
        connectionStatus = ConnectionStatus.DISCOVERING
        discoveryListener.onUpdateDiscoveredReaders(emptyList())
        connectionStatus = ConnectionStatus.NOT_CONNECTED
        if (operation.complete()) callback.onSuccess()
        return operation
    }

    fun connectReader(reader: Reader, config: ConnectionConfiguration, callback: ReaderCallback) {
        callback.onFailure(
            TerminalException(TerminalErrorCode.READER_CONNECTION_NOT_AVAILABLE, "Reader ${reader.serialNumber} can't be reached from this device")
        )
    }

    fun disconnectReader(callback: Callback) {
        if (connectedReader == null) {
            callback.onFailure(TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected"))
            return
        }
        connectedReader = null
        connectionStatus = ConnectionStatus.NOT_CONNECTED
        callback.onSuccess()
    }

    fun retrievePaymentIntent(clientSecret: String, callback: PaymentIntentCallback) {
        callback.onFailure(
            TerminalException(TerminalErrorCode.STRIPE_API_CONNECTION_ERROR, "The payments API can't be reached from this device")
        )
    }

    /** Installs the software update the connected reader reported; no reader connects here, so none is ever reported. */
    fun installAvailableUpdate() = Unit

    /** An operation that finishes at most once, either by itself or by cancel. */
    private class Operation : Cancelable {
        @Volatile
        override var isCompleted = false
            private set

        @Synchronized
        fun complete(): Boolean = !isCompleted.also { isCompleted = true }

        override fun cancel(callback: Callback) {
            if (complete()) callback.onSuccess()
            else callback.onFailure(TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "The operation has already completed"))
        }
    }

    companion object {
        @Volatile
        private var instance: Terminal? = null

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        @JvmStatic
        fun getInstance(): Terminal = instance ?: throw IllegalStateException("Terminal.init has not been called")

        @JvmStatic
        @Synchronized
        fun init(
            context: Context,
            logLevel: LogLevel,
            tokenProvider: ConnectionTokenProvider,
            listener: TerminalListener,
            offlineListener: Any?,
            localeConfig: LocaleConfig?,
        ): Terminal {
            check(instance == null) { "Terminal is already initialized" }
            return Terminal(context.applicationContext ?: context, logLevel, tokenProvider, listener, localeConfig)
                .also { instance = it }
        }
    }
}
