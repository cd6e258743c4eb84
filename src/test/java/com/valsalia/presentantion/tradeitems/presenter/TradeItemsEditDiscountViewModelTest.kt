package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.Discount
import com.valsalia.domain.Discount.CalculationType.PERCENT
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.tradeitems.GetDiscountCase
import com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCase
import com.valsalia.domain.interactor.tradeitems.SaveDiscountCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The discount editor refuses a duplicate, saves a new discount and leaves the editor. */
class TradeItemsEditDiscountViewModelTest {

    private val staff = Discount(1, 1, "Staff", PERCENT, 1000, Discount.Type.FIXED)
    private val sent = mutableListOf<Discount>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val repository = fake<ProductRepository> { name, _ ->
        when (name) {
            "getDiscountsValue" -> listOf(staff)
            "updateAllDiscounts" -> Unit
            else -> error("not used: $name")
        }
    }

    private val remote = fake<CatalogRemote> { name, args ->
        check(name == "saveDiscount") { "not used: $name" }
        sent += args[0] as Discount
        Single.just(CatalogRemote.SaveDiscountResult.SaveDiscountSuccess(listOf(staff), longArrayOf(4)))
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
        TradeItemsDorviVo(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate))
    }

    @Test
    fun duplicateIsRefusedThenANewDiscountIsSavedAndTheEditorCloses() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val vm = TradeItemsEditDiscountViewModel(
            router,
            GetDiscountCase(repository, Dispatchers.Unconfined),
            SaveDiscountCase(repository, remote, Dispatchers.Unconfined),
            RemoveDiscountsCase(repository, remote, Dispatchers.Unconfined),
            scope,
        )
        val events = mutableListOf<TradeItemsEditDiscountViewModel.Event>()
        scope.launch { vm.events.toList(events) }
        router.goTo(TradeItemsScreen.EditDiscount(id = null))

        vm.setName(" staff ")
        vm.setDiscountValue(1000, false)
        vm.save()

        assertEquals(listOf<Any>(TradeItemsEditDiscountViewModel.Event.DiscountAlreadyExist), events)
        assertFalse(vm.uiState.value.saveEnabled)
        assertEquals(emptyList<Discount>(), sent)

        vm.setDiscountValue(1500, false)
        vm.save()

        assertEquals(listOf(Discount(0, 0, "staff", PERCENT, 1500, Discount.Type.FIXED)), sent)
        assertEquals(TradeItemsScreen.RootScreen, router.currentKey)
    }
}
