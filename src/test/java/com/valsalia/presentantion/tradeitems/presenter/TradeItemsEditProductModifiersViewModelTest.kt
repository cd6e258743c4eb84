package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Modifier
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.tradeitems.CategoryProductsSelection
import com.valsalia.domain.interactor.tradeitems.CreateEditProduct
import com.valsalia.domain.interactor.tradeitems.GetEditingProduct
import com.valsalia.domain.interactor.tradeitems.SaveEditedProduct
import com.valsalia.domain.interactor.tradeitems.SearchContent
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.ProductEditorState
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test

/** The item editor's modifiers page lists modifiers by priority and saves the ones switched on into the item under editing. */
class TradeItemsEditProductModifiersViewModelTest {

    private val sauce = Modifier(7, 7, "Sauce", 2, emptyMap())
    private val size = Modifier(3, 3, "Size", 1, emptyMap())

    private val editor = object : ProductEditorState {
        private var current: CreateEditProduct? = CreateEditProduct.createNew("100", 0, true, emptySet(),
            listOf(sauce, size), emptyList(), emptyList(), emptyList(), false)
        override fun observeProduct(): Flow<*> = emptyFlow<Any>()
        override fun getFilter(): CategoryProductsSelection = error("not used")
        override fun setFilter(filter: CategoryProductsSelection) = error("not used")
        override fun getEditState(): SearchContent = error("not used")
        override fun setEditState(editState: SearchContent) = error("not used")
        override fun getProduct(): CreateEditProduct? = current
        override fun setProduct(product: CreateEditProduct?) { current = product }
    }

    private val router = TradeItemsDorviVo(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
        object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
        InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet()))),
        object : concurrent.TaskExecutor { override fun execute(command: Runnable) = command.run() },
        object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() }))

    @Test
    fun modifiersAreListedByPriorityAndTheSwitchedOnOnesAreSavedIntoTheItem() {
        val inline = object : concurrent.TaskExecutor { override fun execute(command: Runnable) = command.run() }
        val immediate = object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() }
        val vm = TradeItemsEditProductModifiersViewModel(router, GetEditingProduct(editor, inline, immediate),
            SaveEditedProduct(editor, Dispatchers.Unconfined), CoroutineScope(Dispatchers.Unconfined))

        assertEquals(listOf("Size", "Sauce"), vm.uiState.value.modifiers.map { it.name })

        vm.updateModifiers(7, true)
        vm.updateModifiers(3, true)
        vm.updateModifiers(3, false)
        vm.onSaveButtonClick()

        assertEquals(setOf("7"), editor.product!!.product.setModifiers)
    }
}
