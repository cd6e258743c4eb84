package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps, across app restarts, whether a reader software update was running.
 */
interface UpdateStore {

    fun isUpdateRunning(): Boolean

    fun setUpdateRunning(running: Boolean)

    companion object {
        fun create(context: Context): UpdateStore =
            SharedPreferencesUpdateStore(context.getSharedPreferences("reader_updates", Context.MODE_PRIVATE))
    }
}

private class SharedPreferencesUpdateStore(private val preferences: SharedPreferences) : UpdateStore {

    override fun isUpdateRunning(): Boolean = preferences.getBoolean(KEY_RUNNING, false)

    override fun setUpdateRunning(running: Boolean) {
        preferences.edit().putBoolean(KEY_RUNNING, running).apply()
    }

    private companion object {
        const val KEY_RUNNING = "update_running"
    }
}
