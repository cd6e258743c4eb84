package com.valsalia.presentantion.settings.loyversepayment

import app.flow.settings.MenuSettingsRouter
import app.valsalia.TerminalPairingResult
import app.valsalia.ValsaliaPaymentRemote
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DisconnectValsaliaBluetoothCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateStateCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.InstallValsaliaBluetoothUpdateCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.SearchValsaliaBluetoothCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.StopValsaliaBluetoothCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.DeleteValsaliaTerminalCase
import com.valsalia.domain.interactor.settings.ObserveAvailableTerminalModelsCase
import com.valsalia.domain.interactor.settings.PairValsaliaBluetoothTerminalCase
import com.valsalia.domain.interactor.settings.PairValsaliaTerminalCase
import com.valsalia.domain.interactor.settings.SaveValsaliaTerminalCase
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.core.state.holder.StateBox
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An internet terminal is paired with its code and saved for this POS. */
@RunWith(RobolectricTestRunner::class)
class EditValsaliaTerminalViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val codes = mutableListOf<String>()
    private val saved = mutableListOf<ValsaliaTerminal>()
    private val paired = ValsaliaTerminal("tmr_1", ValsaliaTerminalType.INTERNET, "T700", "SN-1")

    private val remote = fake<ValsaliaPaymentRemote> { name, args ->
        if (name == "pairTerminal") { codes += args[0] as String; TerminalPairingResult.Success(paired) } else error("not used: $name")
    }
    private val repository = fake<SyncStatusRepository> { name, args ->
        when (name) {
            "observeStatus" -> flowOf(listOf(AvailableTerminalModel.T700, AvailableTerminalModel.M2))
            "applyChange" -> { saved += args[0] as ValsaliaTerminal; Unit }
            else -> error("not used: $name")
        }
    }
    private val bluetooth = fake<ValsaliaBluetoothService> { name, _ ->
        if (name == "getConnectionState") MutableStateFlow<FirmwareUpdateState>(FirmwareUpdateState.Idle) else error("not used: $name")
    }

    @Test
    fun anInternetTerminalIsPairedWithItsCodeAndSaved() {
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor {
                override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
            },
            InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet()))), inline, immediate)
        val io = Dispatchers.Unconfined
        val vm = EditValsaliaTerminalViewModel(
            null, StateBox(), MenuSettingsRouter(io, permissions),
            PairValsaliaTerminalCase(remote, io), PairValsaliaBluetoothTerminalCase(bluetooth, io),
            DeleteValsaliaTerminalCase(remote, repository, bluetooth, io), SaveValsaliaTerminalCase(remote, repository, io),
            SearchValsaliaBluetoothCase(fake<ValsaliaBluetoothReadinessProvider> { _, _ -> error("not used") }, bluetooth, io),
            DisconnectValsaliaBluetoothCase(bluetooth, io), InstallValsaliaBluetoothUpdateCase(bluetooth, io),
            StopValsaliaBluetoothCase(bluetooth, io), FirmwareUpdateStateCase(bluetooth, io),
            ObserveAvailableTerminalModelsCase(repository, io), CoroutineScope(io),
        )

        // The first model the account may use is picked; without a code nothing is sent.
        assertEquals(listOf("T700", "M2"), vm.state.value.modelNames)
        vm.onPairClick()
        assertEquals(setOf(EditValsaliaTerminalViewModel.State.FieldError.EMPTY_PAIRING_CODE), vm.state.value.errors)

        vm.onPairingCodeChanged("8213-4471")
        vm.onPairClick()
        vm.onSaveClick()

        assertEquals(listOf("8213-4471"), codes)
        assertEquals(EditValsaliaTerminalViewModel.State.TerminalCreationState.CREATED, vm.state.value.terminalCreationState)
        assertEquals(paired.toUi(), vm.state.value.terminal)
        assertEquals(listOf(paired), saved)
    }
}
