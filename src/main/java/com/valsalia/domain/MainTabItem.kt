package com.valsalia.domain

/**
 * A tile of the sale screen's main tab (all items, a category, discounts or favourites): a product
 * or a discount. Each one is also the sale item holder the grid's views and click handlers take.
 */
sealed class MainTabItem : ItemSource {

    data class ProductItem(override val product: Product) : MainTabItem(), ItemSource.ProductSource

    data class DiscountItem(override val discount: Discount) : MainTabItem(), ItemSource.DiscountSource
}
