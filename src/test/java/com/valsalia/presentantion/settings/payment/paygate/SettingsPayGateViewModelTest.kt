package com.valsalia.presentantion.settings.payment.paygate

import android.os.Looper
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateGetSettingsCase
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateSaveSettingsCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The PayGate key is shown as stored, saved trimmed, sent to the backend, and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class SettingsPayGateViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val values = mutableMapOf("paygate_api_key" to "old-key")
    private val keyValues = fake<KeyValueRepository> { name, args ->
        when (name) {
            "getValue" -> values[args[0]]
            "putValue" -> { values[args[0] as String] = args[1] as String; Unit }
            else -> error("not used: $name")
        }
    }
    private val commands = mutableListOf<Pair<String, Map<*, *>>>()
    private val remote = fake<PaymentSystemRemote> { name, args ->
        check(name == "sendCommand") { "not used: $name" }
        commands += args[0] as String to args[1] as Map<*, *>
        Completable.complete()
    }

    private val router = run {
        val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        MenuSettingsRouter(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate))
    }

    @Test
    fun storedKeyIsShownAndANewOneIsSavedTrimmedAndSent() {
        val executor = threading2.TaskExecutor { it.run() }
        val main = threading2.PermissionSource { Schedulers.trampoline() }
        router.goTo(SettingsScreen.TapToPayOnboardingScreen)
        val vm = SettingsPayGateViewModel(router, PayGateGetSettingsCase(keyValues, executor, main),
            PayGateSaveSettingsCase(keyValues, remote, executor, main))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("old-key", vm.state.value.apiKey)
        assertTrue(vm.state.value.isPairButtonEnabled)

        vm.updateApiKey("   ")
        assertEquals(false, vm.state.value.isPairButtonEnabled)
        vm.updateApiKey(" new-key ")
        vm.onPairButtonClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("new-key", values["paygate_api_key"])
        assertEquals(listOf(mapOf("key" to "new-key")), commands.map { it.second })
        assertEquals(SettingsScreen.MenuListScreen, router.flow.getHistorySnapshot().last())
    }
}
