/*
 * Shows the pairing screen for a card reader attached over USB and decides where to send the user
 * once the reader is known. onCreate sets the layout, then resolves a ReaderConnection in a
 * coroutine, either from the attached device or from the first direct-pair connection. Only after
 * that does it build the view model, because the factory needs the connection. The view model gets
 * three activity methods as callbacks: the latest transaction, whether a connected reader is
 * active, and the paired readers. The activity then follows the view model's uiState and opens a
 * pairing URI, plays the approved animation or finishes.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers.usb

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager.ReaderManagerState as ReadersManagerState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderTransport2
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.createUnpairedConnectedReadersRepository as getRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.feature.cardreader.ui.CardReaderIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderResult
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceAttachedActivity
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceProvider
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.features.ActionUtils
import events.EventObserver
import events.ReaderSettings as ReaderDependencies
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import app.cardreader.DeviceInfo

/**
 * Activity shown when a card reader is attached over USB. It resolves the reader connection
 * and then follows the pairing state of [ReaderUsbDeviceAttachedViewModel].
 */
class ReaderUsbDeviceAttachedActivity : UsbDeviceAttachedActivity() {

    private val log = Log.forTag("ReaderUsbDeviceAttachedActivity")
    /**
     * Each view is looked up on first use, so none may be touched before setContentView in
     * onCreate; NONE skips locking, so first access must happen on one thread.
     */
    private val pairingProgressIndicator by lazy(LazyThreadSafetyMode.NONE) { requireViewById<CircularProgressIndicator>(CardReaderIds.pairingProgressIndicator) }
    private val statusTextView by lazy(LazyThreadSafetyMode.NONE) { requireViewById<TextView>(CardReaderIds.statusText) }
    private val approvedAnimImageView by lazy(LazyThreadSafetyMode.NONE) { requireViewById<ImageView>(CardReaderIds.approvedAnim) }
    private val crossImageView by lazy(LazyThreadSafetyMode.NONE) { requireViewById<ImageView>(CardReaderIds.cross) }

    /**
     * Returns the last transaction in the list, or null if there is none or it cannot be read.
     */
    private fun getActiveTransaction(): Transaction? {
        return try {
            // A feature that is not initialised throws NullPointerException, a RuntimeException, so
            // it is caught below and gives null.
            val transactions = CardReaderFeature.configuration.getTransactionsManager()!!.getTransactions()
            transactions.lastOrNull()
        } catch (_: RuntimeException) {
            null
        }
    }

    /**
     * Waits at most 3000 ms for the readers manager to settle. Example: Loading then HasReaders
     * with two readers gives two DeviceInfo values. Any other settled state, a timeout or missing
     * settings gives an empty list.
     */
    private suspend fun getPairedReaders(): List<DeviceInfo> {
        return withTimeoutOrNull(3000L) {
            try {
                // A null from getCardReaderSettings throws NullPointerException here, and the
                // catch below turns it into an empty list.
                val readersManager: ReaderDependencies<ReadersManagerState> = CardReaderFeature.configuration.getCardReaderSettings()!!
                suspendCancellableCoroutine<List<DeviceInfo>> { continuation ->
                    val observer = object : EventObserver<ReadersManagerState> {
                        override fun onNext(state: ReadersManagerState) {
                            when (state) {
                                is ReadersManagerState.Initial,
                                is ReadersManagerState.Paused,
                                is ReadersManagerState.Loading -> return
                                else -> {
                                    // The observer removes itself before resuming, so a later
                                    // state cannot resume the same continuation a second time.
                                    readersManager.removeObserver(this)
                                    val readers = (state as? ReadersManagerState.HasReaders)?.readerList
                                        ?.map { reader -> DeviceInfo { reader.info.serial } } ?: emptyList()
                                    continuation.resume(readers)
                                }
                            }
                        }
                    }
                    // When the 3000 ms timeout cancels the wait, the observer is detached so it
                    // stops receiving states.
                    continuation.invokeOnCancellation { readersManager.removeObserver(observer) }
                    readersManager.addObserver(observer)
                }
            } catch (_: RuntimeException) {
                emptyList()
            }
        } ?: emptyList()
    }

