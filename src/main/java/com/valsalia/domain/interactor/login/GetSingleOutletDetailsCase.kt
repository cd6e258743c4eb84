/*
 * Loads outlets from the repository into an RxJava Single and emits only the first one, leaving
 * scheduling to the SingleUseCase base class.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.Outlet
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ItemBatchRepository
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class GetSingleOutletDetailsCase(
    private val outletRepository: ItemBatchRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<Outlet, Unit>(threadExecutor, postExecutionThread) {
    /**
     * Dispatchers.Unconfined starts the block on whichever thread subscribes.
     */
    override fun buildUseCaseObservable(param: Unit): Single<Outlet> {
        @Suppress("UNCHECKED_CAST")
        return rxSingle(Dispatchers.Unconfined) {
            // If the list is empty, first() throws, and map delivers that as onError.
            outletRepository.load() as List<Outlet>
        }.map { it.first() }
    }
}
