package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.CroneCommandParser
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriter
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.DiscoveryEvent
import com.torlatro.sdk.feature.cardreader.usb.UsbAttachState
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceType
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which attached USB devices are offered as card readers: the reader ids always, the pin-pad only with the USB feature on; an unplugged reader is withdrawn. */
@RunWith(RobolectricTestRunner::class) // the SDK log writes through android.util.Log
class UsbReaderDiscoveryTest {

    private val reader = UsbDeviceInfo(1, 10793, 42666, "PayPal Reader", UsbDeviceType.Default)
    private val pinPad = UsbDeviceInfo(2, 10793, 42666, "PinPad", UsbDeviceType.Default)
    private val mouse = UsbDeviceInfo(3, 1133, 49271, "Mouse", UsbDeviceType.Default)

    private class Usb(private val attached: List<UsbDeviceInfo>) : UsbManager2 {
        val events = MutableSharedFlow<UsbAttachState>()
        override fun getAttachedDevices(connectedOnly: Boolean) = attached
        override fun getDeviceEvents() = events
        override fun getConnectionEvents() = MutableSharedFlow<Any>()
        override suspend fun sendData(device: UsbDeviceInfo, data: ByteArray): Any? = error("unused")
        override suspend fun requestPermission(device: UsbDeviceInfo): Any? = error("unused")
        override suspend fun openDevice(device: UsbDeviceInfo): Any? = error("unused")
        override suspend fun closeDevice(device: UsbDeviceInfo): Any? = error("unused")
        override suspend fun readData(device: UsbDeviceInfo): Any? = error("unused")
    }

    private fun features(usbOn: Boolean) = object : UsbFeatureManager {
        override fun getFeatureFlags() = MutableStateFlow(false)
        override fun getEnabledFeatures() = MutableStateFlow(usbOn)
    }

    private fun discovery(usb: Usb, usbOn: Boolean) = UsbReaderDiscoveryRepository(
        usb,
        object : ReaderWriter.ReaderWriterFactory {
            override fun createUsb(usbDeviceInfo: UsbDeviceInfo) = error("unused")
            override fun createBluetooth(bluetoothDevice: bluetooth.scan.BluetoothDevice2, readerModel: ReaderModel) = error("unused")
        },
        CroneCommandParser.CroneCommandParserFactory().create(),
        features(usbOn),
    )

    private fun offered(usbOn: Boolean, count: Int) = runBlocking {
        val discovery = discovery(Usb(listOf(mouse, pinPad, reader)), usbOn)
        withTimeout(5000) { discovery.candidates().take(count).toList() }
            .map { (it as DiscoveryEvent.Added<*>).candidate as UsbDiscoveryCandidate }
            .map { it.usbDevice to it.readerModel }
    }

    @Test
    fun withTheUsbFeatureOffOnlyTheReaderIsOffered() {
        assertEquals(listOf(reader to ReaderModel.MirivoV3), offered(usbOn = false, count = 1))
    }

    @Test
    fun withTheUsbFeatureOnThePinPadIsOfferedAsAV2Reader() {
        assertEquals(listOf(pinPad to ReaderModel.MirivoV2, reader to ReaderModel.MirivoV3), offered(usbOn = true, count = 2))
    }

    @Test
    fun aReaderPluggedInIsOfferedAndWithdrawnWhenUnplugged() = runBlocking {
        val usb = Usb(emptyList())
        val events = async { withTimeout(5000) { discovery(usb, usbOn = false).candidates().take(2).toList() } }
        usb.events.subscriptionCount.first { it > 0 }
        usb.events.emit(UsbAttachState.Attached(reader))
        usb.events.emit(UsbAttachState.Detached(reader))

        val (added, deleted) = events.await()
        assertEquals(reader, ((added as DiscoveryEvent.Added<*>).candidate as UsbDiscoveryCandidate).usbDevice)
        assertEquals(DiscoveryEvent.Deleted(reader), deleted)
    }
}
