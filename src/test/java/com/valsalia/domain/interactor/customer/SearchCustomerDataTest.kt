package com.valsalia.domain.interactor.customer

import com.valsalia.domain.Customer
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.SettingsRepository
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

/** Sale > customer: the search list and whether the barcode scan button shows. */
class SearchCustomerDataTest {

    private val ann = Customer.empty().copy(id = 1, name = "Ann")
    private val bob = Customer.empty().copy(id = 2, name = "Bob")
    private val asked = mutableListOf<String>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val customers = fake<CustomerRepository> { name, args ->
        asked += name
        when (name) {
            "searchCustomers" -> listOf(ann, bob).filter { it.name!!.contains(args[0] as String) }
            "getRecentCustomers" -> listOf(bob)
            else -> error("not used: $name")
        }
    }

    private val settings = fake<SettingsRepository> { name, _ ->
        check(name == "getGeneralSettings") { "not used: $name" }
        GeneralSettings(true, DarkModeSetting.OFF, MainTabDisplayingMode.GRID)
    }

    private val case = GetSearchCustomerDataCase(
        customers,
        settings,
        object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        },
        object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
    )

    @Test
    fun searchTextFiltersAndNoTextListsRecentCustomers() {
        val found = case.buildUseCaseObservable("An").blockingGet()
        val opened = case.buildUseCaseObservable(null).blockingGet()

        assertEquals(GetSearchCustomerDataCase.SearchCustomerData(listOf(ann), true), found)
        assertEquals(listOf(bob), opened.customers)
        assertEquals(listOf("searchCustomers", "getRecentCustomers"), asked)
    }
}
