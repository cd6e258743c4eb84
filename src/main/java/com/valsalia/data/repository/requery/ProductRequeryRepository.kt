/*
 * Keeps the product catalogue in a requery database and mirrors it in in-memory concurrent maps.
 * The catalogue covers products with their variations, categories, modifiers with their options,
 * taxes, tax dependencies on dining options, and discounts. refresh loads every table into the
 * maps and publishes list snapshots to state flows. Most reads then answer from the maps or from
 * those snapshots; only the barcode and SKU lookups query the database directly. Each write pairs
 * a change run inside db.withTransaction with updates to the matching maps, then pushes fresh
 * lists to the affected flows. The next SKU string is kept in SharedPreferences, not in the
 * database.
 */
package com.valsalia.data.repository.requery

import android.content.SharedPreferences
import androidx.core.content.edit
import com.valsalia.data.entity.DiscountRequery
import com.valsalia.data.entity.DiscountRequeryEntity
import com.valsalia.data.entity.ModifierOptionRequeryEntity
import com.valsalia.data.entity.ModifierRequery
import com.valsalia.data.entity.ModifierRequeryEntity
import com.valsalia.data.entity.ProductCategoryRequery
import com.valsalia.data.entity.ProductCategoryRequeryEntity
import com.valsalia.data.entity.ProductRequery
import com.valsalia.data.entity.ProductRequeryEntity
import com.valsalia.data.entity.ProductVariationRequery
import com.valsalia.data.entity.ProductVariationRequeryEntity
import com.valsalia.data.entity.TaxDependencyOnDiningOptionRequery
import com.valsalia.data.entity.TaxDependencyOnDiningOptionRequeryEntity
import com.valsalia.data.entity.TaxRequery
import com.valsalia.data.entity.TaxRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ProductCountUpdate
import com.valsalia.domain.Refreshable
import com.valsalia.domain.Tax
import com.valsalia.domain.TaxDependencyOnDiningOption
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.requery.CoroutineEntityStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ConcurrentHashMap

/**
 * Nothing is loaded at construction: the maps and flows start empty, and refresh must run before
 * they hold stored data. posDataProperties is used only for the SKU string under SKU_KEY.
 */
class ProductRequeryRepository(private val db: CoroutineEntityStore, private val posDataProperties: SharedPreferences) : ProductRepository, Refreshable {

    /**
     * Keyed by modifier id. modifierOptions is derived from the mapModifierOptions of every cached
     * modifier and is rebuilt whenever the modifier cache changes.
     */
    private val modifiers: MutableMap<Long, Modifier> = ConcurrentHashMap()
    private val modifierOptions: MutableMap<Long, ModifierOption> = ConcurrentHashMap()

    /**
     * Keyed by category id.
     */
    private val categories: MutableMap<Long, ProductCategory> = ConcurrentHashMap()

    /**
     * Keyed by tax id. Where the code needs a tax's permanent id it reads rate, which is matched
     * against the PERMANENT_ID column and against TaxDependencyOnDiningOption.taxPermanentId.
     */
    private val taxes: MutableMap<Long, Tax> = ConcurrentHashMap()

    // keyed by tax permanent id
    private val taxDependencies: MutableMap<Long, TaxDependencyOnDiningOption> = ConcurrentHashMap()

    /**
     * Both maps are keyed by the domain object's id.
     */
    private val products: MutableMap<Long, Product> = ConcurrentHashMap()
    private val discounts: MutableMap<Long, Discount> = ConcurrentHashMap()

    /**
     * A flat index of the variations of every cached product, keyed by variation id. It is rebuilt
     * from products after each product write, so it never holds variations on its own.
     */
    private val variants: MutableMap<Long, Product.Variation> = ConcurrentHashMap()

    /**
     * Each flow is changed only by assigning value after the matching map has been updated, so
     * value is the last published snapshot, not a live view of the map.
     */
    private val categoriesFlow = MutableStateFlow<List<ProductCategory>>(emptyList())
    private val taxesFlow = MutableStateFlow<List<Tax>>(emptyList())
    private val productsFlow = MutableStateFlow<List<Product>>(emptyList())
    private val discountsFlow = MutableStateFlow<List<Discount>>(emptyList())

    private val variantsFlow = MutableStateFlow<List<Product.Variation>>(emptyList())

    private val modifiersFlow = MutableStateFlow<List<Modifier>>(emptyList())

    /**
     * Reads the published snapshot rather than the variants map.
     */
    suspend fun getVariantsValue(): List<Product.Variation> = variantsFlow.value

    override suspend fun getModifiers(): List<Modifier> = modifiers.values.toList()

    /**
     * A category is kept only if at least one cached product has its id and isAvailableForSale.
     * For example, a category whose products are all unavailable is dropped. Categories come from
     * the flow snapshot, while products come from the live map.
     */
    suspend fun getCategoriesWithProducts(): List<ProductCategory> = categoriesFlow.value.filter { category ->
        products.isNotEmpty() &&
                products.any { it.value.productCategoryId == category.id && it.value.isAvailableForSale }
    }

