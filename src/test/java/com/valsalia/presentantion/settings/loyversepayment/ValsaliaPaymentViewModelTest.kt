package com.valsalia.presentantion.settings.loyversepayment

import android.os.Looper
import app.flow.settings.MenuSettingsRouter
import app.valsalia.ValsaliaPaymentRemote
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.DeleteValsaliaTerminalCase
import com.valsalia.domain.interactor.settings.ObserveValsaliaPaymentInfoCase
import com.valsalia.domain.interactor.settings.SyncValsaliaPaymentCase
import com.valsalia.domain.ValsaliaPaymentSynchronizer
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The paired terminal is listed; deleting it without a connection tells so and keeps it. */
@RunWith(RobolectricTestRunner::class)
class ValsaliaPaymentViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val terminal = ValsaliaTerminal("t-1", ValsaliaTerminalType.INTERNET, "S700", "SN1")
    private val status = fake<SyncStatusRepository> { name, _ ->
        when (name) {
            "observeEnabled" -> flowOf(ValsaliaPaymentIntegrationStatus.INTEGRATED)
            "observeChanges" -> flowOf(terminal)
            "pause", "flush", "getSnapshot" -> false
            else -> error("not used: $name")
        }
    }

    @Test
    fun terminalIsListedAndDeletingOfflineShowsNoInternet() {
        val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))
        val permissions = run {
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
        val deletes = mutableListOf<String>()
        val unused = fake<ValsaliaPaymentRemote> { name, _ -> error("not used: $name") }
        val remote = object : ValsaliaPaymentRemote by unused {
            override suspend fun deleteTerminal() {
                deletes += "deleteTerminal"
                throw IOException("offline")
            }
        }
        val delete = DeleteValsaliaTerminalCase(remote, status, fake<ValsaliaBluetoothService> { _, _ -> Unit }, Dispatchers.Unconfined)
        val sync = SyncValsaliaPaymentCase(ValsaliaPaymentSynchronizer(fake { name, _ -> error("not used: $name") }, remote,
            fake { name, _ -> error("not used: $name") }), Dispatchers.Unconfined)
        val vm = ValsaliaPaymentViewModel(MenuSettingsRouter(Dispatchers.Unconfined, permissions), SettingsDorviVo(Dispatchers.Unconfined, permissions),
            ObserveValsaliaPaymentInfoCase(merchants, status, Dispatchers.Unconfined), sync, delete, CoroutineScope(Dispatchers.Unconfined))
        val effects = mutableListOf<ValsaliaPaymentViewModel.UiEffect>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.toList(effects) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(terminal, vm.state.value.terminal)
        assertEquals(ValsaliaPaymentIntegrationStatus.INTEGRATED, vm.state.value.integrationsStatus)

        vm.onDeleteClick()
        (effects.single() as ValsaliaPaymentViewModel.UiEffect.ShowDeleteConfirmation).onConfirm()

        assertEquals(listOf("deleteTerminal"), deletes)
        assertEquals(ValsaliaPaymentViewModel.UiEffect.ShowNoInternet, effects.last())
        assertFalse(vm.state.value.loading)
    }
}
