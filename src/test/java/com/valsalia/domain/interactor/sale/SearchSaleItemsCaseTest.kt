package com.valsalia.domain.interactor.sale

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.data.service.WordBreakSplitter
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.Discount
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MainTabItem
import com.valsalia.domain.Product
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SettingsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import receipt.ReceiptDraft
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** D: the sale screen's search finds items and discounts by word, and greys out discounts already on the sale. */
class SearchSaleItemsCaseTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }

    private fun product(id: Long, name: String, forSale: Boolean = true) = Product(id = id, name = name, count = 0,
        keepCount = false, salePrice = 100, primeCost = 0, isAvailableForSale = forSale, criticalCount = null, description = null)

    private fun discount(id: Long, name: String) = Discount(id, id, name, Discount.CalculationType.PERCENT, 10, Discount.Type.FIXED)

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun wordsFindProductsForSaleAndDiscountsAndADiscountOnTheSaleIsDisabled() = runBlocking {
        val greenTea = product(1, "Green tea")
        val teacher = discount(5, "Teacher")
        val staff = discount(6, "Staff tea")
        val products = answering<ProductRepository> { name ->
            when (name) {
                "getProductsValue" -> listOf(greenTea, product(2, "Coffee"), product(3, "Tea cake", forSale = false))
                "getDiscountsValue" -> listOf(teacher, staff, discount(7, "Other"))
                else -> null
            }
        }
        val settings = answering<SettingsRepository> { flowOf(GeneralSettings(true, DarkModeSetting.OFF, MainTabDisplayingMode.LIST)) }
        val sale = ProcessingReceiptStateRepositoryImpl()
        sale.saveState(ProcessingReceiptState(ReceiptDraft(mapGlobalDiscounts = mapOf(staff.key to staff))))
        val owner = answering<OwnerProfileRepository> { flowOf(OwnerProfileRequeryRepository.getDefaultProfile()) }
        val case = SearchProductAndDiscountSaleItemsCase(products, settings,
            ObserveProcessingReceiptStateCase(sale, owner, executor, scheduler), WordBreakSplitter(), executor, scheduler)

        val result = case.buildUseCaseObservable(BehaviorRelay.createDefault("tea"))
            .filter { it.items.isNotEmpty() }
            .timeout(5, TimeUnit.SECONDS)
            .blockingFirst()

        assertEquals(
            setOf(MainTabItem.ProductItem(greenTea), MainTabItem.DiscountItem(teacher), MainTabItem.DiscountItem(staff)),
            result.items.toSet()
        )
        assertEquals(listOf(MainTabItem.DiscountItem(staff)), result.disabledItems)
        assertEquals(MainTabDisplayingMode.LIST, result.displayingMode)
    }
}
