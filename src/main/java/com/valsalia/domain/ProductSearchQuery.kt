package com.valsalia.domain

/**
 * Whether a product is found by a typed or scanned code: the query, trimmed, equals the SKU or the
 * barcode of the product or of one of its variations (case ignored). Name matches are the text
 * search's job.
 */
fun matchesSearchQuery(product: Product, query: String): Boolean {
    val code = query.trim()
    if (code.isEmpty()) return false
    val codes = sequenceOf(product.sku, product.barcode) +
        product.variations.orEmpty().values.asSequence().flatMap { sequenceOf(it.sku, it.barcode) }
    return codes.any { it.isNotEmpty() && it.equals(code, ignoreCase = true) }
}
