/*
 * Looks up a customer by customer code inside rxSingle on dispatcher and wraps the result,
 * possibly null, in RxNullable, so the Single can emit an absent customer instead of failing.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.core.utils.RxNullable
import com.valsalia.domain.Customer
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.CustomerRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class GetCustomerByCodeCase(
    private val customerRepository: CustomerRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<RxNullable<Customer>, Any>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Any): Single<RxNullable<Customer>> {
        // Params must be a String; any other type throws ClassCastException when the Single is
        // built.
        val customerCode = params as String
        return buildCustomerByCodeObservable(customerCode)
    }

    fun buildCustomerByCodeObservable(customerCode: String): Single<RxNullable<Customer>> =
        rxSingle(dispatcher) { RxNullable(customerRepository.getCustomerByCustomerCode(customerCode)) }
}
