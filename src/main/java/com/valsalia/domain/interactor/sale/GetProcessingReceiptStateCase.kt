/*
 * Builds a snapshot of the latest processing receipt state together with the attached customer's
 * name and email and the current time in milliseconds. When the state has no customer id, it
 * returns early without querying the customer repository. Otherwise it looks the customer up by
 * id.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

open class GetProcessingReceiptStateCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val customerRepository: CustomerRepository,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<GetProcessingReceiptStateCase.Result, Unit>(
        threadExecutor,
        postExecutionThread,
    ) {
    data class Result(
        val state: ProcessingReceiptState,
        val customerName: String?,
        val customerEmail: String?,
        val currentTime: Long,
    )

    override fun buildUseCaseObservable(param: Unit): Single<Result> =
        rxSingle(dispatcher) {
            val state = processingReceiptStateRepository.getLatest()
            /**
             * With no customer id, the early return sets the name and email to null but still
             * stamps the current time.
             */
            val customerId = state.customerId
                ?: return@rxSingle Result(
                    state = state,
                    customerName = null,
                    customerEmail = null,
                    currentTime = timeRepository.currentTimeMillis(),
                )

            /**
             * The lookup may give null. In that case both customer fields stay null even though
             * the state holds an id.
             */
            val customer = customerRepository.getCustomerById(customerId)

            Result(
                state = state,
                customerName = customer?.name,
                customerEmail = customer?.email,
                currentTime = timeRepository.currentTimeMillis(),
            )
        }
}
