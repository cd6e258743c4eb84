/*
 * Turns USB attach and detach events into discovery events for supported reader product IDs, then
 * probes each candidate for reader info within a timeout. Callers get a candidate from
 * candidates(), get a ReaderWriter for it from prepareCandidate, then pass both to discover. A
 * successful probe of an FT232R device records a session id in dockSessionIds, which sessionMutex
 * guards. The id is removed when the device detaches or a probe fails. One shared instance is
 * built through getOrCreate.
 */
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
import com.torlatro.sdk.feature.cardreader.readers.core.discovery.DiscoveryCandidate
import com.torlatro.sdk.feature.cardreader.usb.UsbAttachState
import discovery.DiscoveryResult
import java.util.UUID
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UsbReaderDiscoveryRepository(
    private val usbManager: UsbManager2,
    private val readerWriterFactory: ReaderWriter.ReaderWriterFactory,
    private val commandParser: CroneCommandParser,
    private val usbConfig: UsbFeatureManager,
) : BaseReaderDiscoveryRepository(), UsbDeviceListener {
    override val logTag = "UsbReaderDiscoveryRepository"

    /**
     * Serialises every read and write of dockSessionIds, since discover, dockSessionId and the
     * candidates mapping can run on different coroutines.
     */
    private val sessionMutex = Mutex()
    /**
     * Keyed by UsbDeviceInfo equality, so each device holds at most one id.
     */
    private val dockSessionIds = mutableMapOf<UsbDeviceInfo, String>()

    /**
     * The cast lets the code use onSubscription, which exists only on SharedFlow, so devices
     * already attached are sent to each new collector before live events.
     */
    @Suppress("UNCHECKED_CAST")
    override fun candidates() = (usbManager.deviceEvents as SharedFlow<UsbAttachState>)
            // already attached devices are reported to every new subscriber
            .onSubscription { emitAll(usbManager.getAttachedDevices(true).filterIsInstance<UsbDeviceInfo>().asFlow().map(::Attached)) }
            .filter {
                val productId = MirivoUsbDevices.toProductId(it.usbDevice)
                // USB product IDs always pass. Pin pad IDs pass only when enabledFeatures holds
                // exactly true, so null or false drops them.
                productId in MirivoUsbDevices.getUsbProductIds() || (usbConfig.enabledFeatures.value == true && productId in MirivoUsbDevices.getPinPadProductIds())
            }
            .map { event ->
                when (event) {
                    is Attached -> event.usbDevice.let { DiscoveryEvent.Added(it, UsbDiscoveryCandidate(it.readerModelOf(), it)) }
                    is Detached -> {
                        // The id is dropped before Deleted is emitted, so a later dockSessionId
                        // call for this device returns null.
                        deleteDockSessionId(event.usbDevice)
                        DiscoveryEvent.Deleted(event.usbDevice)
                    }
                }
            }

    /**
     * Returns null for devices that are not FT232R, have not been probed successfully, or have
     * since been removed.
     */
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
        candidate: DiscoveryCandidate,
        readerWriter: ReaderWriter,
        knownReaderInfo: ReaderInfo?,
    ): DiscoveryResult? {
        // Throws ClassCastException for any candidate that is not a UsbDiscoveryCandidate.
        candidate as UsbDiscoveryCandidate
        val device = candidate.usbDevice

        logger.debug("Fetching reader info for usb device: $candidate")

        // MirivoV3 gets 2 s to answer and all other models get 5 s.
        val timeout = when (candidate.readerModel) {
            ReaderModel.MirivoV3 -> 2000L
            else -> 5000L
        }

        // Timeout and a write result other than true both give null, so both lead to the failure
        // branch.
        val readerInfo = withTimeoutOrNull(timeout) {
            val request = commandParser.encodeReaderInfoCommand()
            if (readerWriter.write(request) != true) null
            else {
                // The decoder takes its input bytes through the supplied lambda.
                commandParser.decodeReaderInfo { readerWriter.close() as ByteArray? }
            }
        }

        return if (readerInfo != null) {
            // The id is created only after reader info arrives. A repeat success keeps the
            // existing id because addDockSessionId checks containsKey.
            addDockSessionId(device)

            logger.debug("Fetched reader info for usb device: $device. Reader info: $readerInfo")

            // The flow is cold and emits nothing. readData runs only when it is collected, and the
            // flow completes when readData returns.
            val disconnection = flow<Unit> { usbManager.readData(device) }
            DiscoveryResult(readerInfo, readerWriter, disconnection = disconnection)
        } else {
            // reader info could not be fetched in time

            logger.error("Cannot fetch reader info for usb device: $device")
            readerWriter.open()

            // After a failed probe the device no longer reports a session id.
            deleteDockSessionId(device)
            null
        }
    }

    override suspend fun prepareCandidate(candidate: DiscoveryCandidate): ReaderWriter {
        // Uses the same cast as discover, so it also throws for candidates that are not from USB.
        return readerWriterFactory.createUsb((candidate as UsbDiscoveryCandidate).usbDevice)
    }

    private suspend fun addDockSessionId(device: UsbDeviceInfo) {
        sessionMutex.withLock {
            // Only FT232R devices get ids, and an existing id is never replaced.
            if (device.isFt232r && !dockSessionIds.containsKey(device)) {
                logger.debug("Creating session id for docked reader $device")
                dockSessionIds[device] = UUID.randomUUID().toString()
            }
        }
    }

    /**
     * Returns the removed id, or null if the device had none; the debug line is logged either way.
     */
    private suspend fun deleteDockSessionId(device: UsbDeviceInfo): String? = sessionMutex.withLock {
        logger.debug("Deleting session id for undocked reader")
        dockSessionIds.remove(device)
    }

    /**
     * The candidates filter admits only IDs from these two lists, so events reaching this mapping
     * do not throw. An ID found in both lists maps to MirivoV3 because that branch is checked
     * first.
     */
    private fun UsbDeviceInfo.readerModelOf(): ReaderModel = when (MirivoUsbDevices.toProductId(this)) {
        in MirivoUsbDevices.getUsbProductIds() -> ReaderModel.MirivoV3
        in MirivoUsbDevices.getPinPadProductIds() -> ReaderModel.MirivoV2
        else -> throw IllegalArgumentException("Unsupported reader model")
    }

    companion object {
        private var instance: UsbReaderDiscoveryRepository? = null

        /**
         * The lock is the companion object. Only the first call uses its context to build
         * dependencies, and every later call returns that same instance.
         */
        @Synchronized
        fun getOrCreate(context: Context): UsbReaderDiscoveryRepository = instance ?: run {
            val bluetoothAdapter = BluetoothLeProvider.get(context)
            val usbManager = UsbManager2.PROVIDER.getInstance(context)

            // The default factory takes both a Bluetooth LE provider and a USB manager, even
            // though this repository creates only USB reader writers.
            val readerWriterFactory = ReaderWriter.DefaultReaderWriterFactory(bluetoothAdapter, usbManager)
            UsbReaderDiscoveryRepository(
                usbManager,
                readerWriterFactory = readerWriterFactory,
                commandParser = CroneCommandParser.CroneCommandParserFactory().create(),
                usbConfig = UsbFeatureManager.PROVIDER.getInstance()
            ).also { instance = it }
        }
    }
}
