/*
 * Exposes the owner's currency code as an RxJava Observable use case that takes no parameters. The
 * repository stream is bridged with asObservable, and ObservableUseCase receives the executor and
 * scheduler.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

class OwnerProfileInteractor(
        private val ownerProfileRepository: OwnerProfileRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider
) : ObservableUseCase<Any, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit): Observable<Any> {
        return ownerProfileRepository.observeCurrencyCode().asObservable()
    }
}
