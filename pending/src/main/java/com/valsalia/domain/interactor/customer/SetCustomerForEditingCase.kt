package com.valsalia.domain.interactor.customer

import com.valsalia.domain.Customer
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.CustomerUnderEditing
import com.valsalia.domain.repository.ProfileRepository
import com.valsalia.domain.repository.SettingsStore
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import threading2.PermissionSource
import threading2.TaskExecutor

class SetCustomerForEditingCase(
    private val customerRepository: SettingsStore,
    private val editCustomerStateRepository: ProfileRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<Long?>(threadExecutor, postExecutionThread, unbound = false) {

    override fun buildUseCaseObservable(params: Long?): Completable = rxCompletable(dispatcher) {
        // A null id starts editing from Customer.EMPTY. An id that getById cannot resolve makes
        // requireNotNull throw, which fails the Completable before anything is saved.
        val customer = if (params == null) Customer.EMPTY else requireNotNull(customerRepository.getById(params))
        editCustomerStateRepository.saveProfile(CustomerUnderEditing.of(customer))
    }
}
