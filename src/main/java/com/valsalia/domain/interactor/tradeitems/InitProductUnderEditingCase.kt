/*
 * Builds the editing state for one product and stores it in ProductEditorState. getProductState
 * loads the product when an id is given, then reads a new SKU, taxes, priority-sorted modifiers,
 * categories, tax dependencies, the dining-option flag and the active merchant. From these it
 * creates either a fresh state or one based on the stored product. execute then applies the
 * optional category and barcode overrides before publishing the result.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductEditorState
import com.valsalia.domain.repository.ProductRepository

import kotlin.comparisons.compareValues

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

class InitProductUnderEditingCase(
    private val productRepository: ProductRepository,
    private val tradeItemRepository: ProductEditorState,
    private val merchantRepository: MerchantRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<InitProductUnderEditingCase.InitParams, Unit>(dispatcher) {

    /**
     * A null productId means a new product. categoryId overrides the category in both cases.
     * barcodeForNewProduct is ignored when productId is set.
     */
    data class InitParams(
        val productId: Long?,
        val barcodeForNewProduct: String? = null,
        val categoryId: Long? = null
    )

    /**
     * Orders modifiers by ascending priority. sortedWith is stable, so modifiers with equal
     * priority keep the order the repository gave them.
     */
    private class SortKeyComparator : Comparator<Modifier> {
        override fun compare(o1: Modifier, o2: Modifier): Int {
            return compareValues(o1.priority, o2.priority)
        }
    }

    override suspend fun execute(param: InitParams) {
        // The state is immutable, so each override builds a changed product with copy and swaps it
        // into a new state.
        var createEditProduct: CreateEditProduct = getProductState(param.productId)
        if (param.categoryId != null) {
            val product = createEditProduct
                .product
                .copy(productCategoryId = param.categoryId)
            createEditProduct = createEditProduct
                .copy(product = product)
        }

        // The barcode is only applied when a new product is being created
        if (param.barcodeForNewProduct != null && param.productId == null) {
            val product = createEditProduct
                .product
                .copy(barcode = param.barcodeForNewProduct)
            createEditProduct = createEditProduct
                .copy(product = product)
        }

        // The stored state is replaced only once, after both overrides, so it never holds a partly
        // built value.
        tradeItemRepository.product = createEditProduct
    }

    private suspend fun getProductState(productId: Long?): CreateEditProduct {
        val dbProduct: Product? =
            if (productId != null) productRepository.getProductById(productId) else null

        // The SKU reaches only createNew; an existing product keeps its own data.
        val sku = productRepository.getNewSku()
        val taxes: List<Tax> = productRepository.getTaxesValue()
        val modifiers: List<Modifier> = productRepository
            .getModifiers()
            .sortedWith(SortKeyComparator())
        val categories = productRepository.getProductCategories()
        val taxDependencies = productRepository.getTaxDependencies()
        // Dining-option taxes matter only while the owner uses dining options.
        val isDiningOptionTaxed = ownerProfileRepository.observeOwnerProfile().first()?.useBrivoTra == true
        val merchant = merchantRepository.getActive()

        val createEditProduct: CreateEditProduct

        // An id with no matching product is an error rather than a fallback to a new product. The
        // exception leaves execute before anything is stored.
        if (productId != null && dbProduct == null)
            throw IllegalArgumentException("no existing product with id $productId")

        // Cost visibility depends only on whether the active merchant's role grants this
        // permission.
        val canViewCost =
            MerchantRole.Permission.ACCESS_VIEW_COST_POS in merchant.role.permissions

        if (dbProduct == null) {
            // A new product starts with only the enabled taxes. For example, taxes 1 (enabled) and
            // 2 (disabled) give {1}.
            val activeTaxIds = taxes
                .filter { it.enabled }
                .map { it.id }
                .toSet()
            createEditProduct = CreateEditProduct.createNew(
                sku, merchant.id,
                canViewCost,
                activeTaxIds, modifiers,
                categories, taxes, taxDependencies, isDiningOptionTaxed
            )
        } else {
            createEditProduct = CreateEditProduct.createFromProduct(
                dbProduct,
                merchant.id,
                canViewCost,
                modifiers,
                categories,
                taxes,
                taxDependencies,
                isDiningOptionTaxed
            )
        }

        return createEditProduct
    }
}
