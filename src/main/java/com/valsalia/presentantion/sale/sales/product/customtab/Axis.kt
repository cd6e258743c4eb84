/*
 * Names the two directions, horizontal and vertical, as an enum.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

enum class Axis {
    HORIZONTAL,
    VERTICAL
}
