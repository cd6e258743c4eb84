/*
 * Loads every outlet from the repository as an RxJava Single, with no filtering. The suspend load
 * runs on the Unconfined dispatcher and its result is cast unchecked to a list of outlets; the
 * Unit param carries nothing and is ignored.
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

class GetOutletsCase(
    private val outletRepository: ItemBatchRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<List<Outlet>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Single<List<Outlet>> = buildObservable(param)

    fun buildObservable(param: Unit): Single<List<Outlet>> {
        @Suppress("UNCHECKED_CAST")
        return rxSingle(Dispatchers.Unconfined) { outletRepository.load() as List<Outlet> }
    }
}
