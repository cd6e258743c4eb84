package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.repository.ProductEditorState
import com.valsalia.domain.repository.ProductRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test

/** Items > item editor: a tax chosen for the item replaces the item's tax of the same kind. */
class ApplyTaxForProductUnderEditingCaseTest {

    private fun tax(id: Long, type: Tax.TaxType) =
        Tax(id, 1_000_000, "T$id", 0, Tax.Type.ADDED, true, taxType = type, category = null, exemptionReason = null, code = null)

    private val taxes = listOf(tax(1, Tax.TaxType.DEFAULT), tax(2, Tax.TaxType.DEFAULT), tax(3, Tax.TaxType.EXCISE))
    private val products = Proxy.newProxyInstance(ProductRepository::class.java.classLoader, arrayOf(ProductRepository::class.java)) { _, m, _ ->
        if (m.name == "getTaxesValue") taxes else error(m.name)
    } as ProductRepository
    private val editor = object : ProductEditorState {
        var edited: CreateEditProduct? = null
        override fun observeProduct(): Flow<*> = emptyFlow<Any>()
        override fun getFilter(): CategoryProductsSelection = CategoryProductsSelection()
        override fun setFilter(filter: CategoryProductsSelection) = Unit
        override fun getEditState(): SearchContent? = null
        override fun setEditState(editState: SearchContent?) = Unit
        override fun getProduct(): CreateEditProduct? = edited
        override fun setProduct(product: CreateEditProduct?) { edited = product }
    }
    private val case = ApplyTaxForProductUnderEditingCase(products, editor,
        object : TaskExecutor { override fun execute(command: Runnable) = command.run() },
        object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() })

    @Test
    fun aChosenTaxReplacesTheItemsTaxOfTheSameKindAndKeepsTheOthers() {
        val item = Product(id = 4, name = "Tea", count = 0, keepCount = false, salePrice = 300, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null, setTaxes = setOf("1", "3"))
        editor.edited = CreateEditProduct.createFromProduct(item, 0, true, emptyList(), emptyList(), emptyList(), emptyList(), false)

        case.buildUseCaseObservable(ApplyTaxForProductUnderEditingCase.Param(2, updateProduct = true)).blockingAwait()
        assertEquals(setOf("3", "2"), editor.edited!!.product.setTaxes)
        assertEquals(taxes, editor.edited!!.availableTaxes)

        // Without updating the item only the tax list is refreshed.
        case.buildUseCaseObservable(ApplyTaxForProductUnderEditingCase.Param(1, updateProduct = false)).blockingAwait()
        assertEquals(setOf("3", "2"), editor.edited!!.product.setTaxes)
    }
}
