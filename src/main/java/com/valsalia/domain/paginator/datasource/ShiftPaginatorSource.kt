package com.valsalia.domain.paginator.datasource

/**
 * What the product list pages show: the products matching [query] (all when blank), of the
 * category [categoryId] when one is chosen.
 */
data class ShiftPaginatorSource(
    val query: String,
    val categoryId: Long?,
)
