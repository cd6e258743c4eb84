/*
 * Gathers what is needed to edit the customer held in session state: that customer with a possibly
 * defaulted id type, the owner's country, the barcode camera setting, the sorted country codes and
 * the owner's fiscal integration. Each source is read in turn inside one rxSingle coroutine, so
 * any missing value fails the whole Single instead of yielding a partial result.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Customer
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.SpainIdType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.login.LoadAvailableCountriesCase
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.SessionState
import com.valsalia.domain.repository.SessionStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle

class GetCustomerForEditingCase(
    private val editCustomerStateRepository: SessionStateRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val settingsRepository: SettingsRepository,
    private val getCountriesByFiltersCase: LoadAvailableCountriesCase,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<GetCustomerForEditingCase.Result, Unit>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseObservable(param: Unit) = buildEditingObservable(param)

    fun buildEditingObservable(param: Unit): Single<Result> = rxSingle(dispatcher) {
        // With no session state, IllegalArgumentException is thrown before any other repository is
        // read and surfaces as the Single's error.
        val f = editCustomerStateRepository.getCurrent()
            ?: throw IllegalArgumentException("No customerState set for editing")
        val countryCode = ownerProfileRepository.getCountry()
        val useCameraToScanBarcode = settingsRepository.getGeneralSettings().isUseCameraToScanBarcodes
        // first() takes only the current owner profile emission without keeping the flow open; a
        // null profile makes checkNotNull throw IllegalStateException.
        val fiscalIntegration = checkNotNull(ownerProfileRepository.observeOwnerProfile().first()) { "No owner profile" }.fiscalIntegration
        // Countries are loaded with a null filter, ordered by name through SortedItemComparator
        // and then reduced to their codes, so the list follows name order rather than code order.
        val countries = getCountriesByFiltersCase.awaitSingleWith(null)
            .results
            .sortedWith(SortedItemComparator())
            .map { it.countryCode }

        // The resolved customer may carry TIN as its id type while the session customer keeps its
        // own. Its id issuing country is always copied back from the session customer.
        Result(
            resolveCustomer(countryCode, f),
            countryCode,
            useCameraToScanBarcode,
            countries,
            fiscalIntegration,
            f.customerUnderEditing
        )
    }

    // Customers in a Spanish fiscal region without a fiscal id default to the TIN id type
    private fun resolveCustomer(countryCode: CountryCode?, f: SessionState): Customer =
        (if (countryCode != null && countryCode.isSpainFiscalRegion() && f.customer.idType == null)
            f.customer.copy(idType = SpainIdType.TIN)
        else f.customer)
            .copy(idIssuingCountry = f.customer.idIssuingCountry)

    /**
     * customer is the resolved copy, while customerUnderEditing is passed on unchanged from the
     * session state.
     */
    data class Result(
        val customer: Customer,
        val ownerRegistrationCountry: CountryCode,
        val useCameraToScanBarcode: Boolean,
        val countries: List<CountryCode>,
        val fiscalIntegration: OwnerProfile.FiscalIntegration,
        val customerUnderEditing: Customer?
    )

}
