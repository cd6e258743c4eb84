/*
 * Turns each item list emitted by observeSaleItems into one ValsaliaQueryResult wrapped in a
 * Single.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.searchWithTokenizer
import io.reactivex.Single

// Searches by text for a Contain filter, otherwise sorts the items by name ignoring case.
internal class SaleItemsTransform(
    private val filter: ObserveSaleItemsByFilterCase.SaleItemFilter,
) : (List<ObserveSaleItemsByFilterCase.SaleItem>) -> Single<ValsaliaQueryResult<ObserveSaleItemsByFilterCase.SaleItem>> {
    override fun invoke(items: List<ObserveSaleItemsByFilterCase.SaleItem>): Single<ValsaliaQueryResult<ObserveSaleItemsByFilterCase.SaleItem>> {
        return when (filter) {
            is ObserveSaleItemsByFilterCase.SaleItemFilter.Contain -> {
                // Items are searched with id() and name() passed as the selectors; the search's
                // Single is returned as is.
                items.searchWithTokenizer(
                    filter.string,
                    { it.id() },
                    { it.name() },
                )
            }

            else -> Single.just(
                ValsaliaQueryResult(
                    items.sortedWith(
                        NameComparator(
                            String.CASE_INSENSITIVE_ORDER
                        )
                    ),
                    emptyMap()
                )
            )
        }
    }
}
