package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb

import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which attached USB devices the SDK takes for card readers: product id, vendor and name must all match. */
class MirivoUsbDevicesTest {

    private fun attached(vendorId: Int, productId: Int, name: String, type: UsbDeviceType = UsbDeviceType.Default) =
        MirivoUsbDevices.toProductId(UsbDeviceInfo(1, vendorId, productId, name, type))

    @Test
    fun readersAndDocksAreRecognisedButOtherDevicesOnTheSameChipAreNot() {
        assertTrue(attached(10793, 42667, "PayPal Reader") in MirivoUsbDevices.getUsbProductIds())
        assertTrue(attached(1027, 24577, "PayPal Reader Dock - Black", UsbDeviceType.FT232R) in MirivoUsbDevices.getUsbProductIds())
        assertFalse(attached(1027, 24577, "Some serial cable", UsbDeviceType.FT232R) in MirivoUsbDevices.getUsbProductIds())

        val pinPad = attached(10793, 42666, "PinPad")
        assertTrue(pinPad in MirivoUsbDevices.getPinPadProductIds())
        assertFalse(pinPad in MirivoUsbDevices.getUsbProductIds())
    }
}
