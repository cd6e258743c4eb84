/*
 * Streams the discount list from the repository and re-sorts each emission by name, ignoring case.
 * A null query returns the whole sorted list. Any other query runs a tokenized search over ids and
 * names. mapLatest cancels a search still in progress when a newer list arrives, so results never
 * come from a stale list.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.Discount
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.searchWithTokenizer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.rx2.await

class ObserveDiscountsByFiltersCase(
    private val productRepository: ProductRepository,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<String?, ObserveDiscountsByFiltersCase.Result>(dispatcher) {

    data class Result(val queryResult: ValsaliaQueryResult<Discount>)

    private class DiscountNameComparator(
        private val comparator: Comparator<String>
    ) : Comparator<Discount> {
        override fun compare(o1: Discount, o2: Discount): Int {
            return comparator.compare(o1.name, o2.name)
        }
    }

    override fun createFlow(param: String?): Flow<Result> {
        return productRepository
            .getDiscountsFlow()
            .mapLatest { discounts ->
                val sorted = discounts.sortedWith(DiscountNameComparator(String.CASE_INSENSITIVE_ORDER))
                when (param) {
                    // Without a query every discount is returned, with an empty match map.
                    null -> {
                        Result(
                            queryResult = ValsaliaQueryResult(sorted, emptyMap())
                        )
                    }

                    else -> {
                        // The id serves as the numeric key and the name as the searchable text.
                        // The search result is an Rx value awaited here, and that wait is
                        // cancelled if mapLatest receives a newer list.
                        val queryableDiscounts = sorted.searchWithTokenizer(
                            param,
                            ::getDiscountNumericKey,
                            ::getDiscountName
                        )
                        Result(queryableDiscounts.await())
                    }
                }
            }
    }

    private fun getDiscountNumericKey(discount: Discount): Any = discount.id
    private fun getDiscountName(discount: Discount) = discount.name
}
