/*
 * Optional category id with optional sets of selected and initial product ids.
 */
package com.valsalia.domain.interactor.tradeitems

data class CategoryProductsSelection (
    val categoryId: Long? = null,
    val selectedProductIds: Set<Long>? = null,
    val initialProductIds: Set<Long>? = null
)
