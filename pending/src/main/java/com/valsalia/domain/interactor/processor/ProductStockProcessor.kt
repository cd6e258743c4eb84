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
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import app.logging2.Logger
import receipt.ReceiptItem3
import scheduler.SchedulerProvider
import java.util.UUID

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
        val currentVisitedIds = visitedIds + product.first.id
        // Services have no ingredients to resolve.
        val children = if (!product.first.isService) {
            product.first.ingredients
                .map { Pair(it.productId, it.variantId) to it.quantity }
                .mapNotNull { (key, quantity) ->
                    val p = product.second.find { it.id == key.first }
                    when {
                        // A missing ingredient is logged and dropped, so it never limits stock.
                        p == null -> {
                            Logger.error(
                                throwable = StockException("Product with complex id $key not found")
                            )
                            null
                        }

                        // Guards against cycles: an ingredient already on the current path is
                        // skipped instead of recursing forever.
                        key.first in currentVisitedIds -> null

                        p.isComposite && !p.isService -> {
                            val node = buildStockNode(p to product.second, currentVisitedIds)
                            node to quantity
                        }

                        // Composite services and stock-tracked ingredients become leaves; other
                        // ingredients do not limit stock.
                        p.isComposite || p.tracksStock -> {
                            val node = StockNode(key, emptyMap())
                            node to quantity
                        }

                        else -> {
                            null
                        }
                    }
                }
                .toMap()
        } else emptyMap()
        return StockNode(product.first.id to null, children)
    }


    suspend fun getStockWarningByProductFor(items: List<ReceiptItem3>): Map<UUID, StockWarning> {
        val productIds = items.map { it.productId }.toSet()
        val productsById =
            productRepository.getProductsWithChildren(productIds)

        val products = productsById
            .filterKeys { it.tracksStock || it.isComposite }

        val grouping = items.groupingBy {
            Pair(it.productId, it.itemKey?.variantId)
        }
        val quantityByProductVariant = grouping.fold(0L) { acc, item ->
            acc + item.quantity
        }

        // Stock is looked up for parents and their ingredients, each product only once.
        val stockByProductVariant = (products.keys + products.values.flatten())
            .distinctBy { it.id }
            .filter { it.tracksStock || it.isService }
            .flatMap { product ->
                if (product.variants.isNullOrEmpty()) {
                    // Products without variants are keyed with a null variant.
                    listOf(
                        Pair(product.id, null) to product.defaultStock
                    )

                } else {
                    product.variants.map { variant ->
                        Pair(product.id, variant.key) to variant.value.stock
                    }
                }
            }
            .toMap()
            .toMutableMap()

        // Stops early if the caller was cancelled before the per-item work.
        currentCoroutineContext().ensureActive()

        val parentProductById = products.keys.associateBy { it.id }

        // Quantities are kept in thousandths, so 1000 stands for one unit.
        val stockWarningByProductVariant = quantityByProductVariant
            .map { (productVariant, variantQuantity) ->
                currentCoroutineContext().ensureActive()
                // Products that neither track stock nor are composite never get a warning.
                val product = parentProductById[productVariant.first]
                if (product != null) {
                    val complexLeaves = if (product.isComposite) {
                        buildStockNode(product to (products[product] ?: emptyList())).leafQuantities()
                    } else {
                        // A plain product is its own single leaf, using one unit per unit sold.
                        mapOf(productVariant to 1000L)
                    }
                    val allQuantities = complexLeaves
                        .mapValues { it.value * variantQuantity / 1000L }
                    val updatedStock = stockByProductVariant.asSequence()
                        .filter { complexLeaves.containsKey(it.key) }
                        .map { it.toPair() }
                        .map { (key, stock) ->
                            key to stock - (allQuantities[key] ?: 0L)
                        }

                    val hasNegativeStock = updatedStock.any { it.second < 0 }
                    val stockWarning = if (hasNegativeStock) {
                        // Whole receipt quantity the current stock could cover, limited by the
                        // scarcest leaf, e.g. stock 2500 for recipe 1000 gives 2500.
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
                            quantity = quantity,
                        )
                    } else {
                        null
                    }

                    // Writes the reduced stock back, so later groups in this receipt see stock
                    // already used by earlier ones; groups are handled in order of first
                    // appearance.
                    for ((key, newStock) in updatedStock) {
                        stockByProductVariant[key] = newStock
                    }

                    productVariant to stockWarning
                } else {
                    productVariant to null
                }
            }.toMap()

        return items.mapNotNull { item ->
            val stockWarning = stockWarningByProductVariant[grouping.keyOf(item)]?.let {
                if (!item.isReturn) {
                    it.copy(
                        quantity = it.quantity - it.quantity % 1000L
                    )
                } else {
                    it.copy(
                        type = if (it.quantity > 0L) {
                            StockWarningType.INSUFFICIENT_STOCK
                        } else {
                            StockWarningType.OUT_OF_STOCK
                        }
                    )
                }
            }
            // Items without a warning are left out of the result.
            stockWarning?.let { item.uuid to it }
        }.toMap()
    }

    fun observeStockWarningIfOnlineAndFeatureEnabledFor(items: List<ReceiptItem3>): Observable<Map<UUID, StockWarning>> {
        return Observable.combineLatest(
            systemServices.observeStatus().observeOn(SchedulerProvider.fromExecutor(threadExecutor)),
            profileRepository.observeOwnerProfile().asObservable(),
            { isOnline: Boolean, isFeatureEnabled: Boolean ->
                isOnline && isFeatureEnabled
            }
        ).switchMap { shouldProcessStockWarnings ->
            if (!shouldProcessStockWarnings) {
                // Emits no warnings while offline or while the feature is off.
                Observable.just(emptyMap<UUID, StockWarning>())
            } else {
                productRepository.observeProducts().asObservable()
                    .switchMapSingle {
                        rxSingle(threadExecutor.asCoroutineDispatcher()) {
                            getStockWarningByProductFor(items = items)
                        }
                    }
            }
        }.doOnError {
            // After an error, an empty map is emitted and the stream ends.
            Logger.error(throwable = it)
        }.onErrorReturnItem(emptyMap())
            .t0()
    }
}
