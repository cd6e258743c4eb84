/*
 * Enumerates six kinds of purchase line; each constant's ordinal follows its declared position.
 */
package com.belrono.feature.basketdata

enum class PurchaseLineType {
    Product,
    Service,
    Digital,
    Tip,
    Adjustment,
    Shipping,
}