    /**
     * Matches each cached tax's rate against the given set, which is how this class reads a tax's
     * permanent id.
     */
    suspend fun getTaxesByPermanentIds(permanentIds: Set<Long>): List<Tax> = taxes.values.filter { permanentIds.contains(it.rate) }

    /**
     * Replaces all modifier and modifier option rows with the given collection in one transaction.
     * The caches are rebuilt only after the transaction returns, so a failed write leaves them
     * untouched.
     */
    override suspend fun saveModifiers(modifiers: Collection<Modifier>) {
        db.withTransaction {
            delete(ModifierRequery::class).get().call()
            delete(ModifierOptionRequeryEntity::class).get().call()
            insert(modifiers.map { modifier -> ModifierRequeryEntity().apply { fillFromDomain(modifier) } })
        }

        // The option cache is keyed by option id, taken from each modifier's mapModifierOptions.
        this.modifiers.clear()
        modifiers.associateByTo(this.modifiers) { it.id }

        this.modifierOptions.clear()
        modifiers.flatMap { it.mapModifierOptions.values }.associateByTo(this.modifierOptions) { it.id }

        this.modifiersFlow.value = modifiers.toList()
    }

    /**
     * Ids are sent 100 per IN clause, so 250 ids run three deletes of 100, 100 and 50. The summed
     * row counts are discarded.
     */
    override suspend fun deleteModifierById(modifierIds: Set<Long>) {
        db.withTransaction {
            modifierIds
                    .chunked(100)
                    .map { chunk -> delete(ModifierRequery::class).where(ModifierRequeryEntity.ID.`in`(chunk)).get().call() }
                    .sum()
        }

        modifiers.keys.removeAll(modifierIds)
        // Rebuilding the options from the remaining modifiers drops the options that belonged to
        // the deleted ones.
        modifierOptions.clear()
        modifiers.values.flatMap { it.mapModifierOptions.values }.associateByTo(modifierOptions) { it.id }

        modifiersFlow.value = modifiers.values.toList()
    }

    override suspend fun updateCounts(counts: List<ProductCountUpdate>) {
        updateProductCounts(counts)
    }

    /**
     * As a StateFlow view, a new collector gets the current list at once, and consecutive equal
     * lists are not re-emitted.
     */
    override fun observeProducts(): Flow<List<Product>> = productsFlow.asStateFlow()

    override suspend fun getProductsByCategoryId(id: Long): List<Product> = products.values
            .filter { it.productCategoryId == id }

    override suspend fun getCategoryById(id: Long): ProductCategory? = categories[id]

    override suspend fun saveModifier(modifier: Modifier) {
        db.withTransaction {
            upsert(ModifierRequeryEntity().apply { fillFromDomain(modifier) })
        }

        modifiers[modifier.id] = modifier
        modifierOptions.clear()
        modifiers.values.flatMap { it.mapModifierOptions.values }.associateByTo(modifierOptions) { it.id }

        modifiersFlow.value = modifiers.values.toList()
    }

    /**
     * A null categoryId matches every product. The result follows the map's iteration order, which
     * is unspecified for ConcurrentHashMap.
     */
    override suspend fun getProductIds(filter: ProductRepository.ProductFilter): List<Long> {
        val filteredProducts = products.values.mapNotNull { product ->
            if (filter.categoryId == null || product.productCategoryId == filter.categoryId) {
                product.id
            } else null
        }

        return filteredProducts
    }

    override suspend fun getProductsCount(): Int {
        return products.size
    }

    override suspend fun getTaxDependencies(): List<TaxDependencyOnDiningOption> = taxDependencies.values.toList()

    /**
     * Blocks the calling thread until every table is read. Rows are added to the maps by key
     * without clearing them first. Products must be loaded before variants are derived from them.
     * All flows are published together at the end, so observers never see a partial load.
     */
    override fun refresh() {
        runBlocking {
            db.selectAll(ModifierRequery::class).asSequence().map { it.toDomain() }.associateByTo(modifiers) { it.id }
            // Options are taken with the keys of each modifier's mapModifierOptions.
            modifiers.forEach { (_, modifier) -> modifierOptions.putAll(modifier.mapModifierOptions) }

            db.selectAll(ProductCategoryRequery::class).asSequence().map { it.toDomain() }.associateByTo(categories) { it.id }

            db.selectAll(TaxRequery::class).asSequence().map { it.toDomain() }.associateByTo(taxes) { it.id }

            // Keyed by taxPermanentId, so if two rows share a permanent id only the last one read
            // stays.
            db.selectAll(TaxDependencyOnDiningOptionRequery::class).asSequence().map { it.toDomain() }
                    .associateByTo(taxDependencies) { it.taxPermanentId }

            db.selectAll(ProductRequery::class).asSequence().map { it.toDomain() }.associateByTo(products) { it.id }

            // Products whose variations are null or empty are skipped.
            products.asSequence()
                    .mapNotNull { entry -> entry.value.variations?.takeIf { it.isNotEmpty() } }
                    .forEach { byKey -> byKey.values.associateByTo(variants) { it.id } }

            db.selectAll(DiscountRequery::class).asSequence().map { it.toDomain() }.associateByTo(discounts) { it.id }

            categoriesFlow.value = categories.values.toList()
            taxesFlow.value = taxes.values.toList()
            productsFlow.value = products.values.toList()
            discountsFlow.value = discounts.values.toList()
            variantsFlow.value = variants.values.toList()
            modifiersFlow.value = modifiers.values.toList()
        }
    }

