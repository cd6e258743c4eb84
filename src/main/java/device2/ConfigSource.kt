package device2

import com.torlatro.sdk.meta.AndroidVersion

/**
 * What the card-reader SDK reports about the device it runs on.
 */
interface ConfigSource {
    val brand: String?
    val manufacturer: String?
    val apiLevel: String
    val osVersion: String?
    val deviceModel: String?
    val deviceName: String?

    /** The device's locale, as reported to the payment backend. */
    val locale: String?

    fun isApiLevelAtLeast(minLevel: FragmentInjector): Boolean

    /** True when the device's API level is at least [version]'s. */
    fun isAtLeast(version: AndroidVersion): Boolean = apiLevel.toInt() >= version.code
}
