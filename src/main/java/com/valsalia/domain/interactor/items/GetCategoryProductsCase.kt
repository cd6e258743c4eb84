/*
 * Products of one category id are returned, keeping only those available for sale and ordering
 * them by name without regard to case.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.Product
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetCategoryProductsCase constructor(
    private val productRepository: ProductRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Long, List<Product>>(dispatcher) {

    /**
     * sortedWith is stable, so names equal ignoring case keep repository order, e.g. "apple" and
     * "Apple" stay as fetched, both before "Banana".
     */
    override suspend fun execute(params: Long): List<Product> =
        productRepository.getProductsByCategoryId(params)
            .filter { it.isAvailableForSale }
            .sortedWith(NameComparator(String.CASE_INSENSITIVE_ORDER))

    /**
     * Adapts a String comparator so that products are compared by name alone.
     */
    private class NameComparator(private val comparator: Comparator<String>) :
        Comparator<Product> {
        override fun compare(o1: Product, o2: Product): Int {
            return comparator.compare(o1.name, o2.name)
        }
    }

}
