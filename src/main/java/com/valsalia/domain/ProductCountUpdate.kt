package com.valsalia.domain

/**
 * A stock count reported by the server for a product, or for one of its variants when variantId
 * is set.
 */
data class ProductCountUpdate(
    val productId: Long,
    val variantId: Long?,
    val count: Long
)
