package com.valsalia.presentantion.sale.sales.product.search

import android.os.Looper
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.data.service.WordBreakSplitter
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MainTabItem
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.sale.ObserveProcessingReceiptStateCase
import com.valsalia.domain.interactor.sale.SearchProductAndDiscountSaleItemsCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SettingsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import receipt.ReceiptDraft
import sale.ProductEventBus
import app.providers.SearchQueryHolder
import java.lang.reflect.Proxy

/** A search typed on the sale screen lists the matching items; tapping one adds it, a long press adds it as a preview. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SearchViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun searchListsMatchesAndATapAddsTheItem() = runBlocking {
        val tea = Product(id = 1, name = "Green tea", count = 0, keepCount = false, salePrice = 100, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
        val executor = object : TaskExecutor { override fun execute(command: Runnable) = command.run() }
        val scheduler = object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() }
        val sale = ProcessingReceiptStateRepositoryImpl().apply { saveState(ProcessingReceiptState(ReceiptDraft())) }
        val case = SearchProductAndDiscountSaleItemsCase(
            answering<ProductRepository> { if (it == "getProductsValue") listOf(tea) else emptyList<Any>() },
            answering<SettingsRepository> { flowOf(GeneralSettings(true, DarkModeSetting.OFF, MainTabDisplayingMode.LIST)) },
            ObserveProcessingReceiptStateCase(sale, answering<OwnerProfileRepository> { flowOf(OwnerProfileRequeryRepository.getDefaultProfile()) },
                executor, scheduler), WordBreakSplitter(), executor, scheduler)
        val queries = SearchQueryHolder()
        val bus = ProductEventBus()
        val added = mutableListOf<ProductEventBus.ProductEvent>()
        val collecting = launch(Dispatchers.Unconfined) { bus.events.collect { added += it } }
        val viewModel = SearchViewModel(case, bus, queries)
        val main = shadowOf(Looper.getMainLooper())
        main.idle()

        // The search runs off the main thread; wait until its result reaches the state.
        fun awaitState(done: (SearchViewModel.State) -> Boolean) {
            repeat(250) { main.idle(); if (done(viewModel.state.value)) return; Thread.sleep(20) }
        }
        queries.setQuery("tea")
        awaitState { it.items.isNotEmpty() }
        assertEquals(listOf(MainTabItem.ProductItem(tea)), viewModel.state.value.items)
        queries.setQuery("cake")
        awaitState { it.isEmpty }
        assertTrue(viewModel.state.value.isEmpty)

        viewModel.onItemSelected(MainTabItem.ProductItem(tea))
        viewModel.onItemLongClicked(MainTabItem.ProductItem(tea))
        assertEquals(listOf(ProductEventBus.ProductEvent.AddProduct(tea, false), ProductEventBus.ProductEvent.AddProduct(tea, true)), added)
        collecting.cancel()
    }
}
