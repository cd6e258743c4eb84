package com.valsalia.presentantion.support.account

import android.os.Looper
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.sale.MerchantInteractor
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import supportflow.DorviVo2
import supportflow.HomeFlowKey
import supportflow.ThirdOptionKey

/** Account information stays open for the owner and closes when an employee who is not the owner takes over. */
@RunWith(RobolectricTestRunner::class)
class SupportAccountGeneralViewModelTest {

    @Test
    fun accountScreenIsLeftWhenTheMerchantIsNotTheOwner() {
        val owner = Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet()))
        val merchants = InMemoryMerchants(owner)
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val router = DorviVo2(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate))
        router.goTo(ThirdOptionKey)
        SupportAccountGeneralViewModel(router, MerchantInteractor(merchants, Dispatchers.Unconfined))
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        assertEquals(ThirdOptionKey, router.currentKey)

        merchants.current.value = Merchant(6L, "Bob", "2222", "bob@example.com", false, MerchantRole(2L, emptySet()))
        main.idle()

        assertEquals(HomeFlowKey, router.currentKey)
    }
}
