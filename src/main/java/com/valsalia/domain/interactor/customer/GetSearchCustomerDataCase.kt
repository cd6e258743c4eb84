package com.valsalia.domain.interactor.customer

import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import com.valsalia.domain.Customer
import com.valsalia.domain.Settings2
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.PrinterSettingsRepository
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import kotlinx.coroutines.rx2.rxSingle

/**
 * params is the search text and is passed unchanged to searchCustomers.
 */
class GetSearchCustomerDataCase(
    private val customerRepository: CustomerRepository,
    private val settingsRepository: PrinterSettingsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<String, GetSearchCustomerDataCase.Result>(threadExecutor, postExecutionThread) {

    data class Result(val customers: List<Customer>, val useCameraToScanBarcode: Boolean)

    /**
     * Both lookups run on executionContext() and are combined only when both succeed. An error
     * from either fails the whole Single. An empty customer list still passes through.
     */
    override fun buildUseCaseObservable(params: String): Single<Result> =
        Singles.zip(
            rxSingle(dispatcher) { customerRepository.searchCustomers(params) },
            rxSingle(dispatcher) { settingsRepository.getSettings() }.map(Settings2::useCameraToScanBarcode)
        ) { customers, useCameraToScanBarcode ->
            Result(customers, useCameraToScanBarcode)
        }
}
