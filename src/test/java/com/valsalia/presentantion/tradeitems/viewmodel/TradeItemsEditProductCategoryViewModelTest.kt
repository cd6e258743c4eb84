package com.valsalia.presentantion.tradeitems.viewmodel

import api.ApiResult
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ProductSynchronizer
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.tradeitems.ApplyCategoryToProductsCase
import com.valsalia.domain.interactor.tradeitems.CategoryProductsSelection
import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCase
import com.valsalia.domain.interactor.tradeitems.GetProductCategoryCase
import com.valsalia.domain.interactor.tradeitems.GetTradeItemsUseCase
import com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCase
import com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCase
import com.valsalia.domain.interactor.tradeitems.SaveCategoryProductsUseCase
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.ProductEditorRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.core.state.holder.StateBox
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import dependencies.AppliedFilterDependencyProvider
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * A new category is checked against the existing names (case ignored), saved through the
 * backend under the id the server gives, announced and the screen left.
 */
@RunWith(RobolectricTestRunner::class)
class TradeItemsEditProductCategoryViewModelTest {

    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val drinks = ProductCategory(1, "Drinks")
    private val stored = mutableListOf(drinks)
    private val sentToServer = mutableListOf<ProductCategory>()
    private var selection = CategoryProductsSelection()
    private var inDrinks = listOf<Long>()

    private val products = stub<ProductRepository> { m, args ->
        when (m) {
            "getProductCategories" -> stored.toList()
            "updateAllProductCategories" -> { @Suppress("UNCHECKED_CAST") stored.addAll(args[0] as List<ProductCategory>); Unit }
            "getCategoryById" -> stored.single { it.id == args[0] }
            "getProductsByCategoryId" -> inDrinks.map { Product(it, "Item $it", 0, false, salePrice = 100, primeCost = 0,
                isAvailableForSale = true, productCategoryId = 1, criticalCount = null, description = null) }
            else -> error(m)
        }
    }
    private val catalog = stub<CatalogRemote> { m, args ->
        if (m != "updateProductCategories") error(m)
        @Suppress("UNCHECKED_CAST") val sent = args[0] as List<ProductCategory>
        sentToServer += sent
        ApiResult.Success(CatalogRemote.ProductCategoryUpdateResult.Success(sent.map { it.copy(id = 9) }, longArrayOf(9L)))
    }
    private val editorState = stub<ProductEditorRepository> { m, args ->
        when (m) {
            "getEditorState" -> selection
            "setEditorState" -> { selection = args[0] as CategoryProductsSelection; Unit }
            else -> error(m)
        }
    }
    private val inline = object : concurrent.TaskExecutor { override fun execute(command: Runnable) = command.run() }
    private val immediate = object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() }
    private val router = TradeItemsDorviVo(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
        object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
        InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet()))),
        inline, immediate))

    private fun newViewModel(io: CoroutineDispatcher = Dispatchers.Unconfined) = TradeItemsEditProductCategoryViewModel(router,
        GetProductCategoryCase(products, io),
        SaveProductCategoryCase(products, catalog, io),
        RemoveProductCategoriesCase(products, catalog, io),
        InitProductUnderEditingCase(products, stub { m, _ -> error(m) }, stub { m, _ -> error(m) }, stub { m, _ -> error(m) }, io),
        GetTradeItemsUseCase(editorState, io),
        SaveCategoryProductsUseCase(editorState, io),
        ChangeCategoryForProductUnderEditingCase(stub { m, _ -> error(m) }, products, io),
        AppliedFilterDependencyProvider(),
        ApplyCategoryToProductsCase(products, stub { m, _ -> error(m) },
            ProductSynchronizer(products, stub { m, _ -> error(m) }, stub { m, _ -> error(m) }, stub { m, _ -> error(m) }, io), io),
        CoroutineScope(Dispatchers.Unconfined),
        StateBox())

    @Test
    fun creatingACategory() {
        val vm = newViewModel()
        val events = mutableListOf<TradeItemsEditProductCategoryViewModel.ViewModelEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { events += it } }
        router.goTo(TradeItemsScreen.CategoryList)
        router.goTo(TradeItemsScreen.EditProductCategory(null, forProduct = false))
        vm.setup(TradeItemsEditProductCategoryViewModel.EditProductCategoryParam(null, forProduct = false))
        ShadowLooper.idleMainLooper()

        vm.setName("drinks ")
        vm.onSaveClick()
        ShadowLooper.idleMainLooper()
        assertEquals(TradeItemsEditProductCategoryViewModel.ErrorField.NAME_ALREADY_EXISTS, vm.uiState.value.errorField)
        assertEquals(emptyList<ProductCategory>(), sentToServer)

        vm.setName("Snacks")
        vm.onSaveClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Snacks"), sentToServer.map { it.name })
        assertEquals(listOf(TradeItemsEditProductCategoryViewModel.ViewModelEvent.CategoryCreated(9)), events)
        assertEquals(TradeItemsScreen.CategoryList, router.currentKey)
    }

    /**
     * Item 4, picked for Drinks (which held item 2) before Create item, stays picked when
     * the editor comes back with the new item 5 saved in Drinks.
     */
    @Test
    fun pickedItemsStayPickedAfterCreatingAnItem() {
        val vm = newViewModel()
        selection = CategoryProductsSelection(categoryId = 1, selectedProductIds = setOf(2L, 4L), initialProductIds = setOf(2L))
        inDrinks = listOf(2L, 5L)
        vm.setup(TradeItemsEditProductCategoryViewModel.EditProductCategoryParam(1, forProduct = false))
        ShadowLooper.idleMainLooper()
        assertEquals(setOf(2L, 4L, 5L), vm.uiState.value.selectedProductIds)
    }
}
