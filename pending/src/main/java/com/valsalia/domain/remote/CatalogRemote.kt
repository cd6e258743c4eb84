package com.valsalia.domain.remote

import com.valsalia.domain.Discount
import com.valsalia.domain.Item
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.Tax
import com.valsalia.domain.TaxDependency
import io.reactivex.w_2
import app.ui.state.OptionGroup

interface CatalogRemote {

    fun getDiscounts(): w_2<List<Discount>>

    fun saveDiscount(discount: Discount): w_2<SaveDiscountResult>

    fun deleteDiscounts(discountIds: Collection<Long>): w_2<DeleteDiscountResult>

    /**
     * Reports through SaveProductsResult, the same type deleteProducts uses.
     */
    fun updateCategory(categoryId: Int, position: Int, version: Long): w_2<SaveProductsResult>

    fun deleteProductCategories(categoryIds: Collection<Long>): w_2<DeleteCategoriesResult>

    /**
     * Takes a Set, so duplicate ids cannot reach the call, unlike the Collection-based deletes.
     */
    fun deleteProducts(productIds: Set<Long>): w_2<SaveProductsResult>

    fun getModifiers(): w_2<List<Modifier>>

    /**
     * Saves the given modifiers and removes deletedModifierIds in one call.
     */
    fun updateModifiers(
            modifiers: Collection<Modifier>,
            deletedModifierIds: Collection<Long>
    ): w_2<SaveModifierResult>

    fun updateOptionGroup(optionGroup: OptionGroup, groupId: Long): w_2<SaveModifierResult>

    fun saveModifierOptions(modifiers: Collection<Modifier>): w_2<SaveModifierResult>

    fun deleteModifiers(modifierIds: Collection<Long>): w_2<DeleteModifiersResult>

    /**
     * Only Success carries a modifier; the three objects carry no data, and a when over this
     * sealed interface must cover all four.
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
         * Plain class, not data: equals is by reference, so two results never compare equal by
         * content. discountIds may be null.
         */
        class SaveDiscountSuccess(
                val listAllDiscounts: List<Discount>,
                val discountIds: LongArray?
        ) : SaveDiscountResult()

        data object DiscountAlreadyExists : SaveDiscountResult() {

            override fun toString(): String {
                return "DiscountAlreadyExists"
            }
        }

        data object DiscountDeleted : SaveDiscountResult() {

            override fun toString(): String {
                return "DiscountDeleted"
            }
        }
    }

    sealed class DeleteDiscountResult {

        /**
         * Plain class with reference equality; discountIds is private, so callers read only
         * listAllDiscounts.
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
         * Plain class with reference equality. deletedProductIds is private; callers learn of
         * deletions only through deletedProducts.
         */
        class SaveProductsSuccess(
                val revision: Long,
                val listUpdatedProducts: List<Product>,
                val updatedStockItems: List<Item>,
                val listAllTaxes: List<Tax>,
                val deletedProducts: Set<Product>,
                private val deletedProductIds: LongArray?,
                val autoWareArticle: String,
                val alreadyExistsSku: Set<Product>,
                val taxDependencies: List<TaxDependency>,
                val count: Int
        ) : SaveProductsResult()

        data object AlreadyDeleted : SaveProductsResult() {

            override fun toString(): String {
                return "AlreadyDeleted"
            }
        }
    }

    sealed class DeleteCategoriesResult {

        /**
         * Plain class with reference equality; categoryIds may be null.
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
