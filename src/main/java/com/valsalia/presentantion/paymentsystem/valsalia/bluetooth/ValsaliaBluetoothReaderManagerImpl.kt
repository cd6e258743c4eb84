/*
 * Manages a single Stripe Terminal Bluetooth reader: it discovers readers, pairs with one by
 * serial, keeps it connected for payments and tracks its firmware updates. Two state flows hold
 * the connection state and the firmware-update state. Discovery, the reader listener callbacks and
 * the connect and disconnect paths all write to them. Discovery fills readersById, and
 * connectToDevice looks up its serial there, so a reader can only be paired after discovery has
 * emitted it. Reader commands take turns on operationMutex. A connect runs as a job on appScope,
 * so a cancelled pairing can wait for it and then disconnect.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaSupportedReader
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DiscoveredReader
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaConnectionState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareFailureReason
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateResult
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSdkManager
import com.valsalia.presentantion.paymentsystem.valsalia.matchesReader
import com.valsalia.presentantion.paymentsystem.valsalia.SimulatedReaderUpdateOption
import com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentConfig
import com.valsalia.presentantion.paymentsystem.valsalia.SimulationConfigHolder
import com.valsalia.presentantion.paymentsystem.valsalia.toDeviceType
import com.valsalia.presentantion.paymentsystem.valsalia.toValsaliaDevice
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.ktx.connectReader
import com.stripe.stripeterminal.ktx.discoverReaders
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * appScope must outlive the callers of the suspend commands, because each connect is launched in
 * it. connectedReaderSnapshot receives the simulation settings that a reader connected under, and
 * it is cleared on disconnect.
 */
