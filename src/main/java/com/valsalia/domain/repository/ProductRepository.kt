package com.valsalia.domain.repository

import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ProductCountUpdate
import com.valsalia.domain.Tax
import com.valsalia.domain.TaxDependencyOnDiningOption
import kotlinx.coroutines.flow.Flow

interface ProductRepository {

    /** Drops the taxes from the local store and from every product that carries them. */
    suspend fun removeTaxSettingsByIds(ids: Collection<Long>)

    suspend fun hasAddedTaxes(): Boolean

    suspend fun hasIncludedTaxes(): Boolean

    /** All taxes of the store, as last loaded. */
    suspend fun getTaxesValue(): List<Tax>

    /** All taxes of the store, again on every change. */
    fun getTaxesFlow(): Flow<List<Tax>>

    /** Every tax dependency on dining options. */
    suspend fun getTaxDependencies(): List<TaxDependencyOnDiningOption>

    /** Tax dependencies that name this dining option. */
    suspend fun getTaxDependenciesByDiningOptionId(id: Long): List<TaxDependencyOnDiningOption>

    /** All products, as last loaded. */
    suspend fun getProductsValue(): List<Product>

    /**
     * Stores [tax] (saved on the server under [oldTaxId]) and links it to [productsToAdd], unlinks
     * it from [productsToRemove]; [productsToReplace] are the products that carried it before.
     */
    suspend fun updateTaxAndProducts(oldTaxId: Long, tax: Tax, productsToAdd: Set<Long>, productsToRemove: Set<Long>, productsToReplace: Set<Long>)
    suspend fun getDiscountById(id: Long): Discount?
    suspend fun getCategoryById(id: Long): ProductCategory?
    suspend fun getProductsByCategoryId(id: Long): List<Product>
    suspend fun getProductById(id: Long): Product?
    /** Products whose barcode or SKU, or one of whose variations' barcode or SKU, is [query]. */
    suspend fun findProductsByBarcodeOrSku(query: String): List<Product>
    /** Products whose barcode, or one of whose variations' barcode, is [query]. */
    suspend fun findProductsByBarcode(query: String): List<Product>
    suspend fun findProductBySku(sku: String): Product?
    /** The SKU a new item is offered. */
    suspend fun getNewSku(): String
    suspend fun getModifiers(): List<Modifier>
    suspend fun getAllProducts(): List<Product>
    /**
     * Emits whole product lists. observeProductsChanged below carries only Unit, so its collectors
     * must query again for the data.
     */
    fun observeProducts(): Flow<List<Product>>
    fun observeProductsChanged(): Flow<Unit>

    /** Stores the stock counts the backend sent. */
    suspend fun updateCounts(counts: List<ProductCountUpdate>)
    /**
     * sortType defaults to ProductSortType.DEFAULT, so callers that need ID ordering must pass it
     * explicitly.
     */
    suspend fun getProductsByIds(ids: Collection<Long>, sortType: ProductSortType = ProductSortType.DEFAULT): List<Product>
    suspend fun getProductIds(filter: ProductFilter): List<Long>

    suspend fun saveProducts(products: List<Product>)
    suspend fun deleteProducts(ids: Collection<Long>)
    suspend fun deleteProductsByIds(ids: Set<Long>)
    /**
     * counts defaults to none, so a call that skips it must pass taxDependencies by name.
     */
    suspend fun updateProductsTaxesAndNewSku(
        products: List<Product>,
        productIdsToDelete: Set<Long>,
        taxes: List<Tax>,
        sku: String,
        counts: List<ProductCountUpdate> = emptyList(),
        taxDependencies: List<TaxDependencyOnDiningOption>
    )

    fun observeProductCategories(): Flow<List<ProductCategory>>
    suspend fun getProductCategories(): List<ProductCategory>
    suspend fun updateAllProductCategories(categories: List<ProductCategory>)
    suspend fun deleteProductCategories(ids: Collection<Long>)
    suspend fun clearProductsCategory(categoryIds: Set<Long>)
    /** Puts [productsToAdd] in the category and takes [productsToRemove] out of it. */
    suspend fun applyCategoryToProducts(categoryId: Long, productsToAdd: Set<Long>, productsToRemove: Set<Long>)
    fun observeProductModifiers(): Flow<List<Pair<Long, Modifier>>>
    suspend fun getProductModifiers(productId: Long): List<Modifier>
    suspend fun saveModifier(item: Modifier)
    /** Modifiers whose name equals [name], ignoring case. */
    suspend fun getModifiersByName(name: String): List<Modifier>
    suspend fun saveModifiers(modifiers: Collection<Modifier>)
    suspend fun deleteModifierById(modifierIds: Set<Long>)
    fun getDiscountsFlow(): Flow<List<Discount>>
    fun getModifiersFlow(): Flow<List<Modifier>>
    suspend fun getDiscountsValue(): List<Discount>
    suspend fun updateAllDiscounts(discounts: List<Discount>)
    suspend fun deleteDiscounts(ids: Collection<Long>)
    suspend fun getProductsCount(): Int

    enum class ProductSortType {
        DEFAULT,
        ID
    }
    data class ProductFilter(
        val categoryId: Long?
    )
}
