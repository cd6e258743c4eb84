package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.paginator.PaginationState.Status
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsReassignProductsViewModel.State
import org.junit.Assert.assertEquals
import org.junit.Test

/** The reassign list says the catalog is empty only once its first page came back empty, not while it loads or failed. */
class TradeItemsReassignProductsViewModelTest {

    @Test
    fun catalogIsEmptyOnlyWhenTheFirstPageCameBackEmpty() {
        assertEquals(listOf(false, false, true),
            listOf(Status.INIT_LOADING, Status.INIT_LOADING_ERROR, Status.EMPTY_DATA).map { State(paginationStatus = it).emptyCatalog })
    }
}
