package usbconnection

import app.cardreader.usb.UsbEndpointInfo
import app.cardreader.usb.UsbInterfaceInfo
import app.cardreader.usb.UsbTransport
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel

/**
 * An open data link to a card reader over USB: what the reader sends arrives on [getDataChannel],
 * [write] sends in packets; [isOpen] tells whether the link could be set up.
 */
interface UsbDeviceConnection {
    fun isOpen(): Boolean

    fun getDataChannel(): Channel<ByteArray>

    fun write(bytes: ByteArray): Deferred<Boolean>

    suspend fun close()
}

/** The interface of the reader's USB device that carries the data, with its read and write endpoints. */
class UsbInterface(
    val usbInterface: UsbInterfaceInfo,
    val readEndpoint: UsbEndpointInfo,
    val writeEndpoint: UsbEndpointInfo,
)

/** Opens the connection that fits the device (a USB-serial chip or a plain data interface). */
interface UsbDeviceConnectionFactory {
    suspend fun create(info: UsbDeviceInfo, device: UsbTransport, iface: UsbInterface): UsbDeviceConnection?
}
