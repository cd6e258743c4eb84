package com.valsalia.presentantion.settings.taptopay.onboarding

import app.flow.settings.MenuSettingsRouter
import app.valsalia.ValsaliaPaymentRemote
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.TapToPayStateSynchronizer
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.CompleteTapToPayOnboardingCase
import com.valsalia.domain.interactor.settings.SetTapToPayEnabledCase
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Finishing the Tap to Pay guide activates the payments account and switches Tap to Pay on. */
@RunWith(RobolectricTestRunner::class)
class TapToPayOnboardingViewModelTest {

    private val calls = mutableListOf<String>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val repository = fake<SyncStatusRepository> { name, args ->
        when (name) {
            "setActive", "setFlag", "setEnabled" -> { calls += "$name(${args[0]})"; Unit }
            "resume" -> false
            else -> error("not used: $name")
        }
    }

    @Test
    fun continuingActivatesAndEnablesTapToPay() {
        val permissions = run {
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
            PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate)
        }
        val synchronizer = TapToPayStateSynchronizer(fake<ValsaliaPaymentRemote> { name, _ -> error("not used: $name") }, repository,
            fake<ISystemServices> { name, _ -> error("not used: $name") }, Dispatchers.Unconfined)
        val complete = CompleteTapToPayOnboardingCase(repository, SetTapToPayEnabledCase(synchronizer, Dispatchers.Unconfined), Dispatchers.Unconfined)
        val vm = TapToPayOnboardingViewModel(MenuSettingsRouter(Dispatchers.Unconfined, permissions), complete, CoroutineScope(Dispatchers.Unconfined))

        vm.onContinueClick()

        assertEquals(listOf("setActive(true)", "setFlag(true)", "setEnabled(true)"), calls)
    }
}
