/*
 * Loads one customer by id together with whether its VAT number should be shown, which is decided
 * from the owner's registration country. The work runs as a coroutine on the inherited dispatcher
 * and is exposed as an RxJava Single through rxSingle.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Customer
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class GetCustomerDataCase(
    private val customerRepository: CustomerRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<GetCustomerDataCase.Result, Long>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseObservable(param: Long) = buildCustomerDataObservable(param)

    /**
     * A missing customer makes error() throw IllegalStateException, which rxSingle delivers as the
     * Single's error; the owner country is read only after the customer is found.
     */
    fun buildCustomerDataObservable(customerId: Long): Single<Result> = rxSingle(dispatcher) {
        val customer = customerRepository.getCustomerById(customerId)
            ?: error("No customer found with id $customerId")
        val countryCode = ownerProfileRepository.getCountry()
        Result(
            customer,
            // The VAT number is only shown for owners registered in these countries
            when (countryCode) {
                // For example, an owner in ES gives true, and any other country gives false.
                CountryCode.SA, CountryCode.ES, CountryCode.IC -> true
                else -> false
            }
        )
    }

    data class Result(val customer: Customer, val isVatNumberVisible: Boolean)
}
