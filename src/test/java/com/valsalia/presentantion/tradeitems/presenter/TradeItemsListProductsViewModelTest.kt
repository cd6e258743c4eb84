package com.valsalia.presentantion.tradeitems.presenter

import android.os.Looper
import app.data.flow.FlowSource
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.ProductSynchronizer
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.GetGeneralSettingsCase
import com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCase
import com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCase
import com.valsalia.domain.interactor.tradeitems.RemoveProductsCase
import com.valsalia.domain.interactor.tradeitems.SearchTradeItems
import com.valsalia.domain.interactor.tradeitems.SyncProductsCase
import com.valsalia.domain.interactor.tradeitems.TradeItemsSummaryUseCase
import com.valsalia.domain.paginator.BasePaginator
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.datasource.ProductDataSource
import com.valsalia.domain.paginator.datasource.ShiftPaginatorSource
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.ProductEditorState
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.view.ToolbarType
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The item list searches the catalogue, and the selected items are deleted on the backend. */
@RunWith(RobolectricTestRunner::class)
class TradeItemsListProductsViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private fun product(id: Long, name: String) = Product(id = id, name = name, count = 0, keepCount = false,
        salePrice = 100, primeCost = 0, isAvailableForSale = true, criticalCount = null, description = null)

    private val products = mutableListOf(product(1, "Apple juice"), product(2, "Green tea"))
    private val deletedOnBackend = mutableListOf<Set<*>>()

    private val repository = fake<ProductRepository> { name, args ->
        when (name) {
            "getAllProducts" -> products.toList()
            "observeProducts" -> flowOf(products.toList())
            "observeProductCategories" -> flowOf(emptyList<Any>())
            "deleteProductsByIds" -> products.removeAll { it.id in (args[0] as Set<*>) }.let { Unit }
            else -> error("not used: $name")
        }
    }
    private val remote = fake<CatalogRemote> { name, args ->
        check(name == "deleteProducts") { "not used: $name" }
        deletedOnBackend += args[0] as Set<*>
        Single.just(CatalogRemote.SaveProductsResult.AlreadyDeleted)
    }
    private val editor = fake<ProductEditorState> { name, _ ->
        when (name) {
            "getEditState" -> null
            "setEditState" -> Unit
            else -> error("not used: $name")
        }
    }

    private val router = run {
        val inline = object : concurrent.TaskExecutor { override fun execute(command: Runnable) = command.run() }
        val immediate = object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() }
        TradeItemsDorviVo(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
            InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet()))),
            inline, immediate))
    }

    private fun waitFor(vm: TradeItemsListProductsViewModel, names: List<String>) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.uiState.value.products.map { it.entity.entity.name } == names) return
            Thread.sleep(10)
        }
        assertEquals(names, vm.uiState.value.products.map { it.entity.entity.name })
    }

    @Test
    fun searchNarrowsTheListAndTheSelectedItemIsDeletedOnTheBackend() {
        val unconfined = Dispatchers.Unconfined
        val paginator = BasePaginator({ it.entity.id }, ProductDataSource(repository), unconfined) {
            PaginationState.initialState(ShiftPaginatorSource("", null))
        }
        val sync = ProductSynchronizer(repository, fake { name, _ -> error("offline: $name") },
            fake<ISystemServices> { _, _ -> error("offline") }, fake { _, _ -> 1L }, unconfined)
        val vm = TradeItemsListProductsViewModel(
            paginator, router,
            GetGeneralSettingsCase(fake<SettingsRepository> { _, _ ->
                GeneralSettings(false, DarkModeSetting.OFF, MainTabDisplayingMode.GRID)
            }, unconfined),
            SyncProductsCase(sync, unconfined),
            ObserveProductCategoriesCase(repository, unconfined),
            RemoveProductsCase(repository, remote, unconfined),
            SearchTradeItems(editor, unconfined),
            TradeItemsSummaryUseCase(editor, unconfined),
            InitProductUnderEditingCase(repository, editor, fake { _, _ -> error("not used") }, fake { _, _ -> error("not used") }, unconfined),
            fake<FlowSource> { _, _ -> emptyFlow<String>() },
            CoroutineScope(SupervisorJob() + unconfined),
            fake<ISystemServices> { _, _ -> Observable.just(true) },
        )
        waitFor(vm, listOf("Apple juice", "Green tea"))

        vm.onSearchQueryChanged("tea")
        waitFor(vm, listOf("Green tea"))

        vm.onProductSelected(2)
        assertEquals(ToolbarType.SELECTION, vm.uiState.value.toolbarType)
        vm.deleteItems()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(setOf(2L)), deletedOnBackend)
        assertEquals(ToolbarType.SEARCH, vm.uiState.value.toolbarType)
        assertEquals(listOf("Apple juice"), products.map { it.name })
    }
}
