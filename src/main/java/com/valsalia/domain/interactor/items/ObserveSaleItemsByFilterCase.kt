/*
 * Builds live lists of sale items from the product repository and picks or merges them according
 * to a filter. Three cold streams wrap available products, discounts, and categories with their
 * product counts as SaleItem subclasses. observeSaleItems selects one stream for the plain
 * filters, or concatenates all three for a text search, then passes every emitted list through
 * SaleItemsTransform. SaleItem gives the subclasses a shared id and name for sorting and
 * searching, and converts each into a TabItem.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.ItemSource
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.TabItem
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.ProductRepository
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.util.UUID
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable

/**
 * Emits products, discounts or categories, chosen and narrowed by SaleItemFilter, as a
 * ValsaliaQueryResult.
 */
class ObserveSaleItemsByFilterCase(
    private val productRepository: ProductRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : ObservableUseCase<ValsaliaQueryResult<ObserveSaleItemsByFilterCase.SaleItem>, ObserveSaleItemsByFilterCase.SaleItemFilter>(
    threadExecutor, postExecutionThread
) {

    /**
     * Unavailable products are dropped before wrapping, so 5 products with 2 unavailable emit 3
     * Product items; asObservable is cold, so each subscriber collects the repository flow on its
     * own.
     */
    private val productItems: Observable<List<SaleItem>> =
        productRepository.observeProducts().asObservable()
            .map {
                it.filter { product -> product.isAvailableForSale }
            }
            .map {
                it.map { product -> SaleItem.Product(product) }
            }

    /**
     * Discounts are wrapped as they come, with no availability check.
     */
    private val discountItems: Observable<List<SaleItem>> =
        productRepository.getDiscountsFlow().asObservable().map {
            it.map { discount -> SaleItem.Discount(discount) }
        }

    // Pairs each category with the number of products it contains.
    private val categoryItems: Observable<List<SaleItem>> =
        productRepository.observeProductCategories().map { categories ->
            categories.map { category ->
                SaleItem.CategoryWithProductsAmount(
                    category = category,
                    productsAmount = productRepository.getProductsByCategoryId(category.id).size
                )
            }
        }.asObservable()

    /**
     * The three object filters each select one source stream; Contain instead searches across
     * products, discounts and categories together.
     */
    sealed interface SaleItemFilter {
        object ProductsFilter : SaleItemFilter
        object DiscountsFilter : SaleItemFilter
        object CategoriesFilter : SaleItemFilter

        data class Contain(val string: String) : SaleItemFilter
    }

    /**
     * Delegates to observeSaleItems, which is also public and returns the same stream when called
     * directly.
     */
    override fun buildUseCaseObservable(params: SaleItemFilter): Observable<ValsaliaQueryResult<SaleItem>> =
        observeSaleItems(params)

    sealed class SaleItem {

        // Each call creates a new random UUID for the tab item, so converting the same item twice
        // yields two items with different ids; position and tabId are passed through unchanged.
        abstract fun toTabItem(position: Int, tabId: UUID): TabItem

        // The when is exhaustive over the sealed subclasses, so adding a subclass fails to compile
        // until id() and name() cover it.
        fun id(): Long = when (this) {
            is Product -> product.id
            is Discount -> discount.id
            is CategoryWithProductsAmount -> category.id
        }

        fun name(): String = when (this) {
            is Product -> product.name
            is Discount -> discount.name
            is CategoryWithProductsAmount -> category.name
        }

        data class Product(
            override val product: com.valsalia.domain.Product,
        ) : SaleItem(), ItemSource.ProductSource {

            override fun toTabItem(position: Int, tabId: UUID): TabItem.Product =
                TabItem.Product(
                    id = UUID.randomUUID(),
                    position = position,
                    tabId = tabId,
                    product = product
                )

        }

        data class Discount(
            override val discount: com.valsalia.domain.Discount,
        ) : SaleItem(), ItemSource.DiscountSource {

            override fun toTabItem(position: Int, tabId: UUID): TabItem.Discount =
                TabItem.Discount(
                    id = UUID.randomUUID(),
                    position = position,
                    tabId = tabId,
                    discount = discount
                )
        }

        // productsAmount is not passed to TabItem.Category; only the category is.
        data class CategoryWithProductsAmount(
            override val category: ProductCategory,
            val productsAmount: Int,
        ) : SaleItem(), ItemSource.CategorySource {

            override fun toTabItem(position: Int, tabId: UUID): TabItem.Category =
                TabItem.Category(
                    id = UUID.randomUUID(),
                    position = position,
                    tabId = tabId,
                    category = category
                )
        }
    }


    fun observeSaleItems(param: SaleItemFilter): Observable<ValsaliaQueryResult<SaleItem>> {

        val saleItemsObservable: Observable<List<SaleItem>> =
            when (param) {
                SaleItemFilter.ProductsFilter -> productItems
                SaleItemFilter.DiscountsFilter -> discountItems
                SaleItemFilter.CategoriesFilter -> categoryItems
                is SaleItemFilter.Contain -> {
                    // combineLatest waits until all three sources have emitted once, then rebuilds
                    // the list on each later emission; order is products, discounts, categories,
                    // so 2, 1 and 3 items give a 6-item list.
                    Observables.combineLatest(
                        productItems,
                        discountItems,
                        categoryItems,
                        combineFunction = { products, discounts, categories ->
                            val result = mutableListOf<SaleItem>()
                            result.addAll(products)
                            result.addAll(discounts)
                            result.addAll(categories)
                            result
                        }
                    )
                }
            }

        // Each emitted list becomes one Single from SaleItemsTransform, built with the same filter
        // that chose the source.
        return saleItemsObservable.flatMapSingle(SaleItemsTransform(param))
    }
}
