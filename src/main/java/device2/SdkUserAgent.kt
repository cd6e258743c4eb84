/*
 * Builds the SDK's identifying values for a host app: version, package, app version and a
 * user-agent string, all fixed at construction. Other ConfigSource values come from the given
 * device info, except that device name and locale are overridden. The locale here is read from the
 * app's resource configuration, not from the device info.
 */
package device2

import android.content.Context
import java.util.Locale
import insets.InsetsScope

/**
 * Delegation forwards every ConfigSource member to deviceInfo unless it is overridden below.
 */
class SdkUserAgent(private val context: Context, override val deviceId: String, private val deviceInfo: ConfigSource) : PaymentSettings, ConfigSource by deviceInfo {

    override val sdkVersion: String = "2.52.1"

    override val sdkVersionCode: Int = 25201

    override val appId: String = context.applicationContext.packageName

    override val appVersion: String

    private val options = InsetsScope(false)

    override val userAgent: String

    init {
        val packageInfo = context.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
        // A package without a version name makes construction fail with AssertionError, so the
        // user agent is never built half-filled.
        appVersion = packageInfo?.versionName ?: throw AssertionError()

        // For example, "SDK/2.52.1 Android/34 (Maker Z3) pkg.app/1.0". A missing device model
        // shows as "Unknown".
        val valueTemplate = "SDK/{sdkVersion} Android/{deviceApiLevel} ({deviceModel}) {appPackage}/{appVersion}"
        userAgent = valueTemplate
            .replace("{sdkVersion}", sdkVersion)
            .replace("{deviceApiLevel}", deviceInfo.apiLevel)
            .replace("{deviceModel}", deviceInfo.deviceModel ?: "Unknown")
            .replace("{appPackage}", appId.takeLast(HEADER_MAX_LENGTH).replace(ReaderInfo.unsafeCharsRegex, "?"))
            .replace("{appVersion}", appVersion.takeLast(24).replace(ReaderInfo.unsafeCharsRegex, "?"))
    }

    override val deviceName: String?
        get() = deviceInfo.deviceName

    override val localeTag: String
        get() = locale

    override val locale: String
        get() {
        // Takes the first configured locale, or US English when the list is empty.
        val locale = context.resources.configuration.locales.takeUnless { it.isEmpty }?.get(0) ?: Locale.US
        return with(locale) {
            val code = language
                .takeUnless { it.isNullOrBlank() }
                ?.let { "${it.lowercase(Locale.ROOT)}_${country.takeUnless { it.isNullOrBlank() }?.uppercase(Locale.ROOT) ?: return@with "en_US" }" }
            // A blank language also falls back to "en_US".
            code.takeIf { !it.isNullOrBlank() } ?: "en_US"
        }
    }

    private companion object {
        const val HEADER_MAX_LENGTH = 64
    }
}
