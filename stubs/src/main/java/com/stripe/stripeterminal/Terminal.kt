// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry), the SDK that drives Stripe
// card readers, and for the payment device service behind it. It keeps the SDK's state and the payment intents it
// made. Internet readers are the readers of this network that the setting `stripeterminal.internet.readers` names
// (DEVICE_TYPE:SERIAL, comma-separated; none by default): discovering them signs in with the app's connection token,
// one of them connects, takes a payment intent's card and the intent is confirmed. A payment intent takes an amount
// of at least 0.50 in a currency. Bluetooth readers are those the setting `stripeterminal.bluetooth.readers` names
// (DEVICE_TYPE:SERIAL[:VERSION], comma-separated; none by default): a scan finds them, one of them connects (signed in
// as above) and takes payments as an internet reader does; a VERSION names a software update the reader has not
// installed, reported to the reader's listener once it connects (optional: required a week later) and installed on
// request, its progress and its end reported to the listener. No Tap to Pay reader can be found here, and no intent
// can be retrieved by a client secret.
package com.stripe.stripeterminal

import android.content.Context
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ApiError
import com.stripe.stripeterminal.external.models.CollectPaymentIntentConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.LocaleConfig
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.SimulatorConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import java.util.Locale
import java.util.UUID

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

    /** The connection token the service was signed in with, fetched from the app on first need. */
    private var connectionToken: String? = null

    /** The connected Bluetooth reader's listener and the update it has not installed yet. */
    private var mobileListener: MobileReaderListener? = null
    private var availableUpdate: ReaderSoftwareUpdate? = null

    /** The software version each Bluetooth reader runs after an update installed here, by serial number. */
    private val installed = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The payment intents made, by id, in their latest state. */
    private val intents = HashMap<String, PaymentIntent>()

    /** Scans for readers: the internet readers online, once signed in, or the Bluetooth readers; no Tap to Pay reader is found here. */
    fun discoverReaders(config: DiscoveryConfiguration, discoveryListener: DiscoveryListener, callback: Callback): Cancelable {
        val operation = Operation()
        connectionStatus = ConnectionStatus.DISCOVERING
        val found = try {
            when (config) {
                is DiscoveryConfiguration.InternetDiscoveryConfiguration -> signIn().let { internetReaders() }
                is DiscoveryConfiguration.BluetoothDiscoveryConfiguration -> bluetoothReaders().map { it.first }
                else -> emptyList()
            }
        } catch (e: TerminalException) {
            connectionStatus = if (connectedReader == null) ConnectionStatus.NOT_CONNECTED else ConnectionStatus.CONNECTED
            if (operation.complete()) callback.onFailure(e)
            return operation
        }
        discoveryListener.onUpdateDiscoveredReaders(found)
        connectionStatus = if (connectedReader == null) ConnectionStatus.NOT_CONNECTED else ConnectionStatus.CONNECTED
        if (operation.complete()) callback.onSuccess()
        return operation
    }

    /**
     * Connects an internet reader that is online or a Bluetooth reader in range (signed in), whose listener then hears
     * of its update; no other reader can be reached from this device.
     */
    fun connectReader(reader: Reader, config: ConnectionConfiguration, callback: ReaderCallback) {
        val bluetooth = (config as? ConnectionConfiguration.BluetoothConnectionConfiguration)
            ?.let { bluetoothReaders().firstOrNull { it.first.serialNumber == reader.serialNumber } }
        if (bluetooth != null) try {
            signIn()
        } catch (e: TerminalException) {
            return callback.onFailure(e)
        } else if (config !is ConnectionConfiguration.InternetConnectionConfiguration || internetReaders().none { it.serialNumber == reader.serialNumber }) {
            callback.onFailure(
                TerminalException(TerminalErrorCode.READER_CONNECTION_NOT_AVAILABLE, "Reader ${reader.serialNumber} can't be reached from this device")
            )
            return
        }
        connectionStatus = ConnectionStatus.CONNECTING
        connectedReader = reader
        mobileListener = (config as? ConnectionConfiguration.BluetoothConnectionConfiguration)?.listener
        availableUpdate = bluetooth?.second?.takeIf { installed[reader.serialNumber.orEmpty()] != it }
            ?.let { ReaderSoftwareUpdate(it, System.currentTimeMillis() + UPDATE_REQUIRED_AFTER_MS) }
        connectionStatus = ConnectionStatus.CONNECTED
        callback.onSuccess(reader)
        availableUpdate?.let { mobileListener?.onReportAvailableUpdate(it) }
    }

    /** Makes a payment intent of the [params]' amount (at least 0.50) and currency, awaiting its card. */
    fun createPaymentIntent(params: PaymentIntentParameters, callback: PaymentIntentCallback) {
        val failure = when {
            params.currency.isBlank() -> TerminalException(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, "A currency is required")
            params.amount < MINIMUM_AMOUNT -> {
                val message = String.format(Locale.ROOT, "Amount must be at least %.2f %s.", MINIMUM_AMOUNT / 100.0, params.currency)
                TerminalException(TerminalErrorCode.STRIPE_API_ERROR, message, ApiError("amount_too_small", message))
            }
            else -> null
        } ?: try {
            signIn()
            null
        } catch (e: TerminalException) {
            e
        }
        if (failure != null) return callback.onFailure(failure)
        val intent = PaymentIntent("pi_" + UUID.randomUUID().toString().replace("-", "").take(24), params.amount, params.currency)
        intents[intent.id] = intent
        callback.onSuccess(intent)
    }

    /** The connected reader shows the intent's amount and reads the card held to it; the intent then awaits confirming. */
    fun collectPaymentMethod(intent: PaymentIntent, callback: PaymentIntentCallback, config: CollectPaymentIntentConfiguration): Cancelable {
        val operation = Operation()
        val failure = when {
            connectedReader == null -> TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected")
            intents[intent.id]?.status != PaymentIntentStatus.REQUIRES_PAYMENT_METHOD ->
                TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "Payment intent ${intent.id} takes no card")
            else -> null
        }
        if (!operation.complete()) return operation
        if (failure != null) callback.onFailure(failure)
        else callback.onSuccess(intent.with(PaymentIntentStatus.REQUIRES_CONFIRMATION).also { intents[it.id] = it })
        return operation
    }

    /** Confirms an intent whose card was collected: the payment is taken. */
    fun confirmPaymentIntent(intent: PaymentIntent, callback: PaymentIntentCallback): Cancelable {
        val operation = Operation()
        if (!operation.complete()) return operation
        if (intents[intent.id]?.status != PaymentIntentStatus.REQUIRES_CONFIRMATION) {
            callback.onFailure(TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "Payment intent ${intent.id} has no card to confirm"))
        } else {
            callback.onSuccess(intent.with(PaymentIntentStatus.SUCCEEDED).also { intents[it.id] = it })
        }
        return operation
    }

    /** Signs in to the payment device service with the app's connection token (fetched once). */
    private fun signIn(): String {
        connectionToken?.let { return it }
        var failure: ConnectionTokenException? = null
        tokenProvider.fetchConnectionToken(object : ConnectionTokenCallback {
            override fun onSuccess(token: String) {
                connectionToken = token
            }

            override fun onFailure(e: ConnectionTokenException) {
                failure = e
            }
        })
        return connectionToken
            ?: throw TerminalException(TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR, failure?.message ?: "No connection token", null, failure)
    }

    /** The internet readers online, from the setting `stripeterminal.internet.readers`. */
    private fun internetReaders(): List<Reader> = System.getProperty("stripeterminal.internet.readers").orEmpty().split(',')
        .map { it.trim().split(':') }
        .filter { it.size == 2 }
        .map { (type, serial) -> Reader(DeviceType.valueOf(type), serial) }

    /** The Bluetooth readers in range with the update each has to install, from the setting `stripeterminal.bluetooth.readers`. */
    private fun bluetoothReaders(): List<Pair<Reader, String?>> = System.getProperty("stripeterminal.bluetooth.readers").orEmpty().split(',')
        .map { it.trim().split(':') }
        .filter { it.size in 2..3 }
        .map { Reader(DeviceType.valueOf(it[0]), it[1]) to it.getOrNull(2) }

    fun disconnectReader(callback: Callback) {
        if (connectedReader == null) {
            callback.onFailure(TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected"))
            return
        }
        connectedReader = null
        mobileListener = null
        availableUpdate = null
        connectionStatus = ConnectionStatus.NOT_CONNECTED
        callback.onSuccess()
    }

    fun retrievePaymentIntent(clientSecret: String, callback: PaymentIntentCallback) {
        callback.onFailure(
            TerminalException(TerminalErrorCode.STRIPE_API_CONNECTION_ERROR, "The payments API can't be reached from this device")
        )
    }

    /**
     * Installs the update the connected Bluetooth reader reported, in the background: its start (cancelable until it
     * ends), its progress (0 to 1) and its end go to the reader's listener; a cancelled update stays available.
     */
    fun installAvailableUpdate() {
        val update = availableUpdate ?: return
        val listener = mobileListener ?: return
        val serial = connectedReader?.serialNumber.orEmpty()
        availableUpdate = null
        val operation = Operation()
        listener.onStartInstallingUpdate(update, operation)
        Thread {
            for (step in 1..4) {
                Thread.sleep(100)
                if (operation.isCompleted) break
                listener.onReportReaderSoftwareUpdateProgress(step / 4f)
            }
            if (operation.complete()) {
                installed[serial] = update.version
                listener.onFinishInstallingUpdate(update, null)
            } else {
                availableUpdate = update
                listener.onFinishInstallingUpdate(update, TerminalException(TerminalErrorCode.CANCELED, "The update was cancelled"))
            }
        }.apply { isDaemon = true }.start()
    }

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
        /** The least amount of a payment intent, in minor units. */
        private const val MINIMUM_AMOUNT = 50L

        /** How long after it is offered a reader's update becomes required. */
        private const val UPDATE_REQUIRED_AFTER_MS = 7 * 24 * 3600 * 1000L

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
