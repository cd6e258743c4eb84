package com.valsalia.domain

/**
 * Root type. Each nested subtype exposes exactly one domain object. The same holders as
 * [ItemAccessors], so sale-grid tiles (TabItem) go to the views and click handlers that take those.
 */
interface ItemSource : ItemAccessors {
    interface ProductSource : ItemSource, ItemAccessors.ProductHolder {
        override val product: Product
    }

    interface CategorySource : ItemSource, ItemAccessors.CategoryHolder {
        override val category: ProductCategory
    }

    interface DiscountSource : ItemSource, ItemAccessors.DiscountHolder {
        override val discount: Discount
    }
}
