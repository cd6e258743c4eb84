/*
 * Reads raw device values from a source and turns them into configuration strings. Blank brand,
 * manufacturer and model become null. The combined device model and name join whatever values are
 * present, and the API level is the SDK integer as text.
 */
package device2

import java.util.Locale

class DeviceInfo(private val source: DeviceSource) : ConfigSource {

    override val brand: String?
        get() = source.brand.takeIf { it.isNotBlank() }

    override val manufacturer: String?
        get() = source.manufacturer.takeIf { it.isNotBlank() }

    val model: String?
        get() = source.model.takeIf { it.isNotBlank() }

    val versionCode: Int
        get() = source.sdkInt

    override val apiLevel: String
        get() = versionCode.toString()

    override val osVersion: String?
        get() = source.osVersionProvider()

    override val deviceModel: String?
        get() = listOfNotNull(manufacturer, model)
            .takeUnless { it.isEmpty() }
            ?.joinToString(" ")
            ?.trim()

    override val deviceName: String?
        get() = listOfNotNull(source.product, source.device)
            .takeUnless { it.isEmpty() }
            ?.joinToString(" ")
            ?.trim()

    override val locale: String?
        get() = Locale.getDefault().toString()

    /**
     * Compares the raw SDK integer with the level's code, so equal values count as met.
     */
    override fun isApiLevelAtLeast(minLevel: FragmentInjector) = versionCode >= minLevel.code
}
