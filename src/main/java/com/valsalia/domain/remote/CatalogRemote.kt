/*
 * Declares the catalog's server calls for discounts, categories, products and modifiers, together
 * with the sealed result type each call answers with. Most calls return an RxJava Single that
 * emits one result; the category and product updates are suspend functions whose result comes
 * wrapped in ApiResult. Every result hierarchy has exactly one success class carrying the returned
 * data, plus data objects for the other outcomes the server can report, such as a target already
 * deleted or a name clash. Callers branch with a when over the hierarchy, and each object's
 * toString returns its own name.
 */
package com.valsalia.domain.remote

import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.Tax
import com.valsalia.domain.StockItem
import com.valsalia.domain.TaxDependencyOnDiningOption
import io.reactivex.Single
import api.ApiResult
import app.ui.state.OptionGroup
import app.ui.state.ProductUpdate

interface CatalogRemote {

    fun getDiscounts(): Single<List<Discount>>

    fun saveDiscount(discount: Discount): Single<SaveDiscountResult>

    fun deleteDiscounts(discountIds: Collection<Long>): Single<DeleteDiscountResult>

    /**
     * Takes the category id as Int while the delete calls take Long ids, and answers with the
     * product save result rather than a category result.
     */
    fun updateCategory(categoryId: Int, position: Int, version: Long): Single<SaveProductsResult>

    fun deleteProductCategories(categoryIds: Collection<Long>): Single<DeleteCategoriesResult>

    /**
     * A Set means each id is sent at most once; on success the removed items come back as Product
     * objects in deletedProducts.
     */
    fun deleteProducts(productIds: Set<Long>): Single<SaveProductsResult>

    /**
     * Sends new or renamed categories; the server answers with all categories and the ids it
     * gave, the last one belonging to the last category sent.
     */
    suspend fun updateProductCategories(categories: List<ProductCategory>): ApiResult<ProductCategoryUpdateResult>

    /**
     * Sends edited products; newImagePaths holds, per product, the file of a newly picked picture
     * or null.
     */
    suspend fun updateProducts(
            products: List<ProductUpdate>,
            newImagePaths: List<String?>
    ): ApiResult<ProductUpdateResult>

    fun getModifiers(): Single<List<Modifier>>

    /**
     * Changed modifiers and the ids to remove travel in one call, and the answer is a single
     * SaveModifierResult for both.
     */
    fun updateModifiers(
            modifiers: Collection<Modifier>,
            deletedModifierIds: Collection<Long>
    ): Single<SaveModifierResult>

    /**
     * The merchant id is passed in by the caller rather than taken from the option group.
     */
    fun updateOptionGroup(optionGroup: OptionGroup, merchantId: Long): Single<SaveModifierResult>

    fun saveModifierOptions(modifiers: Collection<Modifier>): Single<SaveModifierResult>

    fun deleteModifiers(modifierIds: Collection<Long>): Single<DeleteModifiersResult>

    /**
     * Unlike the other result hierarchies this one is a sealed interface, and its Success holds
     * one Modifier even when a collection was sent.
     */
    sealed interface SaveModifierResult {

        data class Success(
                val modifier: Modifier
        ) : SaveModifierResult

        data object ModifierNameAlreadyExists : SaveModifierResult {
            override fun toString(): String {
                return "ModifierNameAlreadyExists"
            }
        }

        data object OptionsNameDuplicate : SaveModifierResult {
            override fun toString(): String {
                return "OptionsNameDuplicate"
            }
        }

        data object ModifierDeleted : SaveModifierResult {
            override fun toString(): String {
                return "ModifierDeleted"
            }
        }
    }

    /**
     * AlreadyDeleted carries no data, so on that branch callers get back none of the modifiers.
     */
    sealed class DeleteModifiersResult {

        data class Success(val modifiers: Collection<Modifier>) : DeleteModifiersResult()

        data object AlreadyDeleted : DeleteModifiersResult() {
            override fun toString(): String {
                return "AlreadyDeleted"
            }
        }
    }

    sealed class SaveDiscountResult {

        /**
         * A plain class, not a data class, so two successes compare by identity; discountIds may
         * be null.
         */
        class SaveDiscountSuccess(
                val allDiscounts: List<Discount>,
                val discountIds: LongArray?
        ) : SaveDiscountResult()

        data object DiscountAlreadyExists : SaveDiscountResult() {

            override fun toString(): String {
                return "DiscountAlreadyExists"
            }
        }

        data object SaveDiscountDeleted : SaveDiscountResult() {

            override fun toString(): String {
                return "SaveDiscountDeleted"
            }
        }
    }

    sealed class DeleteDiscountResult {

        /**
         * discountIds is private, so outside this class only listAllDiscounts can be read.
         */
        class DeleteDiscountSuccess(
                val listAllDiscounts: List<Discount>,
                private val discountIds: LongArray?
        ) : DeleteDiscountResult()

        data object DiscountDeleted : DeleteDiscountResult() {

            override fun toString(): String {
                return "DiscountDeleted"
            }
        }
    }

    sealed class SaveProductsResult {

        /**
         * Plain class compared by identity; deletedProducts holds whole Product objects, while
         * alreadyExistsSku holds the products whose SKU the server already had.
         */
        class SaveProductsSuccess(
                val revision: Long,
                val listUpdatedProducts: List<Product>,
                val updatedStockItems: List<StockItem>,
                val listAllTaxes: List<Tax>,
                val deletedProducts: Set<Product>,
                private val deletedProductIds: LongArray?,
                val autoWareArticle: String,
                val alreadyExistsSku: Set<Product>,
                val taxDependencies: List<TaxDependencyOnDiningOption>,
                val count: Int
        ) : SaveProductsResult()

        data object AlreadyDeleted : SaveProductsResult() {

            override fun toString(): String {
                return "AlreadyDeleted"
            }
        }
    }

    /**
     * The answer to updateProducts, which reports deleted products as ids and taken SKUs as
     * strings, where SaveProductsSuccess uses Product objects for both.
     */
    sealed class ProductUpdateResult {

        /**
         * existingSkus holds SKUs the server already has on other products; deletedProducts the
         * ids of products removed on the server.
         */
        class Success(
                val updatedProducts: List<Product>,
                val deletedProducts: Set<Long>,
                val allTaxes: List<Tax>,
                val article: String,
                val existingSkus: Set<String>
        ) : ProductUpdateResult()

        data object AlreadyDeleted : ProductUpdateResult() {

            override fun toString(): String {
                return "AlreadyDeleted"
            }
        }
    }

    sealed class ProductCategoryUpdateResult {

        /**
         * categoryIds is nullable, so callers must handle a success that carries no ids.
         */
        class Success(
                val productCategories: List<ProductCategory>,
                val categoryIds: LongArray?
        ) : ProductCategoryUpdateResult()

        data object AlreadyDeleted : ProductCategoryUpdateResult() {

            override fun toString(): String {
                return "AlreadyDeleted"
            }
        }
    }

    sealed class DeleteCategoriesResult {

        /**
         * Returns the full remaining category list rather than only the ones removed; categoryIds
         * may be null.
         */
        class DeleteCategoriesSuccess(
                val listAllProductCategories: List<ProductCategory>,
                val categoryIds: LongArray?
        ) : DeleteCategoriesResult()

        data object AlreadyDeleted : DeleteCategoriesResult() {

            override fun toString(): String {
                return "AlreadyDeleted"
            }
        }
    }
}
