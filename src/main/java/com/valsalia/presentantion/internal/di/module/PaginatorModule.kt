/*
 * Builds three BasePaginator instances, for products, shifts and receipts. Each takes its data
 * source, a key picked per item and a function reference that gives the starting PaginationState.
 * The initial-state functions also fix each paginator's item and query types.
 */
package com.valsalia.presentantion.internal.di.module

import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Product
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.paginator.BasePaginator
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.paginator.datasource.ProductDataSource
import com.valsalia.domain.paginator.datasource.ReceiptDataSource
import com.valsalia.domain.paginator.datasource.ShiftDataSource
import com.valsalia.domain.paginator.datasource.ShiftPaginatorSource
import receipt.ReceiptWithPayments

class PaginatorModule {

    /**
     * idSelector picks the per-item key: product id here, shift number and receipt id below.
     */
    fun createProductPaginator(datasource: ProductDataSource): Paginator {
	return BasePaginator(
	  dataSource = datasource,
	  idSelector = { it.entity.id },
	  initialState = ::initialProductPaginationState)
    }

    fun createShiftPaginator(datasource: ShiftDataSource): Paginator {
	return BasePaginator(
	  dataSource = datasource,
	  idSelector = { it.shiftNumber },
	  initialState = ::initialShiftPaginationState)
    }

    fun createReceiptPaginator(datasource: ReceiptDataSource): Paginator {
	return BasePaginator(
	  dataSource = datasource,
	  idSelector = { it.id },
	  initialState = ::initialReceiptPaginationState)
    }

    /**
     * Products start with a ShiftPaginatorSource built from an empty string and null as the query.
     */
    private fun initialProductPaginationState() = PaginationState.initialState<MarkedEntity<Product>, ShiftPaginatorSource>(ShiftPaginatorSource("", null))

    /**
     * Shift paging carries no query value, so its query type is Unit.
     */
    private fun initialShiftPaginationState() = PaginationState.initialState<ShiftReport, Unit>(Unit)

    /**
     * Receipt paging uses a String query that starts empty.
     */
    private fun initialReceiptPaginationState() = PaginationState.initialState<ReceiptWithPayments, String>("")
}
