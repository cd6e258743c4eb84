package com.valsalia.presentantion.settings.presenter

import android.os.Looper
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import app.printing2.ItemLoader
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.interactor.paymentsystems.poslink.GetPosLinkPrinterSettingsCase
import com.valsalia.domain.interactor.paymentsystems.poslink.SavePosLinkPrinterSettingsCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The PosLink auto-print switch shows the stored choice, a new one is stored on save and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class PosLinkPrinterSettingsViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val stored = mutableListOf<Boolean>()
    private val settings = fake<SettingsRepository> { name, args ->
        when (name) {
            "getPoslinkSdkSettings" -> com.valsalia.domain.PersistentUserSettings(true)
            "setPoslinkAutoPrint" -> { stored += args[0] as Boolean; Unit }
            "getAllPrinterSettings" -> emptyList<Any>()
            else -> error("not used: $name")
        }
    }

    @Test
    fun storedChoiceIsShownAndANewOneIsSavedBeforeClosing() {
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val router = MenuSettingsRouter(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor {
                override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
            },
            InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet()))), inline, immediate))
        router.goTo(SettingsScreen.EditReceiptScreen())
        val teyaPrinter = fake<ItemLoader> { name, _ -> if (name == "fetchAll") Single.just(false) else error("not used: $name") }
        val vm = PosLinkPrinterSettingsViewModel(router,
            GetPosLinkPrinterSettingsCase(settings, IsTeyaDeviceWithPrinterCase(teyaPrinter, Dispatchers.Unconfined), Dispatchers.Unconfined),
            SavePosLinkPrinterSettingsCase(settings, threading2.TaskExecutor { it.run() }, threading2.PermissionSource { Schedulers.trampoline() },
                PrinterPool(fake<PrinterFactory> { name, _ -> error("not used: $name") }, threading2.TaskExecutor { it.run() })))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PosLinkPrinterSettingsViewModel.State(isAutoPrintingEnabled = true, isPrinterAvailable = false), vm.uiState.value)

        vm.setAutoPrintingEnabled(false)
        vm.onSaveButtonClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false), stored)
        assertEquals(SettingsScreen.MenuListScreen, router.currentKey)
    }
}
