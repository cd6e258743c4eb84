/*
 * Declares the suspending remote operations for a catalog of products, categories, modifiers and
 * discounts. Each operation returns a sealed result type that callers branch on with an exhaustive
 * when. Product and category calls wrap that result in ApiResult. Modifier and discount calls
 * return their sealed result directly.
 */
package com.valsalia.domain.remote

import api.ApiResult
import app.ui.state.ProductUpdate
import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ProductCountUpdate
import com.valsalia.domain.Tax
import com.valsalia.domain.TaxDependencyOnDiningOption
import app.ui.state.OptionGroup

interface CatalogRemoteSource {
    /**
     * One page of the items changed since version, from offset on; ProductSynchronizer walks the
     * pages with it.
     */
    suspend fun syncProducts(offset: Int, count: Int, version: Long): ApiResult<ProductUpdateResult>

    /**
     * syncProducts, updateProducts and deleteProducts all return this type. AlreadyDeleted carries
     * no data, so callers must match Success before reading any field.
     */
    sealed class ProductUpdateResult {
        data object AlreadyDeleted : ProductUpdateResult()
        // Success is a plain class, so it compares by identity. The deleted array is private and
        // nullable, so outside code cannot read it.
        class Success(
            val version: Long,
            val updatedProducts: List<Product>,
            val updatedStockItems: List<ProductCountUpdate>,
            val allTaxes: List<Tax>,
            val deletedProducts: Set<Long>,
            private val deleted: LongArray?,
            val article: String,
            val alreadyExistsSku: Set<String>,
            val taxDependencies: List<TaxDependencyOnDiningOption>,
            val count: Int
        ) : ProductUpdateResult()
    }

    suspend fun updateProducts(
        products: Collection<ProductUpdate>,
        productIds: Collection<String>?
    ): ApiResult<ProductUpdateResult>

    suspend fun deleteProducts(productIds: Collection<Long>): ApiResult<ProductUpdateResult>

    suspend fun applyCategoryToProducts(
        category: Long,
        productIds: Set<Long>,
        fromCategories: Set<Long>
    ): ApiResult<CategoryDeleteResult>

    /**
     * Despite its name, both deleteProductCategories and updateProductCategories return this type,
     * so update callers must handle CategoryDeleted too.
     */
    sealed class ProductCategoryDeleteResult {
        data object CategoryDeleted : ProductCategoryDeleteResult()
        /**
         * Plain class with identity equality; `count` may be null.
         */
        class Ok(
            val categories: List<ProductCategory>,
            val count: LongArray?
        ) : ProductCategoryDeleteResult()
    }

    suspend fun deleteProductCategories(categoryIds: Collection<Long>): ApiResult<ProductCategoryDeleteResult>

    suspend fun updateProductCategories(categories: Collection<ProductCategory>): ApiResult<ProductCategoryDeleteResult>

    /**
     * ModifierSaved is the only case that carries data. The other three cases are singletons that
     * report the outcome alone.
     */
    sealed interface ModifierSaveResult {
        data class ModifierSaved(val modifier: Modifier) : ModifierSaveResult

        data object ModifierDeleted : ModifierSaveResult
        data object ModifierNameAlreadyExists : ModifierSaveResult
        data object OptionsNameDuplicate : ModifierSaveResult
    }

    /**
     * Unlike the product calls, the outcome is not wrapped in ApiResult, so the four sealed cases
     * are the whole contract.
     */
    suspend fun saveModifier(
        dto: OptionGroup,
        timestamp: Long
    ): ModifierSaveResult

    suspend fun getModifiers(): List<Modifier>

    sealed class ModifierDeleteResult {
        data class Success(val modifiers: Collection<Modifier>) : ModifierDeleteResult()
        data object AlreadyDeleted : ModifierDeleteResult()
    }

    suspend fun deleteModifiers(ids: Set<Long>): ModifierDeleteResult

    /**
     * applyCategoryToProducts returns this type. Both cases are objects, so the caller learns only
     * which outcome occurred.
     */
    sealed interface CategoryDeleteResult {
        data object Ok : CategoryDeleteResult
        data object CategoryDeleted : CategoryDeleteResult
    }

    sealed class DiscountDeleteResult {
        data object DiscountDeleted : DiscountDeleteResult()
        /**
         * DiscountsInUse returns the full discount list rather than only the ids that failed. It
         * is a plain class with identity equality.
         */
        class DiscountsInUse(
            val listAllDiscounts: List<Discount>
        ) : DiscountDeleteResult()
    }

    suspend fun getDiscounts(): List<Discount>

    suspend fun deleteDiscounts(discountIds: Collection<Long>): DiscountDeleteResult

    sealed class DiscountCreateResult {
        data object DiscountRemoved : DiscountCreateResult()
        data object DiscountAlreadyExists : DiscountCreateResult()
        /**
         * recipients may be null, so readers must check it before use. The class is also a plain
         * class compared by identity.
         */
        class DiscountCreated(
            val listAllDiscounts: List<Discount>,
            val recipients: LongArray?
        ) : DiscountCreateResult()
    }

    /** Creates the discount when its id is 0, else edits it. */
    suspend fun updateDiscount(discount: Discount): DiscountCreateResult
}
