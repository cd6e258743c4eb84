package device2

import android.os.Build

/**
 * Raw build properties of the device, read by [DeviceInfo].
 */
interface DeviceSource {
    val brand: String
    val manufacturer: String
    val model: String
    val product: String
    val device: String
    val sdkInt: Int
    val osVersionProvider: () -> String?

    /** The running device, from [Build]. */
    object Current : DeviceSource {
        override val brand: String get() = Build.BRAND.orEmpty()
        override val manufacturer: String get() = Build.MANUFACTURER.orEmpty()
        override val model: String get() = Build.MODEL.orEmpty()
        override val product: String get() = Build.PRODUCT.orEmpty()
        override val device: String get() = Build.DEVICE.orEmpty()
        override val sdkInt: Int get() = Build.VERSION.SDK_INT
        override val osVersionProvider: () -> String? = { Build.VERSION.RELEASE }
    }
}
