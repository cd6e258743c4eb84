package com.valsalia.presentantion.tradeitems.viewmodel

import api.ApiResult
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.tradeitems.CategoryProductsSelection
import com.valsalia.domain.interactor.tradeitems.CreateEditProduct
import com.valsalia.domain.interactor.tradeitems.GetImagePathCase
import com.valsalia.domain.interactor.tradeitems.GetProductVariantsCase
import com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCase
import com.valsalia.domain.interactor.tradeitems.SaveEditedProduct
import com.valsalia.domain.interactor.tradeitems.SaveProductCase
import com.valsalia.domain.interactor.tradeitems.SearchContent
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.ProductEditorState
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.view.EditProductFieldError
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/**
 * Editing an item loads the draft the list put under editing, writes each edit back to it,
 * flags a blank name and a SKU another item has, and saves through the backend before going back.
 */
class TradeItemsEditProductViewModelTest {

    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val tea = Product(id = 4, name = "Tea", count = 0, keepCount = false, salePrice = 1000, sku = "1001",
        primeCost = 0, isAvailableForSale = true, criticalCount = null, description = null)
    private val coffee = tea.copy(id = 5, name = "Coffee", sku = "1002")

    private val editor = object : ProductEditorState {
        var current: CreateEditProduct? = CreateEditProduct.createFromProduct(tea, 0, true, emptyList(), emptyList(),
            emptyList(), emptyList(), false)
        override fun observeProduct(): Flow<*> = emptyFlow<Any>()
        override fun getFilter(): CategoryProductsSelection = error("not used")
        override fun setFilter(filter: CategoryProductsSelection) = error("not used")
        override fun getEditState(): SearchContent = error("not used")
        override fun setEditState(editState: SearchContent) = error("not used")
        override fun getProduct(): CreateEditProduct? = current
        override fun setProduct(product: CreateEditProduct?) { current = product }
    }

    private val sent = mutableListOf<Product>()
    private val products = stub<ProductRepository> { m, _ ->
        when (m) {
            "getAllProducts" -> listOf(tea, coffee)
            "observeProductCategories" -> flowOf(emptyList<Any>())
            "updateProductsTaxesAndNewSku" -> Unit
            else -> error(m)
        }
    }
    private val catalog = stub<CatalogRemote> { m, args ->
        if (m != "updateProducts") error(m)
        @Suppress("UNCHECKED_CAST")
        sent += (args[0] as List<app.ui.state.ProductUpdate>).map { it.product }
        ApiResult.Success(CatalogRemote.ProductUpdateResult.Success(sent.toList(), emptySet(), emptyList(), "1004", emptySet()))
    }

    private val inline = object : concurrent.TaskExecutor { override fun execute(command: Runnable) = command.run() }
    private val immediate = object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() }
    private val router = TradeItemsDorviVo(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
        object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
        InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet()))),
        inline, immediate))

    @Test
    fun editingValidatingAndSavingAnItem() {
        val vm = TradeItemsEditProductViewModel(router,
            GetProductVariantsCase(
                stub<SettingsRepository> { m, _ ->
                    if (m == "getGeneralSettings") GeneralSettings(true, DarkModeSetting.OFF, MainTabDisplayingMode.GRID) else error(m)
                },
                editor,
                stub<ISystemServices> { m, _ -> if (m == "fetchConfig") Single.just(true) else error(m) },
                inline, immediate),
            SaveEditedProduct(editor, Dispatchers.Unconfined),
            ObserveProductCategoriesCase(products, Dispatchers.Unconfined),
            SaveProductCase(products, catalog, Dispatchers.Unconfined),
            GetImagePathCase(stub { m, _ -> error(m) }, Dispatchers.Unconfined),
            CoroutineScope(Dispatchers.Unconfined), { false },
            com.valsalia.presentantion.settings.tax.edit.SaSettingsEditTaxDependenciesProvider(),
            com.valsalia.domain.interactor.tradeitems.ObserveVariantsCase(stub { m, _ -> if (m == "observeEditor") emptyFlow<Any>() else error(m) }, Dispatchers.Unconfined))
        val actions = mutableListOf<TradeItemsEditProductViewModel.Action>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.itemDetailsFlow.collect { actions += it } }
        router.goTo(TradeItemsScreen.CategoryScreen)

        vm.setup(TradeItemsEditProductViewModel.Param(isTablet = false))
        assertEquals(true, vm.initializedUiState.value!!.isEdit)
        assertEquals(true, vm.initializedUiState.value!!.scanBarcodeVisible)
        assertEquals(TradeItemsEditProductViewModel.Action.SetName("Tea"), actions.first())

        vm.setName(" ")
        vm.onNameFocusLost()
        assertEquals(TradeItemsEditProductViewModel.Action.SetErrors(setOf(EditProductFieldError.NO_NAME)), actions.last())

        vm.setName("Green tea")
        vm.setSku("1002")
        assertEquals("Green tea", editor.current!!.product.name)
        vm.onSaveClick()
        assertEquals(TradeItemsEditProductViewModel.Action.SetErrors(setOf(EditProductFieldError.SKU_ALREADY_EXISTS)),
            actions.filterIsInstance<TradeItemsEditProductViewModel.Action.SetErrors>().last())
        assertEquals(emptyList<Product>(), sent)

        // The price field's watcher flags an empty field: the price is then asked at sale time.
        vm.setSellingPrice(0, isEmpty = true)
        assertEquals(true, editor.current!!.product.isFreePrice)
        vm.setSellingPrice(375, isEmpty = false)
        vm.setSku("1003")
        vm.onSaveClick()
        assertEquals(listOf(Triple("Green tea", "1003", 375L)), sent.map { Triple(it.name, it.sku, it.salePrice) })
        assertEquals(TradeItemsScreen.RootScreen, router.currentKey)
    }
}
