package com.valsalia.domain.repository

import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ProductCountUpdate
import com.valsalia.domain.StockItem
import com.valsalia.domain.Tax
import com.valsalia.domain.TaxDependencyOnDiningOption
import kotlinx.coroutines.flow.Flow

interface ProductRepository {
    /**
     * Single-product lookups are nullable, so callers must handle an absent product.
     */
    suspend fun findProductByName(name: String): Product?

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
    suspend fun getProductByPermanentId(id: Long): Product?
    suspend fun getProductByName(name: String): Product?
    suspend fun getProductBySku(sku: String): Product?
    suspend fun getProductByBarcode(barcode: String): Product?
    /** Products whose barcode or SKU, or one of whose variations' barcode or SKU, is [query]. */
    suspend fun findProductsByBarcodeOrSku(query: String): List<Product>
    /** Products whose barcode, or one of whose variations' barcode, is [query]. */
    suspend fun findProductsByBarcode(query: String): List<Product>
    suspend fun findProductBySku(sku: String): Product?
    /** The SKU a new item is offered. */
    suspend fun getNewSku(): String
    suspend fun getModifiers(): List<Modifier>
    suspend fun getAllProducts(): List<Product>
    suspend fun getDeletedProducts(): List<Product>
    suspend fun getAllCategoryIds(): List<Long>
    suspend fun getProductsByCategories(categoryIds: Set<Long>): List<Product>
    /**
     * Emits whole product lists. observeProductsChanged below carries only Unit, so its collectors
     * must query again for the data.
     */
    fun observeProducts(): Flow<List<Product>>
    fun observeProductsChanged(): Flow<Unit>
    suspend fun getProductsToSync(): List<Product>
    suspend fun getProductsSnapshot(): List<Product>
    suspend fun getInventoryProducts(): Map<Long, List<StockItem>>

    /** Stores the stock counts the backend sent. */
    suspend fun updateCounts(counts: List<ProductCountUpdate>)
    suspend fun getProductsByRemoteIds(remoteIds: List<Long>): List<Product>
    suspend fun getProductsByPermanentIds(remoteIds: List<Long>): List<Product>
    /**
     * sortType defaults to ProductSortType.DEFAULT, so callers that need ID ordering must pass it
     * explicitly.
     */
    suspend fun getProductsByIds(ids: Collection<Long>, sortType: ProductSortType = ProductSortType.DEFAULT): List<Product>
    suspend fun getProductsByFilter(filter: ProductFilter): List<Product>
    suspend fun getProductIds(filter: ProductFilter): List<Long>
    /**
     * Values are nullable lists, so a product can map to null as well as to an empty list. Callers
     * must handle both cases.
     */
    suspend fun getProductsWithTaxes(): Map<Product, List<Tax>?>
    suspend fun loadAllProductsForSync(): List<Product>

    suspend fun insertProducts(products: Collection<Product>)
    suspend fun upsertProducts(products: Collection<Product>)
    suspend fun updateProducts(products: Collection<Product>)
    suspend fun replaceProducts(products: Collection<Product>)
    suspend fun saveProducts(products: List<Product>)
    suspend fun deleteProducts(products: Collection<Product>)
    /**
     * Unlike deleteProducts, this reports its outcome as a Boolean, as do archiveProducts and the
     * relation and settings updates below.
     */
    suspend fun deleteProductsBatch(products: Collection<Product>): Boolean
    suspend fun deleteProductsByPermanentIds(ids: Collection<Long>)
    suspend fun archiveProducts(products: Collection<Product>): Boolean
    suspend fun clearProducts()
    suspend fun clearAllProducts()
    suspend fun deleteProductsByIds(ids: Set<Long>)
    suspend fun deleteProductsByUuids(ids: Set<Long>)
    suspend fun deleteProductById(id: Long)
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
    suspend fun updateProductRelations(productId: Long, modifierIds: Set<Long>, taxIds: Set<Long>): Boolean
    suspend fun updateProductSettings(productId: Long, tax: Tax, modifierIds: Set<Long>, taxIds: Set<Long>, categoryIds: Set<Long>): Boolean
    suspend fun saveProductWithDetails(taxIds: List<Long>, clearTaxIds: List<Long>, modifierIds: List<Long>, clearModifierIds: List<Long>, productName: String, addCatId: List<Long>, clearCategoryIds: List<Long>): Boolean
    suspend fun restoreProduct(id: Long): Boolean

    fun observeProductCategories(): Flow<List<ProductCategory>>
    suspend fun getProductCategories(): List<ProductCategory>
    suspend fun updateAllProductCategories(categories: List<ProductCategory>)
    suspend fun deleteProductCategories(ids: Collection<Long>)
    suspend fun clearProductsCategory(categoryIds: Set<Long>)
    suspend fun clearProductCategories(): Boolean
    fun observeProductModifiers(): Flow<List<Pair<Long, Modifier>>>
    suspend fun getProductModifiers(productId: Long): List<Modifier>
    suspend fun saveModifier(item: Modifier): Boolean
    /** Modifiers whose name equals [name], ignoring case. */
    suspend fun getModifiersByName(name: String): List<Modifier>
    suspend fun saveModifiers(modifiers: Collection<Modifier>)
    suspend fun deleteModifierById(modifierIds: Set<Long>)
    /**
     * Values are nullable here as well, so a product with no modifier list may map to null rather
     * than to an empty list.
     */
    suspend fun getProductsWithModifiers(productIds: Collection<Long>): Map<Product, List<Modifier>?>
    fun observeProductsCount(): Flow<Int>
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
