package com.valsalia.domain.interactor.customer

import com.valsalia.domain.Customer
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.SessionState
import com.valsalia.domain.repository.SessionStateRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import threading2.PermissionSource
import threading2.TaskExecutor

class SetCustomerForEditingCase(
    private val customerRepository: CustomerRepository,
    private val editCustomerStateRepository: SessionStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<Long?>(threadExecutor, postExecutionThread, parallelAllowed = false) {

    override fun buildUseCaseObservable(params: Long?): Completable = rxCompletable(dispatcher) {
        // A null id starts editing from Customer.empty(). An id that getCustomerById cannot resolve makes
        // requireNotNull throw, which fails the Completable before anything is saved.
        val customer = if (params == null) Customer.empty() else requireNotNull(customerRepository.getCustomerById(params))
        editCustomerStateRepository.setCurrent(SessionState.of(customer))
    }
}
