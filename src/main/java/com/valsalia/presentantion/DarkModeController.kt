/*
 * Keeps the app-wide AppCompat night mode in step with the stored general settings. subscribe
 * turns the settings flow into an Rx stream, collects it on the task executor and applies each
 * emitted value on the post-execution scheduler by mapping it to a night-mode constant.
 * unsubscribe stops that stream.
 */
package com.valsalia.presentantion

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.repository.SettingsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asObservable

class DarkModeController(
    private val context: Context,
    private val settingsRepository: SettingsRepository,
    private val threadExecutor: TaskExecutor,
    private val postExecutionThread: SchedulerProvider
) {

    /**
     * Holds only the latest subscription, so unsubscribe disposes just that one.
     */
    private var disposable: Disposable? = null

    fun subscribe() {
        disposable = settingsRepository.observeGeneralSettings().asObservable()
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler())
            .subscribe { settings ->
                applyDarkMode(settings)
            }
    }

    fun unsubscribe() {
        disposable?.dispose()
    }

    private fun applyDarkMode(settings: GeneralSettings) {
        val darkModeSetting = settings.darkModeSetting

        // The when has no else branch, so a new DarkModeSetting value will not compile until it is
        // mapped here.
        val nightMode = when (darkModeSetting) {
            DarkModeSetting.USE_DEVICE_DEFAULT -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            DarkModeSetting.ON -> AppCompatDelegate.MODE_NIGHT_YES
            DarkModeSetting.OFF -> AppCompatDelegate.MODE_NIGHT_NO
        }

        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
}
