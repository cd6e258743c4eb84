package com.valsalia.presentantion

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.Settings2
import com.valsalia.domain.repository.PrinterSettingsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import executors.ExecutorSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.rx2.asObservable

/**
 * Keeps AppCompat's default night mode in line with the stored dark-mode setting while subscribed.
 */
class DarkModeController(
    private val context: Context,
    private val settingsRepository: PrinterSettingsRepository,
    private val threadExecutor: TaskExecutor,
    private val postExecutionThread: SchedulerProvider
) {

    private var disposable: Disposable? = null

    fun subscribe() {
        // Settings are observed on threadExecutor, but night mode is applied on the
        // postExecutionThread scheduler.
        disposable = settingsRepository.observeSettings().asObservable()
            .subscribeOn(ExecutorSchedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler())
            .subscribe { settings ->
                applyDarkMode(settings)
            }
    }

    fun unsubscribe() {
        disposable?.dispose()
    }

    private fun applyDarkMode(settings: Settings2) {
        val darkModeSetting = settings.darkModeSetting

        // This is an expression with no else branch, so adding a DarkModeSetting value breaks
        // compilation until it is mapped here.
        val nightMode = when (darkModeSetting) {
            DarkModeSetting.USE_DEVICE_DEFAULT -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            DarkModeSetting.ON -> AppCompatDelegate.MODE_NIGHT_YES
            DarkModeSetting.OFF -> AppCompatDelegate.MODE_NIGHT_NO
        }

        // This applies to the whole process, not only the calling activity.
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
}