    /**
     * Checks whether the first reader state reports an active FailedReader.
     */
    private suspend fun hasActiveReader(): Boolean {
        // Unlike getPairedReaders, this takes the first state delivered, including Loading or
        // Initial, and has no timeout of its own.
        return try {
            val readersManager: ReaderDependencies<ReadersManagerState> = CardReaderFeature.configuration.getCardReaderSettings()!!
            suspendCancellableCoroutine<Boolean> { continuation ->
                val observer = object : EventObserver<ReadersManagerState> {
                    override fun onNext(state: ReadersManagerState) {
                        // Removing the observer first means only one state is read and the
                        // continuation resumes once.
                        readersManager.removeObserver(this)
                        val readers = (state as? ReadersManagerState.HasReaders)?.readerList
                        // Only a connected reader with isActive set counts. A state other than
                        // HasReaders gives null readers, and the == true comparison turns that
                        // into false.
                        val hasActive = readers?.any {
                            it is CardReaderState.Connected && it.isActive
                        } == true
                        continuation.resume(hasActive)
                    }
                }
                readersManager.addObserver(observer)
            }
        } catch (_: RuntimeException) {
            // Missing settings throw NullPointerException through !!, which ends up here as false.
            false
        }
    }

    /**
     * Method references let the view model call back into this activity for data, and
     * readerConnection is captured for the single initializer.
     */
    private fun getViewModelFactory(
        readerConnection: ReaderConnection
    ): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            ReaderUsbDeviceAttachedViewModel(
                readerConnection,
                this@ReaderUsbDeviceAttachedActivity::getActiveTransaction,
                this@ReaderUsbDeviceAttachedActivity::hasActiveReader,
                this@ReaderUsbDeviceAttachedActivity::getPairedReaders
            )
        }
    }

    private fun openPairingPage(state: ReaderUsbState.OpenPairingPage) {
        val host = getString(CardReaderStringIds.pairingHost)
        val path = getString(CardReaderStringIds.pairingPath)

        // Only one leading slash is stripped, so "/pair" becomes "pair", because appendPath
        // encodes the segment and would otherwise write the slash as %2F.
        val formatPath = when {
            path.startsWith("/") -> path.replaceFirst("/", "")
            else -> path
        }

        val intentUri = Uri.Builder()
            .scheme("https")
            .authority(host)
            .appendPath(formatPath)
            .apply {
                // Each entry is added as an encoded query parameter, in the map's iteration order.
                state.queryParameters.forEach { (key, value) ->
                    appendQueryParameter(key, value)
                }
            }
            .build()

        // The logged value includes every query parameter.
        log.info("Uri is $intentUri")

        // With direct pairing off (attached readers must be confirmed first), the intent is
        // limited to this app's own package. If no activity here can handle it, the activity
        // finishes without navigating. Otherwise the approved screen is shown and the intent
        // starts after the delay.
        if ((UsbFeatureManager.PROVIDER.getInstance() as UsbDeviceProvider).confirmationRequired.value) {
            // setPackage limits resolution to this package, so resolveActivity returns null when
            // no activity here matches the https URI.
            val canHandleIntent = Intent(Intent.ACTION_VIEW, intentUri)
                .setPackage(packageName)
            if (
                canHandleIntent.resolveActivity(packageManager) != null
            ) {
                // The activity finishes after the 3-second animation, once the intent has started.
                showReaderConnected(canHandleIntent)
            } else finish()
            return
        }

        // Either deliver the redirect to the waiting observer or show it through ActionUtils.
        val getOutcomeValueObserver = state.outcomeObserver
        // With an observer present, the URI travels as a Redirect outcome, and the activity closes
        // at once without the approved animation.
        if (getOutcomeValueObserver != null) {
            val redirect = Transaction.Outcome.Redirect(intentUri.toString())
            getOutcomeValueObserver.deliver(redirect)
            finish()
            return
        } else {
            // Assigning flags replaces any flags ActionUtils set instead of adding CLEAR_TOP to
            // them.
            val intent = ActionUtils.show(CardReaderResult.DirectPair(intentUri), this)
                .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
            startActivity(intent)
            finish()
            return
        }
    }

    /**
     * Collection runs in lifecycleScope and stops when the activity is destroyed; states other
     * than these three are ignored.
     */
    private fun handleDirectPairUriState(viewModel: ReaderUsbDeviceAttachedViewModel) {
        viewModel.uiState
            .onEach { state ->
                when (state) {
                    is ReaderUsbState.OpenPairingPage -> {
                        openPairingPage(state)
                    }

                    is ReaderUsbState.Approved -> {
                        // No next intent is given, so the activity only finishes after the
                        // animation.
                        showReaderConnected()
                    }

                    is ReaderUsbState.Finish -> finish()

                    else -> Unit
                }
            }
            .launchIn(lifecycleScope)

    }

    /**
     * Resolves a ReaderConnection from the attached USB device, or else from the unpaired
     * connected readers repository. Returns null if the reader cannot be resolved within timeout.
     */
    private suspend fun resolveReaderConnection(): ReaderConnection? {
        val writer = ReaderTransport2.FACTORY.create(this)
        val usbDevice = attachedDevice
        val repository = getRepository(this)

        // Without an attached device, it waits up to 5000 ms for the first direct-pair connection.
        // A null repository, an empty flow or the timeout each give null.
        val connection = if (usbDevice == null) {
            withTimeoutOrNull(5_000L) {
                repository?.directPairFlow?.firstOrNull()
            }
        } else {
            writer.findReaderWithConnectionByDevice(usbDevice)
        }

        if (repository != null) {
            // Both branches pass their result here, null included.
            repository.markDirectPairAsHandled(connection)
        }

        return connection
    }

    private fun showReaderConnected(nextIntent: Intent? = null) {
        // The !! throws if the animated drawable cannot be built from the resource.
        val drawable = AnimatedVectorDrawableCompat.create(this, DrawableIds.approvedAnimation)!!

        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        pairingProgressIndicator.visibility = View.INVISIBLE
        approvedAnimImageView.setImageDrawable(drawable)
        approvedAnimImageView.visibility = View.VISIBLE
        statusTextView.text = getString(CardReaderStringIds.readerConnected)
        // If the activity is destroyed during the 3000 ms delay, cancellation skips startActivity
        // and finish, but the finally block still stops the animation.
        lifecycleScope.launch {
            try {
                drawable.start()
                delay(3_000)
                nextIntent?.let { intent -> startActivity(intent) }
                finish()
            } finally {
                drawable.stop()
            }
        }
    }

    /**
     * Close click for button
     */
    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set here, before any lazy view above is read.
        setContentView(CardReaderLayoutIds.readerUsbDeviceAttached)

        setSupportActionBar(requireViewById(CardReaderIds.toolbar))
        // Resolving can take up to 5 s; the toolbar and close button are set up without waiting,
        // so the user can close the screen meanwhile.
        lifecycleScope.launch {
            val readerConnection = resolveReaderConnection()
            if (readerConnection == null) {
                log.error("Cannot resolve reader with connection")
                finish()
                return@launch
            }
            // Reading value creates the view model only now that the connection is known. An
            // existing instance in the ViewModelStore is reused, and then the factory is not
            // called.
            val viewModel = viewModels<ReaderUsbDeviceAttachedViewModel> {
                getViewModelFactory(readerConnection)
            }.value

            handleDirectPairUriState(viewModel)
        }

        // The click view is passed on to onCloseClicked, which only finishes the activity.
        crossImageView.setOnClickListener { view -> onCloseClicked(view) }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras or flags.
         */
        fun createIntent(context: Context): Intent = Intent(context, ReaderUsbDeviceAttachedActivity::class.java)
    }
}