    suspend fun getModifierOptions(): List<ModifierOption> = modifierOptions.values.toList()

    /**
     * Ids missing from the cache are dropped, and duplicates are kept. With ids [7, 3, 7] all
     * cached, DEFAULT returns products 7, 3, 7, while ID returns 3, 7, 7.
     */
    override suspend fun getProductsByIds(ids: Collection<Long>, sortType: ProductRepository.ProductSortType): List<Product> {
        val foundProducts = when (sortType) {
            ProductRepository.ProductSortType.DEFAULT -> ids.mapNotNull { products[it] }
            ProductRepository.ProductSortType.ID -> ids
                    .mapNotNull { products[it] }
                    .sortedBy { it.id }
        }

        return foundProducts
    }

    /**
     * Keeps the order of ids and skips ids not in the cache.
     */
    suspend fun getCategoriesByIds(ids: Collection<Long>): List<ProductCategory> = ids.mapNotNull { categories[it] }

    /**
     * Queries the database with exact equality on product and variation barcode and SKU. The left
     * join lets products without variations match on their own columns. A product joined to
     * several matching variations can come back once per row, and distinctBy keeps the first row
     * for each id.
     */
    override suspend fun findProductsByBarcodeOrSku(query: String): List<Product> = db.query {
        select(ProductRequery::class)
                .leftJoin(ProductVariationRequery::class)
                .on(ProductVariationRequeryEntity.PRODUCT_ID.eq(ProductRequeryEntity.ID))
                .where(ProductRequeryEntity.BARCODE.eq(query)
                        .or(ProductRequeryEntity.SKU.eq(query))
                        .or(ProductVariationRequeryEntity.BARCODE.eq(query))
                        .or(ProductVariationRequeryEntity.SKU.eq(query)))
                .get()
                .distinctBy { it.id }
                .map { it.toDomain() }
    }

    /**
     * Chunked deletes of 100 ids each, then the same ids are removed from the cache and the tax
     * list is republished.
     */
    override suspend fun removeTaxSettingsByIds(ids: Collection<Long>) {
        db.withTransaction {
            ids.chunked(100)
                    .map { chunk -> delete(TaxRequery::class).where(TaxRequeryEntity.ID.`in`(chunk)).get().call() }
                    .sum()
        }

        ids.forEach { taxes.remove(it) }
        taxesFlow.value = taxes.values.toList()
    }

    /**
     * Matches the SKU on the product or on any of its variations, in the database. require throws
     * IllegalArgumentException when two or more distinct products match, for example when one
     * product's SKU equals another product's variation SKU. It returns null when nothing matches.
     */
    override suspend fun findProductBySku(sku: String): Product? = db.query {
        select(ProductRequery::class)
                .leftJoin(ProductVariationRequery::class)
                .on(ProductVariationRequeryEntity.PRODUCT_ID.eq(ProductRequeryEntity.ID))
                .where(ProductRequeryEntity.SKU.eq(sku).or(ProductVariationRequeryEntity.SKU.eq(sku)))
                .get()
                .distinctBy { it.id }
                .map { it.toDomain() }
                .also { found -> require(found.isEmpty() || found.size == 1) { "Few products / variants with same sku" } }
                .firstOrNull()
    }

    /**
     * Exact, case-insensitive name match, so several modifiers can be returned.
     */
    override suspend fun getModifiersByName(name: String): List<Modifier> = modifiers.values.filter { it.name.equals(name, ignoreCase = true) }

