/*
 * Adapts ProductSearchState.updateItems into a plain function, so it can be passed wherever a
 * query-result callback is expected.
 */
package com.valsalia.presentantion.sale.sales.presenter

import com.valsalia.domain.ValsaliaLinkedQueryResult

internal class InitStateFunction(private val receiver: SalePresenter.ProductSearchState) : (ValsaliaLinkedQueryResult) -> Unit {
    override fun invoke(p1: ValsaliaLinkedQueryResult) = receiver.updateItems(p1)
}
