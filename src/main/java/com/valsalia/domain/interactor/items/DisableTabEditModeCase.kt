/*
 * Leaving tab edit mode happens in steps chained with andThen, each starting only after the
 * previous one completes. First the global tabs state is written back with isInEditMode false.
 * Then the sales list from clearSales is passed through reindex and stored with saveSaleMetadata,
 * and TabProcessor refreshes the current tab and then its banner state. Only after the whole chain
 * completes does the signal bus emit and the SaleTabUpdated notification get registered. Any error
 * skips both.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.processor.reindex
import com.valsalia.domain.interactor.processor.TabProcessor
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.service.NotificationRegistrar
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import signals.UnitSignalBus
import app.state.TabsState

open class DisableTabEditModeCase constructor(
    private val tabsStateRepository: ReceiptTemplateRepository,
    private val customTabRepository: SaleRepository,
    private val tabStateChangeNotifier: UnitSignalBus,
    private val tabProcessor: TabProcessor,
    private val jobScheduler: NotificationRegistrar,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    /**
     * The two doOnComplete callbacks run in declaration order, so listeners are signalled before
     * the notification is registered.
     */
    override fun buildUseCaseObservable(param: Unit): Completable {
        return rxCompletable(dispatcher) {
            val tabsGlobalState: TabsState = tabsStateRepository.getTemplateCount()
            // copy changes only the edit flag and leaves every other field of the tabs state as
            // read.
            val newState = tabsGlobalState.copy(isInEditMode = false)
            tabsStateRepository.deleteTemplate(newState)
        }.andThen(actualizeState())
            .doOnComplete { tabStateChangeNotifier.emit() }
            .doOnComplete { jobScheduler.register(NotificationType.SaleTabUpdated) }
    }

    /**
     * This is called while the outer chain is assembled, but its coroutine body runs only on
     * subscription, after the edit-mode write has completed.
     */
    private fun actualizeState(): Completable {
        return rxCompletable(dispatcher) {
            val allActualTabs = customTabRepository.clearSales()
            val normalizeTabs = allActualTabs.reindex()
            // The reindexed list is stored before the TabProcessor steps, so they run against the
            // stored result.
            customTabRepository.saveSaleMetadata(normalizeTabs)
        }.andThen(tabProcessor.actualizeCurrentTab())
            .andThen(tabProcessor.actualizeCurrentTabBannerState())
    }

}
