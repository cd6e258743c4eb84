package com.valsalia.domain.interactor.paymentsystems.poslink

import app.printing2.ItemLoader
import com.valsalia.domain.PersistentUserSettings
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.repository.SettingsRepository
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Settings > PosLink printing: the stored auto-print choice and whether the device can print. */
class PosLinkPrinterSettingsTest {

    private val settings = Proxy.newProxyInstance(SettingsRepository::class.java.classLoader, arrayOf(SettingsRepository::class.java)) { _, m, _ ->
        check(m.name == "getPoslinkSdkSettings") { "not used: ${m.name}" }
        PersistentUserSettings(true)
    } as SettingsRepository

    private fun printer(answer: Single<Boolean>) = IsTeyaDeviceWithPrinterCase(object : ItemLoader {
        override fun fetchItems(queue: MutableList<Any?>?, printn: Int) = error("not used")
        override fun fetchAll() = answer
    }, Dispatchers.Unconfined)

    @Test
    fun autoPrintComesFromSettingsAndAFailingPrinterQueryMeansNoPrinter() = runBlocking {
        val withPrinter = GetPosLinkPrinterSettingsCase(settings, printer(Single.just(true)), Dispatchers.Unconfined)(Unit)
        val failing = GetPosLinkPrinterSettingsCase(settings, printer(Single.error(IllegalStateException())), Dispatchers.Unconfined)(Unit)

        assertEquals(PosLinkPrinterSettings(true, true), withPrinter)
        assertEquals(PosLinkPrinterSettings(true, false), failing)
    }
}
