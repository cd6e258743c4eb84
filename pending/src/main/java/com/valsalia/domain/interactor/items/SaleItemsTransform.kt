package com.valsalia.domain.interactor.items

import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.searchWithDefaults
import io.reactivex.Single

// Searches by text for a Contain filter, otherwise sorts the items by name ignoring case.
internal class SaleItemsTransform(
    private val filter: ObserveSaleItemsByFilterCase.SaleItemFilter,
) : (List<ObserveSaleItemsByFilterCase.SaleItem>) -> Single<ValsaliaQueryResult> {
    override fun invoke(items: List<ObserveSaleItemsByFilterCase.SaleItem>): Single<ValsaliaQueryResult> {
        return when (filter) {
            is ObserveSaleItemsByFilterCase.SaleItemFilter.Contain -> {
                searchWithDefaults(
                    list = items,
                    filter = filter.string,
                    id = { it.id() },
                    name = { it.name() },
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