    /**
     * The variation rows of every given product are deleted before the products are upserted. The
     * product deletions run after the upsert, so an id that is both in products and in
     * productIdsToDelete ends up deleted, both in the database and in the cache.
     */
    override suspend fun updateProductsTaxesAndNewSku(products: List<Product>, productIdsToDelete: Set<Long>, taxes: List<Tax>, sku: String, counts: List<ProductCountUpdate>, taxDependencies: List<TaxDependencyOnDiningOption>) {
        db.withTransaction {
            products.map { it.id }
                    .toSet()
                    .chunked(100)
                    .map { chunk -> delete(ProductVariationRequery::class).where(ProductVariationRequeryEntity.PRODUCT_ID.`in`(chunk)).get().call() }
                    .sum()
            upsert(products.map { product -> ProductRequeryEntity().apply { fillFromDomain(product) } })
            productIdsToDelete
                    .chunked(100)
                    .map { chunk -> delete(ProductRequery::class).where(ProductRequeryEntity.ID.`in`(chunk)).get().call() }
                    .sum()

            // The product cache and variant index are changed inside the transaction block, before
            // the tax steps below run.
            this@ProductRequeryRepository.products.putAll(products.associateBy { it.id })
            this@ProductRequeryRepository.products.keys -= productIdsToDelete
            variants.clear()
            this@ProductRequeryRepository.products
                    .flatMap { it.value.variations?.values ?: emptyList() }
                    .associateByTo(variants) { it.id }

            // Each stored tax row with the same permanent id (rate) is re-keyed to the incoming
            // tax id, so the upsert below finds it under that id.
            taxes.forEach { tax ->
                update(TaxRequeryEntity::class)
                        .set(TaxRequeryEntity.ID, tax.id)
                        .where(TaxRequeryEntity.PERMANENT_ID.eq(tax.rate))
                        .get()
                        .value()
            }
            upsert(taxes.map { tax -> TaxRequeryEntity().apply { fillFromDomain(tax) } })
            // Stored taxes whose id is not in the list are deleted, so the list becomes the
            // complete set of taxes.
            val storedTaxes = select(TaxRequery::class).get()
            val taxIds = taxes.map { it.id }
            delete(storedTaxes.filter { !taxIds.contains(it.id) })

            // After the upsert, dependency rows whose taxPermanentId is not the rate of any
            // incoming tax are deleted.
            upsert(taxDependencies.map { dependency -> TaxDependencyOnDiningOptionRequeryEntity().apply { fillFromDomain(dependency) } })
            val taxPermanentIds = taxes.map { it.rate }
            val staleDependencies = select(TaxDependencyOnDiningOptionRequery::class).get()
                    .filter { !taxPermanentIds.contains(it.taxPermanentId) }
            delete(staleDependencies)

            // The tax cache is replaced by the given list.
            this@ProductRequeryRepository.taxes.clear()
            taxes.associateByTo(this@ProductRequeryRepository.taxes) { it.id }
            this@ProductRequeryRepository.taxDependencies.keys -= staleDependencies.map { it.taxPermanentId }.toSet()
            this@ProductRequeryRepository.taxDependencies.putAll(taxDependencies.associateBy { it.taxPermanentId })
        }

        // Both run after the transaction has committed. updateProductCounts opens its own
        // transaction and also publishes products and variants before the lists below are
        // published again.
        saveNewSku(sku)
        updateProductCounts(counts)

        taxesFlow.value = this.taxes.values.toList()
        productsFlow.value = this.products.values.toList()
        variantsFlow.value = variants.values.toList()
    }

    override suspend fun getDiscountsValue(): List<Discount> = discountsFlow.value

    override suspend fun updateAllDiscounts(discounts: List<Discount>) {
        // The stored rows not in the list are deleted, and the cache is replaced by the list,
        // so the list is taken as the complete set of discounts.
        db.withTransaction {
            // Same re-keying by permanent id as for taxes, so the upsert updates an existing row
            // under the incoming id.
            discounts.forEach { discount ->
                update(DiscountRequeryEntity::class)
                        .set(DiscountRequeryEntity.ID, discount.id)
                        .where(DiscountRequeryEntity.PERMANENT_ID.eq(discount.permanentId))
                        .get()
                        .value()
            }
            upsert(discounts.map { discount -> DiscountRequeryEntity().apply { fillFromDomain(discount) } })
            val storedDiscounts = select(DiscountRequery::class).get()
            val discountIds = discounts.map { it.id }
            delete(storedDiscounts.filter { !discountIds.contains(it.id) })
        }

        this.discounts.clear()
        discounts.associateByTo(this.discounts) { it.id }

        discountsFlow.value = this.discounts.values.toList()
    }

    /**
     * Duplicate ids are removed before chunking. Products that point at these categories keep
     * their productCategoryId; clearProductsCategory is what unsets it.
     */
    override suspend fun deleteProductCategories(ids: Collection<Long>) {
        db.withTransaction {
            ids.toSet()
                    .chunked(100)
                    .map { chunk -> delete(ProductCategoryRequery::class).where(ProductCategoryRequeryEntity.ID.`in`(chunk)).get().call() }
                    .sum()
        }

        this.categories.keys.removeAll(ids.toSet())

        categoriesFlow.value = this.categories.values.toList()
    }

