/*
 * Streams the paired customer displays as an RxJava Observable, re-sorted by name on each
 * emission. The repository's coroutine flow is converted with asObservable, and every emitted list
 * is mapped through sortByKey before reaching subscribers.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.SettingsRepository
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

open class ObserveCustomerDisplayCase(
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
    private val settingsRepository: SettingsRepository
) : ObservableUseCase<List<CdsPairingState>, Unit>(threadExecutor, postExecutionThread)  {
    override fun buildUseCaseObservable(params: Unit): Observable<List<CdsPairingState>> = observeSortedSettings(params)

    /**
     * Public, so callers can get the sorted stream without going through the base use case's
     * threading.
     */
    fun observeSortedSettings(params: Unit): Observable<List<CdsPairingState>> =
        settingsRepository.observeCustomerDisplays()
            .asObservable()
            .map { sortByKey(it) }

    companion object {
        // Orders by name, ignoring case
        private fun sortByKey(list: List<CdsPairingState>): List<CdsPairingState> =
            list.sortedWith(Comparator { a, b -> String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name) })
    }
}
