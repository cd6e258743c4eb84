package app.printer.receipt

import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterDevice
import com.valsalia.printers.periphery.PrinterGraphics

/**
 * A single shared instance that prints nothing in either graphics or alphanumeric mode: it opens the
 * cash drawer of a device that can, and starts a startable device.
 */
object EmptyPrinterTask: BasePrinterTask(), PrinterGraphics.DeviceGraphicsListener, PrinterDevice.DeviceAlphaNumericListener {
    override fun isSupported(): Boolean {
        return true
    }

    override fun renderGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, params: Map<*, *>?) {
        if (deviceGraphics.canOpenDrawer()) deviceGraphics.openDrawer()
    }

    override fun renderAlphaNumeric(deviceAlphaNumeric: PrinterDevice.PrintOptions, params: Map<*, *>?) {
        if (deviceAlphaNumeric.canOpenDrawer()) deviceAlphaNumeric.openDrawer()
    }

    override fun isDeviceReady(device: Printer.Device): Boolean {
        // Only startable devices can be ready here; any other device type is never ready.
        return device is Printer.StartableDevice && device.isReady
    }

    override fun onDeviceAttached(device: Printer.Device, params: Map<*, *>?) {
    }

    override fun onDeviceStarted(device: Printer.Device, params: Map<*, *>?) {
        if (device is Printer.StartableDevice) {
            // Other device kinds are left as they are.
            device.start()
        }
    }

    override fun onStart() {
    }

    override fun onStop() {
    }
}