    /**
     * The cache is pruned and the variant index is rebuilt from the remaining products inside the
     * transaction block. The flows are published only after it returns.
     */
    override suspend fun deleteProducts(ids: Collection<Long>) {
        db.withTransaction {
            ids.chunked(100)
                    .map { chunk -> delete(ProductRequery::class).where(ProductRequeryEntity.ID.`in`(chunk)).get().call() }
                    .sum()

            products.keys.removeAll(ids.toSet())
            variants.clear()
            products
                    .flatMap { it.value.variations?.values ?: emptyList() }
                    .associateByTo(variants) { it.id }
        }

        productsFlow.value = this.products.values.toList()
        variantsFlow.value = variants.values.toList()
    }

    /**
     * Products in productsToAdd get categoryId. Products in productToRemove lose their category
     * only if it is still categoryId, so a product already moved to another category is left
     * alone.
     */
    override suspend fun applyCategoryToProducts(categoryId: Long, productsToAdd: Set<Long>, productToRemove: Set<Long>) {
        db.withTransaction {
            productsToAdd
                    .chunked(100)
                    .forEach { chunk ->
                        update(ProductRequeryEntity::class)
                                .set(ProductRequeryEntity.PRODUCT_CATEGORY_ID, categoryId)
                                .where(ProductRequeryEntity.ID.`in`(chunk))
                                .get()
                                .value()
                    }
            productToRemove
                    .chunked(100)
                    .forEach { chunk ->
                        update(ProductRequeryEntity::class)
                                .set(ProductRequeryEntity.PRODUCT_CATEGORY_ID, null)
                                .where(ProductRequeryEntity.ID.`in`(chunk))
                                .and(ProductRequeryEntity.PRODUCT_CATEGORY_ID.eq(categoryId))
                                .get()
                                .value()
                    }

            // Mirrors the two updates in the cache, applying the same "still categoryId" condition
            // for removals.
            products.replaceAll { id, product ->
                when (id) {
                    in productsToAdd -> product.copy(productCategoryId = categoryId)
                    in productToRemove -> if (product.productCategoryId == categoryId) product.copy(productCategoryId = null) else product
                    else -> product
                }
            }
        }

        productsFlow.value = this@ProductRequeryRepository.products.values.toList()
    }

    override suspend fun deleteDiscounts(ids: Collection<Long>) {
        db.withTransaction {
            // Every discount row is loaded and those whose id is in ids are deleted. The cache is
            // updated after the transaction.
            delete(select(DiscountRequery::class).get().filter { ids.contains(it.id) })
        }
        ids.forEach { this.discounts.remove(it) }
        discountsFlow.value = this@ProductRequeryRepository.discounts.values.toList()
    }

    /**
     * Falls back to "10000" when the key is absent. The elvis covers getString's nullable result.
     */
    override suspend fun getNewSku(): String = posDataProperties.getString(SKU_KEY, "10000") ?: "10000"

    /**
     * Returns every dependency whose diningOptionIds include the given id.
     */
    override suspend fun getTaxDependenciesByDiningOptionId(id: Long): List<TaxDependencyOnDiningOption> = taxDependencies.values.filter { it.diningOptionIds.contains(id) }

    override fun getDiscountsFlow(): Flow<List<Discount>> = discountsFlow.asStateFlow()

    /**
     * Runs as a sequence of separate transactions in this order: modifiers, categories, taxes, tax
     * dependencies, products, SKU, discounts. A failure partway leaves the earlier steps
     * committed. Only the modifier table is emptied here; the modifier option table is not
     * touched.
     */
    suspend fun replaceAll(modifiers: List<Modifier>, categories: List<ProductCategory>, taxes: List<Tax>, products: List<Product>, sku: String, discounts: List<Discount>, taxDependencies: List<TaxDependencyOnDiningOption>) {
        db.withTransaction {
            delete(ModifierRequery::class).get().call()
            this@ProductRequeryRepository.modifiers.clear()
            modifiers.associateByTo(this@ProductRequeryRepository.modifiers) { it.id }
            modifierOptions.clear()
            modifiers.flatMap { it.mapModifierOptions.values }.associateByTo(modifierOptions) { it.id }
            // Rows are inserted from the cache, so modifiers sharing an id are stored once.
            // modifiersFlow, on the next step, gets the list exactly as passed.
            insert(this@ProductRequeryRepository.modifiers.values.map { modifier -> ModifierRequeryEntity().apply { fillFromDomain(modifier) } })
        }

        modifiersFlow.value = modifiers

        updateAllProductCategories(categories)

        db.withTransaction {
            delete(TaxRequery::class).get().call()
            this@ProductRequeryRepository.taxes.clear()
            taxes.associateByTo(this@ProductRequeryRepository.taxes) { it.id }
            insert(this@ProductRequeryRepository.taxes.values.map { tax -> TaxRequeryEntity().apply { fillFromDomain(tax) } })
        }

        taxesFlow.value = this.taxes.values.toList()

        replaceTaxDependencies(taxDependencies)

        // Existing product rows are refilled rather than recreated. The next transaction then
        // deletes stored products whose id is not in the list.
        saveProductEntities(products)

        db.withTransaction {
            val storedProducts = select(ProductRequery::class).get()
            val productIds = products.map { it.id }
            storedProducts
                    .filter { !productIds.contains(it.id) }
                    .map { it.id }
                    .chunked(100)
                    .map { chunk -> delete(ProductRequery::class).where(ProductRequeryEntity.ID.`in`(chunk)).get().call() }
                    .sum()
        }

        this.products.clear()
        products.associateByTo(this.products) { it.id }

        productsFlow.value = this.products.values.toList()

        // Rebuilt only from the given products, matching the replaced product cache.
        variants.clear()
        products.flatMap { it.variations?.values ?: emptyList() }.associateByTo(variants) { it.id }

        variantsFlow.value = variants.values.toList()

        saveNewSku(sku)

        updateAllDiscounts(discounts)
    }

