package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.items.DisableBackOfficeTradeItemsBannerCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.tradeitems.GetTradeItemsInfoCase
import com.valsalia.domain.interactor.tradeitems.OpenBackOfficeUrlTradeItemsCase
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import remote.BackOfficeRemote

/** The items menu shows the back-office banner to a merchant with back-office access until it is turned off. */
class TradeItemsMenuViewModelTest {

    private val registered = mutableListOf<NotificationType>()

    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val executor = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }

    @Test
    fun bannerShowsForBackOfficeAccessAndGoesWhenTurnedOff() {
        val merchants = InMemoryMerchants(
            Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_BACK_OFFICE)))
        )
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        }
        val router = TradeItemsDorviVo(
            Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, executor, immediate)
        )
        val offline = fake<ISystemServices> { if (it == "loadSystemSettings") Single.just(false) else error("not used: $it") }
        val owner = fake<OwnerProfileRepository> { if (it == "isCustomerDisplayEnabled") false else error("not used: $it") }
        val vm = TradeItemsMenuViewModel(
            router,
            GetTradeItemsInfoCase(owner, merchants, executor, immediate),
            OpenBackOfficeUrlTradeItemsCase(fake<BackOfficeRemote> { error("not used: $it") }, offline, merchants, executor, immediate),
            DisableBackOfficeTradeItemsBannerCase(merchants, object : NotificationRegistrar {
                override fun register(type: NotificationType) { registered += type }
                override fun start() = Unit
            }, executor, immediate),
        )
        val events = mutableListOf<TradeItemsMenuViewModel.MenuEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.toList(events) }

        assertEquals(true, vm.uiState.value.isHelpBannerEnabled)

        vm.onBackOfficeClick()
        assertEquals(listOf<Any>(TradeItemsMenuViewModel.MenuEvent.NoInternet), events)

        vm.onDisableBannerClick()
        assertEquals(false, vm.uiState.value.isHelpBannerEnabled)
        assertEquals(listOf<NotificationType>(NotificationType.MerchantHintStatusToUpdate), registered)
    }
}
