/*
 * Base activity that republishes a USB device attach reported through the activity's launching
 * intent. In onCreate, an ACTION_USB_DEVICE_ATTACHED intent with a device readable by
 * toDeviceEvent is handled in three steps. The device name is logged, the raw intent is sent on
 * usbDeviceChannel, and an Attached state holding the mapped device is emitted on usbDeviceEvents.
 * attachedDevice re-reads the current intent on every access.
 */
package com.torlatro.sdk.feature.cardreader.usb

import android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.cardreader.usb.UsbDeviceWrapper
import usbapi.toUsbDevice
import com.torlatro.sdk.commons.util.Log

public abstract class UsbDeviceAttachedActivity : AppCompatActivity() {

    private val log = Log.create("UsbDeviceAttachedActivity")

    /**
     * Wrapped version of device that was attached.
     */
    val attachedDevice: UsbDeviceInfo?
        get() = toDeviceEvent(intent)
        ?.let { UsbDeviceMapper.toUsbDevice(it as UsbDeviceWrapper) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (intent.action) {
            ACTION_USB_DEVICE_ATTACHED -> {
                toDeviceEvent(intent)?.let { deviceInfo ->
                    log.i("Device attached ${deviceInfo.toUsbDevice().deviceName}")

                    // The results of trySend and tryEmit are ignored, so a value that cannot be
                    // accepted without suspending is dropped.
                    usbDeviceChannel.trySend(intent)

                    // The cast requires toDeviceEvent to yield a UsbDeviceWrapper; any other type
                    // throws ClassCastException.
                    usbDeviceEvents.tryEmit(UsbAttachState.Attached(UsbDeviceMapper.toUsbDevice(deviceInfo as UsbDeviceWrapper)))
                }
            }
        }
    }
}
