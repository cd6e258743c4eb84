package com.valsalia.presentantion.support.help

import android.os.Looper
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.support.IsLiveChatAvailableUseCase
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import supportflow.DorviVo2

/** Live chat is offered to a merchant with support access once the owner syncs, and hidden when the sync fails. */
@RunWith(RobolectricTestRunner::class)
class SupportHelpGeneralViewModelTest {

    private fun chatShown(ownerSyncs: Boolean): Boolean {
        val merchants = InMemoryMerchants(
            Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_LPOS_SUPPORT)))
        )
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val owner = Proxy.newProxyInstance(OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)) { _, m, _ ->
            check(m.name == "syncOwner") { "not used: ${m.name}" }
            if (ownerSyncs) true else throw IOException("offline")
        } as OwnerProfileRepository
        val vm = SupportHelpGeneralViewModel(
            DorviVo2(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate)),
            IsLiveChatAvailableUseCase(owner, merchants, Dispatchers.Unconfined),
        )
        vm.checkIsLiveChatAvailable()
        shadowOf(Looper.getMainLooper()).idle()
        return vm.state.value.isSupportAvailable
    }

    @Test
    fun chatShowsAfterTheOwnerSyncsAndNotWhenItFails() {
        assertEquals(true, chatShown(ownerSyncs = true))
        assertEquals(false, chatShown(ownerSyncs = false))
    }
}
