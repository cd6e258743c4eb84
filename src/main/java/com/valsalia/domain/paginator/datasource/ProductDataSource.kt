/*
 * Loads product pages from the repository for a paginator. Each load fetches all products, keeps
 * those available for sale, optionally narrows them to one category, then searches them by the
 * query or sorts them by name, and finally slices out the requested index range. Each product is
 * wrapped with its name and any matched query spans. Separately, repository changes after the
 * first one are debounced and turned into Update commands, which make the caller reload every page
 * loaded so far.
 */
package com.valsalia.domain.paginator.datasource

import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.matchesProductName
import com.valsalia.domain.paginator.PageLoader
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.searchWithTokenizer
import io.reactivex.Single
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

class ProductDataSource(
    private val productRepository: ProductRepository,
) : PageLoader<MarkedEntity<Product>, ShiftPaginatorSource> {

    companion object {
        /**
         * Page size: a Next load for page p covers indices (p-1)*300 up to p*300, exclusive.
         */
        private const val ITEMS_PER_PAGE = 300
    }

    // Signals product changes after the initial emission, debounced.
    override val results = productRepository
        .observeProducts()
        .drop(1)
        .debounce(300)
        .map { PageLoader.Command.Update }

    override suspend fun load(
        state: PaginationState<MarkedEntity<Product>, ShiftPaginatorSource>,
        params: PageLoader.Action<ShiftPaginatorSource>,
    ): PageLoader.Result<MarkedEntity<Product>, ShiftPaginatorSource> {
        // Cancellation is rethrown so the coroutine still stops. Any other failure, including the
        // require in getProducts, is returned as Result.Error with the unchanged state.
        return try {
            coroutineContext.ensureActive()
            // The cast assumes the paginator's condition is always a ShiftPaginatorSource; any
            // other value throws and ends up as Result.Error.
            val paginatorSource = state.condition as ShiftPaginatorSource

            val result = when (params) {
                PageLoader.Action.Next -> {
                    // page 1 gives pageIdx 0 and range 0..300; page 2 gives 300..600. Page 0 is
                    // clamped to index 0 as well.
                    val pageIdx = (state.page - 1).coerceAtLeast(0)
                    getProducts(
                        paginatorSource = paginatorSource,
                        from = pageIdx * ITEMS_PER_PAGE,
                        to = pageIdx * ITEMS_PER_PAGE + ITEMS_PER_PAGE
                    )
                }
                // Reload and Update refetch everything from 0 up to page*300 at once. For example,
                // page 3 gives 0..900. Page 0 gives 0..0, which fails the require and yields an
                // Error.
                PageLoader.Action.Reload,
                PageLoader.Action.Update -> getProducts(
                    paginatorSource,
                    0,
                    state.page * ITEMS_PER_PAGE
                )
            }

            // Checks for cancellation again after the suspending work, so a result computed for a
            // cancelled request is not returned.
            coroutineContext.ensureActive()

            PageLoader.Result.Success(result, params, state)
        } catch (ce: CancellationException) {
            throw ce
        } catch (throwable: Throwable) {
            PageLoader.Result.Error(throwable, state)
        }
    }

    private suspend fun getProducts(
        paginatorSource: ShiftPaginatorSource,
        from: Int,
        to: Int
    ): List<MarkedEntity<Product>> {
        // Empty or inverted ranges are rejected here.
        require(from < to)
        return rxSingle {
            productRepository.getAllProducts()
        }.map { products ->
            products.filterAvailable()
        }.map { products ->
            products.filterByCategory(paginatorSource)
        }.flatMap { categoryToSearch ->
            categoryToSearch.searchProducts(paginatorSource)
        }.map { queryResult ->
            queryResult.toPageItems(from, to)
        }.await()
    }

    private fun List<Product>.filterAvailable(): List<Product> = filter { it.isAvailableForSale }

    private fun List<Product>.filterByCategory(source: ShiftPaginatorSource): List<Product> =
        source.categoryId?.let { categoryId ->
            filter { it.productCategoryId == categoryId }
        } ?: this

    private fun ValsaliaQueryResult<Product>.toPageItems(
        from: Int,
        to: Int
    ): List<MarkedEntity<Product>> {
        // Both bounds are clamped to the list size, so a range past the end gives a shorter or
        // empty page. For example, 250 results with range 300..600 becomes subList(250, 250),
        // which is empty.
        return results.subList(from.coerceAtMost(results.size), to.coerceAtMost(results.size)).map { product ->
            MarkedEntity(
                entity = product,
                markedString = Pair(product.name, this.querySpans[product.id].orEmpty())
            )
        }
    }

    private fun List<Product>.searchProducts(paginatorSource: ShiftPaginatorSource): Single<ValsaliaQueryResult<Product>> {
        // A blank query skips tokenized search, and the whole filtered list is sorted by name
        // instead, with no highlight spans.
        return if (paginatorSource.query.isNotBlank()) {
            searchWithTokenizer(
                searchQuery = paginatorSource.query,
                idSelector = Product::id,
                nameSelector = Product::name,
                customMatcher = { product -> matchesProductName(product, paginatorSource.query) }
            )
        } else {
            Single.just(
                ValsaliaQueryResult(
                    results = sortedWith(ProductNameComparator(String.CASE_INSENSITIVE_ORDER)),
                    querySpans = emptyMap()
                )
            )
        }
    }

    /**
     * Orders products by name using the given string comparator; the caller passes a
     * case-insensitive one.
     */
    private class ProductNameComparator(
        private val comparator: Comparator<String>,
    ) : Comparator<Product> {

        override fun compare(first: Product, second: Product): Int {
            return comparator.compare(first.name, second.name)
        }
    }

}
