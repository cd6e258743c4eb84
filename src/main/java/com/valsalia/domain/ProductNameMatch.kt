package com.valsalia.domain

/**
 * A product whose name holds [query] anywhere, ignoring case; the word search matches only word
 * starts, so this keeps the products found inside a word too. A blank query matches nothing.
 */
fun matchesProductName(product: Product, query: String): Boolean =
    query.isNotBlank() && product.name.contains(query.trim(), ignoreCase = true)
