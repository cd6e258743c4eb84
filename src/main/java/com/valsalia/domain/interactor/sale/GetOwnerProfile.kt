/*
 * Exposes the owner profile repository's email-confirmed flow as an RxJava Boolean stream through
 * ObservableUseCase, taking Unit as its only parameter.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

class GetOwnerProfile constructor(
    private val ownerProfileRepository: OwnerProfileRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(e: Unit): Observable<Boolean> {
        return ownerProfileObservable(e)
    }

    fun ownerProfileObservable(param: Unit): Observable<Boolean> {
        // asObservable bridges the coroutine flow to RxJava, and each emitted value passes through
        // unchanged.
        return ownerProfileRepository.observeEmailConfirmed().asObservable()
    }

}
