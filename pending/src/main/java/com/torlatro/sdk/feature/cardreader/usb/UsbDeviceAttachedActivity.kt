package com.torlatro.sdk.feature.cardreader.usb

import android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.usb.UsbIntentDeviceHelper
import com.torlatro.sdk.commons.util.Log

public abstract class UsbDeviceAttachedActivity : AppCompatActivity() {

    private val log = Log.create("UsbDeviceAttachedActivity")

    /**
     * Wrapped version of device that was attached.
     */
    fun getAttachedDevice(): UsbDevice2? = UsbIntentUtils.getDeviceInfo(intent)
        ?.let(UsbDeviceMapper::map)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any other launch action does nothing.
        when (intent.action) {
            ACTION_USB_DEVICE_ATTACHED -> {
                // If the intent carries no device info, nothing is logged or sent.
                UsbIntentUtils.getDeviceInfo(intent)?.let { deviceInfo ->
                    log.i("Device attached ${UsbIntentDeviceHelper.device(deviceInfo).deviceName}")

                    // trySend and tryEmit never suspend onCreate; if there is no room, the event
                    // is dropped.
                    UsbIntentUtils.eventChannel().trySend(deviceInfo)

                    UsbIntentUtils.eventFlow().tryEmit(UsbEvents.UsbAttachedEvent(deviceInfo.let(UsbDeviceMapper::map)))
                }
            }
        }
    }
}
