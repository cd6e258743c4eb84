package com.valsalia.domain.interactor.settings

import com.valsalia.domain.cds.CustomerDisplay
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.PrinterSettingsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

open class SortedSettingsCase(
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
    private val settingsRepository: PrinterSettingsRepository
) : ObservableUseCase<List<CustomerDisplay>, Unit>(threadExecutor, postExecutionThread)  {
    override fun execute(params: Unit): Observable<List<CustomerDisplay>> = observeSortedSettings(params)

    /**
     * Every emission from the repository is sorted again, so each list sent downstream is ordered
     * by name.
     */
    fun observeSortedSettings(params: Unit): Observable<List<CustomerDisplay>> =
        settingsRepository.observeCustomerDisplays()
            .asObservable()
            .map { sortByKey(it) }

    /**
     * sortedWith is stable and returns a new list, so displays with names equal apart from case
     * keep their repository order.
     */
    companion object {
        // Orders by name, ignoring case
        private fun sortByKey(list: List<CustomerDisplay>): List<CustomerDisplay> =
            list.sortedWith(Comparator { a, b -> String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name) })
    }
}
