/*
 * Names three sale item kinds: products, discounts and favorites.
 */
package com.valsalia.presentantion.sale.sales

enum class SaleItemsEmptyType {

    PRODUCTS,
    DISCOUNTS,
    FAVORITES
}