    override suspend fun hasAddedTaxes(): Boolean = taxes.values.any { it.type == Tax.Type.ADDED }

    /**
     * Maps each found product to every product reachable through its ingredients, at any depth.
     * For example, if A has ingredient B and B has ingredient C, A maps to [C, B]. Ids missing
     * from the cache are skipped.
     */
    suspend fun getProductsWithVariants(productIds: Collection<Long>): Map<Product, List<Product>> = productIds
            .mapNotNull { products[it] }
            .map { product ->
                product to collectSubProducts(product.ingredients.map { it.productId }, emptyList())
            }
            .toMap()

    override suspend fun getProductCategories(): List<ProductCategory> = categoriesFlow.value

    override fun getModifiersFlow(): Flow<List<Modifier>> = modifiersFlow.asStateFlow()

    /**
     * Order matters. saveTax first replaces the tax row by permanent id and re-keys the cache.
     * updateProductsTaxes then rewrites setTaxes in the cache only, and saveProductEntities writes
     * those changed products to the database. Ids not in the cache are skipped.
     */
    override suspend fun updateTaxAndProducts(oldTaxId: Long, tax: Tax, productsToAdd: Set<Long>, productsToRemove: Set<Long>, productsToReplace: Set<Long>) {
        saveTax(oldTaxId, tax)
        updateProductsTaxes(oldTaxId, tax.id, productsToAdd, productsToRemove, productsToReplace)
        saveProductEntities((productsToAdd + productsToRemove + productsToReplace).mapNotNull { products[it] })
    }

    suspend fun getModifiersByIds(ids: Collection<Long>): List<Modifier> = ids.mapNotNull { modifiers[it] }

    override suspend fun getTaxesValue(): List<Tax> = taxesFlow.value

    override suspend fun getProductsValue(): List<Product> = productsFlow.value

    override fun getTaxesFlow(): Flow<List<Tax>> = taxesFlow.asStateFlow()

    override suspend fun getDiscountById(id: Long): Discount? = discounts[id]

    override suspend fun hasIncludedTaxes(): Boolean = taxes.values.any { it.type == Tax.Type.INCLUDED }

    /**
     * Upserts the given categories, then deletes stored rows whose id is not in the list, 100 ids
     * per delete. The list becomes the complete set of categories.
     */
    override suspend fun updateAllProductCategories(categories: List<ProductCategory>) {
        db.withTransaction {
            upsert(categories.map { category -> ProductCategoryRequeryEntity().apply { fillFromDomain(category) } })
            val storedCategories = select(ProductCategoryRequery::class).get()
            val categoryIds = categories.map { it.id }
            storedCategories
                    .filter { !categoryIds.contains(it.id) }
                    .map { it.id }
                    .chunked(100)
                    .map { chunk -> delete(ProductCategoryRequery::class).where(ProductCategoryRequeryEntity.ID.`in`(chunk)).get().call() }
                    .sum()
        }

        this.categories.clear()
        categories.associateByTo(this.categories) { it.id }

        categoriesFlow.value = this.categories.values.toList()
    }

    /**
     * Unsets the category of every product in the given categories, in the database and the same
     * way in the cache. Products with no category are unchanged.
     */
    override suspend fun clearProductsCategory(categoryIds: Set<Long>) {
        db.withTransaction {
            categoryIds
                    .chunked(100)
                    .forEach { chunk ->
                        update(ProductRequeryEntity::class)
                                .set(ProductRequeryEntity.PRODUCT_CATEGORY_ID, null)
                                .where(ProductRequeryEntity.PRODUCT_CATEGORY_ID.`in`(chunk))
                                .get()
                                .value()
                    }

            products.replaceAll { _, product ->
                if (categoryIds.contains(product.productCategoryId)) {
                    product.copy(productCategoryId = null)
                } else {
                    product
                }
            }
        }

        productsFlow.value = this@ProductRequeryRepository.products.values.toList()
    }

