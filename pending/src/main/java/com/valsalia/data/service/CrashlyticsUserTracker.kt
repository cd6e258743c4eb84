package com.valsalia.data.service

import android.content.Context
import android.os.Build
import ce.DeviceInfo
import ce.PlayServicesChecker
import com.fullstory.FS
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valsalia.domain.service.LogoutHandler
import io.reactivex.rxkotlin.subscribeBy
import kc.AnalyticsService
import mc.UserIdProvider
import sp.SchedulerProvider
import timber.log.Timber

class CrashlyticsUserTracker(private val userIdProvider: UserIdProvider) : LogoutHandler,
    AnalyticsService {

    private fun logError(e: Throwable) {
        Timber.e(e)
    }

    private fun setCrashlyticsUserId(l: Long?) {
        // A non-zero id is stored as its decimal text; zero clears the user id to an empty string.
        if (l == null || l != 0L) {
            FirebaseCrashlytics.getInstance().setUserId(l.toString())
        } else {
            FirebaseCrashlytics.getInstance().setUserId("")
        }
    }

    /**
     * Every emitted id replaces the Crashlytics user id; a stream error is only logged.
     */
    override fun init() {
        userIdProvider.observeUserId()
            .p0(SchedulerProvider.scheduler())
            .F()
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

        private fun installSource(context: Context) = DeviceInfo.getInstallSource(context)

        private fun deviceId(context: Context) = DeviceInfo.getDeviceId(context)

        inline private fun isPlayServicesAvailable(context: Context) =
            PlayServicesChecker.isAvailable(context).toString()

        private inline val hardware get() = Build.HARDWARE

        inline private fun locale(context: Context) = DeviceInfo.getLocale(context).toString()

        private inline val timeZone get() = DeviceInfo.getTimeZone()
        // endregion

        private fun setCrashlyticsKey(key: String, value: () -> Any?) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value().toString())
            } catch (e: Throwable) {
                FS.log_d("CrashlyticsContext", "Failed to set Crashlytics key: $key", e)
                // Wrapped so that a failure while recording the error cannot escape either.
                runCatching { FirebaseCrashlytics.getInstance().recordException(e) }
            }
        }

        /**
         * Each key is guarded on its own, so one failing lookup does not stop the keys after it
         * from being set.
         */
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
