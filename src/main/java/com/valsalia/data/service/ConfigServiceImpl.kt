/*
 * Supplies app configuration backed by Firebase Remote Config. The scheduler Completable first
 * sets the fetch timeout in the Remote Config settings, then fetches and activates values. It
 * never fails: errors, including its own five-second timeout, are logged and turned into
 * completion. getConfig reads the signup form type from whatever values are active when it is
 * called and pairs it with the version given to the constructor.
 */
package com.valsalia.data.service

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.valsalia.domain.service.Config
import com.valsalia.domain.service.ConfigHolder
import com.valsalia.domain.service.RegistrationFormType
import com.valsalia.domain.service.ServiceConfigHolder
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class ConfigServiceImpl(
    private val configVersion: Int
) : ConfigHolder, ServiceConfigHolder {
    /**
     * The five-second timeout covers both steps together. logConfigError logs a TimeoutException
     * at debug level and any other error at error level.
     */
    override fun getSubscribeScheduler(): Completable {
        return applyFetchTimeout()
            .andThen(fetchRemoteConfig())
            .timeout(5L, TimeUnit.SECONDS)
            .doOnError { logConfigError(it) }
            .onErrorComplete()
    }

    override fun getScheduler(): Completable = getSubscribeScheduler()

    override fun getConfig(): Config = Config(registrationFormType, configVersion)

    private fun fetchRemoteConfig() =
        Completable.create { emitter ->
            val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // The emitter completes when the task finishes, whether or not the fetch succeeded, so
            // a failed fetch is never reported downstream.
            remoteConfig.fetchAndActivate().addOnCompleteListener { onFetchComplete(emitter, it) }
        }

    private val registrationFormType: RegistrationFormType
        get() {
            val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val stringValue = remoteConfig.getString(ConfigKey.SIGNUP_FORM_TYPE.value)

            // The stored string is uppercased before lookup, so "short" maps to SHORT. A value
            // that matches no constant is logged at debug level and falls back to SHORT.
            return try {
                enumValueOf<RegistrationFormType>(stringValue.uppercase())
            } catch (e: IllegalArgumentException) {
                Timber.d("Unknown registration form type key: $stringValue")
                RegistrationFormType.SHORT
            }
        }

    private fun onFetchComplete(emitter: CompletableEmitter, task: Task<Boolean>) {
        emitter.onComplete()
    }

    private fun logConfigError(throwable: Throwable) {
        if (throwable !is TimeoutException) {
            Timber.e(throwable)
        } else {
            Timber.d("timeout exp")
        }
    }

    private fun applyFetchTimeout(timeoutSec: Long = 5L) =
        Completable.create { applyConfigSettings(timeoutSec, it) }

    private fun applyConfigSettings(
        timeoutSec: Long,
        emitter: CompletableEmitter
    ) {
        val configSettings = remoteConfigSettings {
            configureFetchTimeout(timeoutSec, this)
        }
        // When this settings task finishes, successful or not, the chain moves on to the fetch.
        Firebase.remoteConfig.setConfigSettingsAsync(configSettings)
            .addOnCompleteListener {
                onSettingsComplete(emitter, it)
            }
    }

    private fun onSettingsComplete(
        emitter: CompletableEmitter,
        it: Task<Void>
    ) {
        // Completes whether or not the settings were applied
        emitter.onComplete()
    }

    private fun configureFetchTimeout(
        timeoutSec: Long,
        builder: FirebaseRemoteConfigSettings.Builder
    ) {
        builder.setFetchTimeoutInSeconds(timeoutSec)
    }

    /**
     * Holds the Remote Config key names that this class reads.
     */
    enum class ConfigKey (val value: String) {
        SIGNUP_FORM_TYPE("signup_form_type")
    }

    companion object
}
