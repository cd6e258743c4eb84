package com.valsalia.domain.interactor.sale

import com.valsalia.core.utils.RxNullable
import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ItemState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.utils.truncate
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxSingle
import receipt.ReceiptItem3

class GetProcessingReceiptItemWithOptionsCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val productRepository: ProductRepository,
    private val isSaudiNewTaxation: Provider<Boolean>,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<Unit, GetProcessingReceiptItemWithOptionsCase.Result>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit): Single<Result> {
        return rxSingle(dispatcher) {
            // No processing item makes the Single fail with IllegalStateException instead of
            // emitting.
            processingReceiptStateRepository.getLatest().processingReceiptItem
                ?: throw IllegalStateException("Processing receipt item is not init")
        }.flatMap { itemState: ItemState ->
            buildItemObservable(itemState)
        }
    }

    private fun buildItemObservable(itemState: ItemState): Single<Result> {
        val disStream = getActualDiscountForProduct(itemState.item.discounts.values)
        val vatStream = rxSingle(dispatcher) {
            productRepository.getTaxes().map { it.id to it }.toMap()
        }
        val varStream: Single<List<Product.ProductVariant>> = getVariationsForProduct(itemState)
            .map { it.sortedBy { v -> v.sortOrder } }
        val productStream: Single<RxNullable<Product>> = rxSingle(dispatcher) {
            // The product is wrapped in RxNullable because a Single cannot emit null. A missing
            // product leaves productDescription null.
            RxNullable(productRepository.getProduct(itemState.item.productId))
        }
        // Waits for all four sources, and an error from any one of them fails the whole Result.
        return Singles.zip(disStream, vatStream, varStream, productStream) { dis, vat, variations, product ->
            buildResult(
                itemState,
                variations,
                dis,
                vat,
                isSaudiNewTaxation.get(),
                product.value
            )
        }
    }

    private fun getVariationsForProduct(itemState: ItemState): Single<List<Product.ProductVariant>> {
        val fullVarStream: Single<List<Product.ProductVariant>> =
            rxSingle(dispatcher) { productRepository.getAllVariations() }
        val productStream: Single<RxNullable<Product>> =
            rxSingle(dispatcher) {
                RxNullable(productRepository.getProduct(itemState.item.productId))
            }
        return Singles.zip(fullVarStream, productStream) { allVariations, productRx ->
            filterVariations(itemState, allVariations, productRx)
        }
    }

    // Keeps enabled variations of the product, falling back to the item's own variation ids
    private fun filterVariations(
        itemState: ItemState,
        allVariations: List<Product.ProductVariant>,
        productRx: RxNullable<Product>
    ): List<Product.ProductVariant> {
        // A missing product falls back to the item's own variation ids. An OpenState item then
        // gets an empty set, so no variation passes the filter.
        val ids = productRx.value?.variants?.keys ?: getEnabledVariationIds(itemState)
        return allVariations.filter { variationId -> variationId.id in ids && variationId.isEnabled }
    }

    private fun getEnabledVariationIds(itemState: ItemState): Set<Long> {
        return when (itemState) {
            is ItemState.NewState -> itemState.item.variations.ids
            is ItemState.UnsavedState -> itemState.item.itemVariations.ids
            is ItemState.OpenState -> emptySet()
        }
    }

    private fun getActualDiscountForProduct(selectedDiscounts: Collection<Discount>): Single<Map<Long, Discount>> {
        val stream1 = rxSingle(dispatcher) {
            productRepository.getDiscounts()
        }
        // Only the catalog's fixed percent discounts are kept, plus the item's opened percent
        // ones. toMap keeps the last entry for a repeated id, so an item discount overrides a
        // catalog one.
        return stream1.map { allDiscounts ->
            allDiscounts
                .filterFixedPercentDiscounts()
                .appendOpenedPercentDiscounts(selectedDiscounts)
                .map { it.id to it }
                .toMap()
        }
    }

    private fun List<Discount>.appendOpenedPercentDiscounts(otherDiscounts: Collection<Discount>): List<Discount> {
        return toMutableList()
            .apply {
                addAll(otherDiscounts.filter {
                    it.calculationType == Discount.CalculationType.PERCENT && it.type == Discount.Type.OPENED
                })
            }
            .toList()
    }

    private fun List<Discount>.filterFixedPercentDiscounts() = filter { discount ->
        discount.calculationType == Discount.CalculationType.PERCENT && discount.type == Discount.Type.FIXED
    }

    data class Result(
        val receiptItem: ReceiptItem3,
        val modifiers: List<Modifier>,
        val mapDiscounts: Map<Long, Discount>,
        val mapTaxes: Map<Long, Tax>,
        val setEnabledDiscounts: Set<Long>,
        val setEnabledTaxes: Set<Long>,
        val variations: List<Product.ProductVariant>,
        val isSaudiNewTaxation: Boolean,
        val productDescription: String?,
        val preview: Boolean
    )

    /**
     * Variations are cleared when the item carries no variation ids. OpenState gets no modifiers
     * or variations, and preview is only taken from NewState.
     */
    private fun buildResult(
        itemState: ItemState,
        variations: List<Product.ProductVariant>,
        mapDiscounts: Map<Long, Discount>,
        vatMapStream: Map<Long, Tax>,
        isSaudi: Boolean,
        product: Product?
    ) = Result(
        receiptItem = itemState.item,
        modifiers = when (itemState) {
            is ItemState.NewState -> itemState.modifiers
            is ItemState.UnsavedState -> itemState.modifiers
            is ItemState.OpenState -> emptyList()
        },
        mapDiscounts = mapDiscounts,
        mapTaxes = mergeTaxes(vatMapStream, itemState.item.taxes),
        setEnabledDiscounts = itemState.item.discounts.keys,
        setEnabledTaxes = itemState.item.taxes.keys,
        variations = when (itemState) {
            is ItemState.NewState -> variations.takeIf { itemState.item.variations.ids.isNotEmpty() } ?: emptyList()
            is ItemState.UnsavedState -> variations.takeIf { itemState.item.itemVariations.ids.isNotEmpty() } ?: emptyList()
            is ItemState.OpenState -> emptyList()
        },
        isSaudiNewTaxation = isSaudi,
        productDescription = product?.description?.truncate(MAX_DESCRIPTION_SIZE),
        preview = if (itemState is ItemState.NewState) itemState.preview else false
    )

    // Item taxes replace catalog taxes that share the same key
    private fun mergeTaxes(fullTaxes: Map<Long, Tax>, itemTaxes: Map<Long, Tax>): Map<Long, Tax> {
        val taxIds = itemTaxes.values.map { it.key }
        // Catalog taxes are dropped by matching Tax.key against the item's taxes, not by map id.
        // Then `+` adds the item's taxes, so an item entry also wins on an equal map id.
        return fullTaxes.filterValues { it.key !in taxIds } + itemTaxes
    }

    companion object {
        /**
         * productDescription is truncated to this length.
         */
        private const val MAX_DESCRIPTION_SIZE = 4000
    }
}
