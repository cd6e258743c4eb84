/*
 * Starts Sentry for the application, configures it, sets global tags and registers a log bridge as
 * a Logger consumer. Configuration disables default PII, screenshots and view hierarchy, and adds
 * the event filter with WebSocket errors dropped. It also redacts breadcrumb messages and sends
 * Timber logs at ERROR level and above to Sentry as events and breadcrumbs.
 */
package app.telemetry

import android.app.Application
import android.content.Context
import android.os.Build
import com.fullstory.FS
import device.DeviceInfo
import device.PlayServicesInfo
import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.timber.SentryTimberIntegration
import app.logging2.Logger
import app.logging2.redact

private const val SENTRY_DSN = "https://public-key@sentry.example/0"

fun init(application: Application) {
    // An empty DSN leaves Sentry uninitialized, untagged and without the log bridge.
    if (SENTRY_DSN.isEmpty()) return

    SentryAndroid.init(
        application,
    ) { options -> configure(options) }

    // Runs after SentryAndroid.init so the tags and the consumer reach the started SDK.
    setTags(application)
    Logger.addConsumer(SentryLogBridge())
}

private fun configure(options: SentryAndroidOptions) {
    options.setDsn(SENTRY_DSN)

    options.setEnvironment("production")

    options.setSendDefaultPii(false)
    options.setAttachScreenshot(false)
    options.setAttachViewHierarchy(false)

    options.addEventProcessor(SentryEventFilter())

    options.setBeforeBreadcrumb(::scrubBreadcrumb)

    // Intercept Timber logs at ERROR level (Timber.e and Timber.wtf)
    options.addIntegration(
        SentryTimberIntegration(
            minEventLevel = SentryLevel.ERROR,
            minBreadcrumbLevel = SentryLevel.ERROR
        )
    )
}

/**
 * Every breadcrumb is kept; only its message is redacted.
 */
private fun scrubBreadcrumb(breadcrumb: Breadcrumb, hint: Hint): Breadcrumb? {
    breadcrumb.message = breadcrumb.message?.let(::redact)
    return breadcrumb
}

private fun setTags(context: Context) {
    Sentry.setTag("flavor", "standard")
    Sentry.setTag("market", "global")
    Sentry.setTag("store", "playStore")

    setTagSafely("hardware") { getHardware() }
    setTagSafely("install_source") { getInstallSource(context) }
    setTagSafely("play_services") { getPlayServicesVersion(context) }
    setTagSafely("device_id") { getDeviceId(context) }
}

private fun getHardware(): String = Build.HARDWARE

private fun getInstallSource(context: Context): String = DeviceInfo.installerPackageName(context)

private fun getPlayServicesVersion(context: Context): String =
    PlayServicesInfo.version(context).toString()

private fun getDeviceId(context: Context): String = DeviceInfo.deviceId(context)

/**
 * Each lookup is isolated, so a throwing lookup costs only its own tag. The error is logged to
 * FullStory and captured in Sentry, and the remaining tags are still set.
 */
private fun setTagSafely(key: String, value: () -> String) {
    try {
        Sentry.setTag(key, value())
    } catch (e: Throwable) {
        FS.log_d("SentryInitializer", "Failed to set Sentry tag: $key", e)
        Sentry.captureException(e)
    }
}
