/*
 * Closed set of tab entries: every variant carries its own id, position and owning tab id, and
 * wraps one product, category or discount.
 */
package com.valsalia.domain

import java.util.UUID

sealed class TabItem {
    abstract val id: UUID
    abstract val position: Int
    abstract val tabId: UUID

    data class Product(
        override val id: UUID,
        override val position: Int,
        override val tabId: UUID,
        override val product: com.valsalia.domain.Product
    ) : TabItem(), ItemSource.ProductSource

    data class Category(
        override val id: UUID,
        override val position: Int,
        override val tabId: UUID,
        override val category: ProductCategory
    ) : TabItem(), ItemSource.CategorySource

    data class Discount(
        override val id: UUID,
        override val position: Int,
        override val tabId: UUID,
        override val discount: com.valsalia.domain.Discount
    ) : TabItem(), ItemSource.DiscountSource
}
