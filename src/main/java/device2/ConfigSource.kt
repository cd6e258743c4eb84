package device2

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

    fun isApiLevelAtLeast(minLevel: FragmentInjector): Boolean
}
