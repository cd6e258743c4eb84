package com.valsalia.domain

/**
 * Base for the nested holders, each exposing one domain object.
 */
interface ItemAccessors {
    interface ProductHolder : ItemAccessors {
        val product: Product
    }

    interface CategoryHolder : ItemAccessors {
        val category: ProductCategory
    }

    interface DiscountHolder : ItemAccessors {
        val discount: Discount
    }
}
