package com.torlatro.sdk.feature.cardreader.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED
import app.usb.UsbIntentDeviceHelper
import com.torlatro.sdk.commons.util.Log

public class UsbDeviceDetachedReceiver : BroadcastReceiver() {

    private val log = Log.create("UsbDeviceDetachedReceiver")

    /**
     * A null intent has a null action and matches no branch.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            ACTION_USB_DEVICE_DETACHED -> {
                // Intents without device info are ignored.
                UsbIntentUtils.getDeviceInfo(intent)?.let { deviceInfo ->
                    log.i("Device detached ${UsbIntentDeviceHelper.device(deviceInfo).deviceName}")

                    // trySend never suspends onReceive; the event is dropped if it cannot be
                    // delivered.
                    UsbEventChannel.eventChannel().trySend(deviceInfo)

                    UsbIntentUtils.eventFlow().tryEmit(UsbEvents.UsbDetachedEvent(deviceInfo.let(UsbDeviceMapper::map)))
                }
            }
        }
    }
}
