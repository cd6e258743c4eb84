/*
 * Contract for views that show an empty state for each list type.
 */
package com.valsalia.presentantion.sale.sales

interface ISaleItemsEmptyView {

    enum class Type {
        PRODUCTS, DISCOUNTS,
        FAVORITES
    }

    fun showEmptyState(type: Type)
}
