/*
 * Loads the customer list and the camera barcode-scan setting for a customer search screen as one
 * Rx Single. Two coroutine-backed Singles run on the use case's dispatcher and are zipped into a
 * SearchCustomerData once both succeed. If either fails, the combined Single fails.
 */
package com.valsalia.domain.interactor.customer

import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import com.valsalia.domain.Customer
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.SettingsRepository
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import kotlinx.coroutines.rx2.rxSingle

/**
 * params is the search text and is passed unchanged to searchCustomers; null (no search yet)
 * lists the recent customers.
 */
class GetSearchCustomerDataCase(
    private val customerRepository: CustomerRepository,
    private val settingsRepository: SettingsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<GetSearchCustomerDataCase.SearchCustomerData, String?>(threadExecutor, postExecutionThread) {

    /**
     * isBarcodeScanEnabled mirrors the general setting for using the camera to scan barcodes.
     */
    data class SearchCustomerData(val customers: List<Customer>, val isBarcodeScanEnabled: Boolean)

    /**
     * Singles.zip emits only after both sources emit, pairing the customer list with the barcode
     * flag.
     */
    override fun buildUseCaseObservable(params: String?): Single<SearchCustomerData> =
        Singles.zip(
            rxSingle(dispatcher) {
                /**
                 * Any non-null text, including an empty string, goes to searchCustomers with a cap
                 * of SEARCH_LIMIT results.
                 */
                params?.let { customerRepository.searchCustomers(it, SEARCH_LIMIT) } ?: customerRepository.getRecentCustomers()
            },
            rxSingle(dispatcher) { settingsRepository.getGeneralSettings() }.map(GeneralSettings::isUseCameraToScanBarcodes)
        ) { customers, useCameraToScanBarcode ->
            SearchCustomerData(customers, useCameraToScanBarcode)
        }

    private companion object {
        /**
         * Caps search results at 100. The recent-customers call takes no limit here.
         */
        const val SEARCH_LIMIT = 100
    }
}
