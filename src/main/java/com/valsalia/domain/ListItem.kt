package com.valsalia.domain

/**
 * A row of the sale screen's item lists (a category's products, product search): a product row
 * exposes its product to the click handlers through [ItemAccessors.ProductHolder].
 */
sealed class ListItem : ItemAccessors {
    data class ProductItem(private val item: Product) : ListItem(), ItemAccessors.ProductHolder {
        override val product: Product get() = item
    }
}
