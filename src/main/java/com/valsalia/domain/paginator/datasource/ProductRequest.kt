/*
 * Pairs a search text with a category id that may be null.
 */
package com.valsalia.domain.paginator.datasource

data class ProductRequest(val searchQuery: String, val categoryId: Long?)
