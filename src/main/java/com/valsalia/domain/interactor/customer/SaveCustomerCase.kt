/*
 * Saves a customer by first reading the owner's country, then validating and normalising the input
 * against it. New customers, marked by id 0, are created remotely under the active merchant.
 * Existing customers are merged into their stored record and then updated remotely. The remote
 * result is mapped to a SaveResult, and the customer is written to local storage only on success.
 * Validation failures throw IllegalArgumentException inside flatMap, so they reach subscribers as
 * Single errors rather than as SaveResult values.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.RxNullable
import com.valsalia.domain.Customer
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.Merchant
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.isNotNullOrEmpty
import com.valsalia.domain.remote.CustomerRemote
import com.valsalia.domain.remote.CustomerRemote.CustomerRemoteResult
import com.valsalia.domain.remote.CustomerRemote.ErrorType
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.trimOrNull
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class SaveCustomerCase(
    private val customerRepository: CustomerRepository,
    private val customerRemote: CustomerRemote,
    private val merchantRepository: MerchantRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<SaveCustomerCase.SaveResult, Customer>(
    threadExecutor = threadExecutor,
    postExecutionThread = postExecutionThread
) {
    /**
     * The country is fetched first because validation, and the clearing of the Spanish fiscal
     * fields, both depend on it.
     */
    override fun buildUseCaseObservable(param: Customer): Single<SaveResult> =
        rxSingle(dispatcher) {
            ownerProfileRepository.getCountry()
        }.flatMap { country ->
            saveWithCountry(data = param, country = country)
        }.flatMap { result ->
            handleRemoteResult(result)
        }

    private fun saveWithCountry(data: Customer, country: CountryCode): Single<CustomerRemoteResult> {
        val validatedCustomer = validateCustomer(currentMerchantCountry = country, data)
        // An id of 0 marks a customer that has not been created yet; any other id is treated as an
        // update of a stored customer.
        return if (data.id == 0L) createCustomer(validatedCustomer)
        else updateCustomer(validatedCustomer)
    }

    private fun createCustomer(data: Customer): Single<CustomerRemoteResult> =
        rxSingle(dispatcher) {
            merchantRepository.getActive()
        }.flatMap {
            // The remote creation is tied to the id of whichever merchant getActive returns.
            createCustomerForMerchant(data, it)
        }

    private fun createCustomerForMerchant(
        data: Customer,
        merchant: Merchant
    ): Single<CustomerRemoteResult> =
        rxSingle(dispatcher) { customerRemote.createCustomer(data, merchant.id) }

    private fun updateCustomer(customer: Customer): Single<CustomerRemoteResult> =
        rxSingle(dispatcher) {
            RxNullable(customerRepository.getCustomerById(customer.id))
        }.flatMap { customerOptional ->
            updateFoundCustomer(customer, customerOptional)
        }

    private fun updateFoundCustomer(
        sourceCustomer: Customer,
        customerOptional: RxNullable<Customer>
    ): Single<CustomerRemoteResult> {
        // When no local customer exists, this returns a CUSTOMER_NOT_FOUND failure without calling
        // the remote. handleRemoteResult then maps it to SaveResult.CustomerNotFound.
        val founded = customerOptional.value ?: return Single.just<CustomerRemoteResult>(
            CustomerRemoteResult.CustomerRemoteFailure(ErrorType.CUSTOMER_NOT_FOUND)
        )

        // Only a null name falls back to companyName; an empty name is kept as it is.
        val name = sourceCustomer.name ?: sourceCustomer.companyName

        // Only the listed fields come from the input, so every other field, including id, keeps
        // its stored value.
        val customer = founded.copy(
            phone = sourceCustomer.phone,
            name = name,
            email = sourceCustomer.email,
            note = sourceCustomer.note,
            address = sourceCustomer.address,
            customerCode = sourceCustomer.customerCode,
            vatNumber = sourceCustomer.vatNumber,
            idType = sourceCustomer.idType,
            idIssuingCountry = sourceCustomer.idIssuingCountry
        )

        return rxSingle(dispatcher) { customerRemote.updateCustomer(customer) }
    }

    private fun validateCustomer(currentMerchantCountry: CountryCode, customer: Customer): Customer {
        // A code of exactly 40 characters passes; one of 41 throws.
        require(customer.customerCode.length <= 40) {
            "Customer code must be short then 40 symbols"
        }
        // The customer is rejected only when name, email and phone are all null or empty. For
        // example, a customer with only a phone number passes.
        if (!customer.name.isNotNullOrEmpty() && !customer.email.isNotNullOrEmpty()
            && !customer.phone.isNotNullOrEmpty()
        ) {
            throw IllegalArgumentException("Customer all key fields (name, email, phone) are empty")
        }
        // Despite its name, true here means the email is acceptable. A null email, or one that
        // trimOrNull turns into null, counts as valid; otherwise the trimmed value must pass
        // EmailValidator.
        val isEmailError =
            customer.email?.trimOrNull()?.let { EmailValidator.isValid(it) } ?: true

        require(isEmailError) { "Customer email is not valid" }

        // VAT checks run only for SA merchants and only when a VAT number is present; other
        // countries accept any VAT text.
        if (currentMerchantCountry == CountryCode.SA && customer.vatNumber.isNotEmpty()) {
            require(customer.vatNumber.length <= 15) {
                "Illegal customer vat number. The length is more than 15 chars."
            }
            require(vatNumberRegex.matches(customer.vatNumber)) {
                "Illegal customer vat number \"${customer.vatNumber}\""
            }
        }

        // Without a VAT number the Spanish fiscal id fields are cleared
        return if (currentMerchantCountry.isSpainFiscalRegion() && customer.vatNumber.isEmpty()) {
            customer.copy(idType = null, idIssuingCountry = null)
        } else {
            customer
        }
    }

    private fun handleRemoteResult(result: CustomerRemoteResult): Single<SaveResult> =
        when (result) {
            is CustomerRemoteResult.CustomerRemoteSuccess -> {
                // The remote's returned customer, not the input, is saved locally and emitted as
                // Success, and only after the save completes.
                rxCompletable(dispatcher) { customerRepository.save(result.customer) }
                    .toSingleDefault<SaveResult>(SaveResult.Success(result.customer))
            }
            is CustomerRemoteResult.CustomerRemoteFailure -> when (result.type) {
                // Each remote failure maps to its own SaveResult without touching local storage.
                ErrorType.CUSTOMER_EMAIL_ALREADY_EXISTS -> Single.just(SaveResult.CustomerWithThisEmailAlreadyExist)
                ErrorType.CUSTOMER_CODE_EXISTS -> Single.just(SaveResult.CustomerCodeAlreadyExist)
                ErrorType.ES_CUSTOMER_TIN_INVALID -> Single.just(SaveResult.EsCustomerTinNumberInvalid)
                ErrorType.ES_CUSTOMER_EU_NUMBER_INVALID -> Single.just(SaveResult.EsCustomerEuNumberInvalid)
                ErrorType.CUSTOMER_NOT_FOUND -> Single.just(SaveResult.CustomerNotFound)
            }
        }

    /**
     * Business outcomes the caller must handle; validation errors are not among them and arrive as
     * Single errors instead.
     */
    sealed interface SaveResult {
        data object CustomerWithThisEmailAlreadyExist : SaveResult

        data object CustomerCodeAlreadyExist : SaveResult

        data object EsCustomerTinNumberInvalid : SaveResult

        data object EsCustomerEuNumberInvalid : SaveResult

        data object CustomerNotFound : SaveResult

        data class Success(
            val customer: Customer
        ) : SaveResult
    }

    companion object {
        /**
         * Accepts a single letter, digit, dot or hyphen. Longer values must start with one of
         * those, may contain spaces in the middle, and must end with a letter, digit or hyphen.
         * For example, "12 34" passes, while "1234." and " 12" fail.
         */
        private val vatNumberRegex = "^[a-zA-Z0-9.\\-][a-zA-Z0-9 .\\-]*[a-zA-Z0-9\\-]$|^[a-zA-Z0-9.\\-]$".toRegex()
    }
}
