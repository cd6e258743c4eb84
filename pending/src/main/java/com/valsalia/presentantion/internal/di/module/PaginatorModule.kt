package com.valsalia.presentantion.internal.di.module

import com.valsalia.domain.Product
import com.valsalia.domain.paginator.BasePaginator
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.paginator.datasource.ProductDataSource
import com.valsalia.domain.paginator.datasource.ReceiptDataSource
import com.valsalia.domain.paginator.datasource.ShiftDataSource
import com.valsalia.domain.paginator.datasource.ShiftPaginatorSource

class PaginatorModule {

    /**
     * getDataKey picks the per-item key: product id here, shift number and receipt uuid below.
     */
    fun createProductPaginator(datasource: ProductDataSource): Paginator {
	return BasePaginator(
	  dataSource = datasource,
	  getDataKey = { (it.entity as Product).id },
	  viewState = ::initialProductPaginationState)
    }

    fun createShiftPaginator(datasource: ShiftDataSource): Paginator {
	return BasePaginator(
	  dataSource = datasource,
	  getDataKey = { it.shiftNumber },
	  viewState = ::initialShiftPaginationState)
    }

    fun createReceiptPaginator(datasource: ReceiptDataSource): Paginator {
	return BasePaginator(
	  dataSource = datasource,
	  getDataKey = { it.uuid },
	  viewState = ::initialReceiptPaginationState)
    }

    /**
     * Passed as function references, so the paginator builds its initial state itself each time it
     * calls one.
     */
    private fun initialProductPaginationState() = PaginationState.of(ShiftPaginatorSource("", null))

    private fun initialShiftPaginationState() = PaginationState.of(Unit)

    private fun initialReceiptPaginationState() = PaginationState.of("")
}
