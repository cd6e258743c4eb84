package com.valsalia.domain.interactor.customer

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Customer
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.SpainIdType
import com.valsalia.domain.remote.CustomerRemote
import com.valsalia.domain.remote.CustomerRemote.CustomerRemoteResult
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

/** Customers > create or edit a customer and save it. */
class SaveCustomerCaseTest {

    private val stored = Customer.empty().copy(id = 5, balance = 1200, visits = 3, name = "Ana", customerCode = "C-5")
    private var country = CountryCode.US
    private var answer: (Customer) -> CustomerRemoteResult = { CustomerRemoteResult.CustomerRemoteSuccess(it) }
    private val sent = mutableListOf<Customer>()
    private val saved = mutableListOf<Any?>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val case = SaveCustomerCase(
        fake<CustomerRepository> { name, args ->
            when (name) {
                "getCustomerById" -> stored.takeIf { it.id == args[0] }
                "save" -> { saved += args[0]; Unit }
                else -> error("not used: $name")
            }
        },
        fake<CustomerRemote> { name, args ->
            check(name == "createCustomer" || name == "updateCustomer") { "not used: $name" }
            val customer = args[0] as Customer
            sent += customer
            answer(customer)
        },
        fake<MerchantRepository> { name, _ ->
            check(name == "getActive") { "not used: $name" }
            Merchant(9, "Ann", null, "a@b.c", true, MerchantRole(1, emptySet()))
        },
        fake<OwnerProfileRepository> { name, _ ->
            check(name == "getCountry") { "not used: $name" }
            country
        },
        object : TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        },
        SchedulerProvider { Schedulers.trampoline() },
    )

    private fun save(customer: Customer) = case.buildUseCaseObservable(customer).blockingGet()

    @Test
    fun editedCustomerKeepsStoredValuesTakesCompanyNameAndIsStoredAfterTheServer() {
        val edit = stored.copy(balance = 0, visits = 0, name = null, companyName = "Ana Ltd", phone = "+1 555 0100", email = "ana@example.com")

        val result = save(edit)

        val expected = stored.copy(name = "Ana Ltd", phone = "+1 555 0100", email = "ana@example.com")
        assertEquals(listOf(expected), sent)
        assertEquals(SaveCustomerCase.SaveResult.Success(expected), result)
        assertEquals(listOf<Any?>(expected), saved)
    }

    @Test
    fun spanishCustomerWithoutVatLosesFiscalIdAndServerRejectionIsNotStored() {
        country = CountryCode.IC
        answer = { CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.CUSTOMER_CODE_EXISTS) }
        val new = Customer.empty().copy(name = "Luis", idType = SpainIdType.TIN, idIssuingCountry = CountryCode.ES)

        assertEquals(SaveCustomerCase.SaveResult.CustomerCodeAlreadyExist, save(new))
        assertEquals(listOf(new.copy(idType = null, idIssuingCountry = null)), sent)
        assertEquals(emptyList<Any?>(), saved)

        assertEquals(SaveCustomerCase.SaveResult.CustomerNotFound, save(stored.copy(id = 6)))
        assertEquals(1, sent.size)
    }
}
