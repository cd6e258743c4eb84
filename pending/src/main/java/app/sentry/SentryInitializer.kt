/*
 * Starts Sentry on an Application through d3_2.g, whose callback sets the DSN and environment,
 * turns off default PII, screenshots and view hierarchy, registers SentryEventFilter, redacts
 * breadcrumbs and adds the Timber integration at ERROR. After that call, fixed and device-derived
 * name/value pairs are passed to Sentry.K.
 */
package app.sentry

import android.app.Application
import android.content.Context
import android.os.Build
import com.fullstory.FS
import device.DeviceInfo
import device.PlayServices
import io.sentry.SentryLevel
import io.sentry.Sentry
import io.sentry.android.core.d3_2
import io.sentry.android.timber.SentryTimberIntegration
import logging2.PiiRedactor

object SentryInitializer {

    fun init(application: Application) {
        val dsn = "YOUR_SENTRY_DSN"
        // When dsn is empty, nothing is configured and no Sentry.K calls are made.
        if (dsn.isEmpty()) return

        d3_2.g(application) { options ->
            options.dsn = dsn
            options.environment = "production"
            options.isSendDefaultPii = false
            options.isAttachScreenshot = false
            options.isAttachViewHierarchy = false

            options.addEventProcessor(SentryEventFilter(reportWebSocket = false))

            // Every breadcrumb is returned, so none are discarded here; only the value read by p()
            // is replaced with its redacted form, and a null stays null.
            options.setBeforeBreadcrumb { breadcrumb, _ ->
                breadcrumb.z(breadcrumb.p()?.let { PiiRedactor.redact(it) })
                breadcrumb
            }

            options.addIntegration(SentryTimberIntegration(SentryLevel.ERROR, SentryLevel.ERROR))
        }

        addDeviceTags(application)
    }

    private fun addDeviceTags(context: Context) {
        Sentry.K("flavor", "standard")
        Sentry.K("market", "global")
        Sentry.K("store", "playStore")
        safe("hardware") { Build.HARDWARE }
        safe("install_source") { DeviceInfo.installerPackageName(context) }
        safe("play_services") { PlayServices.isPlayServicesAvailable(context).toString() }
        safe("device_id") { DeviceInfo.deviceId(context) }
    }

    /**
     * runCatching covers both getValue() and Sentry.K, so one failing lookup does not stop the
     * later calls in addDeviceTags; a null value is passed as the text "null", and failures go to
     * FS.log_d and Sentry.h.
     */
    private fun safe(name: String, getValue: () -> Any?) {
        runCatching { Sentry.K(name, getValue().toString()) }.onFailure {
            FS.log_d("SentryInitializer", "Failed to set Sentry tag: $name", it)
            Sentry.h(it)
        }
    }
}
