package com.valsalia.domain

/**
 * A row of the sale screen's item lists (a category's products, product search): a product row
 * exposes its product to the click handlers through [ItemSource.ProductSource].
 */
sealed class ListItem : ItemSource {
    data class ProductItem(private val item: Product) : ListItem(), ItemSource.ProductSource {
        override val product: Product get() = item
    }
}
