package com.valsalia.presentantion.sale.activity

import android.os.Looper
import app.state.TabsState
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.main.DisableEmailNotConfirmedCase
import com.valsalia.domain.interactor.main.ReSendEmailCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.sale.MainTabModeInteractor
import com.valsalia.domain.interactor.sale.ObserveItemAddingToCurrentReceiptCase
import com.valsalia.domain.interactor.sale.ObserveOwnerEmailParamsCase
import com.valsalia.domain.interactor.settings.DisconnectReaderCase
import com.valsalia.domain.interactor.settings.InstallValsaliaBluetoothFirmwareUpdateCase
import com.valsalia.domain.interactor.settings.ObserveReaderCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.domain.service.SystemInitializer
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.unreached
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sale.ProductEventBus
import sale.ProductSearchNotifier
import sale.ScreenStateListener
import java.lang.reflect.Proxy

/** The owner's e-mail confirmation and the reader firmware prompt, both on the sale screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SaleViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    private val calls = mutableListOf<String>()
    private val firmware = MutableStateFlow<FirmwareUpdateState>(FirmwareUpdateState.Idle)
    private val router = SaleRouter(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
        unreached<BatchProcessor>(), unreached(), unreached(), unreached()))

    private fun viewModel(): SaleViewModel {
        val executor = concurrent.TaskExecutor { it.run() }
        val scheduler = answering<concurrent.SchedulerProvider> { _, _ -> Schedulers.trampoline() }
        val owner = Merchant(1, "Owner", null, "owner@shop.test", true, MerchantRole(1, emptySet()))
        val credentials = answering<CredentialsRepository> { m, args ->
            when (m) {
                "observeCredentials" -> flowOf(CredentialsRepository.Credentials("d", "c", "T-1", 1, 1, 1, needEmailProcessing = true))
                "updateEmailProcessing" -> { calls += "processing=${args[0]}"; Unit }
                else -> error(m)
            }
        }
        val settings = GeneralSettings(true, DarkModeSetting.OFF, MainTabDisplayingMode.GRID)
        val reader = answering<ValsaliaBluetoothService> { m, args ->
            when (m) {
                "getConnectionState" -> firmware
                "installFirmwareUpdate" -> { calls += "install ${args[0]}"; Unit }
                else -> error(m)
            }
        }
        val sale = ProcessingReceiptStateRepositoryImpl()
        return SaleViewModel(
            router,
            ObserveOwnerEmailParamsCase(
                answering { m, _ -> if (m == "observeMerchant") flowOf(owner) else error(m) },
                answering<OwnerProfileRepository> { m, _ ->
                    if (m == "loadOwnerEmail") OwnerProfileRepository.OwnerEmail("owner@shop.test", false) else error(m)
                },
                credentials, executor, scheduler,
            ),
            unreached(),
            MainTabModeInteractor(
                answering { m, _ -> if (m == "observeGeneralSettings") flowOf(settings) else error(m) },
                answering { m, _ -> if (m == "observeActiveTemplate") flowOf(TabsState(Placement.Default, false)) else error(m) },
                executor, scheduler,
            ),
            ObserveItemAddingToCurrentReceiptCase(sale, executor, scheduler),
            ReSendEmailCase(answering { m, args -> calls += "$m ${args[0]}"; Unit }, credentials, executor, scheduler),
            ProductSearchNotifier(),
            DisableEmailNotConfirmedCase(credentials, executor, scheduler),
            ScreenStateListener(),
            animation.AnimatorNotifier(),
            unreached(),
            answering<scanner.BarcodeScanner> { _, _ -> emptyFlow<String>() },
            ObserveReaderCase(reader, Dispatchers.Unconfined),
            InstallValsaliaBluetoothFirmwareUpdateCase(reader, Dispatchers.Unconfined),
            DisconnectReaderCase(reader, Dispatchers.Unconfined),
            ValsaliaPaymentEagerConnector(reader, unreached(), unreached(), SystemInitializer(emptySet(), Dispatchers.Unconfined,
                CoroutineScope(Dispatchers.Unconfined)), unreached(), Dispatchers.Unconfined),
            ProductEventBus(),
            unreached(),
            unreached(),
            PermissionExecutor(Dispatchers.Unconfined, CoroutineScope(Dispatchers.Unconfined), unreached()),
        )
    }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun anUnconfirmedOwnerEmailAsksForConfirmationAndResendsIt() {
        val vm = viewModel()
        val events = mutableListOf<SaleViewModel.ViewEvent>()
        CoroutineScope(Dispatchers.Main).launch { vm.eventFlow.collect { events += it } }
        settle()
        assertEquals(SaleViewModel.ConfirmEmail("owner@shop.test", "T-1"), vm.state.value.confirmEmail)

        vm.onResendEmailClick()
        settle()
        assertEquals(listOf("reSendEmail T-1", "processing=false"), calls)
        assertEquals(listOf(SaleViewModel.ViewEvent.ShowEmailConfirmationWasSent("owner@shop.test")), events)
    }

    @Test
    fun anOptionalFirmwareUpdateIsOfferedOnlyOnTheSaleScreenAndInstallsOnRequest() {
        val vm = viewModel()
        val events = mutableListOf<SaleViewModel.ViewEvent>()
        CoroutineScope(Dispatchers.Main).launch { vm.eventFlow.collect { events += it } }
        settle()
        router.goTo(SaleDestination.OpenFavorites())
        firmware.value = FirmwareUpdateState.Available(isRequired = false, source = ValsaliaFirmwareUpdateSource.APP_LAUNCH)
        settle()
        assertEquals(emptyList<Any>(), events)

        router.goBack()
        firmware.value = FirmwareUpdateState.Idle
        settle()
        firmware.value = FirmwareUpdateState.Available(isRequired = false, source = ValsaliaFirmwareUpdateSource.APP_LAUNCH)
        settle()
        assertEquals(listOf(SaleViewModel.ViewEvent.ShowBluetoothOptionalUpdateAvailable), events)

        vm.onFirmwareInstallClick()
        settle()
        assertEquals(listOf("install APP_LAUNCH"), calls)
    }
}
