/*
 * Turns USB detach broadcasts into Detached states. For ACTION_USB_DEVICE_DETACHED with a readable
 * device, it logs the device name, maps the device, and sends Detached states for it to
 * usbAttachChannel and usbDeviceEvents. Null intents and other actions are ignored.
 */
package com.torlatro.sdk.feature.cardreader.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED
import app.cardreader.usb.UsbDeviceWrapper
import usbapi.toUsbDevice
import com.torlatro.sdk.commons.util.Log

public class UsbDeviceDetachedReceiver : BroadcastReceiver() {

    private val log = Log.create("UsbDeviceDetachedReceiver")

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            ACTION_USB_DEVICE_DETACHED -> {
                toDeviceEvent(intent)?.let { deviceInfo ->
                    log.i("Device detached ${deviceInfo.toUsbDevice().deviceName}")

                    // The device is mapped once and shared by both Detached states. The trySend
                    // and tryEmit results are ignored.
                    val device = UsbDeviceMapper.toUsbDevice(deviceInfo as UsbDeviceWrapper)
                    usbAttachChannel.trySend(UsbAttachState.Detached(device))

                    usbDeviceEvents.tryEmit(UsbAttachState.Detached(device))
                }
            }
        }
    }
}
