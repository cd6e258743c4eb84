package com.valsalia.presentantion.settings.viewmodel

import android.os.Looper
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.interactor.main.ObserverSettingsAndCredentialsCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.ObservePrinterSettingsesCase
import com.valsalia.domain.interactor.settings.RemovePrinterSettingsesCase
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import threading2.TaskExecutor

/** The printer list shows the printers by name, deletes the selected ones and opens a printer for editing. */
@RunWith(RobolectricTestRunner::class)
class SettingsListPrinterSettingsViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private fun printer(id: String, name: String) = PrinterSettings(id, 0L, name, null,
        PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, "10.0.0.$id"),
        true, false, false, emptySet(), false, false)

    private val stored = MutableStateFlow(listOf(printer("1", "kitchen"), printer("2", "Bar")))
    private val settings = fake<SettingsRepository> { name, args ->
        when (name) {
            "observePrinterSettings" -> stored
            "removePrinterSettingsesByIds" -> { stored.value = stored.value.filter { it.id !in (args[0] as Set<*>) } }
            "getAllPrinterSettings" -> stored.value
            else -> error("not used: $name")
        }
    }

    private val permissions = run {
        val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true,
            MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_CONNECT_PRINTERS))))
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate)
    }

    @Test
    fun printersAreListedByNameSelectedOnesDeletedAndOneOpened() {
        val router = MenuSettingsRouter(Dispatchers.Unconfined, permissions)
        val registered = mutableListOf<Any>()
        val registrar = object : NotificationRegistrar {
            override fun register(type: com.valsalia.domain.interactor.notification.NotificationType) { registered += type }
            override fun start() = Unit
        }
        val pool = PrinterPool(fake<PrinterFactory> { name, _ -> error("not used: $name") }, TaskExecutor { it.run() })
        val vm = SettingsListPrinterSettingsViewModel(
            router,
            SettingsDorviVo(Dispatchers.Unconfined, permissions),
            ObservePrinterSettingsesCase(settings, Dispatchers.Unconfined),
            RemovePrinterSettingsesCase(settings, registrar, pool, Dispatchers.Unconfined),
            ObserverSettingsAndCredentialsCase(fake<OwnerProfileRepository> { _, _ -> emptyFlow<Any>() }, Dispatchers.Unconfined),
            CoroutineScope(Dispatchers.Unconfined),
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Bar", "kitchen"), vm.uiState.value.printerSettingsList.map { it.printerSettings.name })

        vm.toggleSelection(stored.value.first { it.name == "kitchen" })
        assertEquals(SettingsListPrinterSettingsViewModel.Toolbar.SELECTION, vm.uiState.value.toolbar)
        vm.deleteSelectedSettings()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Bar"), vm.uiState.value.printerSettingsList.map { it.printerSettings.name })
        assertEquals(0, vm.uiState.value.selectedCount)
        assertEquals(1, registered.size)

        vm.onPrinterSettingsClick(stored.value.single())
        val opened = router.flow.getHistorySnapshot().last()
        assertTrue(opened is SettingsScreen.ShowTextScreen)
        assertEquals("2", (opened as SettingsScreen.ShowTextScreen).text)
    }
}
