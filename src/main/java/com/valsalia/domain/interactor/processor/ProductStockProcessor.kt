/*
 * Works out which receipt items would push stock below zero, either the stock of the product
 * itself or the stock of the ingredients a composite product is made from. getProductsWithChildren
 * loads the ordered products and every product reachable through their ingredients. buildStockNode
 * turns a composite product into a tree of stock-tracked leaves. getStockWarningByProductFor then
 * takes each item group's needs out of one shared stock map, group by group, so earlier groups use
 * stock first. The observe method reruns this whenever products change, but only while online and
 * with the owner's inventory alert on.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.domain.Product
import com.valsalia.domain.StockWarning
import com.valsalia.domain.StockWarningType
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.ISystemServices
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import app.logging2.Logger
import app.receipt.ReceiptItemBase
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * threadExecutor serves both as an Rx scheduler and as the coroutine dispatcher for the
 * calculation.
 */
class ProductStockProcessor(
    private val productRepository: ProductRepository,
    private val profileRepository: OwnerProfileRepository,
    private val systemServices: ISystemServices,
    private val threadExecutor: TaskExecutor,
) {

    // Resolves the ingredients of a product, descending into composite ingredients
    // and skipping products that were already visited on the current path.
    private fun buildStockNode(
        product: Pair<Product, List<Product>>,
        visitedIds: Set<Long> = emptySet()
    ): StockNode {
        // The id is added before children are examined, so an ingredient pointing back to this
        // product or an ancestor is dropped instead of recursing forever.
        val currentVisitedIds = visitedIds + product.first.id
        val children = if (!product.first.useProduction) {
            product.first.ingredients
                .map { Pair(it.productId, it.variantId) to it.quantity }
                .mapNotNull { (key, quantity) ->
                    val p = product.second.find { it.id == key.first }
                    when {
                        // An ingredient missing from the loaded descendants is logged and skipped,
                        // so it never blocks a result.
                        p == null -> {
                            Logger.error(
                                throwable = StockException("Product with complex id $key not found")
                            )
                            null
                        }

                        key.first in currentVisitedIds -> null

                        // Composite ingredients not made by production are expanded recursively
                        // with the same descendant list and the grown visited set.
                        p.complex && !p.useProduction -> {
                            val node = buildStockNode(p to product.second, currentVisitedIds)
                            node to quantity
                        }

                        // Other composite and count-keeping ingredients become leaves keyed by
                        // product and variant, paired with their recipe quantity.
                        p.complex || p.keepCount -> {
                            val node = StockNode(key, emptyMap())
                            node to quantity
                        }

                        else -> {
                            // Ingredients that neither keep count nor are composite have no stock
                            // to check.
                            null
                        }
                    }
                }
                .toMap()
        } else emptyMap()
        return StockNode(product.first.id to null, children)
    }


    /**
     * The products [ids] with, for each, every product its ingredients come from (ingredients of
     * ingredients too).
     */
    private suspend fun getProductsWithChildren(ids: Set<Long>): Map<Product, List<Product>> {
        val known = productRepository.getProductsByIds(ids).associateByTo(LinkedHashMap()) { it.id }
        // Each round fetches only ingredient ids not yet loaded, so the loop ends once a round
        // finds nothing new, including when the repository returns none of the requested ids.
        var next = known.values.flatMap { it.ingredients }.map { it.productId }.filterNot { it in known }.toSet()
        while (next.isNotEmpty()) {
            val found = productRepository.getProductsByIds(next)
            found.forEach { known[it.id] = it }
            next = found.flatMap { it.ingredients }.map { it.productId }.filterNot { it in known }.toSet()
        }
        // seen starts with the root's id and is shared across the whole walk, so each descendant
        // is listed once and cycles stop.
        fun descendants(product: Product, seen: MutableSet<Long>): List<Product> =
            product.ingredients.mapNotNull { known[it.productId] }.filter { seen.add(it.id) }
                .flatMap { listOf(it) + descendants(it, seen) }
        return ids.mapNotNull { known[it] }.associateWith { descendants(it, mutableSetOf(it.id)) }
    }

    suspend fun getStockWarningByProductFor(items: List<ReceiptItemBase>): Map<UUID, StockWarning> {
        val productIds = items.map { it.index }.toSet()
        val productsById =
            getProductsWithChildren(productIds)

        // Only stock-tracked or composite products can produce a warning; other items get none.
        val products = productsById
            .filterKeys { it.keepCount || it.complex }

        // Lines of the same product and variation are pooled, e.g. lines of 1000 and 2000 form one
        // group of 3000.
        val grouping = items.groupingBy {
            Pair(it.index, it.variations?.variationId)
        }
        val quantityByProductVariant = grouping.fold(0L) { acc, item ->
            acc + item.quantity
        }

        // Stock is collected for the products and all their descendants: one entry per variation,
        // or a single null-variant entry.
        val stockByProductVariant = (products.keys + products.values.flatten())
            .distinctBy { it.id }
            .filter { it.keepCount || it.useProduction }
            .flatMap { product ->
                val variations = product.variations
                if (variations.isNullOrEmpty()) {
                    listOf(
                        Pair<Long, Long?>(product.id, null) to product.count
                    )

                } else {
                    variations.values.map { variant ->
                        Pair<Long, Long?>(product.id, variant.id) to variant.count
                    }
                }
            }
            .toMap()
            .toMutableMap()

        currentCoroutineContext().ensureActive()

        val parentProductById = products.keys.associateBy { it.id }

        // Quantities are kept in thousandths, so 1000 stands for one unit.
        val stockWarningByProductVariant = quantityByProductVariant
            .map { (productVariant, variantQuantity) ->
                currentCoroutineContext().ensureActive()
                val product = parentProductById[productVariant.first]
                if (product != null) {
                    val complexLeaves = if (product.complex) {
                        buildStockNode(product to (products[product] ?: emptyList())).flattenQuantities()
                    } else {
                        // A plain tracked product needs one unit of itself per unit ordered.
                        mapOf(productVariant to 1000L)
                    }
                    val allQuantities = complexLeaves
                        .mapValues { it.value * variantQuantity / 1000L }
                    // Only stock entries that are leaves of this product are checked; a leaf with
                    // no stock entry is never seen as negative.
                    val updatedStock = stockByProductVariant.asSequence()
                        .filter { complexLeaves.containsKey(it.key) }
                        .map { it.toPair() }
                        .map { (key, stock) ->
                            key to stock - (allQuantities[key] ?: 0L)
                        }

                    val hasNegativeStock = updatedStock.any { it.second < 0 }
                    val stockWarning = if (hasNegativeStock) {
                        // Units still makeable from the stock before this group's deduction,
                        // limited by the scarcest leaf: stocks 2500 and 1200 with recipe amounts
                        // 1000 and 500 give 2500 and 2400, so 2400.
                        val quantity = complexLeaves
                            .map { (key, recipeQuantity) ->
                                (stockByProductVariant[key] ?: 0L)
                                    .toFloat() / recipeQuantity * 1000L
                            }.minOrNull()?.toLong() ?: 0L
                        StockWarning(
                            type = if (quantity < 1000) {
                                StockWarningType.OUT_OF_STOCK
                            } else {
                                StockWarningType.INSUFFICIENT_STOCK
                            },
                            availableCount = quantity,
                        )
                    } else {
                        null
                    }

                    // The deduction is stored even when a warning is raised, so later groups are
                    // judged against the reduced stock; the lazy sequence reads each entry before
                    // it is overwritten.
                    for ((key, newStock) in updatedStock) {
                        stockByProductVariant[key] = newStock
                    }

                    // Groups run in the order they first appear in items, because the grouping
                    // fold keeps encounter order.
                    productVariant to stockWarning
                } else {
                    productVariant to null
                }
            }.toMap()

        // Every item in a group gets that group's warning under its own localUUID, and items
        // without a warning are left out.
        return items.mapNotNull { item ->
            val stockWarning = stockWarningByProductVariant[grouping.keyOf(item)]?.let {
                if (item.quantity >= 0) {
                    // For non-negative quantities the count is rounded down to whole units, e.g.
                    // 2400 becomes 2000.
                    it.copy(
                        availableCount = it.availableCount - it.availableCount % 1000L
                    )
                } else {
                    // For a negative quantity the count is kept unrounded and the type depends
                    // only on whether anything is available.
                    it.copy(
                        type = if (it.availableCount > 0L) {
                            StockWarningType.INSUFFICIENT_STOCK
                        } else {
                            StockWarningType.OUT_OF_STOCK
                        }
                    )
                }
            }
            stockWarning?.let { item.localUUID to it }
        }.toMap()
    }

    fun observeStockWarningIfOnlineAndFeatureEnabledFor(items: List<ReceiptItemBase>): Observable<Map<UUID, StockWarning>> {
        // This emits whenever the status or the alert flag changes, and a null profile counts as
        // the alert being off.
        return Observable.combineLatest(
            systemServices.observeStatus().observeOn(Schedulers.from(threadExecutor)),
            profileRepository.observeOwnerProfile().map { it?.inventoryAlertEnabled == true }.asObservable(),
            { isOnline: Boolean, isFeatureEnabled: Boolean ->
                isOnline && isFeatureEnabled
            }
        ).switchMap { shouldProcessStockWarnings ->
            if (!shouldProcessStockWarnings) {
                Observable.just(emptyMap<UUID, StockWarning>())
            } else {
                // switchMapSingle drops a calculation still running when newer products arrive, so
                // only the latest product state yields a result.
                productRepository.observeProducts().asObservable()
                    .switchMapSingle {
                        rxSingle(threadExecutor.asCoroutineDispatcher()) {
                            getStockWarningByProductFor(items = items)
                        }
                    }
            }
        }.doOnError {
            // After an error the stream emits an empty map and completes; distinctUntilChanged
            // then suppresses repeats of an equal map.
            Logger.error(throwable = it)
        }.onErrorReturnItem(emptyMap())
            .distinctUntilChanged()
    }
}
