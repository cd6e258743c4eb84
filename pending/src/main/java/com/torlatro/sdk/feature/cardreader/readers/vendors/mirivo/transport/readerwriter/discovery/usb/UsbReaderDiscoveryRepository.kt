package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb

import android.content.Context
import com.torlatro.sdk.feature.cardreader.bluetooth.le.BluetoothLeProvider
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.CroneCommandParser
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriter
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.BaseReaderDiscoveryRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.DiscoveryEvent
import com.torlatro.sdk.feature.cardreader.usb.UsbAttachState.Attached
import com.torlatro.sdk.feature.cardreader.usb.UsbAttachState.Detached
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2
import tm.DiscoveryResult
import java.util.UUID
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UsbReaderDiscoveryRepository(
    private val usbManager: UsbManager2,
    private val readerWriterFactory: ReaderWriter.ReaderWriterFactory,
    private val commandParser: CroneCommandParser,
    private val usbConfig: UsbFeatureManager,
) : BaseReaderDiscoveryRepository<UsbDiscoveryCandidate, UsbDeviceInfo>(), UsbDeviceListener {
    override val logTag = "UsbReaderDiscoveryRepository"

    /**
     * This guards dockSessionIds, which discovery and detach events read and change.
     */
    private val sessionMutex = Mutex()
    private val dockSessionIds = mutableMapOf<UsbDeviceInfo, String>()

    override val candidateEvents
        get() = usbManager.deviceEvents
            // already attached devices are reported to every new subscriber
            .onSubscription { emitAll(usbManager.getAttachedDevices().asFlow().map(::Attached)) }
            .filter {
                val productId = it.usbDevice.toProductId()
                // Pin-pad product ids pass only while the USB feature flag is on. Other product
                // ids are always dropped here.
                productId in MirivoUsbDevices.usbProductIds || (usbConfig.enabledFeatures.value && productId in MirivoUsbDevices.pinPadProductIds)
            }
            .map { event ->
                when (event) {
                    is Attached -> event.usbDevice.let { DiscoveryEvent.Found(it, UsbDiscoveryCandidate(it.readerModelOf(), it)) }
                    is Detached -> {
                        // The session id is dropped when the device detaches, so the same device
                        // gets a new id the next time it docks.
                        deleteDockSessionId(event.usbDevice)
                        DiscoveryEvent.Lost(event.usbDevice)
                    }
                }
            }

    override suspend fun dockSessionId(candidate: UsbDeviceInfo): String? {
        return sessionMutex.withLock {
            return@withLock dockSessionIds[candidate]
        }
    }

    /**
     * Try to discover [candidate] reader using given [readerWriter].
     *
     * Returns [DiscoveryResult] if succeeded or null otherwise.
     * */
    override suspend fun discover(
        candidate: UsbDiscoveryCandidate,
        readerWriter: ReaderWriter,
        knownReaderInfo: ReaderInfo,
    ): DiscoveryResult? {
        val device = candidate.device

        logger.debug("Fetching reader info for usb device: $candidate")

        // MirivoV3 gets 2 s to answer and all other models get 5 s.
        val timeout = when (candidate.model) {
            ReaderModel.MirivoV3 -> 2000L
            else -> 5000L
        }

        // This is null if the write fails or no reader info arrives within the timeout.
        val readerInfo = withTimeoutOrNull(timeout) {
            val request = commandParser.encodeReaderInfoCommand()
            if (!readerWriter.write(request)) null
            else {
                commandParser.decodeReaderInfo { readerWriter.read() }
            }
        }

        return if (readerInfo != null) {
            addDockSessionId(device)

            logger.debug("Fetched reader info for usb device: $device. Reader info: $readerInfo")

            // The flow emits nothing. It completes when readData returns for this device, which
            // marks the reader as disconnected.
            val disconnection = flow<Unit> { usbManager.readData(device) }
            DiscoveryResult(readerInfo, readerWriter, disconnection = disconnection)
        } else {
            // reader info could not be fetched in time

            logger.error("Cannot fetch reader info for usb device: $device")
            readerWriter.open()

            // Discovery failed, so any session id left from an earlier discovery of this device is
            // cleared.
            deleteDockSessionId(device)
            null
        }
    }

    override suspend fun prepareCandidate(candidate: UsbDiscoveryCandidate): ReaderWriter? {
        return readerWriterFactory.createUsb(candidate.device)
    }

    private suspend fun addDockSessionId(device: UsbDeviceInfo) {
        sessionMutex.withLock {
            // Only FT232R devices get a dock session id. An id that already exists is kept, so
            // rediscovering a docked reader keeps the same session.
            if (device.isFt232r && !dockSessionIds.containsKey(device)) {
                logger.debug("Creating session id for docked reader $device")
                dockSessionIds[device] = UUID.randomUUID().toString()
            }
        }
    }

    private suspend fun deleteDockSessionId(device: UsbDeviceInfo): String? = sessionMutex.withLock {
        logger.debug("Deleting session id for undocked reader")
        dockSessionIds.remove(device)
    }

    /**
     * Only ids that passed the filter reach this, so the throw is not hit from candidateEvents.
     */
    private fun UsbDeviceInfo.readerModelOf(): ReaderModel = when (toProductId()) {
        in MirivoUsbDevices.usbProductIds -> ReaderModel.MirivoV3
        in MirivoUsbDevices.pinPadProductIds -> ReaderModel.MirivoV2
        else -> throw IllegalArgumentException("Unsupported reader model")
    }

    companion object {
        private var instance: UsbReaderDiscoveryRepository? = null

        /**
         * This is synchronized so concurrent callers share one instance.
         */
        @Synchronized
        fun getOrCreate(context: Context): UsbReaderDiscoveryRepository = instance ?: run {
            val bluetoothAdapter = BluetoothLeProvider[context]
            val usbManager = UsbManager2[context]

            val readerWriterFactory = ReaderWriter.DefaultReaderWriterFactory(bluetoothAdapter, usbManager)
            UsbReaderDiscoveryRepository(
                usbManager,
                readerWriterFactory = readerWriterFactory,
                commandParser = CroneCommandParser.CroneCommandParserFactory().create(),
                usbConfig = UsbFeatureManager.create()
            ).also { instance = it }
        }
    }
}
