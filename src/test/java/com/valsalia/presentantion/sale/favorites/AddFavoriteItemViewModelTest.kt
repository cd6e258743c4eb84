package com.valsalia.presentantion.sale.favorites

import android.os.Looper
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.tradeitems.TradeItemsListUseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.presentantion.router.Router
import com.valsalia.unreached
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import threading2.PermissionSource
import threading2.TaskExecutor

/** The favourites editor's add-item dialog searches the items for sale and hands the chosen one to the session. */
@RunWith(RobolectricTestRunner::class)
class AddFavoriteItemViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private fun product(id: Long, name: String, forSale: Boolean = true) = Product(id = id, name = name, count = 0,
        keepCount = false, salePrice = 100, primeCost = 0, isAvailableForSale = forSale, criticalCount = null, description = null)

    @Test
    fun searchListsItemsForSaleAndTheChosenOneGoesToTheSessionAndClosesTheDialog() {
        val repository = fake<ProductRepository> { name ->
            when (name) {
                "observeProducts" -> flowOf(listOf(product(1, "Green tea"), product(2, "Apple juice"), product(3, "Ice tea", forSale = false)))
                "observeProductCategories" -> flowOf(emptyList<Any>())
                else -> error("not used: $name")
            }
        }
        val case = TradeItemsListUseCase(repository, unreached<CatalogRemote>(), fake<ISystemServices> { Observable.just(true) },
            TaskExecutor { it.run() }, PermissionSource { Schedulers.trampoline() })
        val closed = mutableListOf<String>()
        val router = fake<Router> { closed += it; Unit }
        val chosen = mutableListOf<Product>()
        val vm = AddFavoriteItemViewModel_Factory_Impl.create(AddFavoriteItemViewModel_Factory.create({ router }, { case })).get()
            .create(AddFavoriteItemViewModel.Dependencies(listOf("2")) { chosen += it }, AddFavoriteItemViewModel.PersistentState(4))

        // The search runs on the computation scheduler.
        fun names(expected: List<String>): List<String> {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (vm.state.value.products.results.map { it.name } == expected) return expected
                Thread.sleep(10)
            }
            return vm.state.value.products.results.map { it.name }
        }
        assertEquals(listOf("Apple juice", "Green tea"), names(listOf("Apple juice", "Green tea")))
        assertEquals(setOf("2"), vm.state.value.markedIds)

        vm.updateSearchQuery("  tea ")
        assertEquals(listOf("Green tea"), names(listOf("Green tea")))
        assertEquals("tea", vm.state.value.searchQuery)

        vm.selectProduct(vm.state.value.products.results.single())
        assertEquals(listOf("Green tea"), chosen.map { it.name })
        assertEquals(listOf("clearBackStack"), closed)
    }

    @Test
    fun aFailedSearchDoesNotStopTheNextOne() {
        var calls = 0
        val repository = fake<ProductRepository> { name ->
            when (name) {
                "observeProducts" -> if (calls++ == 0) flow<List<Product>> { throw java.io.IOException("offline") }
                    else flowOf(listOf(product(1, "Green tea"), product(2, "Apple juice")))
                "observeProductCategories" -> flowOf(emptyList<Any>())
                else -> error("not used: $name")
            }
        }
        val case = TradeItemsListUseCase(repository, unreached<CatalogRemote>(), fake<ISystemServices> { Observable.just(true) },
            TaskExecutor { it.run() }, PermissionSource { Schedulers.trampoline() })
        val vm = AddFavoriteItemViewModel_Factory_Impl.create(AddFavoriteItemViewModel_Factory.create({ fake<Router> { Unit } }, { case })).get()
            .create(AddFavoriteItemViewModel.Dependencies(emptyList()) {}, AddFavoriteItemViewModel.PersistentState(0))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        vm.updateSearchQuery("tea")
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.state.value.products.results.isNotEmpty()) break
            Thread.sleep(10)
        }
        assertEquals(listOf("Green tea"), vm.state.value.products.results.map { it.name })
    }
}
