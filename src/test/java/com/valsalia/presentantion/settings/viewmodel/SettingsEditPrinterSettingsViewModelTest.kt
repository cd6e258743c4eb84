package com.valsalia.presentantion.settings.viewmodel

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.flow.settings.SettingsDorviVo
import app.imaging.PrinterDiscoveryServices
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.ModelConfiguration.ModelType
import com.valsalia.domain.interactor.main.ObserverSettingsAndCredentialsCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.ObserveEditPrinterScreenDataCase
import com.valsalia.domain.interactor.settings.ObserveKitchenCategoriesCase
import com.valsalia.domain.interactor.settings.RemovePrinterSettingsesCase
import com.valsalia.domain.interactor.settings.SavePrinterSettingsCase
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionService
import com.valsalia.permission.PermissionManager
import com.valsalia.permission.RxPermissionManager
import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel.Error
import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel.UiEvent
import com.valsalia.unreached
import app.printing2.ItemLoader
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import threading2.TaskExecutor

/** A printer is opened, its address checked against the other printers, and saved; a new "Other model" printer needs a name and an address. */
@RunWith(RobolectricTestRunner::class)
class SettingsEditPrinterSettingsViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private fun printer(id: String, name: String) = PrinterSettings(id, 0L, name, PrinterSettings.ModelConfiguration.EpsonTmT20II(),
        PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, "10.0.0.$id"),
        true, false, false, emptySet(), false, false)

    private val stored = MutableStateFlow(listOf(printer("1", "Bar"), printer("2", "Kitchen")))
    private val settings = fake<SettingsRepository> { name, args ->
        when (name) {
            "getPrinterSettingsById" -> stored.value.firstOrNull { it.id == args[0] }
            "getAllPrinterSettings" -> stored.value
            "modifyPrinterSettings" -> (args[0] as PrinterSettings).also { saved -> stored.value = stored.value.filter { it.id != saved.id } + saved }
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

    private val registrar = object : NotificationRegistrar {
        override fun register(type: com.valsalia.domain.interactor.notification.NotificationType) = Unit
        override fun start() = Unit
    }

    private fun viewModel(printerId: String?, bluetoothDenied: Boolean = false): Pair<SettingsEditPrinterSettingsViewModel, List<UiEvent>> {
        val pool = PrinterPool(fake<PrinterFactory> { name, _ -> error("not used: $name") }, TaskExecutor { it.run() })
        // Bluetooth discovery waits on the permission for the whole test, or it is denied.
        val permissionManager = object : PermissionManager {
            override suspend fun askPermissions(request: com.valsalia.permission.PermissionRequest) = awaitCancellation()
            override suspend fun requirePermissions(request: com.valsalia.permission.PermissionRequest) {
                if (bluetoothDenied) throw PermissionManager.PermissionDeniedException(request.permissions.toSet()) else awaitCancellation()
            }
        }
        val kitchenCategories = object : ObserveKitchenCategoriesCase(settings, unreached<OwnerProfileRepository>(), Dispatchers.Unconfined) {
            override fun createFlow(param: Unit): Flow<Result> = flowOf(Result(emptyList(), true))
        }
        val screenData = ObserveEditPrinterScreenDataCase(
            settings,
            fake<OwnerProfileRepository> { name, _ -> if (name == "loadOwnerProfile") null else error("not used: $name") },
            unreached(),
            fake<ISystemServices> { name, _ -> if (name == "fetchConfig") Single.just(false) else error("not used: $name") },
            fake<ItemLoader> { name, _ -> if (name == "fetchAll") Single.just(false) else error("not used: $name") },
            kitchenCategories,
            Dispatchers.Unconfined,
        )
        val vm = SettingsEditPrinterSettingsViewModel(
            printerId,
            SettingsDorviVo(Dispatchers.Unconfined, permissions),
            PrinterDiscoveryServices(RuntimeEnvironment.getApplication(), RxPermissionManager(permissionManager)),
            screenData,
            SavePrinterSettingsCase(settings, registrar, pool, Dispatchers.Unconfined),
            RemovePrinterSettingsesCase(settings, registrar, pool, Dispatchers.Unconfined),
            ObserverSettingsAndCredentialsCase(fake<OwnerProfileRepository> { _, _ -> emptyFlow<Any>() }, Dispatchers.Unconfined),
            unreached(),
            unreached(),
            CoroutineScope(Dispatchers.Unconfined),
        )
        val events = mutableListOf<UiEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        return vm to events
    }

    @Test
    fun storedPrinterAddressIsCheckedAgainstTheOthersThenSaved() {
        val (vm, events) = viewModel("1")
        assertTrue(vm.uiState.value.isEditMode)
        assertFalse(vm.uiState.value.hasUnsavedChanges)

        vm.setIpAddress("10.0.0.2")
        vm.validateIpAddress()
        assertEquals(setOf(Error.IP_ADDRESS_ALREADY_EXISTS), vm.uiState.value.errors)
        assertTrue(vm.uiState.value.hasUnsavedChanges)
        vm.onCloseClick()
        assertEquals(listOf<UiEvent>(UiEvent.ShowUnSavedChanges), events)

        vm.setIpAddress("10.0.0.9")
        assertEquals(emptySet<Error>(), vm.uiState.value.errors)
        vm.saveWithoutValidation()
        assertEquals(UiEvent.Close, events.last())
        assertEquals("10.0.0.9", stored.value.single { it.id == "1" }.connectionParams.address)
    }

    @Test
    fun newOtherModelPrinterInTextModeNeedsNameAndAddressAndKeepsItsCommandBytes() {
        val (vm, events) = viewModel(null)
        vm.setModelType(ModelType.RECEIPT_CUSTOM)
        vm.setReceiptMode(PrinterSettings.Driver.Receipt.Mode.ALPHA_NUMERIC)
        vm.onCutterBytesChanged(byteArrayOf(0x1D, 0x56, 0x00))
        assertTrue(vm.uiState.value.isCutterVisible)

        vm.saveWithoutValidation()
        assertEquals(setOf(Error.NO_NAME, Error.INVALID_IP_ADDRESS), vm.uiState.value.errors)
        assertTrue(events.isEmpty())

        vm.setPrinterName("Front")
        vm.setIpAddress("10.0.0.5")
        vm.saveWithoutValidation()
        assertEquals(UiEvent.Close, events.single())
        val saved = stored.value.single { it.name == "Front" }
        val configuration = saved.modelConfiguration as PrinterSettings.ModelConfiguration.CustomReceipt
        assertTrue(configuration.mode is PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Encoding)
        assertEquals(listOf<Byte>(0x1D, 0x56, 0x00), (configuration.params["bytesCutter"] as ByteArray).toList())
    }

    @Test
    fun deniedBluetoothPermissionOffersTheSettingsInsteadOfPrinters() {
        val (_, events) = viewModel(null, bluetoothDenied = true)
        repeat(200) {
            if (events.isNotEmpty()) return@repeat
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf<UiEvent>(UiEvent.ShowBluetoothGoToSettingsDialog), events)
    }

    @Test
    fun ownerWithoutPrintLogoAddressHasNoPrintLogo() = runBlocking {
        val owner = OwnerProfileRequeryRepository.getDefaultProfile().copy(printLogoUrl = null)
        val screenData = ObserveEditPrinterScreenDataCase(settings, fake<OwnerProfileRepository> { _, _ -> owner }, unreached(),
            fake<ISystemServices> { _, _ -> Single.just(false) }, fake<ItemLoader> { _, _ -> Single.just(false) },
            object : ObserveKitchenCategoriesCase(settings, unreached<OwnerProfileRepository>(), Dispatchers.Unconfined) {
                override fun createFlow(param: Unit): Flow<Result> = flowOf(Result(emptyList(), true))
            }, Dispatchers.Unconfined)
        assertFalse(screenData.execute(null).first().hasPrintLogoUrl)
    }
}
