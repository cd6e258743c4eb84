package com.valsalia.domain.interactor.login

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.LookupTables
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The sign-up's country picker: the list offered, sorted by name, narrowed by the typed text. */
class LoadAvailableCountriesCaseTest {

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }
    private val countries = object : LookupTables {
        override val labels: Map<String, CountryCode> = emptyMap()
        override val countries = listOf(
            LookupTables.Country(CountryCode.HK, "Hong Kong"),
            LookupTables.Country(CountryCode.DE, "Germany"),
            LookupTables.Country(CountryCode.FR, "France"),
        ).associateBy { it.countryCode }
    }
    private var tablet = false
    private val device = DeviceInfo::class.java.cast(Proxy.newProxyInstance(DeviceInfo::class.java.classLoader, arrayOf(DeviceInfo::class.java)) { _, method, _ ->
        if (method.name == "isTablet") tablet else null
    })
    private val case = LoadAvailableCountriesCase(countries, device, inline, immediate)

    private fun names(query: String?) = runBlocking { case.awaitSingleWith(query).results.map { it.name } }

    @Test
    fun allCountriesSortedByNameAndChinaRegionsLeftOutOnTablets() {
        assertEquals(listOf("France", "Germany", "Hong Kong"), names(null))
        tablet = true
        assertEquals(listOf("France", "Germany"), names(null))
    }

    @Test
    fun typedTextNarrowsTheList() {
        assertEquals(listOf("Germany"), names("germ"))
    }
}
