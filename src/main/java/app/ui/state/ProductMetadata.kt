/*
 * Flags whether product stock or cost changed, and keeps sets of Long values for variations, empty
 * by default.
 */
package app.ui.state

data class ProductMetadata(
    val isProductStockChanged: Boolean = false,
    val isProductCostChanged: Boolean = false,
    val variationStockChanged: Set<Long> = emptySet(),
    val variationCostChanged: Set<Long> = emptySet(),

    )