class ValsaliaBluetoothReaderManagerImpl internal constructor(
    private val readinessChecker: ValsaliaBluetoothReadinessProvider,
    private val sdkManager: ValsaliaPaymentSdkManager,
    private val valsaliaPaymentRepository: SyncStatusRepository,
    private val simulationConfig: ValsaliaPaymentConfig,
    private val connectedReaderSnapshot: SimulationConfigHolder,
    private val appScope: CoroutineScope,
) : ValsaliaBluetoothService {

    /**
     * Starts as Disconnected. Discovery, pairing, the listener's disconnect and reconnect
     * callbacks, and disconnectInternal all move it.
     */
    private val connectionState = MutableStateFlow<ValsaliaConnectionState>(ValsaliaConnectionState.Disconnected)
    private val connectionStateFlow: StateFlow<ValsaliaConnectionState> = connectionState.asStateFlow()

    /**
     * Starts as Idle. Only the listener callbacks, connectReaderInternal, disconnectInternal,
     * disconnect and the abort path change it.
     */
    private val firmwareUpdateState = MutableStateFlow<FirmwareUpdateState>(FirmwareUpdateState.Idle)
    private val firmwareUpdateFlow: StateFlow<FirmwareUpdateState> = firmwareUpdateState.asStateFlow()

    /**
     * Exposes the firmware-update flow as a read-only StateFlow.
     */
    override fun getConnectionState(): StateFlow<FirmwareUpdateState> = firmwareUpdateFlow

    /**
     * Holds the readers from the latest discovery emission, keyed by non-blank serial. It is
     * replaced on each emission and cleared when a new discovery starts.
     */
    private val readersById = ConcurrentHashMap<String, Reader>()
    /**
     * This mutex is not reentrant, so the private helpers called under it must not lock it again.
     * Discovery holds it for as long as its flow is being collected.
     */
    private val operationMutex = Mutex()

    // Read inside the SDK listener, written by the reader commands.
    @Volatile private var updateSource: ValsaliaFirmwareUpdateSource = ValsaliaFirmwareUpdateSource.APP_LAUNCH

    /**
     * Set per connect from the simulated update option. It is consumed once by the progress
     * callback, which then cancels the install.
     */
    @Volatile private var simulatedFailProgress: Float? = null

    /**
     * Passed to the SDK in the connection configuration. Its callbacks arrive outside the mutex,
     * so they touch only the state flows and the volatile fields.
     */
    private val readerListener = object : MobileReaderListener {
        override fun onDisconnect(reason: DisconnectReason) {
            Timber.tag(TAG).d("Bluetooth reader disconnected: $reason")
            connectionState.update { ValsaliaConnectionState.Disconnected }
        }

        // Installing, Idle and Available are all replaced by Available. Its isRequired and source
        // fields record whether the update is required and where it was triggered from.
        override fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) {
            // A failure state is kept; any other state reports the available update.
            firmwareUpdateState.update { current ->
                when (current) {
                    is FirmwareUpdateState.Failed -> current
                    else -> FirmwareUpdateState.Available(isUpdateRequired(update), updateSource)
                }
            }
        }

        // Stored so that the simulated-failure path and an aborting pairing can cancel this
        // install.
        override fun onStartInstallingUpdate(update: ReaderSoftwareUpdate, cancelable: Cancelable?) {
            installCancelable = cancelable
            // While a cancelled pairing is being aborted, the install is cancelled right away.
            if (aborting) {
                cancelable?.cancel(object : Callback {
                    override fun onSuccess() = Unit

                    override fun onFailure(e: TerminalException) = Unit
                })
                return
            }
            // Required and source are captured once here and carried in Installing.
            // onFinishInstallingUpdate can then log them even after updateSource has changed.
            val required = isUpdateRequired(update)
            val source = updateSource
            logUpdateEvent(AnalyticsEvent.TERMINAL_FIRMWARE_UPDATE_STARTED, "Update started", required, source, null)
            firmwareUpdateState.update {
                FirmwareUpdateState.Installing(
                    progress = 0f,
                    isRequired = required,
                    source = source,
                )
            }
        }

        // Progress updates only an Installing state. Any other state is kept unchanged and the
        // progress value is only logged.
        override fun onReportReaderSoftwareUpdateProgress(progress: Float) {
            // In simulation, the install is cancelled the first time progress reaches the target.
            // For example, with a target of 0.5, progress 0.3 does nothing and progress 0.55
            // cancels. Clearing the target stops any repeat cancel.
            simulatedFailProgress?.let { target ->
                if (simulationConfig.isSimulated && progress >= target) {
                    simulatedFailProgress = null
                    Timber.tag(TAG).d("Simulated firmware failure: cancelling update at %.2f", progress)
                    installCancelable?.cancel(object : Callback {
                        override fun onSuccess() = Unit

                        override fun onFailure(e: TerminalException) = Unit
                    })
                }
            }
            firmwareUpdateState.update { current ->
                if (current is FirmwareUpdateState.Installing) {
                    current.copy(progress = progress)
                } else {
                    Timber.tag(TAG).d(
                        "Ignoring firmware progress %.2f in non-installing state %s",
                        progress,
                        current,
                    )
                    current
                }
            }
        }

        // Cleared first, so a stale cancelable is never reused for the next install.
        override fun onFinishInstallingUpdate(update: ReaderSoftwareUpdate?, e: TerminalException?) {
            installCancelable = null
            // Capture the pending Installing before the update below.
            val pendingInstall = firmwareUpdateState.value as? FirmwareUpdateState.Installing
            // Falls back from the Installing state, to the update's own deadline, to false. For
            // example, a finish with no prior Installing state and a null update logs the update
            // as optional.
            val required = pendingInstall?.isRequired ?: update?.let { isUpdateRequired(it) } ?: false
            val source = pendingInstall?.source ?: updateSource
            // A null exception means the install succeeded, and the state returns to Idle. Any
            // exception leaves Failed, which onReportAvailableUpdate will not overwrite.
            if (e == null) {
                logUpdateEvent(AnalyticsEvent.TERMINAL_FIRMWARE_UPDATE_COMPLETED, "Update completed", required, source, null)
                firmwareUpdateState.update { FirmwareUpdateState.Idle }
            } else {
                val failureReason = toFailureReason(e)
                logUpdateEvent(AnalyticsEvent.TERMINAL_FIRMWARE_UPDATE_FAILED, "Update failed", required, source, failureReason)
                firmwareUpdateState.update {
                    FirmwareUpdateState.Failed(failureReason, source)
                }
            }
        }

        // A missing serial becomes an empty string. cancelReconnect is not stored.
        override fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable, reason: DisconnectReason) {
            val serial = reader.serialNumber.orEmpty()
            connectionState.update { ValsaliaConnectionState.Reconnecting(serial) }
        }

        override fun onReaderReconnectSucceeded(reader: Reader) {
            val serial = reader.serialNumber.orEmpty()
            connectionState.update {
                ValsaliaConnectionState.Connected(serial)
            }
        }

        // Uses the fixed code "reconnect_failed". onReaderReconnectStarted and
        // onReaderReconnectSucceeded store the reader's serial instead.
        override fun onReaderReconnectFailed(reader: Reader) {
            connectionState.update { ValsaliaConnectionState.Error("reconnect_failed") }
        }
    }

    // Cancelable of the firmware install in progress, if any.
    @Volatile private var installCancelable: Cancelable? = null

    // In-flight connect, launched on appScope so it outlives a cancelled caller; an aborted pairing joins it.
    @Volatile private var connectJob: Deferred<Unit>? = null

    // Set while a cancelled pairing is being aborted.
    @Volatile private var aborting: Boolean = false

    companion object {
        private const val TAG = "ValsaliaBtReaderMgr"
        /**
         * Computed once from ValsaliaSupportedReader.all. Discovery and connection matching accept
         * only device types in this set.
         */
        private val BLUETOOTH_MODELS: Set<DeviceType> =
            ValsaliaSupportedReader.all
                .filter { it.type == ValsaliaTerminalType.BLUETOOTH }
                .map { it.toDeviceType() }
                .toSet()

        fun getSupportedModels(): Set<DeviceType> = BLUETOOTH_MODELS
    }

    /**
     * A cold flow: each collection starts a new discovery. The catch and onCompletion operators
     * below wrap that whole run.
     */
    override fun getConnectionEvents(): Flow<List<DiscoveredReader>> = flow {
        // Held until collection ends, so connect, payment and install calls wait while discovery
        // results are still being collected.
        operationMutex.withLock {
            val terminal = sdkManager.ensureInitialized()
            // Cleared before the first emission, so serials from an earlier discovery cannot be
            // paired.
            readersById.clear()
            connectionState.update { ValsaliaConnectionState.Searching }

            emitAll(discoverBluetoothReaders(terminal))
        }
    }
        .catch { error ->
            when (error) {
                is CancellationException -> throw error
                is TerminalException -> {
                    // The SDK error code and the API error code, which may be null, are logged
                    // before the error is replaced.
                    val internalCode = error.errorCode
                    val apiCode = error.apiError?.code
                    Timber.tag(TAG).e(
                        error,
                        "Bluetooth discovery failed: $internalCode, apiCode=$apiCode",
                    )
                    // Both TerminalException and NullPointerException reach callers as
                    // ValsaliaDiscoveryException.simulated(). CancellationException is rethrown
                    // unchanged so that stopping collection is not reported as a failure.
                    throw ValsaliaDiscoveryException.simulated()
                }
                is NullPointerException -> {
                    Timber.tag(TAG).e(error, "Bluetooth discovery returned null payload")
                    throw ValsaliaDiscoveryException.simulated()
                }
                else -> {
                    Timber.tag(TAG).e(error, "Bluetooth discovery failed")
                    throw error
                }
            }
        }
        .onCompletion {
            // Runs on normal end, failure and cancellation alike. It only resets Searching, so a
            // Connected or Error state set while discovering is kept.
            connectionState.update { state ->
                if (state is ValsaliaConnectionState.Searching) {
                    ValsaliaConnectionState.Disconnected
                } else {
                    state
                }
            }
        }

    /**
     * Each SDK emission is the full current list of readers. It is filtered to Bluetooth models
     * and mirrored into readersById before being mapped for callers.
     */
    private fun discoverBluetoothReaders(terminal: Terminal): Flow<List<DiscoveredReader>> {
        // 10 is the SDK discovery timeout. The flag turns on the SDK's simulated readers.
        val discoveryConfig = DiscoveryConfiguration.BluetoothDiscoveryConfiguration(
            10,
            simulationConfig.isSimulated,
        )

        return terminal.discoverReaders(discoveryConfig)
            .map { readers ->
                val filtered = readers
                    .filter { it.deviceType in BLUETOOTH_MODELS }

                // The map is replaced on every emission, so it matches the list just emitted. For
                // example, if two readers are seen and then one, only that one can be paired.
                readersById.clear()
                filtered.forEach { reader ->
                    val serial = reader.serialNumber
                    // A reader without a serial is still emitted, with an empty id, but
                    // connectToDevice cannot find it.
                    if (!serial.isNullOrBlank()) {
                        readersById[serial] = reader
                    }
                }

                filtered.map { reader ->
                    reader.toBluetoothReader()
                }
            }
    }

    /**
     * Pairs with a reader from the latest discovery. The result is Failed when the serial is
     * unknown or loadInitial gives no location. Cancellation is rethrown after cleanup, and SDK
     * errors become a result instead of being thrown.
     */
    override suspend fun connectToDevice(
        serial: String,
        source: ValsaliaFirmwareUpdateSource,
    ): FirmwareUpdateResult {
        return operationMutex.withLock {
            // Returning from inside withLock still releases the mutex.
            val reader = readersById[serial] ?: return FirmwareUpdateResult.Failed
            // The value from loadInitial is used as the location id. If it is null, the result is
            // Failed before the source or the SDK is touched.
            val locationId = valsaliaPaymentRepository.loadInitial() as String? ?: return FirmwareUpdateResult.Failed
            updateSource = source
            val terminal = sdkManager.ensureInitialized()

            try {
                // If the caller is cancelled, await throws CancellationException while the job
                // keeps running on appScope.
                connectReaderInternal(terminal, reader, locationId)
                FirmwareUpdateResult.Success(
                    serialNumber = reader.serialNumber.orEmpty(),
                    model = reader.getModelName(),
                )
            } catch (ce: CancellationException) {
                // Wait for the in-flight connect, then disconnect, before rethrowing.
                withContext(NonCancellable) {
                    // Set before the join, so an install that starts during the remaining connect
                    // is cancelled at once by onStartInstallingUpdate.
                    aborting = true
                    // Waits for the connect job to finish before disconnecting, so a reader that
                    // finishes connecting after the cancel is still disconnected.
                    connectJob?.join()
                    try {
                        // If the SDK disconnect throws, disconnectInternal's own state resets are
                        // skipped. The catch below performs them instead.
                        disconnectInternal()
                    } catch (e: TerminalException) {
                        Timber.tag(TAG).e(e, "Failed to disconnect while aborting pairing")
                        connectionState.update { ValsaliaConnectionState.Disconnected }
                        firmwareUpdateState.update { FirmwareUpdateState.Idle }
                    }
                }
                throw ce
            } catch (e: TerminalException) {
                Timber.tag(TAG).e(e, "Bluetooth pair failed: ${e.errorCode}, apiCode=${e.apiError?.code}")
                connectionState.update {
                    ValsaliaConnectionState.Error(e.errorCode.toString())
                }
                // A firmware install failure reported during the connect is still in the Failed
                // state here, and it is passed on to toPaymentResult.
                val hadInstallFailure = firmwareUpdateState.value is FirmwareUpdateState.Failed
                e.toPaymentResult(hadInstallFailure)
            }
        }
    }

    /**
     * Unlike the eager variant, this call waits for the mutex and lets readiness, not-found and
     * SDK errors reach the caller. The source is always PAYMENT_SCREEN.
     */
    override suspend fun startPayment(request: ReaderDescriptor.BluetoothReader) = operationMutex.withLock {
        ensureConnectedInternal(request, ValsaliaFirmwareUpdateSource.PAYMENT_SCREEN)
    }

    // Best-effort connect: skipped when Bluetooth is unavailable or another reader operation holds
    // the lock; failures other than cancellation are logged and swallowed.
    override suspend fun startPaymentWithFirmwareUpdate(request: ReaderDescriptor.BluetoothReader, source: ValsaliaFirmwareUpdateSource) {
        // Readiness is checked before touching the SDK or the lock.
        val readiness = readinessChecker.getReadiness()
        // The reason's enum name is logged in lower case.
        if (readiness is ValsaliaBluetoothReadiness.NotReady) {
            Timber.tag(TAG).d("eagerConnect skipped: ${readiness.reason.name.lowercase(java.util.Locale.ROOT)}")
            return
        }

        // Does not wait: if discovery, pairing or another command holds the mutex, the call
        // returns at once.
        if (!operationMutex.tryLock()) {
            Timber.tag(TAG).d("eagerConnect skipped: another reader operation in progress")
            return
        }
        try {
            ensureConnectedInternal(request, source)
        } catch (ce: CancellationException) {
            // Cancellation is rethrown, not swallowed; the finally below still releases the mutex.
            throw ce
        } catch (t: Throwable) {
            Timber.tag(TAG).e(t, "eagerConnect failed (swallowed)")
        } finally {
            operationMutex.unlock()
        }
    }

    /**
     * Under the mutex, it disconnects the reader and resets both state flows.
     */
    override suspend fun scanForDevices() = operationMutex.withLock {
        disconnectInternal()
    }

    /**
     * Only Available is cleared; an Installing or Failed state is left for its own callbacks or
     * for the next connect.
     */
    override fun disconnect() {
        firmwareUpdateState.update { current ->
            when (current) {
                is FirmwareUpdateState.Available -> FirmwareUpdateState.Idle
                else -> current
            }
        }
    }

    /**
     * Sets the source first, so the listener callbacks for this install tag their analytics events
     * with it.
     */
    override suspend fun installFirmwareUpdate(source: ValsaliaFirmwareUpdateSource) {
        operationMutex.withLock {
            updateSource = source
            val terminal = sdkManager.ensureInitialized()
            // Progress and the result arrive through readerListener, not through this call.
            terminal.installAvailableUpdate()
        }
    }

    /**
     * Callers must hold operationMutex. This function connects the requested reader unless it is
     * already connected. Unavailable Bluetooth throws ValsaliaBluetoothUnavailableException, and a
     * reader missing from discovery throws IllegalStateException.
     */
    private suspend fun ensureConnectedInternal(
        request: ReaderDescriptor.BluetoothReader,
        source: ValsaliaFirmwareUpdateSource,
    ) {
        val serial = request.serialNumber
        ensureBluetoothAvailable()

        // The requested reader is already connected: nothing to do.
        val existingReader = sdkManager.getConnectedReader()
        if (
            existingReader != null &&
            existingReader.deviceType in BLUETOOTH_MODELS &&
            existingReader.matchesReader(
                targetSerialNumber = serial,
                model = request.reader,
                matchByModel = simulationConfig.isSimulated,
            )
        ) {
            connectionState.update {
                ValsaliaConnectionState.Connected(serial)
            }
            return
        }

        val terminal = sdkManager.ensureInitialized()
        // A different reader, or a non-Bluetooth one, is disconnected before discovery, so only
        // one reader is connected at a time.
        if (existingReader != null) {
            sdkManager.disconnectReader()
        }

        // Set before discovery and the connect, so any update events during the connect carry this
        // source.
        updateSource = source

        // Stays Searching until the connect sets Connecting, or until the not-found branch sets
        // Error.
        connectionState.update { ValsaliaConnectionState.Searching }
        val discoveryConfig = DiscoveryConfiguration.BluetoothDiscoveryConfiguration(
            10,
            simulationConfig.isSimulated,
        )

        // Takes the first emission that contains a match, and collecting stops there. If discovery
        // finishes without a match, firstOrNull gives null.
        val matchedReader = terminal.discoverReaders(discoveryConfig)
            .mapNotNull { readers ->
                readers
                    .firstOrNull {
                        it.deviceType in BLUETOOTH_MODELS &&
                        it.matchesReader(
                            targetSerialNumber = serial,
                            model = request.reader,
                            matchByModel = simulationConfig.isSimulated,
                        )
                    }
            }
            .firstOrNull()

        // A not-found reader both sets an Error state and throws, so state observers and the
        // caller both see it.
        if (matchedReader == null) {
            connectionState.update { ValsaliaConnectionState.Error("reader_not_found") }
            throw IllegalStateException("Bluetooth reader $serial not found")
        }

        connectReaderInternal(terminal, matchedReader, request.locationId)
    }

    /**
     * Every connect passes through here. The connection state ends in Connected, or the SDK
     * exception is rethrown by await. On success the snapshot holder receives the simulation
     * settings.
     */
    private suspend fun connectReaderInternal(
        terminal: Terminal,
        reader: Reader,
        locationId: String,
    ) {
        // Reset at the start of every connect, so an earlier aborted pairing cannot cancel this
        // connect's installs.
        aborting = false

        // The connect runs on appScope so it outlives a cancelled caller; connectJob lets an
        // aborted pairing wait for it.
        val job = appScope.async {
            // Cleared before any simulated option is applied, so a real connect never carries an
            // earlier failure threshold.
            simulatedFailProgress = null
            // Simulator only: apply the chosen reader update option before connecting.
            if (simulationConfig.isSimulated) {
                // The option is looked up from simulationConfig.locationId. Its failAtProgress may
                // be null, in which case no install is cancelled.
                val update = SimulatedReaderUpdateOption.fromKey(simulationConfig.locationId)
                simulatedFailProgress = update.failAtProgress
                terminal.simulatorConfiguration = terminal.simulatorConfiguration.copy(update.sdkUpdate)
            }
            // Resets the firmware state, including any earlier Failed, before the connect. Failed
            // can then only come from this connect's own install.
            firmwareUpdateState.update { FirmwareUpdateState.Idle }
            connectionState.update { ValsaliaConnectionState.Connecting }

            // readerListener is registered here, so its disconnect, reconnect and update callbacks
            // apply to this reader.
            val config = ConnectionConfiguration.BluetoothConnectionConfiguration(
                locationId,
                true,
                readerListener,
            )

            val sdkReader = terminal.connectReader(reader, config)
            // Remember the simulation settings this reader connected under.
            connectedReaderSnapshot.setConfig(simulationConfig.toSnapshot())
            connectionState.update {
                ValsaliaConnectionState.Connected(sdkReader.serialNumber.orEmpty())
            }
        }
        // Stored before await, so the cancellation path in connectToDevice can join this job even
        // after its caller has been cancelled.
        connectJob = job
        job.await()
    }

    /**
     * Reads the readiness once. If it is NotReady, the lower-cased reason name goes both into the
     * Error state and into the thrown exception.
     */
    private fun ensureBluetoothAvailable() {
        val readiness = readinessChecker.getReadiness()
        if (readiness is ValsaliaBluetoothReadiness.NotReady) {
            // Locale.ROOT keeps the lowering the same on every device locale.
            val code = readiness.reason.name.lowercase(java.util.Locale.ROOT)
            connectionState.update { ValsaliaConnectionState.Error(code) }
            throw ValsaliaBluetoothUnavailableException(code)
        }
    }

    /**
     * The SDK disconnect comes first. If it throws, the snapshot and both flows are left as they
     * were.
     */
    private suspend fun disconnectInternal() {
        sdkManager.disconnectReader()
        connectedReaderSnapshot.clear()
        connectionState.update { ValsaliaConnectionState.Disconnected }
        firmwareUpdateState.update { FirmwareUpdateState.Idle }
    }

    /**
     * Falls back to the SDK device type name when no app model is mapped.
     */
    private fun Reader.getModelName(): String {
        return deviceType.toValsaliaDevice()?.model ?: deviceType.name
    }

    /**
     * The serial is used for both id and name, and a missing serial gives an empty string.
     */
    private fun Reader.toBluetoothReader(): DiscoveredReader {
        val serialNumber = this.serialNumber.orEmpty()
        return DiscoveredReader(
            id = serialNumber,
            name = serialNumber,
            model = getModelName(),
        )
    }

    /**
     * A deadline at or before the current time counts as required. For example, a requiredAtMs one
     * second in the past gives true, and one hour ahead gives false.
     */
    private fun isUpdateRequired(update: ReaderSoftwareUpdate): Boolean = update.requiredAtMs <= System.currentTimeMillis()

    /**
     * This gives the display label sent to Mixpanel. updateSourceKey below gives the snake_case
     * key sent to AnalyticsTracker.
     */
    private fun updateSourceLabel(source: ValsaliaFirmwareUpdateSource): String {
        return when (source) {
            ValsaliaFirmwareUpdateSource.APP_LAUNCH -> "App launch"
            ValsaliaFirmwareUpdateSource.CREATE_TERMINAL_SCREEN -> "Create terminal screen"
            ValsaliaFirmwareUpdateSource.PAYMENT_SCREEN -> "Payment screen"
        }
    }

    private fun updateSourceKey(source: ValsaliaFirmwareUpdateSource): String {
        return when (source) {
            ValsaliaFirmwareUpdateSource.APP_LAUNCH -> "app_launch"
            ValsaliaFirmwareUpdateSource.CREATE_TERMINAL_SCREEN -> "create_terminal_screen"
            ValsaliaFirmwareUpdateSource.PAYMENT_SCREEN -> "payment_screen"
        }
    }

    private fun failureReasonLabel(reason: ValsaliaFirmwareFailureReason): String {
        return when (reason) {
            ValsaliaFirmwareFailureReason.BATTERY_LOW -> "Battery low"
            ValsaliaFirmwareFailureReason.CONNECTION_LOST -> "Connection lost"
            ValsaliaFirmwareFailureReason.UNKNOWN -> "Unknown error"
        }
    }

    /**
     * The snake_case key sent to AnalyticsTracker. failureReasonLabel gives the Mixpanel text.
     */
    private fun failureReasonKey(reason: ValsaliaFirmwareFailureReason): String {
        return when (reason) {
            ValsaliaFirmwareFailureReason.BATTERY_LOW -> "battery_low"
            ValsaliaFirmwareFailureReason.CONNECTION_LOST -> "connection_lost"
            ValsaliaFirmwareFailureReason.UNKNOWN -> "unknown_error"
        }
    }

    /**
     * Low-battery codes map to BATTERY_LOW, interruption and Bluetooth or communication errors map
     * to CONNECTION_LOST, and all other codes map to UNKNOWN.
     */
    private fun toFailureReason(e: TerminalException): ValsaliaFirmwareFailureReason =
        when (e.errorCode) {
            TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED_BATTERY_LOW,
                TerminalErrorCode.READER_BATTERY_CRITICALLY_LOW
            -> ValsaliaFirmwareFailureReason.BATTERY_LOW

            TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED_INTERRUPTED,
                TerminalErrorCode.READER_COMMUNICATION_ERROR,
                TerminalErrorCode.BLUETOOTH_DISCONNECTED,
                TerminalErrorCode.BLUETOOTH_ERROR
            -> ValsaliaFirmwareFailureReason.CONNECTION_LOST

            else -> ValsaliaFirmwareFailureReason.UNKNOWN
        }

    /**
     * Sends the same update to both trackers. The failure reason is added only when it is not
     * null, which is only the case on the failure path.
     */
    private fun logUpdateEvent(
        analyticsEvent: AnalyticsEvent,
        mixpanelEventType: String,
        required: Boolean,
        source: ValsaliaFirmwareUpdateSource,
        failureReason: ValsaliaFirmwareFailureReason?,
    ) {
        // Values here are snake_case keys, and the update type is in lower case.
        AnalyticsTracker.track(
            event = analyticsEvent,
            params = buildMap {
                put(AnalyticsEventParam.UPDATE_TYPE, if (required) "required" else "optional")
                put(AnalyticsEventParam.SOURCE, updateSourceKey(source))
                failureReason?.let { put(AnalyticsEventParam.FAILURE_REASON, failureReasonKey(it)) }
            },
        )
        // Mixpanel gets a single event whose EVENT_TYPE tells started, completed and failed apart,
        // with capitalised labels.
        MixpanelTracker.track(
            event = MixpanelEvent.TERMINAL_FIRMWARE_UPDATE,
            params = buildMap {
                put(MixpanelEventParam.EVENT_TYPE, mixpanelEventType)
                put(MixpanelEventParam.UPDATE_TYPE, if (required) "Required" else "Optional")
                put(MixpanelEventParam.SOURCE, updateSourceLabel(source))
                failureReason?.let { put(MixpanelEventParam.FAILURE_REASON, failureReasonLabel(it)) }
            },
        )
    }
}
