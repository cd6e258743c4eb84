/*
 * Saves general settings by wrapping the suspend repository call in an Rx Completable that runs on
 * the base class dispatcher. The Completable completes when the save returns and signals an error
 * if the save throws.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.SettingsRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import threading2.PermissionSource
import threading2.TaskExecutor

open class SaveGeneralSettingsCase(
    private val settingsRepository: SettingsRepository,
    threadExecutor: TaskExecutor, postExecutionThread: PermissionSource,
) : CompletableUseCase<GeneralSettings>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: GeneralSettings): Completable {
        return rxCompletable(dispatcher) {
            settingsRepository.saveGeneralSettings(param)
        }
    }
}
