package com.valsalia.domain

/**
 * Root type. Each nested subtype exposes exactly one domain object.
 */
interface ItemSource {
    interface ProductSource : ItemSource {
        val product: Product
    }

    interface CategorySource : ItemSource {
        val category: ProductCategory
    }

    interface DiscountSource : ItemSource {
        val discount: Discount
    }
}
