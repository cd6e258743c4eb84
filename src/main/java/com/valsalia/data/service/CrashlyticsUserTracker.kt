/*
 * Keeps Crashlytics tagged with the current user and device. init subscribes to the user ID relay,
 * moves delivery to the main thread, drops repeated IDs and writes each new one as the Crashlytics
 * user ID, logging stream errors through Timber; flush and logout do nothing. The companion's
 * reportDeviceContext writes a fixed set of device details as custom keys one at a time, so a
 * failure on one key does not stop the others.
 */
package com.valsalia.data.service

import android.content.Context
import android.os.Build
import app.events.LongRelay
import app.rx.scheduling.MainThreadScheduler
import com.valsalia.core.utils.PlayServicesStatus
import com.valsalia.core.utils.getPlayServicesStatus
import device.DeviceInfo
import com.fullstory.FS
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valsalia.domain.service.LogoutHandler
import io.reactivex.rxkotlin.subscribeBy
import analytics.AnalyticsLifecycle as AnalyticsService
import timber.log.Timber

class CrashlyticsUserTracker(private val userIdProvider: LongRelay) : LogoutHandler,
    AnalyticsService {

    private fun logError(e: Throwable) {
        Timber.e(e)
    }

    private fun setCrashlyticsUserId(l: Long?) {
        // A zero ID clears the user by writing an empty string; any other value, null included, is
        // written as its toString text.
        if (l == null || l != 0L) {
            FirebaseCrashlytics.getInstance().setUserId(l.toString())
        } else {
            FirebaseCrashlytics.getInstance().setUserId("")
        }
    }

    override fun init() {
        // distinctUntilChanged comes after observeOn, so the same ID arriving twice in a row sets
        // the user only once.
        userIdProvider.observe()
            .observeOn(MainThreadScheduler.mainThread())
            .distinctUntilChanged()
            .subscribeBy(onNext = {
                setCrashlyticsUserId(it)
            }, onError = {
                logError(it)
            })
    }

    override fun flush() = Unit
    override fun logout() = Unit

    companion object DeviceContextKeys {
        // region Keys
        private inline val supportedAbis get() = Build.SUPPORTED_ABIS.joinToString(", ")

        private fun installSource(context: Context) = DeviceInfo.installerPackageName(context)

        private fun deviceId(context: Context) = DeviceInfo.deviceId(context)

        inline private fun isPlayServicesAvailable(context: Context) =
            (context.getPlayServicesStatus() == PlayServicesStatus.AvailableStatus).toString()

        private inline val hardware get() = Build.HARDWARE

        inline private fun locale(context: Context) = DeviceInfo.locale(context).toString()

        private inline val timeZone get() = DeviceInfo.timeZoneName()
        // endregion

        private fun setCrashlyticsKey(key: String, value: () -> Any?) {
            // The value lambda runs inside the try, so an exception from a device lookup is caught
            // here. recordException is wrapped in runCatching, so a failure while reporting is
            // swallowed too. A null value is stored as the text null.
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value().toString())
            } catch (e: Throwable) {
                FS.log_d("CrashlyticsContext", "Failed to set Crashlytics key: $key", e)
                runCatching { FirebaseCrashlytics.getInstance().recordException(e) }
            }
        }

        fun reportDeviceContext(context: Context) {
            setCrashlyticsKey("supportedAbis") { supportedAbis }
            setCrashlyticsKey("installSource") { installSource(context) }
            setCrashlyticsKey("devId") { deviceId(context) }
            setCrashlyticsKey("isGooglePlayServiceAvailable") {
                isPlayServicesAvailable(context)

            }
            setCrashlyticsKey("hardware") { hardware }
            setCrashlyticsKey("locale") { locale(context) }
            setCrashlyticsKey("timeZone") { timeZone }
        }
    }
}
