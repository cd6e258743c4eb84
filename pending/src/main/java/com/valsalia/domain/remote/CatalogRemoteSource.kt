package com.valsalia.domain.remote

import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import app.state.ModifierInput

/**
 * Every member suspends, so calls must come from a coroutine or another suspend function.
 */
interface CatalogRemoteSource {
    suspend fun fetchAllProducts(): ProductsPage
    suspend fun loadProductsPage(page: Int, limit: Int, updatedAfter: Long): ProductsPage

    /**
     * Sealed, so a `when` over this result is exhaustive without an else branch. Adding a subtype
     * stops such `when` expressions from compiling until they handle it.
     */
    sealed class ProductUpdateResult {
        data object AlreadyDeleted : ProductUpdateResult()
        /**
         * This is a plain class, not a data class. Two results are equal only when they are the
         * same instance, and there is no copy().
         */
        class Success(
            val version: Long,
            val listUpdatedProducts: List<Product>,
            val updatedStockItems: List<*>,
            val listAllTaxes: List<*>,
            val deletedProducts: Set<Long>,
            private val deleted: LongArray?,
            val autoWareArticle: String,
            val alreadyExistsSku: Set<String>,
            val taxDependencies: List<*>,
            val count: Int
        ) : ProductUpdateResult()
    }

    suspend fun updateProducts(
        version: Long,
        productIds: Set<Long>,
        stockItemIds: Set<Long>
    ): ProductUpdateResult

    sealed class ProductCategoryDeleteResult {
        data object AlreadyDeleted : ProductCategoryDeleteResult()
        /**
         * Plain class with identity equality; `deleted` may be null.
         */
        class Success(
            val listAllProductCategories: List<ProductCategory>,
            val deleted: LongArray?
        ) : ProductCategoryDeleteResult()
    }

    suspend fun deleteProductCategories(ids: Collection<Long>): ProductCategoryDeleteResult

    suspend fun deleteStockItems(ids: Set<Long>): Pair<StockDeleteResult, Set<Long>>

    /**
     * The data objects are singletons, so `==` and `is` both match them, and their toString is
     * just the name.
     */
    sealed interface ModifierSaveResult {
        data class Success(val modifier: Modifier) : ModifierSaveResult

        data object ModifierDeleted : ModifierSaveResult
        data object ModifierNameAlreadyExists : ModifierSaveResult
        data object OptionsNameDuplicate : ModifierSaveResult
    }

    suspend fun saveModifier(
        input: ModifierInput,
        account: Long
    ): ModifierSaveResult

    suspend fun saveModifiers(
        modifiers: Collection<Modifier>,
        totalModifiers: Collection<Modifier>
    ): Set<Long>

    sealed class ModifierDeleteResult {
        data class Success(val modifiers: Collection<Modifier>) : ModifierDeleteResult()
        data object AlreadyDeleted : ModifierDeleteResult()
    }

    suspend fun deleteModifiers(ids: Collection<Long>): ModifierDeleteResult

    sealed interface CategoryDeleteResult {
        data object OK : CategoryDeleteResult
        data object CategoryDeleted : CategoryDeleteResult
    }

    suspend fun deleteCategories(ids: Collection<Long>): CategoryDeleteResult

    sealed class DiscountDeleteResult {
        data object DiscountDeleted : DiscountDeleteResult()
        /**
         * As a plain class, this compares by identity. Callers should match it with `is`, not
         * `==`.
         */
        class DiscountsInUse(
            val listAllDiscounts: List<Discount>,
            private val removed: LongArray?
        ) : DiscountDeleteResult()
    }

    suspend fun deleteDiscounts(ids: Collection<Long>): DiscountDeleteResult

    sealed class DiscountCreateResult {
        data object DiscountDeleted : DiscountCreateResult()
        data object DiscountAlreadyExists : DiscountCreateResult()
        class DiscountCreated(
            val listAllDiscounts: List<Discount>,
            val recipients: LongArray?
        ) : DiscountCreateResult()
    }

    suspend fun createDiscount(discount: Discount): DiscountCreateResult

    suspend fun refreshCatalog(): CatalogData
}
