/*
 * Builds a Result for the receipt item currently being processed: the item with its modifiers, the
 * discounts and taxes that can be offered, its sellable variations, a shortened product
 * description and two flags. It reads the latest processing state once and fails when no item is
 * set. It then runs four repository reads for discounts, taxes, variations and the product, and
 * zips them into buildResult. The item-state subtype (new, unsaved or open) decides the modifiers,
 * variations and preview, and an open item gets none of these.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.core.utils.RxNullable
import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.utils.truncate
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxSingle
import app.receipt.ReceiptItemBase2

class GetProcessingReceiptItemWithOptionsCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val productRepository: ProductRepository,
    private val isSaudiNewTaxation: Provider<Boolean>,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<GetProcessingReceiptItemWithOptionsCase.Result, Unit>(threadExecutor, postExecutionThread) {

    /**
     * If the latest state has no processing item, the Single fails with IllegalStateException and
     * no repository read starts. Otherwise every later stream works from that one snapshot of the
     * item state.
     */
    override fun buildUseCaseObservable(params: Unit): Single<Result> {
        return rxSingle(dispatcher) {
            processingReceiptStateRepository.getLatest().processingItem
                ?: throw IllegalStateException("Processing receipt item is not init")
        }.flatMap { itemState: ReceiptItemState ->
            buildItemObservable(itemState)
        }
    }

    private fun buildItemObservable(itemState: ReceiptItemState): Single<Result> {
        // Starts from the item's own discounts, so opened percent discounts already on the item
        // stay offered even though the catalog part drops them.
        val disStream = getActualDiscountForProduct(itemState.item.discounts.values)
        val vatStream = rxSingle(dispatcher) {
            productRepository.getTaxesValue().map { it.id to it }.toMap()
        }
        // Sorting happens after filtering, so Result.variations keeps the virtualOrdering order.
        val varStream: Single<List<Product.Variation>> = getVariationsForProduct(itemState)
            .map { it.sortedBy { v -> v.virtualOrdering } }
        val productStream: Single<RxNullable<Product>> = rxSingle(dispatcher) {
            RxNullable(productRepository.getProductById(itemState.item.index))
        }
        // The zip emits only after all four streams succeed, and a failure in any of them fails
        // the whole result. The tax flag provider is read here, so each run uses its current
        // value.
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

    private fun getVariationsForProduct(itemState: ReceiptItemState): Single<List<Product.Variation>> {
        val productStream: Single<RxNullable<Product>> =
            rxSingle(dispatcher) {
                RxNullable(productRepository.getProductById(itemState.item.index))
            }
        // The product's variations are all the variations there are for its lines.
        return productStream.map { productRx ->
            filterVariations(itemState, productRx.value?.variations?.values.orEmpty().toList(), productRx)
        }
    }

    // Keeps the product's variations that the item's own variation ids enable
    private fun filterVariations(
        itemState: ReceiptItemState,
        allVariations: List<Product.Variation>,
        productRx: RxNullable<Product>
    ): List<Product.Variation> {
        // The item's own variation ids select the variations. An OpenState item gets an
        // empty set, so no variation passes the filter.
        val ids = getEnabledVariationIds(itemState)
        // A variation must pass both tests. For example, with product variations 1, 2 and 3 where
        // 3 is not for sale, and snapshot ids {1, 3}, only 1 is kept.
        return allVariations.filter { variationId -> variationId.id in ids && variationId.isAvailableForSale }
    }

    private fun getEnabledVariationIds(itemState: ReceiptItemState): Set<Long> {
        // The when is exhaustive over the three states, so a new state subtype needs a branch here
        // and in buildResult.
        return when (itemState) {
            is ReceiptItemState.NewItemState -> itemState.item.productSnapshot.variationsIds
            is ReceiptItemState.UnsavedItemState -> itemState.item.productSnapshot.variationsIds
            is ReceiptItemState.OpenItemState -> emptySet()
        }
    }

    private fun getActualDiscountForProduct(selectedDiscounts: Collection<Discount>): Single<Map<Long, Discount>> {
        val stream1 = rxSingle(dispatcher) {
            productRepository.getDiscountsValue()
        }
        // Example: the catalog has FIXED PERCENT id 5 and OPENED PERCENT id 7, and the item holds
        // OPENED PERCENT id 9. The keys are then {5, 9}, and 7 is left out. The item's discounts
        // come last, so toMap lets them win on an equal id.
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
                // Only opened percent discounts are taken from the item. A fixed percent discount
                // on the item appears only if the catalog still lists it.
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
        val receiptItem: ReceiptItemBase2,
        val modifiers: List<Modifier>,
        val mapDiscounts: Map<Long, Discount>,
        val mapTaxes: Map<Long, Tax>,
        val setEnabledDiscounts: Set<Long>,
        val setEnabledTaxes: Set<Long>,
        val variations: List<Product.Variation>,
        val isSaudiNewTaxation: Boolean,
        val productDescription: String?,
        val preview: Boolean
    )

    /**
     * The enabled discount ids come from the Discount keys of the item's map, and the enabled
     * taxes are the item's tax map keys. The variations are cleared when the snapshot lists no
     * ids, and preview is true only for a NewItemState that has it set.
     */
    private fun buildResult(
        itemState: ReceiptItemState,
        variations: List<Product.Variation>,
        mapDiscounts: Map<Long, Discount>,
        vatMapStream: Map<Long, Tax>,
        isSaudi: Boolean,
        product: Product?
    ) = Result(
        receiptItem = itemState.item,
        modifiers = when (itemState) {
            is ReceiptItemState.NewItemState -> itemState.modifiers
            is ReceiptItemState.UnsavedItemState -> itemState.modifiers
            is ReceiptItemState.OpenItemState -> emptyList()
        },
        mapDiscounts = mapDiscounts,
        mapTaxes = mergeTaxes(vatMapStream, itemState.item.taxes),
        setEnabledDiscounts = itemState.item.discounts.keys.mapTo(HashSet()) { it.id },
        setEnabledTaxes = itemState.item.taxes.keys,
        variations = when (itemState) {
            is ReceiptItemState.NewItemState -> variations.takeIf { itemState.item.productSnapshot.variationsIds.isNotEmpty() } ?: emptyList()
            is ReceiptItemState.UnsavedItemState -> variations.takeIf { itemState.item.productSnapshot.variationsIds.isNotEmpty() } ?: emptyList()
            is ReceiptItemState.OpenItemState -> emptyList()
        },
        isSaudiNewTaxation = isSaudi,
        productDescription = product?.description?.truncate(MAX_DESCRIPTION_SIZE),
        preview = if (itemState is ReceiptItemState.NewItemState) itemState.preview else false
    )

    // Item taxes replace catalog taxes that share the same key
    private fun mergeTaxes(fullTaxes: Map<Long, Tax>, itemTaxes: Map<Long, Tax>): Map<Long, Tax> {
        // Example: catalog {1: A with id 1, 2: B with id 2} and item {2: B2 with id 2}. B is
        // filtered out by id and B2 is added, which gives {1: A, 2: B2}.
        val taxIds = itemTaxes.values.map { it.id }
        // Catalog taxes are dropped by matching the tax id against the item's taxes, not by map
        // key. Then `+` adds the item's taxes, so an item entry also wins on an equal map key.
        return fullTaxes.filterValues { it.id !in taxIds } + itemTaxes
    }

    companion object {
        /**
         * Upper bound passed to truncate for the product description.
         */
        private const val MAX_DESCRIPTION_SIZE = 4000
    }
}
