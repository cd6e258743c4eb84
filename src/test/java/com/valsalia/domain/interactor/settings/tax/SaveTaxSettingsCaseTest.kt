package com.valsalia.domain.interactor.settings.tax

import api.ApiResult
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.NotificationRegistrar
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Saving a tax checks it locally, sends it, then links it to the chosen items. */
class SaveTaxSettingsCaseTest {

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }
    private fun tax(id: Long, name: String, rate: Long) =
        Tax(id, rate, name, 0, Tax.Type.ADDED, true, false, Tax.TaxType.DEFAULT, null, null, null)

    private var online = true
    private val sent = mutableListOf<Any?>()
    private val linked = mutableListOf<List<Any?>>()
    private val registered = mutableListOf<NotificationType>()

    private val system = fake(ISystemServices::class.java) { name, _ -> if (name == "loadSystemSettings") Single.just(online) else null }
    private val remote = fake(SettingsRemote::class.java) { name, args ->
        if (name == "updateTaxSettings") { sent += args[0]; SettingsRemote.EditTaxSettingsResponse(SettingsRemote.EditTaxSettingsResult.Success(tax(9, "VAT", 2000))) } else null
    }
    private val products = fake(ProductRepository::class.java) { name, args ->
        when (name) {
            "getTaxesValue" -> listOf(tax(1, "Service", 1000))
            "updateTaxAndProducts" -> { linked += args.take(5); Unit }
            else -> Unit
        }
    }
    private val notifications = object : NotificationRegistrar {
        override fun register(type: NotificationType) { registered += type }
        override fun start() = Unit
    }
    private val case = SaveTaxSettingsCase(system, remote, products, notifications, inline, immediate)

    private fun save(tax: Tax) = runBlocking { case.awaitSingleWith(SaveTaxSettingsCase.Param(tax, setOf(5L), setOf(6L), setOf(6L))) }

    @Test
    fun aValidTaxIsSentLinkedAndAnnounced() {
        val result = save(tax(0, "VAT", 2000))
        assertEquals(ApiResult.Success(SaveTaxSettingsCase.UseCaseResult.Success(tax(9, "VAT", 2000))), result)
        assertEquals(listOf<Any?>(0L, tax(9, "VAT", 2000), setOf(5L), setOf(6L), setOf(6L)), linked.single())
        assertEquals(listOf<NotificationType>(NotificationType.WaresUpdated), registered)
    }

    @Test
    fun invalidOrOfflineSavesNeverReachTheServer() {
        fun errors(tax: Tax) = ((save(tax) as ApiResult.Success).value as SaveTaxSettingsCase.UseCaseResult.Error).invalidValues
        assertEquals(setOf(SaveTaxSettingsCase.InvalidValue.NO_NAME), errors(tax(0, " ", 2000)))
        assertEquals(setOf(SaveTaxSettingsCase.InvalidValue.NAME_ALREADY_EXISTS), errors(tax(0, "service", 1000)))
        online = false
        assertEquals(setOf(SaveTaxSettingsCase.InvalidValue.NO_INTERNET), errors(tax(0, "VAT", 2000)))
        assertTrue(sent.isEmpty())
        assertTrue(registered.isEmpty())
    }

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args?.toList() ?: emptyList()) })
}
