// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by any registry). There is
// no config server here: a fetch brings nothing new, so the values read are the in-app defaults ("" when a key has
// none), as with the real SDK before its first successful fetch. A system property "remoteconfig.<key>" stands for a
// value the console would serve and overrides the default (e.g. -Dremoteconfig.signup_form_type=long).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    @Volatile
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    private val defaults = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** True when fetched values were activated; nothing can be fetched here, so false. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = System.getProperty("remoteconfig.$key") ?: defaults[key] ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
