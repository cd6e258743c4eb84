package com.valsalia.presentantion.tradeitems.viewmodel

import api.ApiResult
import api.ServerError
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCase
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.ProductEditorState
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsCreateCategoryViewModel.ErrorField
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsCreateCategoryViewModel.ViewEvent
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new category with a taken name is refused; a failed save tells of the lost connection. */
@RunWith(RobolectricTestRunner::class)
class TradeItemsCreateCategoryViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val sent = mutableListOf<List<*>>()
    private val repository = fake<ProductRepository> { name, _ ->
        check(name == "getProductCategories") { "not used: $name" }
        listOf(ProductCategory(3L, "Drinks"))
    }
    private val remote = fake<CatalogRemote> { name, args ->
        check(name == "updateProductCategories") { "not used: $name" }
        sent += args[0] as List<*>
        ApiResult.Failure(ServerError.Other)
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
    fun takenNameIsRefusedAndAFailedSaveShowsNoConnection() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val vm = TradeItemsCreateCategoryViewModel(
            router,
            SaveProductCategoryCase(repository, remote, Dispatchers.Unconfined),
            ChangeCategoryForProductUnderEditingCase(fake<ProductEditorState> { name, _ -> error("not used: $name") }, repository, Dispatchers.Unconfined),
            scope,
        )
        val events = mutableListOf<ViewEvent>()
        scope.launch { vm.events.toList(events) }

        vm.onNameChanged("drinks")
        vm.onSaveClick()
        assertEquals(ErrorField.NAME_ALREADY_EXISTS, vm.uiState.value.errorField)
        assertFalse(vm.uiState.value.saveEnabled)
        assertEquals(0, sent.size)

        vm.onNameChanged("Snacks")
        vm.onSaveClick()
        assertEquals(listOf(listOf(ProductCategory(0L, "Snacks"))), sent)
        assertEquals(listOf<ViewEvent>(ViewEvent.ShowNoInternet), events)
        assertFalse(vm.uiState.value.showLoading)
    }
}
