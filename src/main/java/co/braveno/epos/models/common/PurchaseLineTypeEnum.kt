/*
 * Enumerates purchase line kinds: goods, services, digital items, tips, adjustments and shipping.
 */
package co.braveno.epos.models.common

enum class PurchaseLineTypeEnum {
    Product,
    Service,
    Digital,
    Tip,
    Adjustment,
    Shipping
}