    suspend fun getTaxesByIds(ids: Collection<Long>): List<Tax> = ids.mapNotNull { taxes[it] }

    override fun observeProductCategories(): Flow<List<ProductCategory>> = categoriesFlow.asStateFlow()

    override suspend fun getProductById(productId: Long): Product? = products[productId]

    /**
     * Exact barcode match on the product or any of its variations, read from the database.
     */
    override suspend fun findProductsByBarcode(query: String): List<Product> = db.query {
        select(ProductRequery::class)
                .leftJoin(ProductVariationRequery::class)
                .on(ProductVariationRequeryEntity.PRODUCT_ID.eq(ProductRequeryEntity.ID))
                .where(ProductRequeryEntity.BARCODE.eq(query).or(ProductVariationRequeryEntity.BARCODE.eq(query)))
                .get()
                .distinctBy { it.id }
                .map { it.toDomain() }
    }

    /**
     * Every stored row whose PERMANENT_ID equals tax.rate is deleted before the upsert. In the
     * cache, a tax re-keyed from id 4 to id 9 loses key 4 and gains key 9.
     */
    private suspend fun saveTax(oldTaxId: Long, tax: Tax) {
        db.withTransaction {
            setOf(tax.rate)
                    .chunked(100)
                    .map { chunk -> delete(TaxRequery::class).where(TaxRequeryEntity.PERMANENT_ID.`in`(chunk)).get().call() }
                    .sum()
            upsert(TaxRequeryEntity().apply { fillFromDomain(tax) })
        }

        taxes.remove(oldTaxId)
        taxes[tax.id] = tax
        taxesFlow.value = taxes.values.toList()
    }

    /**
     * The cache is changed first and the database afterwards. Count updates without variantId set
     * the product count. Those with a variantId set the variant's count and also replace that
     * entry, keyed by the variant id as a string, in the product's variations.
     */
    private suspend fun updateProductCounts(counts: List<ProductCountUpdate>) {
        val productUpdates = counts.filter { it.variantId == null }.mapNotNull { update ->
            products[update.productId]?.let { products[update.productId] = it.copy(count = update.count) }
            products[update.productId]
        }
        val variantUpdates = counts.filter { it.variantId != null }.mapNotNull { update ->
            val variantId = requireNotNull(update.variantId) { "Variant is null" }
            val variant = variants[variantId]
            // An unknown variant id changes nothing, but the product is still returned, so its
            // variations are written below with their current counts.
            if (variant != null) {
                val variantCopy = variant.copy(count = update.count)
                val product = products[update.productId]?.let {
                    it.copy(
                            variations = it.variations
                                    ?.toMutableMap()
                                    ?.also { variants -> variants[variantId.toString()] = variantCopy }
                                    ?.toMap()
                    )
                } ?: error("Product not found to update")
                variants[variantId] = variantCopy
                products[update.productId] = product
            }
            products[update.productId]
        }

        db.withTransaction {
            productUpdates.forEach {
                update(ProductRequeryEntity::class)
                        .set(ProductRequeryEntity.COUNT, it.count)
                        .where(ProductRequeryEntity.ID.eq(it.id))
                        .get()
                        .call()
            }
            // For each product with a variant update, writes the count of every one of its
            // variations, not only the variations that changed.
            variantUpdates.forEach { product ->
                product.variations?.values?.forEach { variant ->
                    update(ProductVariationRequeryEntity::class)
                            .set(ProductVariationRequeryEntity.COUNT, variant.count)
                            .where(ProductVariationRequeryEntity.PRODUCT_ID.eq(product.id)
                                    .and(ProductVariationRequeryEntity.ID.eq(variant.id)))
                            .get()
                            .call()
                }
            }
        }

        productsFlow.value = products.values.toList()
        variantsFlow.value = variants.values.toList()
    }

    /**
     * Changes only the cache; the database is written by the caller. setTaxes holds tax ids as
     * strings. For example, with setTaxes "4","7", old id 4 and new id 9, a product in
     * productsToReplace ends with "7","9".
     */
    private fun updateProductsTaxes(oldTaxId: Long, newTaxId: Long, productsToAdd: Set<Long>, productsToRemove: Set<Long>, productsToReplace: Set<Long>) {
        for (id in productsToAdd) {
            val product = products[id]
            if (product != null) {
                products[id] = product.copy(setTaxes = product.setTaxes + newTaxId.toString())
            }
        }
        // Replacing is skipped when the ids are equal, because removing and re-adding the same id
        // would change nothing.
        if (oldTaxId != newTaxId) {
            for (id in productsToReplace) {
                val product = products[id]
                if (product != null) {
                    val taxIds = product.setTaxes - oldTaxId.toString() + newTaxId.toString()
                    products[id] = product.copy(setTaxes = taxIds)
                }
            }
        }
        for (id in productsToRemove) {
            val product = products[id]
            if (product != null) {
                products[id] = product.copy(setTaxes = product.setTaxes - newTaxId.toString())
            }
        }
        productsFlow.value = products.values.toList()
    }

