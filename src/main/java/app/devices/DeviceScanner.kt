package app.devices

import android.content.Context
import android.hardware.usb.UsbManager
import io.reactivex.Observable
import schedulers.ThreadSchedulers

/**
 * Lists the USB devices attached now, as the "VID-PID" addresses (decimal ids) that the USB
 * printer connection opens.
 */
class DeviceScanner(private val context: Context) {

    fun observeDevices(): Observable<Set<String>> = Observable.fromCallable { scan() }
        .subscribeOn(ThreadSchedulers.io())

    private fun scan(): Set<String> {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return emptySet()
        return usbManager.deviceList.values.map { "${it.vendorId}-${it.productId}" }.toSet()
    }
}
