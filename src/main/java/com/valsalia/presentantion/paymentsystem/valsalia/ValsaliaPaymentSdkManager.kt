/*
 * Starts the Stripe Terminal singleton on demand with the token provider and a logging listener,
 * and exposes the connected reader and a disconnect. ensureInitialized first checks location
 * permission and location services. It then tests Terminal.isInitialized before and after taking a
 * mutex, so concurrent callers run init only once. TerminalApplicationDelegate.onCreate runs on
 * the main dispatcher before Terminal.init. getConnectedReader and disconnectReader never start
 * the SDK; until ensureInitialized succeeds they return null or do nothing.
 */
package com.valsalia.presentantion.paymentsystem.valsalia

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat
import com.valsalia.core.utils.isLocationEnabled
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.TerminalApplicationDelegate
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.LocaleConfig
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.ktx.disconnectReader
import com.stripe.stripeterminal.log.LogLevel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Owns the Stripe Terminal SDK lifecycle: init/disconnect.
 *
 * Initialization of the [Terminal] singleton is serialized through [mutex] to avoid
 * concurrent init races.
 */
class ValsaliaPaymentSdkManager(
    private val context: Context,
    private val tokenProvider: ValsaliaConnectionTokenProvider,
    private val mainDispatcher: CoroutineDispatcher
) {

    private val mutex = Mutex()
    private val listener = SdkListener()

    /** Initializes the SDK if necessary and returns the singleton. */
    suspend fun ensureInitialized(): Terminal {
        // Both coarse location permission and enabled location services are required. Either one
        // missing throws before any SDK work, even when the SDK is already initialized.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED
            || !context.isLocationEnabled
        )
            throw IllegalStateException("Location is required to use Valsalia Payments")

        // This fast path skips the lock once initialization is done.
        return when (Terminal.isInitialized()) {
            true -> Terminal.getInstance()
            false -> mutex.withLock {
                // Rechecked inside the lock: a caller that waited on the mutex while another
                // caller initialized finds the SDK ready and skips init.
                if (!Terminal.isInitialized()) {
                    Timber.tag("LPSdkManager").d("Initializing Stripe Terminal SDK")
                    // Only the delegate call is switched to the main dispatcher. Terminal.init
                    // then runs back on the caller's context.
                    withContext(mainDispatcher) {
                        TerminalApplicationDelegate.onCreate(context.applicationContext as Application)
                    }
                    Terminal.init(
                        context,
                        LogLevel.VERBOSE,
                        tokenProvider,
                        listener,
                        null,
                        LocaleConfig.HardcodedLocale.Builder("en-US").build()
                    )
                } else Unit
                Terminal.getInstance()
            }
        }
    }

    /**
     * Returns null instead of calling getInstance when the SDK is not initialized, so it is
     * callable before ensureInitialized.
     */
    fun getConnectedReader(): Reader? =
        if (Terminal.isInitialized()) Terminal.getInstance().connectedReader else null

    /** Disconnects the currently connected reader, if any. */
    suspend fun disconnectReader() {
        // Disconnecting is skipped when the SDK was never initialized or no reader is connected,
        // so repeated calls are harmless.
        if (Terminal.isInitialized() && Terminal.getInstance().connectedReader != null) {
            Timber.tag("LPSdkManager").d("Disconnecting current reader")
            Terminal.getInstance().disconnectReader()
        }
    }

    /**
     * Only logs status changes; nothing in this class reacts to them.
     */
    private class SdkListener : TerminalListener {
        override fun onConnectionStatusChange(status: ConnectionStatus) {
            Timber.tag("LPSdkManager").d("onConnectionStatusChange: $status")
        }

        override fun onPaymentStatusChange(status: PaymentStatus) {
            Timber.tag("LPSdkManager").d("onPaymentStatusChange: $status")
        }
    }

    companion object
}