    /**
     * Empties the table and reloads it. associateBy keeps the last dependency per permanent id, so
     * two inputs with permanent id 3 store only the second, and the rows and the cache agree.
     */
    private suspend fun replaceTaxDependencies(taxDependencies: List<TaxDependencyOnDiningOption>) {
        db.withTransaction {
            delete(TaxDependencyOnDiningOptionRequery::class).get().call()
            val dependenciesMap = taxDependencies.associateBy { it.taxPermanentId }
            insert(dependenciesMap.values.map { dependency -> TaxDependencyOnDiningOptionRequeryEntity().apply { fillFromDomain(dependency) } })
            this@ProductRequeryRepository.taxDependencies.clear()
            this@ProductRequeryRepository.taxDependencies.putAll(dependenciesMap)
        }
    }

    /**
     * Existing entities are loaded 100 ids per query so that fillFromDomain updates the loaded
     * entity. Only unknown ids get a new ProductRequeryEntity. An empty list returns without
     * querying.
     */
    private suspend fun saveProductEntities(products: List<Product>) {
        db.withTransaction {
            if (products.isEmpty()) return@withTransaction
            val productIds = products.map { it.id }
            val storedEntities = productIds
                    .chunked(100)
                    .flatMap { chunk -> select(ProductRequeryEntity::class).where(ProductRequeryEntity.ID.`in`(chunk)).get() }
                    .associateBy { it.id }
            for (product in products) {
                val entity = storedEntities[product.id] ?: ProductRequeryEntity()
                entity.fillFromDomain(product)
                upsert(entity)
            }
        }
    }

    // Collects all products reachable through ingredients, walking level by level.
    private tailrec fun collectSubProducts(subProductIds: Collection<Long>, collectedProducts: List<Product>, _requestedSubProductIds: Set<Long> = emptySet()): List<Product> {
        // Ids already requested are subtracted, so ingredient cycles end. Ids missing from the
        // cache are still marked as requested but add no product.
        val newSubProductIds = subProductIds.toSet() - _requestedSubProductIds

        if (newSubProductIds.isEmpty()) return collectedProducts

        val requestedSubProducts = newSubProductIds
                .mapNotNull { products[it] }
        val nextLevelIngredients = requestedSubProducts
                .flatMap { product -> product.ingredients.map { it.productId } }
                .toSet()

        // Products found at each level are placed before those found earlier, so the deepest level
        // comes first.
        return collectSubProducts(nextLevelIngredients, requestedSubProducts + collectedProducts, _requestedSubProductIds + newSubProductIds)
    }

    override suspend fun getAllProducts(): List<Product> = products.values.toList()

    /**
     * Emits Unit for each newly published product list, ignoring its contents. Because the source
     * is a StateFlow, publishing a list equal to the current one emits nothing.
     */
    override fun observeProductsChanged(): Flow<Unit> = productsFlow.map { }

    /** The modifiers a product carries, by the ids it lists; ids of modifiers no longer stored are skipped. */
    override suspend fun getProductModifiers(productId: Long): List<Modifier> =
        products[productId]?.setModifiers.orEmpty().mapNotNull { id -> id.toLongOrNull()?.let { modifiers[it] } }

    /** Each product's id paired with each modifier it carries, whenever the products change. */
    override fun observeProductModifiers(): Flow<List<Pair<Long, Modifier>>> = productsFlow.map { list ->
        list.flatMap { product ->
            product.setModifiers.mapNotNull { id -> id.toLongOrNull()?.let { modifiers[it] } }.map { product.id to it }
        }
    }

    /** Stores the products (an existing row is refilled) and puts them in the cache with their variants. */
    override suspend fun saveProducts(products: List<Product>) {
        // The database is written before the cache, so if the write fails the cache is unchanged.
        saveProductEntities(products)
        this.products.putAll(products.associateBy { it.id })
        variants.clear()
        // The variant index is rebuilt from all cached products, not only the saved ones.
        this.products.values.flatMap { it.variations?.values ?: emptyList() }.associateByTo(variants) { it.id }
        productsFlow.value = this.products.values.toList()
        variantsFlow.value = variants.values.toList()
    }

    /**
     * Delegates to deleteProducts.
     */
    override suspend fun deleteProductsByIds(ids: Set<Long>) = deleteProducts(ids)

    /**
     * The core-ktx edit helper applies the change without waiting for it to reach disk.
     */
    private fun saveNewSku(skuKey: String) {
        posDataProperties.edit {
            putString(SKU_KEY, skuKey)
        }
    }

    companion object {
        /**
         * The preferences key read by getNewSku and written by saveNewSku.
         */
        private const val SKU_KEY = "new_sku_key"
    }
}
